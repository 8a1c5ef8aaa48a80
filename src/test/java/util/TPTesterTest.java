/*
 * Checks TPTester's console summary and return code. runAll gives 0 when the test class passes,
 * and 1 on failures, on a misnamed class or when the tested class is missing. System.out is
 * swapped for an in-memory UTF-8 stream before each test and restored after, so the summary can be
 * searched as text.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class TPTesterTest {
    /**
     * Kept so that restoreOut can put the real stream back even when a test fails.
     */
    private final PrintStream realOut = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void captureOut() throws Exception { System.setOut(new PrintStream(out, true, "UTF-8")); }

    @After
    public void restoreOut() { System.setOut(realOut); }

    private String out() throws Exception { return out.toString("UTF-8"); }

    @Test
    public void passingClassGivesZero() throws Exception {
        assertEquals(0, new TPTester(BonTest.class).runAll());
        assertTrue(out().contains("Classe util.TPTesterTest$Bon"));
        assertTrue(out().contains(":-)   Il est possible que cette classe soit correcte..."));
        assertTrue(out().contains("(2 tests réussis sur un total de 2)"));
    }

    @Test
    public void failingClassGivesOne() throws Exception {
        assertEquals(1, new TPTester(MauvaisTest.class).runAll());
        assertTrue(out().contains("/!\\   Vous devez retravailler le code de cette classe   /!\\"));
        // Each outcome is counted: reussi passes, rate throws, and the failed assumption in
        // nonEffectue counts as not run.
        assertTrue(out().contains("(1 test réussi, 1 test raté et 1 test non effectué sur un total de 3)"));
    }

    @Test
    public void misnamedAndUnknownClassesGiveOne() throws Exception {
        // Type is passed although its name does not end in Test, and there is no Perdu class
        // beside PerduTest, so each case gets its own message.
        assertEquals(1, new TPTester(Type.class, PerduTest.class).runAll());
        assertTrue(out().contains("renommez la 'util.TypeTest' pour qu'elle soit considérée comme telle."));
        assertTrue(out().contains("La classe 'util.TPTesterTest$Perdu' n'est pas définie."));
    }

    public static class Bon {}

    public static class BonTest {
        @Test @Describe(signature = "Bon()", type = Type.ERR_CONS)
        public void premier() {}

        @Test @Describe(signature = "Bon()", type = Type.ERR_CONS)
        public void second() {}
    }

    public static class Mauvais {}

    public static class MauvaisTest {
        @Test @Describe(signature = "Mauvais()", type = Type.ERR_CONS)
        public void reussi() {}

        @Test @Describe(signature = "Mauvais()", type = Type.ERR_CONS)
        public void rate() { throw new IllegalStateException(); }

        @Test @Describe(signature = "Mauvais()", type = Type.ERR_CONS)
        public void nonEffectue() { Assume.assumeTrue(false); }
    }

    public static class PerduTest {
        @Test
        public void rien() {}
    }
}
