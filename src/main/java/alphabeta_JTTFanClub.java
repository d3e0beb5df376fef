/*
 * Picks moves for a four-in-a-row game on a 7-by-6 grid. getNextMove takes an opening-book answer
 * from firstMoves for player 1 and otherwise runs iterative-deepening negamax alpha-beta search in
 * ab. Each leaf is scored by getHeuristic, which clears the shared threat lists and counters,
 * fills them by passing every line of four cells through checkRow, then filters them by row parity
 * in checkThreats. Because that state lives in fields, checkRow and checkThreats only give
 * meaningful results inside a getHeuristic call. ab reorders the shared static MOVES array at
 * every node.
 */
import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

public class alphabeta_JTTFanClub extends AIModule
{

	/**
	 * Empty cells that would complete three of player 1's pieces in one window and whose cell
	 * below is still empty, so they cannot be filled yet; p2Threats holds the same for player 2.
	 */
	List <Point> p1Threats = new ArrayList<Point>();
	List <Point> p2Threats = new ArrayList<Point>();
	/**
	 * Empty cells completing three of a player's pieces that sit on row 0 or above a filled cell,
	 * so they can be played now; majorP1 and majorP2 count new entries.
	 */
	List <Point> p1MThreats = new ArrayList<Point>();
	List <Point> p2MThreats = new ArrayList<Point>();
	/**
	 * Counts of filtered threats from checkThreats; "odd" ones lie on rows 0, 2 and 4, which are
	 * the first, third and fifth rows counted from 1, and "even" ones lie on rows 1, 3 and 5.
	 */
	int oddp1Threats = 0;
	int evenp1Threats = 0;
	int oddp2Threats = 0;
	int evenp2Threats = 0;
	int p1Spaces = 0;
	int p2Spaces = 0;
	int p1SpacesOdd = 0;
	int p2SpacesOdd = 0;
	int HEIGHT = 6;
	int WIDTH = 7;
	/**
	 * Smallest distance between a surviving threat's row and its column height, such as 2 for a
	 * threat at row 4 over a column of height 2; 99 means none was found.
	 */
	int p1Lowest = 99;
	int p2Lowest = 99;
    int p2LowestGood = 99;
	int majorP1 = 0;
	int majorP2 = 0;
	boolean mirrored = false;
	/**
	 * Column search order, starting from the centre and moving outward; it is static, so
	 * orderMoves' reordering carries over between nodes and calls.
	 */
	private static int[] MOVES ={3,2,4,1,5,6,0};
	private static int mvals [][]={{3,4,5,5,4,3},{4,6,8,8,6,4},{5,8,11,11,8,5},{7,10,15,15,10,7}};
	
	
//method to order moves to assist with pruning
void orderMoves(GameStateModule game){
	
	// q receives columns whose cell at the column height is not the active player's, and p holds
	// the rest; writing q then p back into MOVES pushes the latter to the end while keeping each
	// group's relative order.
	Queue <Integer> q = new LinkedList<Integer>();
	Queue <Integer> p = new LinkedList<Integer>();
	
	for(int i = 0; i < WIDTH; i++){
		if(game.getAt(MOVES[i],game.getHeightAt(MOVES[i])) == game.getActivePlayer()){
			p.add(MOVES[i]);			
		}else{
			q.add(MOVES[i]);
		}
	}
	int x = 0;
	for(int y : q){
		MOVES[x++] = y;
	}
	for(int y : p){
		MOVES[x++] = y;
	}
	
}
/**
 * Opening book keyed on the number of coins placed. Each branch that settles on a column writes it
 * to chosenMove and returns true, and false means the caller must search. More than six coins
 * always returns false.
 */
boolean firstMoves(GameStateModule game){
	int coins = game.getCoins();
	if(coins > 6){
		return false;
	}
	if(coins == 0){
		chosenMove = 3;
		return true;
	}
	if(coins == 1){
		if(game.getHeightAt(0) == 1){
			chosenMove = 1;
		}else if(game.getHeightAt(1) > 0){
			chosenMove = 2;
		}else if (game.getHeightAt(5)>0){
			chosenMove = 4;
		}else if(game.getHeightAt(6)>0){
			chosenMove = 5;
		}else{
			chosenMove = 3;
		}
		return true;
	}
	if(coins == 2){
		if(game.getHeightAt(1)>0){
			chosenMove = 1;
		}else if(game.getHeightAt(2) > 0){
			chosenMove = 5;
		}else if (game.getHeightAt(4)>0){
			chosenMove = 1;
		}else if(game.getHeightAt(5)>0){
			chosenMove = 5;
		}else {
			chosenMove = 3;
		}
		return true;
	}
	if(coins == 3){
		if(game.getHeightAt(3)==3){
			chosenMove = 3;
			return true;
		}
		
	}
	if(coins == 4){
		if(game.getHeightAt(3)==4){
			chosenMove = 3;
			return true;
		}
		if(game.getHeightAt(2)==1 && game.getHeightAt(6)==1){
			chosenMove = 5;
			return true;
		}
		if(game.getHeightAt(4)==1&&game.getHeightAt(0)==1){
			chosenMove = 1;
			return true;
		}
		if(game.getHeightAt(1)==1&&game.getHeightAt(6)==1){
			chosenMove = 4;
			return true;
		}
		if(game.getHeightAt(5)==1&&game.getHeightAt(0)==1){
			chosenMove = 2;
			return true;
		}
		if(game.getHeightAt(1)==1&&game.getHeightAt(4)==1){
			chosenMove = 5;
			return true;
		}
		if(game.getHeightAt(5)==1&&game.getHeightAt(2)==1){
			chosenMove = 1;
			return true;
		}
		if(game.getHeightAt(0)==1&&game.getHeightAt(2)==1){
			chosenMove = 4;
			return true;
		}
		if(game.getHeightAt(6)==1&&game.getHeightAt(4)==1){
			chosenMove = 2;
			return true;
		}
		if(game.getHeightAt(0)==1&&game.getHeightAt(5)==1){
			chosenMove = 4;
			return true;
		}
		if(game.getHeightAt(6)==1&&game.getHeightAt(1)==1){
			chosenMove = 2;
			return true;
		}
	}
	if(coins == 5){
		if(game.getHeightAt(3)==5){
			chosenMove = 1;
			return true;
		}
	}
	if(coins == 6){
		if(game.getHeightAt(3)==5&&game.getHeightAt(1)==1){
		chosenMove = 1;
		return true;
		}
		if(game.getHeightAt(3)==5&&game.getHeightAt(5)==1){
			chosenMove = 5;
			return true;
			}
	}
	// Fallback for even coin counts: the first centre column 2, 3 or 4 holding exactly one coin
	// that does not belong to the active player.
	if(coins %2 == 0){
		for(int i = 2; i < WIDTH-2; i++){
			if(game.getAt(i,0)!=game.getActivePlayer()&&game.getHeightAt(i)==1){
				chosenMove = i;
				return true;
			}
		}
	}else if(coins <=2 ){
		for(int i = 2; i < WIDTH-2; i++){
			if(game.getAt(i,0)!=game.getActivePlayer()&&game.getHeightAt(i)==1){
				chosenMove = i;
				return true;
			}
		}
	}
	return false;
}
	//slides a window of four cells along the line starting at (x,y) and collects threats
	void checkRow(int x, int y, int xplus, int yplus, GameStateModule game){
		// Holds the last empty cell seen in the window; when one player has three pieces there, it
		// is the single cell that completes the four.
		int tempX = 0;
		int tempY = 0;
		// The body runs before the bounds test, so callers must pass a start whose first window
		// lies on the board; the test then keeps the far end of the next window in range. A
		// horizontal line from (0, y) yields windows starting at x = 0 to 3.
		do{
			int p1 = 0;
			int p2 = 0;
			for(int j = 0; j < 4; j++){ //Check the board four times
				int at = game.getAt(x + j * xplus, y + j * yplus);
				if(at==1){
					p1++;
				}else if(at==2){
					p2++;
				}else{
					tempX = x + j * xplus;
					tempY = y + j * yplus;
					if(tempY == HEIGHT){
						System.out.println("stary = " + y);
						System.out.println("yplus = " + yplus);
					}
				}
			}
			
			//checks for threats
			if(p1 == 3 && p2 == 0){
				//the empty cell is a threat if it cannot be played yet, otherwise a major threat
				Point threats = new Point(tempX,tempY);
				// A cell above row 0 with an empty cell beneath cannot be filled yet and becomes a
				// plain threat; otherwise it is playable now. The contains checks keep a cell
				// found through several windows from being listed or counted twice.
				if(tempY!=0&&game.getAt(tempX,tempY-1)==0){
					if(!p1Threats.contains(threats)){
						p1Threats.add(threats);
					}
				}else{
					if(!p1MThreats.contains(threats)){
						p1MThreats.add(threats);
						majorP1++;
					}
				}
			}
			else if(p2 == 3 && p1 == 0){
				Point threats = new Point(tempX,tempY);
				if(tempY!=0&&game.getAt(tempX,tempY-1)==0){
					if(!p2Threats.contains(threats)){
						p2Threats.add(threats);
					}
				}else{
					if(!p2MThreats.contains(threats)){
						p2MThreats.add(threats);
						majorP2++;
					}
				}
			}
			else if(p1>1 && p2 == 0){
				p1Spaces ++;
			}
			else if(p2>1 && p1 == 0){
				p2Spaces ++;
			}
			x = x + xplus;
			y = y + yplus;
		}while(x + 3 * xplus < WIDTH && x + 3 * xplus >= 0 && y + 3 * yplus >= 0 && y + 3 * yplus < HEIGHT);
	}


	//counts the odd and even threats of both players that are not blocked by a threat below them
	void checkThreats(GameStateModule game, boolean print){
		oddp1Threats = 0;
		oddp2Threats = 0;
		evenp1Threats = 0;
		evenp2Threats = 0;
		for ( Point i : p1Threats) {
            boolean stop = false;
            // A threat is dropped if any cell below it in the same column is a threat for both
            // players.
            for(int j = i.y - 1; j >= 0 ; j--){
				Point pointToCheck = new Point(i.x,j);
				if(p2Threats.contains(pointToCheck) && p1Threats.contains(pointToCheck)){
					stop = true;
					if(print)System.out.println("both have");
				}
			}
			if(!stop){
				// For a player 1 threat on row 0, 2 or 4, a player 2 threat at y-1, y-3 and so on
				// below it also drops it.
				if(i.y % 2 == 0){
					for(int j = i.y - 1; j >= 0 ; j -= 2){
						Point pointToCheck = new Point(i.x,j);
						if(p2Threats.contains(pointToCheck)){
							if(print)System.out.println("good threat below");
							stop = true;
						}
					}
				}
				if(!stop){
					// The threat counts only if the cell directly beneath is not an opposing
					// threat; only player 1's odd threats feed p1Lowest.
					Point pointBelow = new Point(i.x,i.y-1);
					if(!p2Threats.contains(pointBelow)){
						if(i.y % 2 == 0){
							oddp1Threats ++;
							if((i.y-game.getHeightAt(i.x))<p1Lowest){
								p1Lowest = (i.y-game.getHeightAt(i.x));
							}
						}else{
							evenp1Threats ++;
						}
					}else{
						if(print)System.out.println("below");
					}
				}
			}
		}
		for ( Point i : p2Threats) {
			boolean stop = false;
			for(int j = i.y - 1; j >= 0 ; j--){
				Point pointToCheck = new Point(i.x,j);
				if(p1Threats.contains(pointToCheck) && p2Threats.contains(pointToCheck)){
					stop = true;
				}
			}
			if(!stop){
				// Player 2 mirrors this with the parity reversed: threats on odd rows are dropped
				// by player 1 threats an odd number of rows below, every survivor updates
				// p2Lowest, and even survivors also update p2LowestGood.
				if(i.y % 2 != 0){
					for(int j = i.y - 1; j >= 0 ; j -= 2){
						Point pointToCheck = new Point(i.x,j);
						if(p1Threats.contains(pointToCheck)){
							stop = true;
						}
					}
				}
				if(!stop){
					Point pointBelow = new Point(i.x,i.y-1);
					if(!p1Threats.contains(pointBelow)){
						if((i.y-game.getHeightAt(i.x))<p2Lowest){
							p2Lowest = (i.y-game.getHeightAt(i.x));
						}
						if(i.y % 2 == 0){
							oddp2Threats ++;
						}else{
							evenp2Threats ++;
							if((i.y-game.getHeightAt(i.x))<p2LowestGood){
								p2LowestGood = (i.y-game.getHeightAt(i.x));
							}
						}
					}
				}
			}
		}		
	}
	/**
	 * Scores the position for the active player, in the form the negamax search expects. Every
	 * call resets the shared threat state first, so no result leaks from the previous position.
	 */
	int getHeuristic(GameStateModule game, boolean print){
		p1Spaces = 0;
		p2Spaces = 0;
		majorP1 = 0;
		majorP2 = 0;
		p1Lowest = 99;
		p2Lowest = 99;
		p2LowestGood = 99;
		p1Threats.clear();
		p2Threats.clear();
		p2MThreats.clear();
		p1MThreats.clear();
		// Finished games return at once: 9998 when the active player is the winner, 0 when the
		// winner is 0, and -9998 otherwise. All three lie inside ab's starting window of -9999 to
		// 9999.
		if(game.isGameOver()){
			if(game.getWinner()== game.getActivePlayer()){
				return 9998;
			}
			if(game.getWinner() == 0 ){
				return 0;
			}
			return -9998;
		}
		// Six rows, seven columns, six down-right diagonals and six up-right diagonals together
		// cover every line of four on the board.
		int i = 0;
		while(i < HEIGHT){
			checkRow(0,i,1,0, game);
			i++;
		}
		i = 0;
		while(i < WIDTH){
			checkRow(i,0,0,1, game);
			i++;
		}
		i = 3;
		while(i < HEIGHT){
			checkRow(0,i,1,-1, game);
			i++;
		}
		i = 1;
		while(i < 4){
			checkRow(i,HEIGHT-1,1,-1,game);
			i++;
		}
		i = 0;
		while(i < 4){
			checkRow(i,0,1,1, game);
			i++;
		}
		i = 1;
		while(i < 3){
			checkRow(0,i,1,1, game);
			i++;
		}
		if(print){
			for ( Point i2 : p2Threats) {
				System.out.println("THREAT");
				System.out.println("x=" + i2.x );
				System.out.println("y=" + i2.y);
			}
		}
		if(print){
			for ( Point i2 : p1Threats) {
				System.out.println("THREAT p1");
				System.out.println("x=" + i2.x );
				System.out.println("y=" + i2.y);
			}
		}

		checkThreats(game,print);

		
		if(print){
			System.out.println("number oddp2Threats =" + oddp2Threats);
			System.out.println("number evenp2Threats =" + evenp2Threats);
			System.out.println("number evenp1Threats =" + evenp1Threats);
			System.out.println("number oddp1Threats =" + oddp1Threats);
			System.out.println("number majorP1 threats= "+ majorP1);
			System.out.println("number major p2 threats = "+ majorP2);
		}
		// Scored from player 1's view; for example, one odd player 1 threat and one even player 2
		// threat give 32 - 32 = 0.
		int temp = (oddp1Threats * 32) +
				   (evenp1Threats * 16) -
				   (oddp2Threats * 16) -
				   (evenp2Threats * 32) ;
		// A playable threat for the side to move returns 1000, and two or more playable threats
		// for the opponent return -1000. These are already from the mover's view and skip the sign
		// flip below.
		if(game.getActivePlayer()== 2 && majorP2 > 0){
			return 1000;
		}
		else if(game.getActivePlayer()== 1 && majorP1 > 0){
			return 1000;
		}else if(game.getActivePlayer()== 1 && majorP2 > 1){
			return -1000;
		}else if(game.getActivePlayer()== 2 && majorP1 > 1){
			return -1000;
		}
		else if(p2LowestGood<p1Lowest){
			temp -= 700;
		}else if(evenp2Threats>0 && evenp1Threats < 2 && oddp1Threats == 0){
			temp -= 300;
		}
		else if(oddp2Threats > 0 || evenp2Threats > 1){
			temp -= 100;
		}
         // In the example above, with no odd player 2 threats, this branch adds 300, and the final
         // flip turns the 300 into -300 when player 2 is to move.
         if(oddp1Threats > 0 && evenp2Threats == 1 && oddp2Threats == 0){
             temp += 300;
         }
         else if(oddp1Threats > 0 && oddp2Threats == 0 && evenp2Threats < 2){
             temp += 400;
         }else if(p1Lowest<p2Lowest){
			temp += 700;
		}
		
		if(game.getActivePlayer() == 1){
			return temp;
		}
		return -temp;
	}
	/**
	 * Tries every legal column, undoing each move, and returns true when the resulting position
	 * scores exactly 1 or findThreat holds for it; with findThreat it recurses alternately over
	 * both players' replies.
	 */
	boolean findPath(GameStateModule game){
		for(int x = 0; x < WIDTH; x++){
			if(game.canMakeMove(x)){
				game.makeMove(x);
				int i = getHeuristic(game,false);
				if(i==-1){
					game.unMakeMove();
				}else if(i==1 ||findThreat(game)){
					game.unMakeMove();
					return true;
				}else{
					game.unMakeMove();
				}
			}
		}
		return false;
	}
	/**
	 * Returns false as soon as one legal reply scores exactly -1 or leaves findPath false; returns
	 * true when every reply passes, including when there is no legal move.
	 */
	boolean findThreat(GameStateModule game){
		for(int x = 0; x < WIDTH; x++){
			if(game.canMakeMove(x)){
				game.makeMove(x);
				if(getHeuristic(game,false)==-1 ||!findPath(game)){
					game.unMakeMove();
					return false;
				}else{
					game.unMakeMove();
				}
			}
		}
		return true;
	}
	Stack <Integer> wMoves = new Stack<Integer>();
	/**
	 * Returns true when the position scores exactly 1, or when some column's move makes findThreat
	 * true, recording that column in chosenMove.
	 */
	boolean moveWhite(GameStateModule game){
		if(getHeuristic(game,false)==1){
			return true;
		}
		for(int x = 0; x < WIDTH; x++){
			if(game.canMakeMove(x)){
				game.makeMove(x);
				if(findThreat(game)){
					chosenMove = x;
					return true;
				}else{
					game.unMakeMove();
				}
			}
		}return false;
		
	}
    /**
     * Plain negamax without pruning: each child is scored as the negation of its own search, and
     * the best score so far is tracked with its column. Only the root call, with max true and
     * search not cut off, writes chosenMove.
     */
    int minimax(int depth, GameStateModule game, boolean max){
        if (terminate || depth <= 0 || game.isGameOver()){
			return getHeuristic(game,false);
		}
		else {
            int a = -99999;
            int m = -99999;
            int move = 99;
            for(int x = 0; x <WIDTH; x++){
                if (game.canMakeMove(MOVES[x])) {
                    game.makeMove(MOVES[x]);
                    a = Math.max(a, -minimax(depth-1, game,false));
                    game.unMakeMove();
                    if(a>m){
                    	move = MOVES[x];
                    	m = a;
                    }
					}   
            	}
			if(!terminate && max){
				chosenMove = move;
			}
            return a;
			}
    }
	/**
	 * Negamax alpha-beta over the window a to b; each child is searched with the window negated
	 * and swapped, and c scales the leaf heuristic.
	 */
	int ab(int depth, int a, int b, int c, GameStateModule game, boolean max){
        // Ordering runs at every node, before the leaf test, so leaf calls reorder MOVES too.
        orderMoves(game);
		if (terminate || depth <= 0 || game.isGameOver()) {
			return c*getHeuristic(game,false);}
		else {
            int move = 99;
            for(int x = 0; x <WIDTH; x++){
                if (game.canMakeMove(MOVES[x])) {
					game.makeMove(MOVES[x]);
                    int t = -ab(depth-1, -b, -a, c, game,false);
                    game.unMakeMove();
					// Beta cutoff: the value returns without trying the remaining columns, and the
					// root records this column as its choice.
					if (t >= b){
						if(!terminate && max){
							chosenMove = MOVES[x];
						}
                        return t;
						}
                    if (t > a) {
                        a = t;
						move = MOVES[x];
					}
                }}
			// The terminate check keeps a root search that was cut off from writing its partial
			// result over the move chosen at the last completed depth.
			if(!terminate && max){
				chosenMove = move;
			}
            return a;
		}
    }
	@Override
	public void getNextMove(final GameStateModule game){
		// Iterative deepening from depth 4, one level deeper per pass, until terminate is set.
		// firstMoves runs every time, but its answer stands only for player 1; player 2 always
		// searches.
		int d = 4;
		if(!firstMoves(game)||(game.getActivePlayer()==2)){
			while(!terminate){
				ab(d++,-9999,9999,1,game,true);
			}
		}
	}
}
