/*
 * Checks TableBuilder on plain JUnit with five results over six teams, chosen so that each of the
 * three sort keys decides at least one place.
 */
package org.brivivel.premierleague;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.brivivel.premierleague.adt.Result;
import org.brivivel.premierleague.adt.TableRow;
import org.junit.Test;

public class TableBuilderTest {

	private static Result result(String home, int hscore, int ascore, String away) {
		Result r = new Result(hscore, ascore);
		r.setHomeTeam(home);
		r.setAwayTeam(away);
		return r;
	}

	@Test
	public void ordersByPointsThenGoalDifferenceThenGoalsScored() {
		List<Result> results = new ArrayList<Result>();
		// A beats F 1-0 and draws 0-0 with E: 3 + 1 = 4 points, goals 1-0. E draws twice and loses
		// 0-5: 2 points, -5. C and D each draw once, both with difference 0, but D scored 2 to C's
		// 1.
		results.add(result("A", 1, 0, "F"));
		results.add(result("A", 0, 0, "E"));
		results.add(result("B", 5, 0, "E"));
		results.add(result("C", 1, 1, "F"));
		results.add(result("D", 2, 2, "E"));

		List<TableRow> rows = new TableBuilder(new String[] { "A", "B", "C", "D", "E", "F" },
				results).build();

		StringBuilder order = new StringBuilder();
		for (TableRow row : rows)
			order.append(row.getTeamName()).append(row.getPoints())
					.append(row.getGoalDifference() >= 0 ? "+" : "").append(row.getGoalDifference()).append(' ');
		// A above B on points despite goal difference; D above C on goals scored; C above F on
		// goal difference.
		assertEquals("A4+1 B3+5 E2-5 D1+0 C1+0 F1-1 ", order.toString());
		TableRow a = rows.get(0);
		// A's draw with E counts as a game played, so A has played two games, not one.
		assertEquals(2, a.getGamesPlayed());
		assertEquals(1, a.getWins());
		assertEquals(1, a.getDraws());
		assertEquals(0, a.getLosses());
		assertEquals(1, a.getGoalsFor());
		assertEquals(0, a.getGoalsAgainst());
	}
}
