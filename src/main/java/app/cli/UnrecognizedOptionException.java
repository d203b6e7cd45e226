package app.cli;

/**
 * Thrown when a token that starts with '-' names no known option.
 */
public class UnrecognizedOptionException extends Exception {

    /** the unrecognized token */
    public String option;

    public UnrecognizedOptionException(String message, String option) {
        super(message);
        this.option = option;
    }
}
