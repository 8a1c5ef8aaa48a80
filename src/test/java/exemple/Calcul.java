package exemple;

/** Classe d'exemple testée par CalculTest.**/
public class Calcul {

    /** Plus grand commun diviseur de 'a' et 'b'.
     *  @pre a > 0 et b > 0, sinon IllegalArgumentException
     **/
    public static int pgcd(int a, int b) {
        if ((a <= 0) || (b <= 0)) throw new IllegalArgumentException();
        // Euclid's loop: (12, 18) becomes (18, 12), (12, 6), then (6, 0), so 6 is returned.
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        return a;
    }

    private Calcul() {}
}
