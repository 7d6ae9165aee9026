package org.brivivel.premierleague.adt;

/**
 * A game and the channel that shows it.
 */
public class TVFixture extends Fixture {

	public TVFixture(int gameId, String channel) {
		setGameID(gameId);
		setChannel(channel);
	}
}
