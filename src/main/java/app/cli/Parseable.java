package app.cli;

/**
 * A parser of command-line arguments against {@link Options}.
 */
public interface Parseable {

    /**
     * Parses the arguments; the parse exceptions leave unwrapped and undeclared.
     */
    CommandLine parse(Options options, String[] arguments, boolean stopAtNonOption);
}
