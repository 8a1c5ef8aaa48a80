/*
 * Exercises MultiTester with two small Testable lambdas. SOMME adds the first two list items.
 * LECTURE parses the first string and throws IllegalArgumentException when that string is empty. A
 * passing run must return quietly. A failing run must throw AssertionError whose message names the
 * offending input and its result.
 */
package util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MultiTesterTest {
    private static final MultiTester.Testable<List<Integer>, Integer> SOMME = l -> l.get(0) + l.get(1);
    private static final MultiTester.Testable<String[], Integer> LECTURE = t -> {
        if (t[0].isEmpty()) throw new IllegalArgumentException();
        return Integer.parseInt(t[0]);
    };

    @Test
    public void correctBehaviour() {
        Map<List<Integer>, Integer> data = new HashMap<List<Integer>, Integer>();
        data.put(Arrays.asList(1, 2), 3);
        MultiTester.testCorrectBehaviour(SOMME, data);

        // Adding [2, 2] with 5 leaves one wrong entry, since SOMME gives 4. The call must then
        // fail, and the message must begin with that input and result.
        data.put(Arrays.asList(2, 2), 5);
        try {
            MultiTester.testCorrectBehaviour(SOMME, data);
            fail();
        }
        catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(" {[$$]} donnée du test : [2, 2] / résultat du test : 4\n"));
        }

        // un résultat null pour une valeur attendue non nulle est une erreur
        try {
            MultiTester.testCorrectBehaviour(l -> null, Collections.singletonMap(Arrays.asList(1, 2), 3));
            fail();
        }
        catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("donnée du test : [1, 2] / résultat du test : null"));
        }
    }

    @Test
    public void exceptionThrow() {
        String[] vide = {""};
        // The same empty-string array is listed twice, and each throws the expected exception, so
        // this call must pass.
        MultiTester.testExceptionThrow(LECTURE, Arrays.asList(vide, vide), IllegalArgumentException.class);

        // "1" ne lève rien, "x" lève une sous-classe de l'exception attendue
        for (String[] bad : Arrays.asList(new String[] {"1"}, new String[] {"x"})) {
            try {
                // vide comes first and passes, so the failure, and the input named in the message,
                // must come from bad.
                MultiTester.testExceptionThrow(LECTURE, Arrays.asList(vide, bad), IllegalArgumentException.class);
                fail();
            }
            catch (AssertionError e) {
                assertTrue(e.getMessage(), e.getMessage().contains("donnée du test : [" + bad[0] + "] / résultat du test : "));
            }
        }
    }
}
