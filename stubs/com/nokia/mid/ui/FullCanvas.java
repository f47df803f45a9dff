// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves: written from this
// project's callers over MIDP 2, with only the members that they use.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
