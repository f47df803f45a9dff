package Othello;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from a glyph sheet. Cells are charHeight pixels square, 16 per row, and code 32 sits
 * in the top-left cell.
 */
class BitmapRenderer {

    // Pixels effectivement stockés en mémoire
    private int[] m_intPixels;

    private int m_intCharHeight;
    /**
     * Row stride of m_intPixels, in pixels. Draw uses it to step between glyph rows.
     */
    private int m_intBitmapWidth;
    private int m_intKerning;

    // Largeur de chaque caractère ASCII
    private int[] m_intCharSize =
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 64, 0, 8, 8, 0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                    8, 8, 8, 8, 8, 2, 4, 11, 8, 10, 8, 2, 4, 4, 8, 8, 2, 8, 2, 5, 8, 4, 8, 8, 7, 8, 8, 8, 7, 8, 2, 2, 11, 8, 11,
                    7, 6, 10, 9, 8, 9, 8, 8, 10, 8, 2, 10, 9, 8, 10, 9, 10, 9, 10, 9, 10, 8, 9, 10, 10, 10, 10, 10, 4, 5, 4, 6,
                    6, 6, 11, 9, 8, 9, 8, 8, 10, 8, 2, 10, 9, 8, 10, 9, 10, 9, 10, 9, 10, 8, 9, 11, 10, 10, 10, 10, 4, 2, 4, 6,
                    8, 8, 8, 8, 6, 6, 6, 6, 6, 6, 6, 8, 6, 8, 8, 8, 8, 8, 2, 2, 5, 5, 6, 9, 10, 6, 6, 8, 6, 6, 8, 8, 6, 8, 6, 6,
                    6, 6, 6, 8, 6, 6, 6, 6, 6, 8, 8, 6, 8, 8, 6, 8, 8, 6, 6, 6, 8, 6, 8, 6, 6, 8, 8, 8, 6, 11, 11, 11, 11, 11,
                    11, 16, 8, 8, 8, 6, 8, 2, 2, 2, 2, 8, 9, 10, 10, 10, 10, 10, 8, 6, 9, 9, 9, 9, 8, 8, 6, 6, 6, 6, 6, 6, 6, 6,
                    6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6, 6, 6, 8, 8, 6};


    // Constructeur prenant en paramètre le fichier image (PNG) où se trouve les caractères ASCII
    BitmapRenderer(String imageFile, String widths,
                   int charHeight, int kerning) {
        int i;
        Image imgSource;
        DirectGraphics dg;
        Graphics mem_g;
        int intWidth = 0, intHeight = 0;

        // Chargement de l'image
        imgSource = LoadImage(imageFile);

        m_intBitmapWidth = imgSource.getWidth();

        // Récupération de la hauteur de chaque caractère
        m_intCharHeight = charHeight;

        // Récupération du kerning
        m_intKerning = kerning;

        // Chargement des largeur des caractères
        LoadWidths(widths);

        // Déterminer la taille de l'image
        intWidth = imgSource.getWidth();
        intHeight = imgSource.getHeight();

        // Obtenir un objet Graphics de la taille de l'image
        mem_g = DirectUtils.createImage(intWidth, intHeight, 0x00000000).
                getGraphics();

        // Obtenir un objet DirectGraphics auquel on affectera l'image
        dg = DirectUtils.getDirectGraphics(mem_g);

        // Dessiner l'image dans l'image en mémoire
        dg.drawImage(imgSource, 0, 0, Graphics.TOP | Graphics.LEFT,
                0);

        // Allouer de la mémoire pour le stockage de l'image
        m_intPixels = new int[(intWidth * intHeight)];

        // Stocker les pixels provenant du Graphics dans un tableau
        dg.getPixels(m_intPixels, 0, intWidth, 0, 0, intWidth,
                intHeight, DirectGraphics.TYPE_INT_8888_ARGB);

        // Bout de code permettant de faire une transparence à 100% et 0%
        for (i = 0; i < (intWidth * intHeight); i++)
            if (m_intPixels[i] == 0xFF0000FF)
                m_intPixels[i] = 0x000000FF; // Ce code permet de rendre la couleur bleue opaque (0xFF0000FF) totalement transparente
    }


    // Fonction chargeant la largeur des caractères du fichier de police
    public void LoadWidths(String widths) {
        InputStream is;

        // If the resource is missing or reading fails, the exception is caught. Entries read so
        // far are kept, and the rest keep the built-in widths.
        try {
            is = getClass().getResourceAsStream(widths);

            int i, width;
            // One width byte per code 0..255 replaces the built-in table. read() returns -1 once
            // the stream ends, and the codes after that keep the built-in widths.
            for (i = 0; i < 256 && (width = is.read()) >= 0; i++) {
                m_intCharSize[i] = width;
            }
            is.close();
        } catch (Exception e) {
            System.out.println("Error while loading font widths: "
                    + e.toString());
        }
    }


    // Affiche un seul caractère à l'emplacement indiqué
    public void Draw(DirectGraphics dg, int ascii, int x, int y) {
        // ascii must be at least 32, because code 32 is the first cell. It must also be below 256,
        // because it indexes m_intCharSize.
        int rows, off, c = 0;

        c = ascii;

        // With charHeight 16, 'A' (65) is cell 33, which is row 2, column 1. So off =
        // 2*16*bitmapWidth + 16.
        rows = (c - 32) / 16;
        off = rows * m_intCharHeight * m_intBitmapWidth + (((c - 32) -
                (rows * 16)) * m_intCharHeight);

        // The copied width includes the kerning columns, so the gap to the next glyph also comes
        // from the sheet. Passing true makes alpha-0 pixels leave the target untouched.
        try {
            // Effectue le dessin des pixels en mémoire
            // sur l'objet Graphics en cours (celui qui nous a été envoyé en paramètre).
            dg.drawPixels(m_intPixels, true, off, m_intBitmapWidth, x, y,
                    m_intCharSize[c] + m_intKerning, m_intCharHeight, 0,
                    DirectGraphics.TYPE_INT_8888_ARGB);
        } catch (Exception e) {
            // Failures are logged and swallowed, so the rest of a string is still drawn.
            System.out.println("DrawCharErr: rows: " + rows + " off:" + off +
                    " ascii:" + ascii + " c:" + c + " " + e.toString());
        }
    }


    // Cette fonction offre la possibilité d'afficher une chaine de caractères
    // avec un saut à la ligne
    public void Draw(DirectGraphics dg, String text, int xStart, int yStart) {
        // A '\n' restarts at xStart, charHeight lower. Every other char is drawn and advances x by
        // its table width plus kerning.
        int x = xStart, y = yStart, i;
        char c;

        // Boucler tous les caractères de la chaine
        for (i = 0; i < text.length(); i++) {
            c = text.charAt(i);

            // Si le caractère est un saut à la ligne...
            if (text.charAt(i) == '\n') {
                x = xStart; // Remettre x au point de départ
                y += m_intCharHeight; // Augmenter la position verticale (y)
            } else {
                // Affiche le caractère c à la position x,y
                Draw(dg, c, x, y);

                // Augmente la position horizontale (x) en fonction de la
                // largeur du caractère
                x += m_intCharSize[c] + m_intKerning;
            }
        }
    }


    // Centre une chaine de caractère horizontallement
    public void DrawCenter(DirectGraphics dg, String sText, int y, int width) {
        // Affichage de la chaine à la position calculée
        Draw(dg, sText, ((width / 2) - (GetWidth(sText) / 2)), y);
    }


    // Aligne une chaine de caractère à droite
    public void DrawRight(DirectGraphics dg, String sText, int x, int y) {
        // Affichage de la chaine à la position calculée
        Draw(dg, sText, (x - GetWidth(sText)), y);
    }


    // Retourne la largeur en pixels de la chaine de caractère passée en paramètre
    public int GetWidth(String text) {
        // Treats the text as one line, so a '\n' adds its table width like any other char.
        // Starting at -kerning drops the gap after the last glyph. With kerning 2, glyphs of
        // widths 8 and 9 measure 8+2+9 = 19, and an empty string gives -2.
        int iNbrCar, iWidth;
        char c;

        // initialisation de la largeur à -kerning (pas d'espacement après le dernier caractère)
        iWidth = -m_intKerning;

        // Loop for every char in the text
        for (iNbrCar = 0; iNbrCar < text.length(); iNbrCar++) {
            c = text.charAt(iNbrCar);

            // Additionne la largeur du caractère à la largeur de la chaine
            // pour chaque caractère de la chaine

            iWidth = iWidth + m_intCharSize[c] + m_intKerning;
        }

        // Retourne la largeur de la chaine
        return iWidth;
    }


    // Chargement de l'image (PNG) contenant les caractères ASCII
    private Image LoadImage(String file) {
        // Returns null, after logging, if the image cannot be created.
        Image currentImg = null;
        try {
            currentImg = Image.createImage(file);

        } catch (Exception e) {
            System.out.println("LoadImage Error");
        }
        return currentImg;
    }
}
