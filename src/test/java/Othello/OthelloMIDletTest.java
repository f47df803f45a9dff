/*
 * Drives the running title canvas through its key handler as a user would. It reads private fields
 * by reflection and pixels from an offscreen paint. Methods run in name order on one shared
 * canvas, so each test starts on the screen and cursor the previous one left. White's search is
 * caught by looking for a minmax_search frame on the animation thread.
 */
package Othello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

// The jobs of ../shared/JOBS.md, in order, on the one MIDlet that MicroEmulator runs.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OthelloMIDletTest {

    /**
     * Values of m_intScreenID; the first three equal the menu rows that open them.
     */
    private static final int GAME = 0, OPTIONS = 1, HELP = 2, MENU = 3;

    private static MIDlet midlet;
    private static TitleCanvas canvas;

    @BeforeClass
    public static void startHost() throws Exception {
        midlet = Host.start();
        canvas = (TitleCanvas) Display.getDisplay(midlet).getCurrent();
        // Startup must not have printed anything containing "Err", such as the font-width loading
        // error.
        assertFalse(Host.printedAtStart, Host.printedAtStart.contains("Err"));
    }

    private static void press(int gameAction, int times) {
        for (int i = 0; i < times; i++)
            canvas.keyPressed(canvas.getKeyCode(gameAction));
    }

    private static Object field(String name) throws Exception {
        Field f = TitleCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(canvas);
    }

    // Paints the current screen as the display would; nothing may be reported on the way.
    private static Image paint() {
        int mark = Host.log.size();
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen.getGraphics());
        assertFalse(Host.printedSince(mark), Host.printedSince(mark).contains("Err"));
        return screen;
    }

    // Reads the left edge of each menu row, where only the highlight bar differs.
    private static void assertHighlighted(int item) {
        Image screen = paint();
        int[] pixel = new int[1];
        for (int i = 0; i < 4; i++) {
            // One pixel at x = 0 and y = 80 + 20 * i, so rows are read at 80, 100, 120 and 140;
            // the mask drops the alpha byte.
            screen.getRGB(pixel, 0, 1, 0, 80 + i * 20, 1, 1);
            assertEquals("menu row " + i, i == item ? 0x323250 : 0x7697A6, pixel[0] & 0xFFFFFF);
        }
    }

    private static boolean whiteIsSearching() throws Exception {
        // Samples the stack once and is true only while minmax_search is running at that instant.
        for (StackTraceElement frame : ((Thread) field("m_TitleThread")).getStackTrace())
            if (frame.getMethodName().equals("minmax_search"))
                return true;
        return false;
    }

    @Test
    public void job1StartShowsTheMenuWhoseHighlightWraps() throws Exception {
        assertEquals(MENU, field("m_intScreenID"));
        // A fresh menu highlights Play; UP from row 0 wraps to row 3 and DOWN wraps back.
        assertHighlighted(0);
        press(Canvas.UP, 1);
        assertHighlighted(3);
        press(Canvas.DOWN, 1);
        assertHighlighted(0);
    }

    @Test
    public void job2PlayAgainstWhite() throws Exception {
        press(Canvas.FIRE, 1);
        assertEquals(GAME, field("m_intScreenID"));
        OthelloGame game = (OthelloGame) field("m_othGameLogic");
        assertEquals(1, game.GetPlayer());

        // The cursor starts on White's piece at (4,4): nothing flips, the turn and board stay.
        press(Canvas.FIRE, 1);
        assertEquals(1, game.GetPlayer());
        assertEquals(0, game.getBoard(4, 4));
        assertEquals(2, game.GetScore(0));
        assertEquals(2, game.GetScore(1));

        // At (5,4) Black's move flips (4,4), giving Black 4 against White's 1 and passing the turn
        // to White.
        press(Canvas.RIGHT, 1);
        press(Canvas.FIRE, 1);
        assertEquals(1, game.getBoard(5, 4));
        assertEquals(1, game.getBoard(4, 4));
        assertEquals(1, game.GetScore(0));
        assertEquals(4, game.GetScore(1));
        assertEquals(0, game.GetPlayer());

        // White replies from the animation thread, about nine 75 ms ticks later.
        for (int i = 0; i < 100 && game.GetPlayer() == 0; i++)
            Thread.sleep(20);
        assertEquals(1, game.GetPlayer());
        // White's reply adds one piece and flips at least one, so the total is 6 and White holds
        // at least 3.
        assertEquals(6, game.GetScore(0) + game.GetScore(1));
        assertTrue(game.GetScore(0) >= 3);

        // The cursor wraps: row 4 minus five steps is 7, and column 5 plus three steps is 0.
        press(Canvas.UP, 5);
        assertEquals(7, field("m_intSelectY"));
        press(Canvas.RIGHT, 3);
        assertEquals(0, field("m_intSelectX"));

        // Ending the game by hand lets FIRE leave the board for the menu.
        game.setGame(false);
        press(Canvas.FIRE, 1);
        assertEquals(MENU, field("m_intScreenID"));
    }

    // GAME_A and PLAY pressed while White searches at Hard wait for its move, then start a clean
    // game.
    @Test
    public void job2PlayWhileWhiteThinksStartsACleanGame() throws Exception {
        // Opens Options, raises the level, leaves by the row above the first, then UP and FIRE
        // start a game from the menu.
        press(Canvas.DOWN, 1);
        press(Canvas.FIRE, 1);
        press(Canvas.RIGHT, 1);
        press(Canvas.UP, 1);
        press(Canvas.FIRE, 1);
        press(Canvas.UP, 1);
        press(Canvas.FIRE, 1);
        OthelloGame game = (OthelloGame) field("m_othGameLogic");
        int[] table = (int[]) field("m_intNewTable");
        boolean caught = false;
        for (int move = 0; move < 30 && !caught; move++) {
            int cell = 0;
            // Picks the first cell marked 2 in m_intNewTable; the scan stops at 63 to keep the
            // index in range.
            while (cell < 63 && table[cell] != 2)
                cell++;
            // (target - current + 8) % 8 presses move forward with wrap, e.g. from column 6 to 2
            // takes 4 presses: 7, 0, 1, 2.
            press(Canvas.RIGHT, (cell % 8 - (Integer) field("m_intSelectX") + 8) % 8);
            press(Canvas.DOWN, (cell / 8 - (Integer) field("m_intSelectY") + 8) % 8);
            press(Canvas.FIRE, 1);
            // While White has the turn, the thread is polled for up to two seconds to catch a
            // search in progress.
            long end = System.currentTimeMillis() + 2000;
            while (!caught && game.GetPlayer() == 0 && System.currentTimeMillis() < end)
                caught = whiteIsSearching();
        }
        assertTrue(caught);
        // GAME_A and then FIRE on Play come while the search runs; once it ends, the board must be
        // the opening 2 to 2 with Black to move.
        press(Canvas.GAME_A, 1);
        press(Canvas.FIRE, 1);
        while (whiteIsSearching())
            Thread.sleep(1);
        assertEquals(2, game.GetScore(0));
        assertEquals(2, game.GetScore(1));
        assertEquals(1, game.GetPlayer());

        // Back to Normal for the next job.
        press(Canvas.GAME_A, 1);
        press(Canvas.DOWN, 1);
        press(Canvas.FIRE, 1);
        press(Canvas.LEFT, 1);
        press(Canvas.UP, 1);
        press(Canvas.FIRE, 1);
        press(Canvas.UP, 1);
    }

    @Test
    public void job3OptionsSetTheDepthOfTheNextGame() throws Exception {
        press(Canvas.DOWN, 1);
        press(Canvas.FIRE, 1);
        assertEquals(OPTIONS, field("m_intScreenID"));
        // RIGHT raises the level, DOWN and LEFT set m_intShowMoves to 0, and FIRE on the third row
        // returns to the menu with Options highlighted.
        press(Canvas.RIGHT, 1);
        press(Canvas.DOWN, 1);
        press(Canvas.LEFT, 1);
        assertEquals(0, field("m_intShowMoves"));
        press(Canvas.DOWN, 1);
        press(Canvas.FIRE, 1);
        assertHighlighted(1);

        press(Canvas.UP, 1);
        press(Canvas.FIRE, 1);
        OthelloGame game = (OthelloGame) field("m_othGameLogic");
        // The level is read only after a game starts; one step right from Normal reads 5.
        assertEquals(5, game.getLevel());
        press(Canvas.GAME_A, 1);
        assertEquals(MENU, field("m_intScreenID"));

        press(Canvas.DOWN, 1);
        press(Canvas.FIRE, 1);
        // Two steps left from 5 give level 1 for the next game.
        press(Canvas.LEFT, 2);
        press(Canvas.UP, 1);
        press(Canvas.FIRE, 1);
        press(Canvas.UP, 1);
        press(Canvas.FIRE, 1);
        assertEquals(1, game.getLevel());
        press(Canvas.GAME_B, 1);
        assertEquals(MENU, field("m_intScreenID"));
    }

    @Test
    public void job4HelpReturnsToHelp() throws Exception {
        // From row 0, two steps down open Help; FIRE there returns to the menu with Help
        // highlighted.
        press(Canvas.DOWN, 2);
        press(Canvas.FIRE, 1);
        assertEquals(HELP, field("m_intScreenID"));
        paint();
        press(Canvas.FIRE, 1);
        assertHighlighted(2);
    }

    @Test
    public void job5QuitEndsTheMIDlet() throws Exception {
        // Row 3 quits: after FIRE the bridge no longer reports this MIDlet as current.
        press(Canvas.DOWN, 1);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        press(Canvas.FIRE, 1);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
