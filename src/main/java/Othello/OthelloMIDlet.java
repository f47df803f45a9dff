package Othello;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class OthelloMIDlet extends MIDlet implements CommandListener {

    /**
     * The font fields below are initialized before the constructor body runs, so both fonts are
     * loaded when TitleCanvas is built. The numbers passed are glyph height and kerning.
     */
    private TitleCanvas m_titleCanvas;
    // Définition des fonts "smallfont" et "fonts3" par défaut
    private BitmapRenderer m_bmFont = new BitmapRenderer("/fonts3.png", "/font2_w.dat", 16, 2);
    private BitmapRenderer m_bmSmallFont = new BitmapRenderer("/smallfont.png", "/smallfont.dat", 8, 0);

    // Constructeur créant l'écran titre avec les polices
    public OthelloMIDlet() {
        // Création de l'écran titre
        m_titleCanvas = new TitleCanvas(this, m_bmFont, m_bmSmallFont);

        // Lance le ramasse-miettes
        System.gc();
    }

    /**
     * This also runs on every resume, which returns to the title screen.
     */
    public void startApp() {
        // Passage à l'affichage au début par le titre
        Display.getDisplay(this).setCurrent(m_titleCanvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    // Termine l'application
    void exitRequested() {
        // notifyDestroyed() does not call destroyApp(), so it is called first.
        destroyApp(false);
        notifyDestroyed();
    }

    public void commandAction(Command c, Displayable s) {
    }


    public void startGame() {
    }
}
