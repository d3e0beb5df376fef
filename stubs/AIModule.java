/**
 * Stand-in for the game host's player base class: the host calls getNextMove on a thread of its
 * own, sets terminate when the move's time is up, and reads chosenMove.
 */
public abstract class AIModule
{
	/** The column the player picks. */
	public int chosenMove;
	/** Set by the host from another thread when the move's time is up. */
	public volatile boolean terminate;

	public abstract void getNextMove(GameStateModule game);
}
