package org.brivivel.premierleague;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric, against the stand-in update server of stubs/, and
 * prints what each screen shows once the first update has filled them: mvn test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		TestSupport.startStandIn(TestSupport.DATA);
		try {
			MainActivity activity = TestSupport.startApp();
			for (String tab : new String[] { "Fixtures", "Results", "Club", "Table" }) {
				System.out.println("== " + tab);
				for (int i = 0; i < TestSupport.count(activity, tab); i++)
					System.out.println(TestSupport.text(TestSupport.row(activity, tab, i)));
			}
		} finally {
			TestSupport.stopStandIn();
		}
	}
}
