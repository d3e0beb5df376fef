/**
 * Stand-in for the game host's board: 7 columns, 6 rows, row 0 at the bottom. Cells hold 0 when
 * empty and 1 or 2 for the players; player 1 moves first. A cell off the board reads 0.
 */
public class GameStateModule
{
	private static final int WIDTH = 7;
	private static final int HEIGHT = 6;
	private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
	private final int[][] board = new int[WIDTH][HEIGHT];
	private final int[] heights = new int[WIDTH];
	private final int[] moves = new int[WIDTH * HEIGHT];
	/** winners[n] is the winner once n coins are down, 0 while nobody has won. */
	private final int[] winners = new int[WIDTH * HEIGHT + 1];
	private int coins = 0;

	public int getAt(int x, int y) {
		return x < 0 || x >= WIDTH || y < 0 || y >= HEIGHT ? 0 : board[x][y];
	}

	public int getHeightAt(int x) {
		return heights[x];
	}

	public int getActivePlayer() {
		return coins % 2 + 1;
	}

	public int getCoins() {
		return coins;
	}

	public boolean canMakeMove(int x) {
		return x >= 0 && x < WIDTH && heights[x] < HEIGHT;
	}

	/** Drops the active player's coin in column x and passes the turn, a winning move too. */
	public void makeMove(int x) {
		int player = getActivePlayer();
		int y = heights[x]++;
		board[x][y] = player;
		moves[coins] = x;
		winners[coins + 1] = winners[coins] != 0 ? winners[coins] : (fourThrough(x, y) ? player : 0);
		coins++;
	}

	/** Takes back the last coin, and with it the turn and any win. */
	public void unMakeMove() {
		int x = moves[--coins];
		board[x][--heights[x]] = 0;
	}

	public boolean isGameOver() {
		return getWinner() != 0 || coins == WIDTH * HEIGHT;
	}

	public int getWinner() {
		return winners[coins];
	}

	private boolean fourThrough(int x, int y) {
		for (int[] d : DIRECTIONS) {
			if (1 + run(x, y, d[0], d[1]) + run(x, y, -d[0], -d[1]) >= 4) {
				return true;
			}
		}
		return false;
	}

	/** Counts the coins of (x,y)'s colour that follow it in the direction (dx,dy). */
	private int run(int x, int y, int dx, int dy) {
		int n = 0;
		while (getAt(x + (n + 1) * dx, y + (n + 1) * dy) == board[x][y]) {
			n++;
		}
		return n;
	}
}
