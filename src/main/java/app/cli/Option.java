package app.cli;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One option of a command line: its short and long name, whether it is required and how many
 * values it takes.
 */
public class Option implements Cloneable, Serializable {

    /** the short name, e.g. "f" for -f; may be null when longOpt is set */
    public String opt;

    /** the long name, e.g. "file" for --file; may be null */
    public String longOpt;

    /** whether the parse fails without this option */
    public boolean required;

    /** whether the option may be given without its value */
    public boolean optionalArg;

    /** how many values the option takes: 0 none, -1 any number */
    public int numberOfArgs;

    /** the values parsed for this option */
    public List values = new ArrayList();

    public Option(String opt, String longOpt, int numberOfArgs) {
        this.opt = opt;
        this.longOpt = longOpt;
        this.numberOfArgs = numberOfArgs;
    }

    /** the name the option is indexed by: the short name, else the long one */
    public String getKey() {
        return opt != null ? opt : longOpt;
    }

    public boolean hasArg() {
        return numberOfArgs != 0;
    }

    /** whether the parser takes values for this option: every option with an argument */
    public boolean hasArgs() {
        return hasArg();
    }

    /**
     * Adds a value; throws when the option already has all it takes, so the parser hands the
     * token back.
     */
    public void addValue(String value) {
        if (values.size() == numberOfArgs) {
            throw new RuntimeException("Cannot add value, list full.");
        }
        values.add(value);
    }

    /** the first value, or null */
    public String getValue() {
        return values.isEmpty() ? null : (String) values.get(0);
    }

    /** a copy with its own list of values */
    @Override
    public Object clone() {
        try {
            Option option = (Option) super.clone();
            option.values = new ArrayList(values);
            return option;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
