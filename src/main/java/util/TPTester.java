/*
 * Command-line runner: main loads each named class by reflection, prints a heading and reports
 * names that did not load, then runAll runs each loaded class through JUnitCore with a
 * PlainTPTestListener. A class is run only if its name has at least one character before "Test"
 * and that prefix names a loadable class. The exit status is 0 only when every name loaded and
 * every class was valid and passed.
 */
package util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.internal.JUnitSystem;
import org.junit.internal.RealSystem;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Un testeur de tests unitaires simple.**/
public class TPTester {
    private static final String NL = System.getProperty("line.separator");
    private static final String TEST_CLS_NAME_SFX = "Test";
    private static final String VERS_NB = "3";

    /**
     * Each message is a format string whose %1$s receives a class name.
     */
    enum MsgType {
        E_NOT_TEST_CLS("Vous tentez d'utiliser la classe '%1$s' comme classe de test :" + NL +
                       " renommez la '%1$s" + TEST_CLS_NAME_SFX + "'" +
                       " pour qu'elle soit considérée comme telle."),
        E_UNKNOWN_CLS("La classe '%1$s' n'est pas définie."),
        I_HEAD_MSG("Testeur de TP version " + VERS_NB);

        private String msg;
        MsgType(String m) { msg = m; }
    }
    
    private final Class<?>[] classes;
    private final JUnitSystem system;

    public TPTester(Class<?> ... classes) {
        this.classes = classes;
        // All output and the exit call go through this JUnitSystem, which is also passed to each
        // listener created in runOne.
        system = new RealSystem();
    }

    /** Lance les classes de test nommées par 'args' et sort avec le statut 0 ou 1.**/
    public static void main(String... args) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        List<String> unknown = new ArrayList<String>();
        for (String name : args){
            try { classes.add(Class.forName(name)); }
            catch (ClassNotFoundException e) { unknown.add(name); }
        }

        // Names that did not load are dropped here and reported separately, so runAll only sees
        // loaded classes.
        TPTester tester = new TPTester(classes.toArray(new Class<?>[0]));
        tester.system.out().println(MsgType.I_HEAD_MSG.msg);
        for (String name : unknown){
            tester.system.out().println();
            tester.printUnknownClassName(name);
        }
        int status = tester.runAll();
        // Any unknown name forces status 1, even if every loaded class passed.
        tester.system.exit(unknown.isEmpty() ? status : 1);
    }
  
    public int runAll() {
        boolean ok = true;
        for (Class<?> c : classes){
            system.out().println();
            
            if (validateClass(c)){
                Result res = runOne(c);
                if (! res.wasSuccessful()) ok = false;
            }
            else ok = false;
        }
        return ok ? 0 : 1;
    }

    private boolean validateClass(Class<?> c) {
        if (c == null) { printNotValidClassName("<null>"); return false; }

        // The greedy group splits at the last "Test": pkg.StackTest and pkg.StackTestBis both give
        // pkg.Stack, while a class named just Test fails because the prefix must be non-empty.
        Matcher m = Pattern.compile("(.+)" + TEST_CLS_NAME_SFX + ".*")
                           .matcher(c.getName());

        if (! m.matches()) {
            printNotValidClassName(c.getName());
            return false;
        }

        String testedClassName = m.group(1);
        // Only checks that the tested class loads; the class object itself is not kept.
        try { Class.forName(testedClassName); }
        catch (ClassNotFoundException e) {
            printUnknownClassName(testedClassName);
            return false;
        }

        return true;

    }

    private void printNotValidClassName(String name) {
        system.out().format(MsgType.E_NOT_TEST_CLS.msg, name);
        system.out().println();
    }

    private void printUnknownClassName(String name) {
        system.out().format(MsgType.E_UNKNOWN_CLS.msg, name);
        system.out().println();
    }

    private Result runOne(Class<?> c) {
        // A new JUnitCore for each class, so each run has its own listener and its own Result.
        JUnitCore core = new JUnitCore();
        core.addListener(new PlainTPTestListener(system, c));
        return core.run(c);
    }
}
