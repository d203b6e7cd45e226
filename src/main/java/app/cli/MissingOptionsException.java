package app.cli;

import java.util.List;

/**
 * Thrown when required options (keys) or required groups were not given.
 */
public class MissingOptionsException extends Exception {

    public MissingOptionsException(List missing) {
        super("Missing required options: " + missing);
    }
}
