package app.cli;

/**
 * Thrown when an option that needs a value is given without one.
 */
public class MissingArgumentException extends Exception {

    public MissingArgumentException(Option option) {
        super("Missing argument for option: " + option.getKey());
    }
}
