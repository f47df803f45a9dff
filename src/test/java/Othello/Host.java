/*
 * Launches the MIDlet headless at most once per JVM and routes standard output into a shared
 * buffer. Tests can then search what was printed after a byte mark.
 */
package Othello;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts OthelloMIDlet once in MicroEmulator, as the host does, and keeps what it prints.
class Host {

    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static String printedAtStart;
    private static MIDlet midlet;

    static synchronized MIDlet start() throws InterruptedException {
        if (midlet == null) {
            // Autoflush makes each println reach the log before a test reads it.
            System.setOut(new PrintStream(log, true));
            Headless.main(new String[] {"--appclassloader", "system", "Othello.OthelloMIDlet"});
            midlet = MIDletBridge.getCurrentMIDlet();
            // Polls at most 500 times 10 ms, about five seconds, until the MIDlet has set a
            // current screen.
            for (int i = 0; i < 500 && Display.getDisplay(midlet).getCurrent() == null; i++)
                Thread.sleep(10);
            printedAtStart = log.toString();
        }
        return midlet;
    }

    static synchronized String printedSince(int mark) {
        return log.toString().substring(mark);
    }
}
