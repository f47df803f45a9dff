/*
 * Checks the pixel widths BitmapRenderer reports for strings, and that a missing width file is
 * printed as an error while built-in widths stay in use.
 */
package Othello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class BitmapRendererTest {

    @BeforeClass
    public static void startHost() throws Exception {
        Host.start();
    }

    @Test
    public void getWidthAddsTheShippedWidthsAndKerning() {
        BitmapRenderer font = new BitmapRenderer("/fonts3.png", "/font2_w.dat", 16, 2);
        // The expected widths add each character's width plus the last constructor argument
        // between neighbours, so "AB" is 10 + 2 + 9 and "" gives -2.
        assertEquals(10 + 2 + 9, font.GetWidth("AB"));
        assertEquals(-2, font.GetWidth(""));
        BitmapRenderer small = new BitmapRenderer("/smallfont.png", "/smallfont.dat", 8, 0);
        assertEquals(174, small.GetWidth("get caught between two stones"));
    }

    @Test
    public void loadWidthsKeepsTheBuiltInWidthsWhenTheFileIsMissing() {
        // Only output printed after this mark is searched.
        int mark = Host.log.size();
        BitmapRenderer font = new BitmapRenderer("/smallfont.png", "/missing.dat", 8, 0);
        assertTrue(Host.printedSince(mark).contains("Error while loading font widths"));
        assertEquals(10 + 9, font.GetWidth("AB"));
    }
}
