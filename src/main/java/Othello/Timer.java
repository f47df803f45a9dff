package Othello;

// Chronomètre simple en millisecondes
public class Timer {

    // Attributs
    private long lngStart = 0;
    private long lngEnd = 0;

    // Met à jour la variable "lngStart" de façon à avoir
    // l'heure actuelle en millisecondes depuis le 1er janvier 1970.
    public void Start() {
        lngStart = System.currentTimeMillis();
    }

    // Idem mais pour la variable "lngEnd"
    public void Stop() {
        lngEnd = System.currentTimeMillis();
    }

    // Remet les compteurs des variables "lngStart" et "lngEnd" à zéro
    public void Reset() {
        lngStart = 0;
        lngEnd = 0;
    }

    // Retourne le temps écoulé entre Start() et Stop()
    public long GetTime() {
        // Negative when Stop() has not been called since the latest Start().
        return (lngEnd - lngStart);
    }

    // Retourne le temps écoulé depuis Start()
    public long GetCurrentTime() {
        // After Reset() with no Start(), lngStart is 0, so this returns the full
        // System.currentTimeMillis() value.
        return (System.currentTimeMillis() - lngStart);
    }
}
