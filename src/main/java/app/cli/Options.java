package app.cli;

import static app.cli.Util.stripLeadingHyphens;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Options represents a collection of {@link app.cli.Option}
 * objects, which describe the possible options for a command-line.</p>
 * 
 */
public class Options implements Serializable
{

    /** a map of the options with the character key */
    public Map shortOptions = new HashMap();

    /** a map of the options with the long key */
    public Map longOptions = new HashMap();

    /** a list of the required options */
    public List required = new ArrayList();
    
    /** a map of the option groups */
    public Map optionGroups = new HashMap();

    /**
     * Add the specified option to the list of options supported
     *
     * @param opt Add the specified option to the list of valid options
     *
     * @return the resulting Options instance
     */
    public Options addOption(Option opt)
    {
        // The same key indexes shortOptions, required and optionGroups.
        String key = opt.getKey();

        // add it to the long option list
        if (opt.longOpt != null)
        {
            // An option without a long name can be found only by its key.
            longOptions.put(opt.longOpt, opt);
        }

        // if the option is required add it to the required list
        if (opt.required)
        {
            // Adding a required option again moves its key to the end of the list instead of
            // listing it twice.
            if (required.contains(key))
            {
                required.remove(required.indexOf(key));
            }
            required.add(key);
        }

        // An option with the same key replaces the earlier one, but its previous long name stays
        // mapped to the old option.
        shortOptions.put(key, opt);

        return this;
    }
 
    public List getAllOptions()
    {
        // Returns a fresh list in HashMap order, so changing it leaves the map untouched.
        return new ArrayList(shortOptions.values());
    }

    /**
     * Retrieve the <code>{@link app.cli.Option}</code> matching the long or
     * short name specified.
     *
     * @param opt short or long name of the <code>Option</code>
     *
     * @return the <code>Option</code> that matches the short or long name,
     * or <code>null</code> if no match exists
     */
    public Option getOption(String opt)
    {
        opt = stripLeadingHyphens(opt);

        // Short names are checked first, so a short name equal to another option's long name hides
        // that option.
        return (Option) (shortOptions.containsKey(opt) ? shortOptions : longOptions).get(opt);
    }
    
    /**
     * Returns the group the given option belongs to
     *
     * @param opt the option
     * @return the option group, or <code>null</code> if it has none
     */
    public OptionGroup getOptionGroup(Option opt)
    {
        // Null when no group is stored under the option's key.
        return (OptionGroup) optionGroups.get(opt.getKey());
    }

    /**
     * Returns whether an option with the key 'opt' exists
     *
     * @param opt short or long name of the option
     * @return Whether the option is part of this Options set
     */
    public boolean hasOption(String opt)
    {
        opt = stripLeadingHyphens(opt);

        return shortOptions.containsKey(opt) || longOptions.containsKey(opt);
    }

// -------------------------------------------------------------- Object methods

    /**
     * Returns a {@link java.lang.String} representation of this object.
     *
     * @return a string representation of this object
     */
    @Override
    public String toString()
    {
        return "[ Options: [ short " + shortOptions.toString() +
                " ] [ long " + longOptions +
                " ]";
    }
}
