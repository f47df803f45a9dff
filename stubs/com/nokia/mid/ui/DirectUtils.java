// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves: written from this
// project's callers over MIDP 2, with only the members that they use.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }

    // A mutable image filled with argb; MIDP's mutable images are opaque, so the alpha is dropped.
    public static Image createImage(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(argb & 0xFFFFFF);
        g.fillRect(0, 0, width, height);
        return image;
    }
}
