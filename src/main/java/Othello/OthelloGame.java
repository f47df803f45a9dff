package Othello;

import java.util.Random;

// Jeu de reversi
public class OthelloGame {

    //*************************************************************************************************
    // Variables globales
    //*************************************************************************************************

    // Joueurs (tableau à 2 cases)
    // intPlayers[1] = 1 : le joueur 0 est un humain / 0 : le joueur 0 est l'ordinateur
    private int[] intPlayers;
    // Le joueur choisie au début (joueur 1 jaune ou bleu)
    // 0 = La partie commence avec le joueur 0
    // 1 = La partie commence avec le joueur 1
    private int intTurn;
    // Nombre de tour actuel de la partie
    private int intTurnNumber;

    // Assignée dans initClass()
    private int[] board; // plateau de jeu (10x10)
    /**
     * Single undo buffer shared by human_move, IsItPossibleMove and minmax_search. Each
     * saveboard() overwrites it.
     */
    private int[] board_save; // plateau sauvegardé permettant d'annuler un coup
    /**
     * Holds the board at the start of a minmax level and is restored after every candidate move.
     */
    private int[] board_save2; // plateau sauvegardé au début de la recherche minmax

    // Variable caractérisant si le partie est en cours
    // Assignée dans setGame()
    private boolean blnGame;

    /**
     * Set by a human pass and cleared by a played move. While it is set, another pass by either
     * side ends the game in Turn().
     */
    private boolean blnPass;

    // Le niveau ou le jeu est reglé
    private int level;

    // Nombre de carré de large du plateau de jeu (10 avec les contours)
    private int w = 10;

    // "Best i" et "best j" sont les meilleur coups
    // Assignés dans computer_move() et minmax_search()
    private int best_i, best_j;

    // Poids des cases
    private int[][] intSquareWeight = {
            {100, -10, 11, 6, 6, 11, -10, 100},
            {-10, -20, 1, 2, 2, 1, -20, -10},
            {10, 1, 5, 4, 4, 5, 1, 10},
            {6, 2, 4, 2, 2, 4, 2, 6},
            {6, 2, 4, 2, 2, 4, 2, 6},
            {10, 1, 5, 4, 4, 5, 1, 10},
            {-10, -20, 1, 2, 2, 1, -20, -10},
            {100, -10, 11, 6, 6, 11, -10, 100}
    };

    /**
     * Used only to break ties between equally valued computer moves.
     */
    private Random m_rndGenerator;

    //*************************************************************************************************
    // Fonctions d'initialisation
    //*************************************************************************************************

    void othelloGame() {
    }

    /**
     * Must run before anything else, since it allocates the arrays every board method uses. It
     * leaves blnGame false even though initGame() sets it true.
     */
    public void initClass() {
        m_rndGenerator = new Random();

        // Les joueurs
        intPlayers = new int[2];

        // Le plateau
        board = new int[w * w];
        board_save = new int[w * w];
        board_save2 = new int[w * w];

        initGame();

        // Le jeu n'a pas commencé
        setGame(false);
    }


    public int getBoard(int x, int y) {
        // Maps 0-based coordinates 0..7 to the playable cells 1..8 inside the border ring. The
        // index is column + row * 10.
        return board[(x + 1) + (y + 1) * w];
    }

    // LE MODE DE JEU
    public void setPlayers(int mode, int joueur) {
        // mode = 2 --> mode joueur contre joueur
        // mode = 1 --> mode joueur contre ordinateur

        // joueur = 1 --> joueur commence en premier (jaune)
        // joueur = 2 --> joueur commence en second (bleu)
        if (mode == 2)
            intPlayers[1] = 1; // un humain (2 joueurs)
        else
            intPlayers[1] = 0; // un ordi (1 joueur)

        // Call after initGame(), which resets intTurn to 1 and both intPlayers entries to 0.
        if (joueur == 1)
            intTurn = 0;         // Je laisse toute les valeurs d'initialisation car peut être en cours de jeu
        else
            intTurn = 1;
    }

    // Valeurs des cases : 0 et 1 = pièces des joueurs, 2 = case vide jouable,
    // 3 = contour ou case pas encore atteignable
    public void initGame() {

        // Every cell starts at 3. Only the 4x4 block 3..6 around the centre becomes 2, so the
        // first moves can only land there.
        int i, j;

        // L'espace de jeu est un tableau de 10 par 10 avec tous les contours à 3
        for (i = 0; i <= 9; i++)
            for (j = 0; j <= 9; j++)
                board[i + (j * w)] = 3;

        // Puis, nous remplissons les cases par lignes
        // avec la valeur 2 car toutes ces cases sont vides
        for (i = 3; i <= 6; i++)
            for (j = 3; j <= 6; j++)
                board[i + (j * w)] = 2;

        // Au milieu, on écrit en blanc (1)
        board[5 + (4 * w)] = 1;
        board[4 + (5 * w)] = 1;
        // Et là où dans le vrai plateau, cest en blanc, nous mettons du noir (0)
        board[4 + (4 * w)] = 0;
        board[5 + (5 * w)] = 0;

        // Nous rentrons un à un les attributs du jeu
        intTurn = 1; //Bleu (adversaire) premier à jouer (son mode)

        // level is the minmax search depth, and recursion stops when ply equals it.
        level = 4; // On initiailise le jeu au niveau 4

        // Puis le mode des joueurs
        intPlayers[0] = 0;
        intPlayers[1] = 0;

        // La partie commence
        blnGame = true;
        blnPass = false;

        intTurnNumber = 0;
    }

    // Changement de niveau (cycle de 1 à 6)
    public void changeLevel() {
        // Cycles 1..6, with 1 coming after 6.
        level++;

        if (level > 6)
            level = 1;
    }

    public void SetLevel(int p) {
        // Maps p to odd depths: 0 gives 1, 1 gives 3, 2 gives 5.
        level = p * 2 + 1;
    }

    //*************************************************************************************************
    // Score des joueurs
    //*************************************************************************************************
    public int GetScore(int p) {

        // Only cells 1..8 on both axes are counted, so the border ring never adds to a score.
        int scoreOne = 0; // Score du joueur initialisé à 0
        int x = 1; // Les contours ne sont pas comptés, x commence à 1
        int y = 1;

        while (x < 9) // Va le faire 8 fois ( = largeur du tableau de jeu - 2 (- 2 à cause des contours)
        {
            while (y < 9) // Même principe que le while au dessus
            {
                // La ligne suivante, teste si chaque case de l'espace de jeu
                // compris dans les contours, contient une pièce du joueur p...
                if (board[x + (y * w)] == p)
                    scoreOne++; // Incremente le score de 1
                y++; // Permet de sortir du tableau y
            }
            x++; // Permet de sortir du tableau x ==> et se placer sur la prochaine ligne et la parcourir
            y = 1; // On remet y à 1 pour parcourir la ligne suivante du tableau
        }

        return scoreOne;
    }


    public int getTurnNumber() {
        return intTurnNumber;
    }


    //*************************************************************************************************
    // Etat de la partie (vrai = en cours)
    //*************************************************************************************************
    public boolean GetGame() {
        return blnGame;
    }


    public void setGame(boolean state) {
        blnGame = state;
    }


    //*************************************************************************************************
    // Tour
    //*************************************************************************************************
    // Renvoie le tour du joueur
    public int GetPlayer() {
        return intTurn;
    }


    // Renvoie le nom du joueur actuel
    public String GetTurn() {
        String theTurn;

        if (intTurn == 0)
            theTurn = "Yellow";
        else
            theTurn = "Blue";

        return theTurn;
    }

    public int getLevel() {
        return level;
    }

    // Joue le coup du joueur courant (humain ou ordinateur); si le coup
    // est valide ou si le joueur passe, on change de joueur et on incrémente le tour
    public int Turn(int p1, int p2) {
        // Player 1 is always human. Player 0 is human only when intPlayers[1] is 1; otherwise the
        // computer plays it.
        int intPlayMove = 0;
        boolean blnCondi = true;

        // Si c'est au tour du joueur 1
        // et si la selection est valide (> 0)
        if (intTurn == 1) {
            // A coordinate of 0 lies on the border, so it counts as no selection and the turn
            // stays.
            if ((p1 > 0) && (p2 > 0))
                intPlayMove = human_move(intTurn, p1, p2);
        }
        // Si le joueur 0 est un humain (mode 2 joueurs)
        else if (intPlayers[1] == 1) {
            intPlayMove = human_move(intTurn, p1, p2);
        }
        //  Si on joue contre l'ordi
        else {
            // The computer's turn always counts as played, so the turn passes even without a move.
            // blnCondi records whether it found one.
            intPlayMove = 1;
            blnCondi = computer_move();
        }

        if ((intPlayMove == -1) || (intPlayMove == 1)) {
            // A pass (-1) hands the turn over like a played move, while an invalid pick (0) keeps
            // it.
            intTurn++;

            if (intTurn > 1)
                intTurn = 0;

            intTurnNumber++;
        }

        // The game ends when a side has no move while blnPass is already set, or when all 64 cells
        // hold pieces. The turn has already switched here.
        if (((!blnCondi) && (blnPass)) || ((intPlayMove == -1) && (blnPass)) || (GetScore(0) + GetScore(1) == 64))
            setGame(false);

        // Set only after the end test, so a first pass alone does not end the game.
        if ((intPlayMove == -1) && (!blnPass))
            blnPass = true;
        else if ((intPlayMove == 1) && blnCondi)
            blnPass = false;

        return intPlayMove;
    }


    //*************************************************************************************************
    // Verifie le dernier coups valide du joueur
    //*************************************************************************************************
    // retourne -1 si le joueur n'a aucun coup possible, 0 si le coup choisi
    // est invalide, 1 si le coup a été joué (le plateau est alors modifié)
    public int human_move(int p, int i, int j) {
        // check stays -1 only when no cell gives player p a move.
        int result, check = -1, q, k;
        // La boucle scanne le plateau par colonne pour savoir si le joueur
        // a au moins un coup possible

        saveboard();

        // try_a_move writes a valid move onto the board, so the saved board is restored as soon as
        // one is found.
        for (k = 1; k <= 8; k++) {
            for (q = 1; q <= 8; q++) {
                result = try_a_move(k, q, p);

                if (result != 0) {
                    // On restore "la sauvegarde du plateau de jeu" au joueur pour le remettre à l'état avant son tour
                    restoreboard();
                    // Runs once, since a 0 returns at once and any other value leaves the loop. A
                    // 0 leaves the board unchanged.
                    do {
                        check = try_a_move(i, j, p); // Vérifier si le coup est jouable (pas un 0)
                        if (check == 0) // Le coordonnées n'ont pas été bonnes
                            return 0;
                    } while (check == 0);
                    return 1;
                }
            }
        }

        return check; // Aucun coup possible : -1
    }


    //*************************************************************************************************
    // Gestion du plateau de jeu (les niveaux)
    //*************************************************************************************************
    public void saveboard() {
        int x, y;

        // Sauve le plateau de jeu
        for (x = 0; x < w; x++) {
            for (y = 0; y < w; y++)
                board_save[x + (y * w)] = board[x + (y * w)];
        }
    }


    public void restoreboard() {
        int x, y;

        // Restores le plateau de jeu sauvé
        for (x = 0; x < w; x++) {
            for (y = 0; y < w; y++)
                board[x + (y * w)] = board_save[x + (y * w)];
        }
    }


    public void saveboard2() {
        int x, y;

        // Sauve le plateau de jeu dans la seconde sauvegarde
        for (x = 0; x < w; x++) {
            for (y = 0; y < w; y++)
                board_save2[x + (y * w)] = board[x + (y * w)];
        }
    }


    public void restoreboard2() {
        int x, y;

        // Restores le plateau de jeu sauvé
        for (x = 0; x < w; x++) {
            for (y = 0; y < w; y++)
                board[x + (y * w)] = board_save2[x + (y * w)];
        }
    }

    //*************************************************************************************************
    // Verifie s'il est possible de faire une action et si vrai change l'endroit de la piece
    //*************************************************************************************************
    public int try_a_move(int i, int j, int p) {
        int xdir, ydir, in, sum;
        int current, x, y, opponent;

        sum = 0;

        // Only cells marked 2 can be played. A 3 is the border or a cell not yet next to any
        // piece.
        if (board[i + (j * w)] == 2) {
            // Pour chaque direction, vérifie s'il n'y a pas de pièces à retourner
            for (xdir = -1; xdir <= 1; xdir++) {
                for (ydir = -1; ydir <= 1; ydir++) {
                    if ((xdir != 0) || (ydir != 0)) {
                        x = i;
                        y = j;
                        in = 0;

                        // Walks while it sees opponent pieces. in ends as their count if the walk
                        // stops on a piece of p, and 0 if it stops on a cell of 2 or 3.
                        do {
                            x += xdir;
                            y += ydir;
                            current = board[x + (y * w)];

                            if (current >= 2)
                                in = 0;
                            else if (current != p)
                                in++;

                            // Couleur de l'adversaire du joueur p
                            if (p == 0)
                                opponent = 1;
                            else
                                opponent = 0;
                        } while (current == opponent);

                        // in représente le nombre de pièces à tourner
                        if (in > 0) {
                            x = i;
                            y = j;

                            // Turns every piece between (i,j) and the closing piece of p.
                            while ((board[(x += xdir) + ((y += ydir) * w)] != p) && (x >= 0) && (x <= 9) && (y >= 0) && (y <= 9))
                                board[x + (y * w)] = p;

                            sum += in;
                        }
                    }
                }
            }

            // sum is the number of flipped pieces before the square weight is added. A corner
            // (1,1) flipping 2 pieces scores 2 + 100 = 102, and 3 flips on a -20 cell give -17, so
            // scores can be negative.
            if (sum > 0) // Si l'action a bien été lancé
            {
                // Neighbours still at 3 then become 2, so the playable area grows with the pieces.
                board[i + (j * w)] = p;

                // Etendre les possibilités de jeu
                for (x = i - 1; x <= i + 1; x++)
                    for (y = j - 1; y <= j + 1; y++)
                        if (board[x + (y * w)] == 3)
                            board[x + (y * w)] = 2;

                // Incrémentation du score
                sum += intSquareWeight[i - 1][j - 1];

                // Un coup valide ne doit jamais valoir 0
                if (sum == 0)
                    sum++;
            }
        }

        // Non-zero exactly when the move was valid and applied. A 0 means the board was not
        // touched.
        return sum;
    }


    //*************************************************************************************************
    // Validation de la séléction
    //*************************************************************************************************
    public boolean IsItPossibleMove(int i, int j) {
        int g;

        saveboard();
        g = try_a_move(i, j, GetPlayer()); // Essai du coup sur le plateau, annulé juste après
        restoreboard();

        if (g != 0)
            return true;
        else
            return false;
    }


    //*************************************************************************************************
    // Machine qui va jouer à notre place
    //*************************************************************************************************
    public boolean computer_move() {
        // Repart de zero
        best_i = 0;
        best_j = 0;
        // On appelle la fonction "minmax_search",
        // permettant de déterminer et choisir le meilleur coup possible
        // à jouer, et on l'ajoute au tableau
        minmax_search(0, 1, 1000);

        // Si une case est permise, nous jouons cette case
        if (best_i != 0)
            try_a_move(best_i, best_j, 0);

        // Plays for player 0 only. best_i 0 means no move, since playable columns start at 1.
        return best_i != 0;
    }


    //*************************************************************************************************
    // Cherche parmi toutes les actions possibles quelle est la meilleur à effectuer et la player
    //*************************************************************************************************
    public int minmax_search(int p, int ply, int bst) {
        // ply: la profondeur de recherche actuelle
        // bst: seuil au-delà duquel la recherche est coupée

        int x, y, in;
        // A candidate's value is its own score minus the reply search one ply deeper, for example
        // 102 - 15 = 87.
        int value, bestval;
        // This level's start board and best cell, kept while the deeper search uses the fields.
        int[] level_save;
        int level_i, level_j;
        value = 0;
        bestval = -1000;
        x = 0;
        y = 0;
        best_i = 0;
        best_j = 0;

        // Sauve le plateau de jeu
        saveboard2();

        // La boucle scanne le tableau et si une case vide est rencontrée, la system essaie
        // ce coup, évalue la réponse de l'adversaire et d'autre de ses actions possibles
        // La fonction qui l'analyse est elle même
        for (x = 1; x <= 8; x++) {
            for (y = 1; y <= 8; y++) {
                saveboard();

                // The deeper search starts from the board after this move, with the other player
                // to move.
                value = try_a_move(x, y, p);

                if (value != 0) {
                    if (ply != level) {
                        in = value - bestval;
                        // in, the gap above the best value so far, becomes the child's cut-off
                        // threshold. While bestval is still -1000, it equals value + 1000.
                        level_save = board_save2;
                        level_i = best_i;
                        level_j = best_j;
                        board_save2 = new int[w * w];
                        value = value - minmax_search(1 - p, ply + 1, in);
                        board_save2 = level_save;
                        best_i = level_i;
                        best_j = level_j;
                    }

                    if (level == 1){
                        // At level 1 the square weight is added on top of the weight already in
                        // try_a_move's score.
                        value = value + intSquareWeight[x - 1][y - 1];
                    }

                    // Sauve la case comme la meilleur
                    if (value > bestval) {
                        bestval = value;
                        best_i = x;
                        best_j = y;
                    }
                    // Si c'est égal à la meilleur case, faire un choix aléatoire
                    else if (value == bestval) {
                        // nextInt() can be negative, so % 2 gives -1, 0 or 1. Only 0 takes the new
                        // cell, which is about half of the ties.
                        if (m_rndGenerator.nextInt() % 2 == 0) {
                            best_i = x;
                            best_j = y;
                        }
                    }

                    // Remet le plateau dans l'état du début de la recherche,
                    // puis arrête la recherche si le seuil est atteint
                    restoreboard2();
                    // Scanning stops once a value reaches bst, and the best value found so far is
                    // returned.
                    if (value >= bst)
                        return bestval;
                } else {
                    restoreboard();
                }
            }
        }

        // Si best_i est non nul, alors il y a une possibilité à faire.
        // Le meilleur coup best_i indique laquelle à faire
        if (best_i != 0)
            return bestval;
        else
            return 0;
    }
}
