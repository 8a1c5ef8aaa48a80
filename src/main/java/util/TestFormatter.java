/*
 * Writes test reports to a PrintStream: the tested-class header, per-signature failure blocks and
 * plain text. printFailure prints each failure as indented, bulleted, word-wrapped lines through
 * indent, which also turns the NEW_LINE_MARKER token into a forced line break. MultiTester puts
 * that marker into its assertion messages, so printFailure splits on NEW_LINE_PATTERN and keeps
 * only the first line of the first non-empty fragment.
 */
package util;

import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Classe de formattage plus élaboré pour les méssages.**/
public class TestFormatter {
    private static final String NL = System.getProperty("line.separator");
    private static final int MAX_WIDTH = 75;
    private static final int MIN_WIDTH = 20;
    private static final String INDENT = "    ";
    private static final Map<Integer, Character> BULLETS = new HashMap<>();
    static {
        BULLETS.put(1, '-');
        BULLETS.put(2, '+');
        BULLETS.put(3, '*');
    }
    private static final String CLS_HEADER = "Classe ";
    private static final String TEST_CLS_NAME_SFX = "Test";

    private static final int SECONDS_RATIO = 1000;
    private static final double PLURAL_STARTING_QTY = 1.5;

    public static final String NEW_LINE_MARKER = " {[$$]} ";
    /**
     * Matches the marker together with any surrounding whitespace, so the padded " {[$$]} " splits
     * without leaving stray spaces.
     */
    public static final String NEW_LINE_PATTERN = "\\s*\\{\\[\\$\\$\\]\\}\\s*";

    private final PrintStream out;

    public TestFormatter(PrintStream out) { this.out = out; }

    public void flush() { out.flush(); }

    /** Formatte les erreurs contenues dans 'reasons', une par une.
    *  @param sig : la signature de la méthode correspondant aux tests échoués
    *  @param reasons : la liste des erreurs rencontrées
    **/
    public void printFailure(String sig, List<TestFailureData> reasons) {

        // The signature goes at level 1 with bullet '-', each failure at level 2 with '+', and its
        // assertion detail at level 3 with '*'.
        println(1, sig);


        for (TestFailureData reason : reasons){

            String failureMessage = reason.message();
            String assertionMessage = ""; 
            
            if (reason.error() != null){
                // An assertion failure supplies a detail line; any other error only appends its
                // simple class name, for example " (NullPointerException)".
                if (reason.error() instanceof AssertionError) assertionMessage = reason.error().getMessage();
                else {
                    failureMessage += " (" ; 
                    failureMessage += reason.error().getClass().getSimpleName() ;
                    failureMessage += ")" ;
                }
            }

            String[] deps = reason.dependencies();
            // For example, the dependencies {"size", "push"} append ". (Dépendances : size,
            // push)".
            if (deps.length > 0) failureMessage += ". (Dépendances : " + deps[0];
            for (int i = 1 ; i < deps.length ; ++i) failureMessage += ", " + deps[i];
            if (deps.length > 0) failureMessage += ")";

            println(2, failureMessage); 

            if (assertionMessage != null && assertionMessage.length() > 0){
                String[] tab =  assertionMessage.split(NEW_LINE_PATTERN) ;
                int i = 0 ;
                String s = "" ;   
              
                // premier fragment non vide du message
                while((s.equals("")) && (i < tab.length)) {
                    s = tab[i].trim() ;
                    ++i ;
                }
                
                // MultiTester messages start with the marker, so the first split piece is empty
                // and the loop moves past it. Only the first line of the fragment found is
                // printed; if every fragment is empty, an empty level-3 bullet line is printed.
                tab = s.split("\n") ;
                
                println(3, tab[0]);
            }
            
        }
    }

    public void println() { println(""); }

    public void println(String msg) { out.println(msg); }

    public void print(String msg) { out.print(msg); }

    public void printTestedClassHeader(Class<?> c) {
        // For example, tp.PileTestBis prints "Classe tp.Pile (Bis)". The greedy first group splits
        // at the last "Test", and a missing "Test" or an empty prefix throws.
        Matcher m = Pattern.compile("^(.*)" + TEST_CLS_NAME_SFX + "(.*)").matcher(c.getName());
        if (! m.matches()) throw new IllegalArgumentException();

        String className = m.group(1);
        if (className.equals("")) throw new IllegalArgumentException();
        out.print(CLS_HEADER + className);

        if (! m.group(2).equals("")) out.print(" (" + m.group(2) + ")");
    }

    public String getSimpleClassName(Class<?> c){
        Matcher m = Pattern.compile("^(.*)" + TEST_CLS_NAME_SFX + "(.*)").matcher(c.getSimpleName());
        // Returns the simple-name prefix before the last "Test", or an empty string when there is
        // none.
        if (! m.matches()) return "";

        return m.group(1);
    }

    private String indent(int indent, String text) {
        assert (indent >= 0);
        assert (text != null);

        String lineHeader = "";
        // The prefix grows four spaces per level and stops growing once it is at least MAX_WIDTH -
        // MIN_WIDTH (55) long, which means 56 after 14 levels.
        for (int i = 0 ; (i < indent)&&(lineHeader.length() < MAX_WIDTH - MIN_WIDTH) ; ++i, lineHeader += INDENT);

        int textWidth = MAX_WIDTH - lineHeader.length();

        String firstHeader;

        if (indent > 0){
            int bulletLevel = Math.min(indent, BULLETS.size());

            // The bullet replaces the last two spaces: level 1 gives "  - " and level 2 gives "
            // + ". Levels above 3 reuse '*'.
            firstHeader = lineHeader.substring(0, lineHeader.length() - 2) + BULLETS.get(bulletLevel) + " ";
        } else firstHeader = lineHeader;

        String result = "";

        // Text that fits is returned as header plus text; longer text is wrapped word by word
        // below.
        if (firstHeader.length() + text.length() > textWidth){
            String[] words = text.split(" ");

            int wordIndex;
            for (wordIndex = 0 ; (wordIndex < words.length)&&(words[wordIndex].equals("")) ; ++wordIndex);
            
            String line;
            if (wordIndex == words.length) line = firstHeader;
            else {
                line = firstHeader + words[wordIndex] ;
                ++wordIndex ;
            }
            
            boolean newLine = false ;
            // A word equal to the trimmed marker is dropped and sends the next word to a new line.
            // Continuation lines use the plain indent without a bullet.
            String marker = NEW_LINE_MARKER.trim() ;
            
            for (int k = wordIndex; k < words.length; ++k){
                if (words[k].equals("")) continue;
             
                if (words[k].equals(marker)) newLine = true ;
                else if (newLine) {
                    newLine = false ;    
                    result += line + NL;
                    line = lineHeader + words[k];
                } else {
                    int lineLength = line.length() + words[k].length();
                    // A word is appended while the line length plus the word length stays below
                    // 75; otherwise the word starts a new line under lineHeader.
                    if (lineLength < MAX_WIDTH) line += " " + words[k];
                    else {
                        result += line + NL;
                        line = lineHeader + words[k];
                    }
                }
            }

            result += line;

            return result;
        }

        result = firstHeader + text;

        return result;
    }

    private void print(int indent, String msg) {
        out.print(indent(indent, msg));
    }

    private void println(int indent, String msg) {
        print(indent, msg);
        out.println();
    }

    public String timeInSeconds(long runTime) {
        // Milliseconds are converted to seconds and formatted for the default locale, with the
        // plural starting at 1.5 s: 1500 ms gives "1,5 secondes" in a French locale, and 1200 ms
        // gives "1,2 seconde".
        double t = (runTime / (double) SECONDS_RATIO);
        return NumberFormat.getInstance().format(t) + " seconde" + ((t < PLURAL_STARTING_QTY) ? "" : "s");
    }
}
