/*
 * Tests the alphabeta_JTTFanClub player by replaying column sequences on a new board and taking
 * its reply through Main.chooseMove. The cases cover two set replies, a forced block, a forced
 * win, a full column and a repeated heuristic score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class alphabeta_JTTFanClubTest
{
	/**
	 * Turns alternate from player 1. No column is checked, so each sequence must stay legal.
	 */
	private static GameStateModule play(int... columns) {
		GameStateModule game = new GameStateModule();
		for (int x : columns) {
			game.makeMove(x);
		}
		return game;
	}

	private static int reply(int... columns) throws InterruptedException {
		return Main.chooseMove(new alphabeta_JTTFanClub(), play(columns));
	}

	@Test
	public void openingBookAnswersPlayerOne() throws InterruptedException {
		assertEquals(3, reply());
		assertEquals(1, reply(3, 4));
	}

	@Test
	public void playerTwoSearchesAndBlocksTheColumn() throws InterruptedException {
		// Player 1 holds column 3 rows 0–2 and player 2 is to move, so only 3 stops four.
		assertEquals(3, reply(3, 0, 3, 0, 3));
	}

	@Test
	public void playerOneSearchesAndWinsWhenTheBookHasNoReply() throws InterruptedException {
		// Player 1 holds row 0 in columns 0–2, so column 3 wins.
		assertEquals(3, reply(0, 0, 1, 1, 2, 2));
	}

	@Test
	public void fullColumnIsNeverChosen() throws InterruptedException {
		// Six coins fill column 3.
		assertNotEquals(3, reply(3, 3, 3, 3, 3, 3));
	}

	@Test
	public void heuristicScoresOnePositionAlikeEachTime() {
		alphabeta_JTTFanClub player = new alphabeta_JTTFanClub();
		GameStateModule game = play(0, 0, 1, 1, 2, 5);
		assertEquals(1000, player.getHeuristic(game, false));
		assertEquals(1000, player.getHeuristic(game, false));
	}
}
