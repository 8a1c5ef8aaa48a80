/*
 * Keeps the parent's header printing and failure collection, but when the run ends it prints only
 * a one-line verdict, failed or possibly correct. It then prints the statistics footer instead of
 * listing failures by signature.
 */
package util;

import java.io.PrintStream;

import org.junit.internal.JUnitSystem;
import org.junit.runner.Result;

/** Écouteur des tests affichant un bilan simplifié.**/
public class PlainTPTestListener extends TPTestListener {

    public PlainTPTestListener(JUnitSystem system, Class<?> c) {
        super(system, c);
    }

    public PlainTPTestListener(PrintStream writer, Class<?> c) {
        super(writer, c);
    }
    
    @Override
    public void testRunFinished(Result result) throws Exception {
        boolean ok = result.wasSuccessful();
        
        if (! ok) {
            // The empty line ends the class header, which testRunStarted prints without a line
            // break.
            println("");
            println("/!\\   Vous devez retravailler le code de cette classe   /!\\");
        } else {
            println("");
            println(":-)   Il est possible que cette classe soit correcte...");
        }

        // Printed in both cases, whereas the parent prints the footer only when the run succeeds.
        printRunFooter(result);
    }


}
