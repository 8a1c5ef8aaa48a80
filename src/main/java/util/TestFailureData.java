/*
 * Holds one recorded failure: the Describe message, the thrown error and the dependency names.
 * TPTestListener builds these records and TestFormatter.printFailure reads them through the
 * accessors.
 */
package util;

//==========================================================================================
// Donnees des tests
//------------------------------------------------------------------------------------------
public class TestFailureData {
    private String message;
    private Throwable error;
    private String[] dependencies;

    public TestFailureData(String message, Throwable error, String[] dependencies) {
        this.message = message;
        this.error = error;
        this.dependencies = dependencies;
    }
    
    public String message() { return message; }

    public Throwable error() { return error; }

    public String[] dependencies() { return dependencies; }
}
