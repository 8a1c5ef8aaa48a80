/*
 * Checks that an unmet JMock expectation is reported when the test class extends ModelTest. The
 * nested AvecMock class is run through JUnitCore, and its two tests must give one failure, in
 * nonSatisfaite.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.jmock.Expectations;
import org.jmock.integration.junit4.JMock;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;

public class ModelTestTest {

    @Test
    public void unmetExpectationIsReported() {
        Result result = JUnitCore.runClasses(AvecMock.class);

        assertEquals(2, result.getRunCount());
        assertEquals(1, result.getFailureCount());
        assertEquals("nonSatisfaite", result.getFailures().get(0).getDescription().getMethodName());
    }

    @RunWith(JMock.class)
    public static class AvecMock extends ModelTest {
        private final Runnable tache = context().mock(Runnable.class);

        @Test
        public void satisfaite() {
            context().checking(new Expectations() {{ oneOf(tache).run(); }});
            tache.run();
        }

        @Test
        public void nonSatisfaite() {
            // No call to tache.run() follows, so the oneOf expectation stays unmet and the JMock
            // runner fails this test.
            context().checking(new Expectations() {{ oneOf(tache).run(); }});
        }
    }
}
