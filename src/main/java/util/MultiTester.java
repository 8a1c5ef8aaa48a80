package util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.hamcrest.CoreMatchers;
import org.junit.Assert;

/**
 * Holds static helpers only; the private constructor blocks instantiation.
 */
public final class MultiTester {

    // ==================================================
    // ===| INTERFACE DES TESTS GENERIQUES |=============
    // ==================================================

    public interface Testable<D, R> {
       R execute(D d) throws Exception;
    }

    // ==================================================
    // ===| LES TESTS GENERIQUES |=======================
    // ==================================================

    /** Test si une méthode générique 'test' 
     *  se comporte bien sur une famille de donnée.
     *  @param test : la méthode générique prenant en paramètre
     *                tous les éléments de 'data' 
     *                et renvoyant un résultat quelconque
     *  @param data : la famille de données.
     **/
    public static <D, R> void testCorrectBehaviour(Testable<D, R> test, Map<D, R> data) {
        // Collects every wrong result or thrown error, so one assertion reports all failing data
        // at once.
        Map<D, Object> errData = new HashMap<D, Object>();
        for (D d : data.keySet()){
            try {
                R result = test.execute(d);
                // Objects.equals lets an expected null match a null result.
                if (! Objects.equals(result, data.get(d)))
                    errData.put(d, result);
            }
            catch (Throwable e) { errData.put(d, e); }
        }
        // An empty data map always passes, and the message is then empty.
        Assert.assertThat(buildErrorMessage(errData), errData.size(), CoreMatchers.is(0));
    }
    
    /** Test si une méthode générique 'test' 
     *  échoue du bon type sur une famille de données incorrectes.
     *  @param test : la méthode générique prenant en paramètre
     *                tous les éléments de 'badData' et peut lever une exception.
     *  @param badData : la famille de données incorrectes.
     *  @param exceptionType : le type de l'exception attendue.
     **/
    public static <D> void testExceptionThrow(Testable<D, ?> test, Collection<? extends D> badData, Class<?> exceptionType) {
        // HashMap : une donnée sans exception est enregistrée avec une valeur null
        Map<D, Throwable> errData = new HashMap<D, Throwable>();
        for (D d : badData){
            try {
                test.execute(d);
                // Reaching here means no exception was thrown; the null value records that case.
                errData.put(d, null);
            }
            catch (Throwable e) { if (e.getClass() != exceptionType) errData.put(d, e); }
        }
        Assert.assertThat(buildErrorMessage(errData), errData.size(), CoreMatchers.is(0));
    }
    
    private MultiTester() {}

    /**
     * Arrays and Iterables are rendered element by element, recursively; for example, new int[]{1,
     * 2} gives "[1, 2]".
     */
    private static String toString(Object x) {

        if (x == null) return "null";

        String result;

        if (x.getClass().isArray()) result = "[" + stringifyArray(x) + "]";
        else if (x instanceof Iterable) result = "[" + stringifyIterable((Iterable<?>) x) + "]";
        else result = x.toString();

        return result;
    }

    private static String stringifyArray(Object x) {
        String result = "";

        for (int i = 0, xLength = Array.getLength(x) ; i < xLength ; ++i){
            Object xi = Array.get(x, i);
            result = result + toString(xi) + ", ";
        }

        return trimEndingComma(result);
    }

    private static String stringifyIterable(Iterable<?> x) {
        String result = "";

        for (Object xi : x)
            result = result + toString(xi) + ", "; 

        return trimEndingComma(result);
    }

    /**
     * Drops only the final ", " separator, so an empty string stays empty.
     */
    private static String trimEndingComma(String s) {
        if (s.endsWith(", ")) s = s.substring(0, s.length() - 2);
        return s;
    }

    private static <D, R> String buildErrorMessage(Map<D, R> bad) {
        String message = "";
        
        if (! bad.isEmpty()) {
            
            for (D d : bad.keySet()){
                // Each entry starts with NEW_LINE_MARKER; TestFormatter splits the assertion
                // message on it and shows only the first non-empty piece.
                message = message + TestFormatter.NEW_LINE_MARKER + "donnée du test : " + toString(d) + " / résultat du test : " + toString(bad.get(d));
            }
        }
        return message;
    }
    
}
