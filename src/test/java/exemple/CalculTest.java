/*
 * Tests Calcul.pgcd through MultiTester. One test maps argument pairs to their expected gcd. The
 * other feeds pairs that break the precondition and expects IllegalArgumentException. Both tests
 * share the PGCD signature in their Describe annotation.
 */
package exemple;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import util.Describe;
import util.MultiTester;
import util.Type;

/** Tests de la classe Calcul, à lancer par util.TPTester.**/
public class CalculTest {
    private static final String PGCD = "int pgcd(int a, int b)";

    @Test
    @Describe(signature = PGCD, type = Type.BHV_REQ, value = "Le pgcd rendu est faux")
    public void pgcdCorrect() {
        Map<int[], Integer> data = new HashMap<int[], Integer>();
        // Trace for 12 and 18: r is 12, giving (18, 12), then r is 6, giving (12, 6), then r is 0,
        // so the loop stops with a at 6.
        data.put(new int[] {12, 18}, 6);
        data.put(new int[] {7, 5}, 1);
        data.put(new int[] {9, 9}, 9);
        MultiTester.testCorrectBehaviour(d -> Calcul.pgcd(d[0], d[1]), data);
    }

    @Test
    @Describe(signature = PGCD, type = Type.PRE_REQ, value = "pgcd accepte un argument négatif ou nul")
    public void pgcdPrecondition() {
        MultiTester.testExceptionThrow((int[] d) -> Calcul.pgcd(d[0], d[1]),
                                       Arrays.asList(new int[] {0, 3}, new int[] {4, -2}),
                                       IllegalArgumentException.class);
    }
}
