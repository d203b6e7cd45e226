package app.cli;

/**
 * Thrown when a second option of one group is given.
 */
public class AlreadySelectedException extends Exception {

    public AlreadySelectedException(OptionGroup group, Option option) {
        super("The option '" + option.getKey()
                + "' was specified but an option from this group has already been selected: '"
                + group.selected + "'");
    }
}
