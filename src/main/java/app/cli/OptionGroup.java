package app.cli;

import java.io.Serializable;

/**
 * A group of mutually exclusive options. Options.optionGroups maps the key of each member option
 * to its group; a required group is listed in Options.required.
 */
public class OptionGroup implements Serializable {

    /** whether one option of the group must be given */
    public boolean required;

    /** the short name of the option chosen so far, or null */
    public String selected;
}
