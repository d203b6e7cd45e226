package app.cli;

import static app.cli.Util.stripLeadingHyphens;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents list of arguments parsed against
 * a {@link Options} descriptor.
 * <p>
 * It allows querying of a boolean {@link #hasOption(String opt)}.
 * </p>
 * <p>
 * Additionally, any left-over or unrecognized arguments,
 * are available for further processing.
 * </p>
 *
 */
public class CommandLine implements Serializable {

    /**
     * The unrecognized options/arguments */
    public List args = new LinkedList();

    /**
     * The processed options */
    public List options = new ArrayList();

    /**
     * Query to see if an option has been set.
     *
     * @param opt Short or long name of the option
     * @return true if set, false if not
     */
    public boolean hasOption(String opt) {
        // The key is compared with both the short and the long name of each stored option; the
        // first match in insertion order wins.
        String key = stripLeadingHyphens(opt);
        Option found = null;

        // resolve the option by its short or long name
        for (Iterator i = this.options.iterator(); i.hasNext();) {
            Option option = (Option) i.next();

            if (key.equals(option.opt) || key.equals(option.longOpt)) {
                found = option;
                break;
            }
        }

        // With no match, found stays null and the result is false unless a null was added through
        // addOption.
        return options.contains(found);
    }

    /**
     * Add an option to the command line.  The values of the option are stored.
     *
     * @param opt the processed option
     */
    public void addOption(Option opt) {
        // Duplicates are kept and insertion order is preserved.
        options.add(opt);
    }

}
