/**
 * Stand-in for the game host's part in one move: plays the columns given as arguments, player 1
 * first, then asks the player for its move and prints the chosen column.
 */
public class Main
{
	/** The time the player gets for one move. */
	static final long TIME_LIMIT_MILLIS = 1000;

	public static void main(String[] args) throws InterruptedException {
		GameStateModule game = new GameStateModule();
		for (String arg : args) {
			int x = Integer.parseInt(arg);
			if (game.isGameOver() || !game.canMakeMove(x)) {
				System.err.println("move refused: column " + arg);
				System.exit(1);
			}
			game.makeMove(x);
		}
		System.out.println(chooseMove(new alphabeta_JTTFanClub(), game));
	}

	/** Runs getNextMove on a thread of its own, sets terminate when time is up, returns chosenMove. */
	static int chooseMove(AIModule player, GameStateModule game) throws InterruptedException {
		Thread thread = new Thread(() -> player.getNextMove(game));
		thread.start();
		thread.join(TIME_LIMIT_MILLIS);
		player.terminate = true;
		thread.join();
		return player.chosenMove;
	}
}
