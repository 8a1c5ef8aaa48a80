/*
 * Collects JUnit failures during a run and reports them when the run ends. testRunStarted prints
 * the tested-class header without a line break, so the verdict from testRunFinished continues that
 * same line. Each failure is filed first under its Describe type, then under its signature, in an
 * EnumMap whose iteration follows Type's declaration order. On failure only the group of the first
 * type that has failures is printed; on success the statistics footer follows. Assumption failures
 * are only counted, for that footer.
 */
package util;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.internal.JUnitSystem;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/** Écouteur des tests regroupant les échecs par type et par signature.**/
public class TPTestListener extends RunListener {
    private final Class<?> testClass;
    private final TestFormatter fmt;
    /**
     * Maps a Type to a signature, and the signature to its failures in arrival order; the inner
     * map and list are created on the first failure, so any key present holds at least one entry.
     */
    private final Map<Type, Map<String, List<TestFailureData>>> data;
    /**
     * Number of assumption failures seen; printTestStatistics subtracts it from the run count.
     */
    private final AtomicInteger fAssumeCount;

    public TPTestListener(JUnitSystem system, Class<?> c) {
        this(system.out(), c);
    }

    public TPTestListener(PrintStream writer, Class<?> c) {
        // A null writer or class is rejected here rather than failing later while printing.
        if (writer == null || c == null)
            throw new IllegalArgumentException();
        testClass = c;
        fmt = new TestFormatter(writer);
        data = new EnumMap<Type, Map<String, List<TestFailureData>>>(Type.class);
        fAssumeCount = new AtomicInteger();
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        fmt.printTestedClassHeader(testClass);
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        boolean ok = result.wasSuccessful();
        
        if (! ok) {
            fmt.println(" : Echec !");
            // Type.values() is in declaration order, so the first type with failures wins: for
            // example, ERR_CONS failures hide BHV_REQ failures, and the break stops after that
            // single group. No statistics footer is printed on this branch.
            for (Type t : Type.values()) {
                Map<String, List<TestFailureData>> failures = data.get(t);
                if (failures != null){
                    printRunFailures(failures);
                    break;
                }
            }
        } else {
            fmt.println(" : Il est possible que cette classe soit correcte.");
            printRunFooter(result);
        }
    }

    @Override
    public void testAssumptionFailure(Failure failure) {
        fAssumeCount.getAndIncrement();
    }

    @Override
    public void testFailure(Failure failure) throws Exception {
        Description desc = failure.getDescription();
        Describe d = desc.getAnnotation(Describe.class);
        // sans @Describe (échec de la classe, test non annoté) : nom du test, premier type
        String sig = (d == null) ? desc.getDisplayName() : d.signature();
        // Unannotated failures fall under the first declared constant, ERR_CONS, which is the
        // group testRunFinished checks first.
        Type t = (d == null) ? Type.values()[0] : d.type();

        Map<String, List<TestFailureData>> tData = data.get(t);
        if (tData == null){
            tData = new HashMap<String, List<TestFailureData>>();
            data.put(t, tData);
        }

        List<TestFailureData> sigData = tData.get(sig);
        if (sigData == null){
            sigData = new ArrayList<TestFailureData>();
            tData.put(sig, sigData);
        }

        // Unannotated failures get an empty message and no dependencies, so the formatter shows
        // only the exception information.
        if (d == null) sigData.add(new TestFailureData("", failure.getException(), new String[0]));
        else sigData.add(new TestFailureData(d.value(), failure.getException(), d.depends()));
    }

    protected void printRunFailures(Map<String, List<TestFailureData>> m) {
        for (String sig : m.keySet()) fmt.printFailure(sig, m.get(sig));
    }

    protected void printRunFooter(Result result) {
        // Any exception from the statistics, such as counts that do not add up, is printed as a
        // stack trace so that the stream is still flushed.
        int assumeCount = fAssumeCount.get();
        int runCount = result.getRunCount();

        long runTime = result.getRunTime();
        try {
            printTestStatistics(runCount, result.getFailureCount(), assumeCount, runTime);
        }
        catch (Throwable th) { th.printStackTrace(); }

        fmt.flush();
    }

    protected void println(String msg) { fmt.println(msg); }

    private void printTestStatistics(int runCount, int failureCount, int assumeCount, long runTime) {
        // For example, runCount 5, failureCount 2 and assumeCount 0 give "(3 tests réussis et 2
        // tests ratés sur un total de 5) en ...". Counts of 0 or 1 take the singular. Negative
        // counts, or counts larger than the run count, are rejected.
        if ((failureCount < 0) || (assumeCount < 0) || (runCount < failureCount + assumeCount))
            throw new IllegalArgumentException();

        int reussi = runCount - failureCount - assumeCount;
        fmt.print("(");
        String ss = (reussi <= 1) ? "" : "s";

        fmt.print(reussi + " test" + ss + " réussi" + ss);

        if (failureCount > 0) {
            // The comma is used only when an assumption count follows, because that count is then
            // introduced with " et ".
            if (assumeCount > 0) fmt.print(", ");
            else fmt.print(" et ");

            String s = (failureCount <= 1) ? "" : "s";
            fmt.print(failureCount + " test" + s + " raté" + s);
        }
        if (assumeCount > 0) {
            fmt.print(" et ");
            String s = (assumeCount <= 1) ? "" : "s";
            fmt.print(assumeCount + " test" + s + " non effectué" + s);
        }
        fmt.println(" sur un total de " + runCount + ") en " + fmt.timeInSeconds(runTime));
    }
}
