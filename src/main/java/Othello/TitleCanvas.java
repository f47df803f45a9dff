/*
 * Runs a title menu, an options screen, a help screen and an Othello board for one human player,
 * all on one full-screen canvas. A background thread calls repaint and then Frame about every 75
 * ms. Meanwhile keyPressed changes the screen, the cursor and the options. Frame and keyPressed
 * both lock the canvas because they share the game logic and the two 64-cell board tables.
 * m_intScreenID chooses both what paint draws and what each key does. A move is shown by copying
 * the board into m_intLastTable before it and into m_intNewTable after it, and m_intCounter then
 * steps a piece-flip animation between the two.
 */
package Othello;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so the constructor can hand itself to the animation thread. The Nokia
 * FullCanvas gives the whole screen, with no soft-key area.
 */
public class TitleCanvas extends FullCanvas implements Runnable {

	// Pointers to all necessary classes

	private OthelloMIDlet m_midlet;

	/**
	 * Large bitmap font, used for menu entries and the game-over banner.
	 */
	private BitmapRenderer m_bmFont;

	/**
	 * Small bitmap font, used for scores, status lines and the help text.
	 */
	private BitmapRenderer m_bmSmallFont;

	/**
	 * Logo as ARGB ints, width × height long, with the key colour made transparent. paint reads it
	 * with a scan length of 160.
	 */
	private int[] m_intLogoPixels;
	
	private Image[] m_imgBoard;
	
	/**
	 * Tile sheet as ARGB ints. Every draw from it uses a scan length of 100, so an offset of 2000
	 * starts 20 rows down, and each further 20 moves one 20-pixel tile to the right.
	 */
	private int[] m_intTiles;
	
	private DirectUtils m_nokDirUt;
		
	/**
	 * Set at the start of each paint and also by LoadImageTable. DrawBoard and DrawSelection draw
	 * through it, so they only work when called from paint.
	 */
	private DirectGraphics dg;
	
	private Thread m_TitleThread; // Animation thread where the frames are drawn

	// Movement of the background in pixels (-20 to -1)

	private int m_intScrollY = -20;
	
	private Timer m_Timer;

	private int m_intBlock = 0;
	
	/**
	 * Screen IDs. m_intScreenID picks both the paint branch and the keyPressed branch, and it
	 * starts on the menu.
	 */
	private final int 	SCREEN_GAME = 0;
	private final int	SCREEN_OPTIONS = 1;
	private final int	SCREEN_HELP = 2;
	private final int	SCREEN_MENU = 3;
	private int			m_intScreenID = SCREEN_MENU;
	/**
	 * Highlighted row: 0..3 on the menu and 0..2 on options, wrapping at both ends.
	 */
	private int 		m_intMenuID = 0;
	
	private final int 	MENU_HEIGHT = 16;
	/**
	 * Index into m_strLevel, kept in 0..2. It is handed to the game logic when a game starts or
	 * when the options screen is left.
	 */
	private int 		m_intLevel = 1;
	private String[]	m_strLevel = { "Easy" , "Normal" , "Hard" };
	/**
	 * Index into m_strShowMoves; a value of 1 makes DrawBoard mark the legal squares during
	 * Black's turn.
	 */
	private int			m_intShowMoves = 1;
	private String[]	m_strShowMoves = { "No" , "Yes" };
	
	private int			m_intPieceSet = 0;
	
	private OthelloGame m_othGameLogic;
    
	/**
	 * Player to move when the game started. FIRE compares it with the player after Turn to decide
	 * whether to start the flip animation.
	 */
	private int 		m_intLastPlayer = 0;
	
	/**
	 * Zero means no animation. Once it is set to 1, Frame raises it each frame and restarts the
	 * cycle after 8.
	 */
	private int			m_intCounter = 0;
	
	/**
	 * Board cursor, 0..7 on both axes, wrapping at the edges. Turn is passed these values plus
	 * one.
	 */
	private int			m_intSelectX = 4;
	private int			m_intSelectY = 4;
	/**
	 * Board as it was before the latest move and as it is after, indexed x + y * 8. A cell differs
	 * between the two only while a piece is flipping.
	 */
	private int[]		m_intLastTable;
	private int[]		m_intNewTable;
	
	/**
	 * Number of cells SaveNewTable marked 2. Zero makes the code call Turn again at once.
	 */
	private int			m_intPossibleMoves = 0;

	/**
	 * The constructor
	 * saves pointers to all classes needed
	 * starts the animation thread and the timer
	 * 
	 * @param midlet
	 * @param mFont
	 * @param mSmallFont
	 */

	public TitleCanvas(OthelloMIDlet midlet, BitmapRenderer mFont,
			BitmapRenderer mSmallFont) {

		// Save the pointer to the midlet

		m_midlet = midlet;

		// Save the pointers to the classes
		
		m_bmFont = mFont;
		m_bmSmallFont = mSmallFont;
		
		// Allocated before the thread starts, because the thread's first frame can read them.
		m_intLastTable = new int[64];
		m_intNewTable = new int[64];

		// Read the title images
		Image image = LoadImage("/logo.png");

        // Get the bitmaps from image object
        DirectGraphics imageGraphics = DirectUtils.getDirectGraphics(
                DirectUtils.createImage( image.getWidth(), image.getHeight(), 0 ).getGraphics());

        // Draw the sprites to the buffer image
        imageGraphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
        // Copies the logo into an int array through an off-screen DirectGraphics image, so paint
        // can blit it with drawPixels and per-pixel alpha.
        m_intLogoPixels = new int[image.getWidth() * image.getHeight()];
        imageGraphics.getPixels(m_intLogoPixels, 0,image.getWidth(),0,0,image.getWidth(),image.getHeight(),DirectGraphics.TYPE_INT_8888_ARGB);
        // Makes the key colour fully transparent before the logo is ever drawn.
        MakeTransparent(m_intLogoPixels,image.getWidth() * image.getHeight());
        
        // If a resource is missing, LoadImage returns null and the getWidth call below throws,
        // which ends construction.
        image = LoadImage("/tiles_default.png");

        // Get the bitmaps from image object
        imageGraphics = DirectUtils.getDirectGraphics(
                DirectUtils.createImage( image.getWidth(), image.getHeight(), 0 ).getGraphics());

        // Draw the sprites to the buffer image
        imageGraphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
        m_intTiles = new int[image.getWidth() * image.getHeight()];
        imageGraphics.getPixels(m_intTiles, 0,image.getWidth(),0,0,image.getWidth(),image.getHeight(),DirectGraphics.TYPE_INT_8888_ARGB);
        // Same key-colour pass for the tiles, so the cursor tile drawn with alpha shows the board
        // behind it.
        MakeTransparent(m_intTiles,image.getWidth() * image.getHeight());
        
        
        // Game logic is created and initialised before the thread starts, so Frame never sees it
        // null.
        m_othGameLogic = new OthelloGame();
        m_othGameLogic.initClass();
        
        // Load the board images
		
		m_imgBoard = new Image[3];
		m_imgBoard[0] = LoadImage("/board.png");
		m_imgBoard[1] = LoadImage("/black_btn.png");
		m_imgBoard[2] = LoadImage("/white_btn.png");

		// Start the main thread which draws the graphics
		
		m_TitleThread = new Thread(this);
		// The thread starts before the timer below is created. The canvas begins on the menu, so
		// the first frames draw nothing from the game.
		m_TitleThread.start();

		// Create a new Timer object

		m_Timer = new Timer();

		// Timer Start

		m_Timer.Start();
	}

	
	/**
	 * Reads the pixels of an image into a local array of width × height ARGB ints, replacing the
	 * shared dg along the way.
	 */
	public void LoadImageTable(String str_imagefile, int[] intTable)
	{
		Image image = LoadImage(str_imagefile);

        // Get the bitmaps from image object
        dg = DirectUtils.getDirectGraphics(
                DirectUtils.createImage( image.getWidth(), image.getHeight(), 0 ).getGraphics());

        // Draw the sprites to the buffer image
        dg.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT, 0);
        int[] intStrip = new int[image.getWidth() * image.getHeight()];
        dg.getPixels(intStrip, 0,image.getWidth(),0,0,image.getWidth(),image.getHeight(),DirectGraphics.TYPE_INT_8888_ARGB);		
	
	}
	
	/**
	 * Each pixel exactly equal to opaque blue (0xff0000ff) gets alpha 0 and keeps its blue bits;
	 * every other pixel is left alone. Only the first intSize entries are checked.
	 */
	public void MakeTransparent(int[] intPixels, int intSize)
	{
		int i;
		for(i=0;i<intSize;i++)
		{
			if(intPixels[i]==0xff0000ff) intPixels[i] = 0x000000FF;
		}
	}
	
	

	/**
	 * When the command is pressed to exit the application,
	 * the midlet is destroyed and notifyDestroyed is called
	 */
	
	public void commandAction(Command c, Displayable d) {
		// destroyApp comes before notifyDestroyed so the MIDlet can release what it holds before
		// the platform is told it has ended.
		m_midlet.destroyApp(false);
		m_midlet.notifyDestroyed();
		repaint();
	}

    
	public void paint(Graphics g) {
		int intWidth, intHeight;
		
		intWidth = this.getWidth();
		intHeight = this.getHeight();
		
		// Wrapped again on every paint, since each call may get a different Graphics. The helper
		// draw methods rely on this.
		dg = DirectUtils.getDirectGraphics(g);
		dg.setARGBColor(0x000000FF);

		switch(m_intScreenID)
		{
		case SCREEN_GAME:
			g.setColor(50,50,80);
			g.fillRect(0,0, intWidth, intHeight);

			DrawBoard();
			DrawSelection();
			
			m_bmSmallFont.Draw(dg, "White",5,190);
			// GetScore(0) is labelled White and GetScore(1) Black, which matches player 0 being
			// the side the program moves in Frame.
			m_bmSmallFont.Draw(dg, Integer.toString(m_othGameLogic.GetScore(0)), 5, 198);
			
			m_bmSmallFont.DrawRight(dg, "Black",173,190);
			m_bmSmallFont.DrawRight(dg, Integer.toString(m_othGameLogic.GetScore(1)), 173, 198);

			// Once the game has ended, the scores decide the banner, and equal scores give "Draw".
			if(	!m_othGameLogic.GetGame() )
			{
				m_bmFont.DrawCenter(dg, "Game Over",100,intWidth);
				if(m_othGameLogic.GetScore(0) > m_othGameLogic.GetScore(1))
					m_bmFont.DrawCenter(dg, "White won",120,intWidth);
				else if(m_othGameLogic.GetScore(0) < m_othGameLogic.GetScore(1))
					m_bmFont.DrawCenter(dg, "Black won",120,intWidth);
				else
					m_bmFont.DrawCenter(dg, "Draw",120,intWidth);
				
				m_bmSmallFont.DrawCenter(dg, "Press a key to return to menu",182,intWidth);
			}			
			else if(m_othGameLogic.GetPlayer() == 0)
				m_bmSmallFont.DrawCenter(dg, "White is thinking...",182,intWidth);
			else
				m_bmSmallFont.DrawCenter(dg, "Black's turn...",182,intWidth);
			break;
		case SCREEN_OPTIONS:
			g.setColor(0x445E72);
			g.fillRect(40, 0, intWidth - 80, intHeight);
			g.setColor(0x7697A6);
			g.fillRect(0, 0, 40, intHeight);
			g.fillRect(intWidth - 40, 0, 40, intHeight);
			// Logo drawn from offset 0 with scan length 160 at (9,10), 160 × 42 pixels, blending
			// through its alpha.
			dg.drawPixels(m_intLogoPixels, true, 0, 160, 9, 10, 160, 42, 0, DirectGraphics.TYPE_INT_8888_ARGB );
			dg.drawPixels(m_intLogoPixels, true, 0, 160, 9, 10, 160, 42, 0, DirectGraphics.TYPE_INT_8888_ARGB );
			
			g.setColor(50,50,80);
			// 96 + id × 40 gives 96, 136 and 176 for ids 0..2, placing the bar under the two value
			// rows and BACK.
			g.fillRect(0,96+( m_intMenuID * 40), intWidth, MENU_HEIGHT);
			
			m_bmSmallFont.DrawCenter(dg, "Difficulty level:",80,intWidth);
			m_bmFont.DrawCenter(dg, "<" + m_strLevel[m_intLevel] + ">" ,96,intWidth);
			m_bmSmallFont.DrawCenter(dg, "Show possible moves:",120,intWidth);
			m_bmFont.DrawCenter(dg, "<" + m_strShowMoves[m_intShowMoves] + ">",136,intWidth);
			m_bmFont.DrawCenter(dg, "BACK",176,intWidth);
			break;
		case SCREEN_HELP:
			g.setColor(0x445E72);
			g.fillRect(0, 0, intWidth,intHeight);
			m_bmSmallFont.Draw(dg, "Othello is a two-player game.\n" +
					"One player has the black\n" +
					"stones, the other the white\n" +
					"ones. The players take turns\n" + 
					"to place stones on the board,\n" +
					"with black having the first \n" +
					"move. Any stones that \n" +
					"get caught between two stones\n" +
					"of the opposite color by a\n" +
					"newly placed stone are\n" +
					"flipped, they change color.\n" +
					"You may only flip at least\n" +
					"one other piece. Otherwise\n" +
					"you have to miss a turn.\n" +
					"\n" +
					"The game ends when either the\n" +
					"board is full or neither\n" +
					"player can make a move.\n" +
					"\n" +
					"The winner is the player who\n" +
					"has the most stones on the\n" +
					"board at the end of the game.\n" +
					"\n" +
					"Draws are possible.\n" +
					"\n" +	
					"Press key to go back",0, 0);	
		
			break;
		case SCREEN_MENU:
			g.setColor(0x445E72);
			g.fillRect(40, 0, intWidth - 80, intHeight);
			g.setColor(0x7697A6);
			g.fillRect(0, 0, 40, intHeight);
			g.fillRect(intWidth - 40, 0, 40, intHeight);
			dg.drawPixels(m_intLogoPixels, true, 0, 160, 9, 10, 160, 42, 0, DirectGraphics.TYPE_INT_8888_ARGB );
			
			g.setColor(50,50,80);
			// 80 + id × 20 lines the bar up with the four entries at 80, 100, 120 and 140.
			g.fillRect(0,80+( m_intMenuID * 20), intWidth, MENU_HEIGHT);
			
			m_bmFont.DrawCenter(dg, "PLAY",80,intWidth);
			m_bmFont.DrawCenter(dg, "OPTIONS",100,intWidth);
			m_bmFont.DrawCenter(dg, "HELP",120,intWidth);
			m_bmFont.DrawCenter(dg, "QUIT",140,intWidth);		
			m_bmSmallFont.DrawCenter(dg, "Version 0.9",172,intWidth);
			m_bmSmallFont.DrawCenter(dg, "Copyright 2004",180,intWidth);
			m_bmSmallFont.DrawCenter(dg, "Jon Sample",188,intWidth);
			break;
		}
		
	}
	
	private void DrawSelection()
	{
		// Cursor tile at offset 40, drawn with alpha so the piece under it stays visible. Cell
		// (4,4) lands at (89,89).
		dg.drawPixels(m_intTiles, true, 40, 100, 9 + m_intSelectX * 20, 9 + m_intSelectY * 20, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
	}

	/**
	 * Draws each of the 64 cells at 9 + index × 20 from m_intNewTable. Codes 0 and 1 are pieces, 2
	 * is a legal move and anything else is an empty square. A cell animates only while
	 * m_intCounter is above zero and its old and new codes differ.
	 */
	private void DrawBoard()
	{
		for ( int y = 0; y < 8; y++)
		{
			int posY = y * 20 + 9;
			for ( int x = 0; x < 8; x++)
			{
				int posX = x * 20 + 9;
				
				// check the status of the board
				switch(m_intNewTable[x + (y * 8)])
				{
					case 0: // draw white piece
						if(m_intCounter<=0 || m_intLastTable[x + (y * 8)] == m_intNewTable[x + (y * 8)])
						{
							dg.drawPixels(m_intTiles, false, 2000, 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						}
						else 
						{
							// White flip: counter values 1..4 use offsets 4060, 4040, 4020 and
							// 4000, then 5..8 use 2080, 2060, 2040 and 2020, ending next to the
							// plain white tile at 2000.
							if(m_intCounter <5)
								dg.drawPixels(m_intTiles, false, 4080 - (m_intCounter * 20), 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
							else
								dg.drawPixels(m_intTiles, false, 2080 - ((m_intCounter - 5) * 20), 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						}
						break;
					case 1: // draw black piece
						if(m_intCounter<=0 || m_intLastTable[x + (y * 8)] == m_intNewTable[x + (y * 8)])
						{
							dg.drawPixels(m_intTiles, false, 4080, 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						}
						else
						{
							// Black flip runs the other way: 2020..2080 for counter values 1..4,
							// then 4000..4060 for 5..8, ending next to the plain black tile at
							// 4080.
							if(m_intCounter <5)
								dg.drawPixels(m_intTiles, false, 2000 + (m_intCounter * 20), 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
							else
								dg.drawPixels(m_intTiles, false, 4000 + ((m_intCounter - 5) * 20), 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						}
						break;
					case 2:
						// Legal squares are marked only on Black's turn and only with the option
						// on; otherwise they look like empty squares.
						if(m_intShowMoves == 1 && m_othGameLogic.GetPlayer() == 1) 
						{
							dg.drawPixels(m_intTiles, false, 20, 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						}
						else 
						{
							dg.drawPixels(m_intTiles, false, 0, 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						}
						break;
					default: 
						dg.drawPixels(m_intTiles, false, 0, 100, posX, posY, 20, 20, 0, DirectGraphics.TYPE_INT_8888_ARGB );
						break;
				}
			}
		}
		
	}


	// ------------------------------------------------------------------------------------------------------------------
	// Update and control methods
	// ------------------------------------------------------------------------------------------------------------------
	
	
	
	/**
	 * Game frame
	 * It holds the same lock as keyPressed, since both change the game logic and the tables.
	 */
	
	private synchronized void Frame() 
	{
		// The scroll offset cycles through -20..-1: from -1 it reaches 0 and is put back to -20.
		m_intScrollY++;
		if (m_intScrollY == 0) m_intScrollY = -20;
		// The counter only advances once a move has set it; at 0 nothing animates.
		if(m_intCounter > 0) m_intCounter++;
		
		// After frame 8 the flip is done. The board is snapshotted, the program moves if player 0
		// is to play, and the animation restarts from the refreshed table.
		if(m_intCounter > 8)
		{
			int x,y;

			for ( x = 0 ; x < 8; x++ )
				for ( y = 0 ; y < 8; y++ )
					m_intLastTable[x + (y * 8)] = m_othGameLogic.getBoard(x,y);
			
	        if(m_othGameLogic.GetPlayer() == 0) m_othGameLogic.Turn(1,1);

	        m_intCounter = 1;
	        SaveNewTable();

	        // With no marked squares, Turn is called once more with (1,1).
	        if(m_intPossibleMoves == 0) m_othGameLogic.Turn(1,1);
		}
	}
	
	/**
	 * Rebuilds m_intNewTable from getBoard. Values 0 and 1 are copied, and an empty cell (2) stays
	 * 2 only when IsItPossibleMove accepts it, otherwise it becomes 3. Any other value becomes 3.
	 * The 2s are counted into m_intPossibleMoves.
	 */
	private void SaveNewTable()
	{
		int x,y;
		int intPiece;
		
		m_intPossibleMoves = 0;
		
		for ( x = 0 ; x < 8; x++ )
		{
			for ( y = 0 ; y < 8; y++ )
			{
		        intPiece = m_othGameLogic.getBoard(x,y);
		        if(intPiece < 2)
		        	m_intNewTable[x + (y * 8)] = intPiece;
		        else if(intPiece == 2)
		        {	
		        	// IsItPossibleMove takes 1-based coordinates, like Turn, while getBoard is
		        	// called here with 0..7, so cell (0,0) is checked as (1,1).
		        	if(m_othGameLogic.IsItPossibleMove(x + 1, y + 1)){
		        	m_intNewTable[x + (y * 8)] = 2;
		        	m_intPossibleMoves += 1;
		        	}
		        	else m_intNewTable[x + (y * 8)] = 3;
		        }
		        else 
		        	m_intNewTable[x + (y * 8)] = 3;
			}
		}
			
	}
	
	// ------------------------------------------------------------------------------------------------------------------
	// Run methods - thread
	// ------------------------------------------------------------------------------------------------------------------
	

	/**
	 * The run method, the animation thread
	 * When the thread is started, this starts and the
	 * canvas is repainted. 
	 * 
	 * The interval is set to 75 milliseconds. The time spent on a
	 * frame is measured and the thread sleeps for the rest of the
	 * interval.
	 */
	
	public void run() {

		// If repaint and Frame take 20 ms together, the thread sleeps 55 ms; a frame of 75 ms or
		// more skips the sleep. An interrupt leaves the loop and stops the animation.
		final int interval = 75;
		
		try {
			long sTime;
			while (true) {
				sTime = System.currentTimeMillis();

				// Print the characters on the screen
				repaint();

				// Call the processing part of the canvas
				Frame();

				long time = (System.currentTimeMillis() - sTime);

				if (time < interval)
					Thread.sleep(interval - time);
			}
		}
		catch (InterruptedException we) {
		}
	}

	
	// ------------------------------------------------------------------------------------------------------------------
	// Keyboard Listener
	// ------------------------------------------------------------------------------------------------------------------
	
	
	/**
	 * Key listener
	 * 
	 * Moves the selection on the board or in the menus and
	 * handles the selected menu items and moves.
	 */

	protected synchronized void keyPressed(int key) {
		// get gameaction from key pressed
		switch (getGameAction(key)) {
		case LEFT:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				m_intSelectX--;
				// The cursor wraps, so moving left from column 0 goes to 7.
				if(m_intSelectX < 0) m_intSelectX = 7;
				break;
			case SCREEN_MENU:
				break;
			case SCREEN_HELP:
				break;
			case SCREEN_OPTIONS:
				switch(m_intMenuID)
				{
				case 0:
					m_intLevel--;
					// Option values wrap too: pressing left on Easy goes to Hard.
					if(m_intLevel < 0) m_intLevel = 2;
					break;
				case 1:
					m_intShowMoves--;
					if(m_intShowMoves < 0) m_intShowMoves = 1;
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				}
				break;
			}
			
			break;
		case RIGHT:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				m_intSelectX++;
				if(m_intSelectX > 7) m_intSelectX = 0;
				break;
			case SCREEN_MENU:
				break;
			case SCREEN_HELP:
				break;
			case SCREEN_OPTIONS:
				switch(m_intMenuID)
				{
				case 0:
					m_intLevel++;
					if(m_intLevel > 2) m_intLevel = 0;
					break;
				case 1:
					m_intShowMoves++;
					if(m_intShowMoves > 1) m_intShowMoves = 0;
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				}
				break;
			}
			
			break;
		case UP:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				m_intSelectY--;
				if(m_intSelectY < 0) m_intSelectY = 7;
				break;
			case SCREEN_MENU:
				m_intMenuID--;
				if(m_intMenuID < 0) m_intMenuID = 3;
				break;
			case SCREEN_HELP:
				break;
			case SCREEN_OPTIONS:
				m_intMenuID--;
				if(m_intMenuID < 0) m_intMenuID = 2;
				break;
			}
			
			break;
		case DOWN:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				m_intSelectY++;
				if(m_intSelectY > 7) m_intSelectY = 0;
				break;
			case SCREEN_MENU:
				m_intMenuID++;
				if(m_intMenuID > 3) m_intMenuID = 0;
				break;
			case SCREEN_HELP:
				break;
			case SCREEN_OPTIONS:
				m_intMenuID++;
				if(m_intMenuID > 2) m_intMenuID = 0;
				break;
			}
			break;
		case FIRE:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				// Any FIRE after the game ends returns to the menu without touching the board.
				if(!m_othGameLogic.GetGame())
				{
					m_intScreenID = SCREEN_MENU;
					break;
				}
				// Only player 1 (Black) may place a piece; during player 0's turn FIRE does
				// nothing.
				if(m_othGameLogic.GetPlayer() == 1)
				{
					int x,y;
					for ( x = 0 ; x < 8; x++ )
					{
						for ( y = 0 ; y < 8; y++ )
						{
							// The board is snapshotted before Turn so that DrawBoard can tell
							// which cells changed.
							m_intLastTable[x + (y * 8)] = m_othGameLogic.getBoard(x,y);
						}
					}
					m_othGameLogic.Turn(m_intSelectX + 1,m_intSelectY + 1);
			        // A change of player means Turn accepted the move. The flip then starts, and
			        // if no squares are marked, Turn is called again with the same square.
			        if(m_intLastPlayer != m_othGameLogic.GetPlayer())
			        {
			        	m_intCounter = 1;
			        	SaveNewTable();
			        	if(m_intPossibleMoves == 0) m_othGameLogic.Turn(m_intSelectX + 1,m_intSelectY + 1);
			        }
				}
				break;
			case SCREEN_MENU:
				switch(m_intMenuID)
				{
				case 0: 
					m_intScreenID = SCREEN_GAME;
					// initGame runs before SetLevel and SaveNewTable, so the table and the
					// starting player come from the fresh board.
					m_othGameLogic.initGame();
					m_othGameLogic.SetLevel(m_intLevel);
					m_intLastPlayer = m_othGameLogic.GetPlayer();
					SaveNewTable();
					break;
				case 1:
					m_intScreenID = SCREEN_OPTIONS;
					m_intMenuID = 0;
					break;
				case 2:
					m_intScreenID = SCREEN_HELP;
					m_intMenuID = 0;
					break;
				case 3:
					m_midlet.exitRequested();
					break;
				}
				break;
			case SCREEN_HELP:
				m_intScreenID = SCREEN_MENU;
				// Returning from help or options reselects the item that opened it, 2 or 1.
				m_intMenuID = 2;
				break;
			case SCREEN_OPTIONS:
				switch(m_intMenuID)
				{
				case 0:
					break;
				case 1:
					break;
				case 2:
					// A level change reaches the game logic only when BACK is chosen; left and
					// right change only the local index.
					m_othGameLogic.SetLevel(m_intLevel);
					m_intScreenID = SCREEN_MENU;
					m_intMenuID = 1;
					break;
				}
				break;
			
			}
			break;
		// GAME_A and GAME_B leave a running game for the menu. Choosing PLAY later calls initGame
		// again.
		case GAME_A:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				m_intScreenID = SCREEN_MENU;
				break;
			case SCREEN_MENU:
				break;
			case SCREEN_HELP:
				break;
			case SCREEN_OPTIONS:
				break;
			}
			break;
		case GAME_B:
			switch(m_intScreenID)
			{
			case SCREEN_GAME:
				m_intScreenID = SCREEN_MENU;
				break;
			case SCREEN_MENU:
				break;
			case SCREEN_HELP:
				break;
			case SCREEN_OPTIONS:
				break;
			}
			break;
		}
		
		// request repaint

		repaint();
	}
	
	/**
	 * Returns null, after printing a message, when the image can't be created. Callers that use
	 * the result directly will then throw.
	 */
	private Image LoadImage(String imageName)
	{
		Image img = null;
		try {
			img = Image.createImage(imageName);
		} catch(Exception e){
			System.out.println("LoadImage Error");
		}

		return img;
	};
}
