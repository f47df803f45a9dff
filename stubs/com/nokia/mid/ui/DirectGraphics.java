// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves: written from this
// project's callers over MIDP 2, with only the members that they use. Every caller passes
// manipulation 0 and the one pixel format below.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DisplayGraphics;

public class DirectGraphics {

    public static final int TYPE_INT_8888_ARGB = 8888;

    private Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    // MIDP draws shapes opaque, so only the colour bits are used.
    public void setARGBColor(int argb) {
        g.setColor(argb & 0xFFFFFF);
    }

    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        g.drawImage(img, x, y, anchor);
    }

    public void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format) {
        g.drawRGB(pixels, offset, scanlength, x, y, width, height, transparency);
    }

    // Reads back what was drawn on a mutable image through this Graphics.
    public void getPixels(int[] pixels, int offset, int scanlength,
            int x, int y, int width, int height, int format) {
        ((DisplayGraphics) g).getImage().getRGB(pixels, offset, scanlength, x, y, width, height);
    }
}
