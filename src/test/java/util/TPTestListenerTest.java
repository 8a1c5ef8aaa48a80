/*
 * Checks the text report that TPTestListener writes while JUnitCore runs a test class. The helper
 * report collects that text in memory. Each test runs a nested sample class and searches the
 * report for expected lines: the failures listed, the footer of a passing run, and how a test
 * without Describe is named.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.JUnitCore;

public class TPTestListenerTest {

    /**
     * The listener is added before run so it sees every event. Autoflush is on and both sides use
     * UTF-8, so the accented text reads back whole.
     */
    private static String report(Class<?> c) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JUnitCore core = new JUnitCore();
        core.addListener(new TPTestListener(new PrintStream(out, true, "UTF-8"), c));
        core.run(c);
        return out.toString("UTF-8");
    }

    @Test
    public void reportsOnlyFirstTypeFailures() throws Exception {
        String report = report(RapportTestBis.class);

        // h also fails but must not appear. Unlike f and g, its type is BHV_REQ.
        assertTrue(report.contains("Classe util.TPTestListenerTest$Rapport (Bis) : Echec !"));
        assertTrue(report.contains("  - int f(int x)"));
        assertTrue(report.contains("      + valeur de f (IllegalStateException). (Dépendances : a, b)"));
        assertTrue(report.contains("  - int g(int x)"));
        assertTrue(report.contains("          * donnée du test : 1 / résultat du test : 2"));
        assertFalse(report.contains("int h()"));
        // Every report line must fit in 75 characters, so LONG is wrapped. Collapsing the
        // whitespace must give back the whole text.
        for (String line : report.split("\\R")) assertTrue(line, line.length() <= 75);
        assertTrue(report.replaceAll("\\s+", " ").contains(RapportTestBis.LONG));
    }

    @Test
    public void passingRunPrintsFooter() throws Exception {
        String report = report(ReussiTest.class);

        assertTrue(report.contains("Classe util.TPTestListenerTest$Reussi : Il est possible que cette classe soit correcte."));
        assertTrue(report.contains("(1 test réussi sur un total de 1)"));
    }

    @Test
    public void failureWithoutDescribeIsReported() throws Exception {
        String report = report(NonDecritTest.class);

        // With no Describe, the failure is listed by its JUnit description: the method name
        // followed by the class in brackets.
        assertTrue(report.contains("  - rate(util.TPTestListenerTest$NonDecritTest)"));
        assertTrue(report.contains("(IllegalStateException)"));
    }

    public static class RapportTestBis {
        static final String LONG = "la valeur de g est décrite par un texte bien trop long"
                                 + " pour tenir sur une seule ligne du rapport";

        @Test @Describe(signature = "int f(int x)", type = Type.ERR_REQ, value = "valeur de f", depends = {"a", "b"})
        public void f() { throw new IllegalStateException(); }

        @Test @Describe(signature = "int g(int x)", type = Type.ERR_REQ, value = LONG)
        public void g() {
            // The map expects 1 for input 1 while x -> x + 1 gives 2, so this test fails with the
            // input line checked in the test above.
            MultiTester.testCorrectBehaviour(x -> x + 1, Collections.singletonMap(1, 1));
        }

        @Test @Describe(signature = "int h()", type = Type.BHV_REQ)
        public void h() { throw new IllegalStateException(); }
    }

    public static class ReussiTest {
        @Test @Describe(signature = "Reussi()", type = Type.ERR_CONS)
        public void reussi() {}
    }

    public static class NonDecritTest {
        @Test
        public void rate() { throw new IllegalStateException(); }
    }
}
