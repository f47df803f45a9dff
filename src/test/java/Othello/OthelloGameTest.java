/*
 * Exercises OthelloGame's rules and turn handling directly, without the MIDlet. Each test starts
 * from a fresh opening position and plays through try_a_move, human_move, Turn or computer_move.
 * It then checks the outcome through getBoard, GetScore, GetPlayer and GetGame.
 */
package Othello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

// Moves are given as player, column, row on the board's 1..8 coordinates; getBoard reads 0..7.
public class OthelloGameTest {

    private OthelloGame game;

    @Before
    public void newGame() {
        game = new OthelloGame();
        game.initClass();
        game.initGame();
    }

    /**
     * Takes flat triples of player, column, row and fails at the first move the game rejects with
     * 0.
     */
    private void play(int... moves) {
        for (int k = 0; k < moves.length; k += 3)
            assertNotEquals(0, game.try_a_move(moves[k + 1], moves[k + 2], moves[k]));
    }

    /**
     * Row-major snapshot, cell i being column i % 8 and row i / 8, so two calls compare with
     * assertArrayEquals.
     */
    private int[] board() {
        int[] cells = new int[64];
        for (int i = 0; i < 64; i++)
            cells[i] = game.getBoard(i % 8, i / 8);
        return cells;
    }

    // After these nine moves White has no piece left, so neither side can move.
    private void wipeOutWhite() {
        play(1, 3, 4, 0, 3, 3, 1, 3, 2, 0, 2, 4, 1, 1, 5, 0, 6, 4, 1, 7, 4, 0, 3, 5, 1, 4, 6);
        assertEquals(0, game.GetScore(0));
    }

    @Test
    public void tryAMoveFlipsEveryDirectionThatCloses() {
        play(1, 3, 4, 0, 3, 5);
        // Black lands at getBoard(2, 5); (2,4) flips straight up and (3,4) diagonally, while
        // White's (4,4) lies on no closed line.
        assertEquals(7, game.try_a_move(3, 6, 1));
        assertEquals(1, game.getBoard(2, 5));
        assertEquals(1, game.getBoard(2, 4));
        assertEquals(1, game.getBoard(3, 4));
        assertEquals(0, game.getBoard(4, 4));
    }

    @Test
    public void tryAMoveLeavesTheBoardWhenNothingCloses() {
        int[] before = board();
        // None of these cells closes a line for Black, so each returns 0 and nothing changes.
        assertEquals(0, game.try_a_move(6, 3, 1));
        assertEquals(0, game.try_a_move(5, 5, 1));
        assertEquals(0, game.try_a_move(1, 1, 1));
        assertArrayEquals(before, board());
    }

    @Test
    public void humanMovePlaysRefusesOrPasses() {
        int[] before = board();
        assertEquals(0, game.human_move(1, 5, 5));
        assertArrayEquals(before, board());
        assertEquals(1, game.human_move(1, 6, 5));
        assertEquals(4, game.GetScore(1));

        newGame();
        wipeOutWhite();
        // With White wiped out, -1 reports a pass rather than a refusal.
        assertEquals(-1, game.human_move(0, 5, 5));
    }

    @Test
    public void turnPassesOverAndEndsOnASecondPass() {
        wipeOutWhite();
        // The first pass hands the turn to White but keeps the game running; the second ends it.
        assertEquals(-1, game.Turn(1, 1));
        assertEquals(0, game.GetPlayer());
        assertTrue(game.GetGame());
        game.Turn(1, 1);
        assertFalse(game.GetGame());
    }

    // Both sides play their first legal cell; a side with none passes while the other plays on.
    @Test
    public void turnEndsTheGameOnAFullBoard() {
        game.setPlayers(2, 2);
        int passes = 0;
        while (game.GetGame()) {
            int cell = 0;
            // If no cell is legal the scan stops at 64, and Turn(9, 1) is then a pass that returns
            // -1.
            while (cell < 64 && !game.IsItPossibleMove(cell / 8 + 1, cell % 8 + 1))
                cell++;
            if (game.Turn(cell / 8 + 1, cell % 8 + 1) == -1)
                passes++;
        }
        assertTrue(passes > 1);
        assertEquals(64, game.GetScore(0) + game.GetScore(1));
    }

    @Test
    public void computerMovePlaysWhiteOnlyWhenItCan() {
        // From the opening White places one piece and flips one, leaving 4 to 1.
        assertTrue(game.computer_move());
        assertEquals(4, game.GetScore(0));
        assertEquals(1, game.GetScore(1));

        newGame();
        wipeOutWhite();
        int[] before = board();
        assertFalse(game.computer_move());
        assertArrayEquals(before, board());
    }

    // At Hard White weighs both sides' replies five plies deep and plays (3,5), though (6,6)
    // gains the most at once.
    @Test
    public void computerMoveSearchesBothSidesAtTheChosenDepth() {
        play(1, 3, 4, 0, 3, 3, 1, 6, 5);
        game.SetLevel(2);
        assertTrue(game.computer_move());
        // getBoard(2, 4) is cell (3,5); 0 there means White played it.
        assertEquals(0, game.getBoard(2, 4));
    }
}
