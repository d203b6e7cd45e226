package app.cli;

import static app.cli.Util.stripLeadingHyphens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Default parser.
 * 
 */
public class ArgumentParser implements Parseable {

    /** The command-line instance. */
    public CommandLine result;

    /** The current options. */
    public Options options;

    /** Keys and groups of the required options not yet seen. */
    public List required;

    /**
     * <p>Parse the arguments according to the specified options and
     * properties.</p>
     *
     * @param options the specified Options
     * @param arguments the command line arguments
     * @param stopAtNonOption specifies whether to stop parsing options
     * when a non option is encountered.
     *
     * @return the parsed command line
     */
    public CommandLine parse(Options options,
			     String[] arguments,
			     boolean stopAtNonOption) {
        // Everything runs inside the try so that the checked parse exceptions below can leave
        // through sneakyThrow.
        try {
        // clear out the data in options in case it's been used before
        for (Iterator it = options.getAllOptions().iterator(); it.hasNext();){
            Option opt = (Option)it.next();
            // The Option objects belong to the shared Options and persist between calls, so values
            // from an earlier parse are cleared first.
            opt.values.clear();
            // A group's choice from an earlier parse is dropped too.
            OptionGroup group = options.getOptionGroup(opt);
            if (group != null) {
                group.selected = null;
            }
        }
        
        // initialize members
        this.options = options;

        // This is a copy, so removing keys while parsing leaves options.required intact for the
        // next call.
        required = new ArrayList(options.required);

        result = new CommandLine();

        boolean eatTheRest = false;

        		
        // Null arguments are treated as an empty command line.
        if (arguments == null) {
			arguments = new String[0];
		}

        List tokenList = new ArrayList();
		eatTheRest = false;

		for (int i = 0; i < arguments.length; i++) {
			String arg = arguments[i];

			// if were hit the '--' flag stop processing
			if ("--".equals(arg)) {
				tokenList.add("--");
				eatTheRest = true;
			}
			// if it is a single dash then its interpreted as an argument
			else if ("-".equals(arg)) {
				tokenList.add("-");
			}

			// if the current token looks like an option and it is a valid
			// option then
			// use it, otherwise assume it is an argument
			else if (arg.startsWith("-")) {
				String opt = stripLeadingHyphens(arg);

				// Known options pass through as they are. Otherwise "--level=3" splits into
				// "--level" and "3", and "-Dkey=v" splits into "-D" and "key=v". The '=' form is
				// tried first, and arg has at least two characters here because "-" is handled
				// above.
				if (options.hasOption(opt)) {
					tokenList.add(arg);
				} else {
					// check that it isn't an --foo=bar option

					if ((opt.indexOf('=') != -1) && options.hasOption(opt.substring(0, opt.indexOf('=')))) {
						// the format is --foo=value
						tokenList.add(arg.substring(0, arg.indexOf('=')));
						tokenList.add(arg.substring(arg.indexOf('=') + 1));
					} else if (options.hasOption(arg.substring(0, 2))) {
						// the format is a special properties option (-Dproperty=value)

						tokenList.add(arg.substring(0, 2));
						tokenList.add(arg.substring(2));
					} else {
						tokenList.add(arg);
						// An unknown dash token ends splitting only when stopAtNonOption is set.
						eatTheRest = stopAtNonOption;
					}
				}
			} else {
				tokenList.add(arg);
			}

			// this is for the stopAtNonOption option
			if (eatTheRest) {
				// The remaining arguments are copied without splitting on dashes or '='.
				for (i++; i < arguments.length; i++) {
					tokenList.add(arguments[i]);
				}
			}
		}

        // what tokens are left?
        String[] tokens = (String[]) tokenList.toArray(new String[tokenList.size()]);
        // The fixed-size list view still supports previous(), which is used below to hand a token
        // back.
        List tokenListView = Arrays.asList(tokens);
        ListIterator iterator = tokenListView.listIterator();

        

        // process each token
        eatTheRest = false;
        while (iterator.hasNext()) {
			String token = (String) iterator.next();
			Option currentOption;

            // everything after '--' is an argument
            if ("--".equals(token)) {
                eatTheRest = true;
            }
			// single hyphen
			else if ("-".equals(token)) {
				if (stopAtNonOption) {
					eatTheRest = true;
				} else {
					result.args.add(token);
				}

			} else if (token.startsWith("-")) {
				// With stopAtNonOption, an unknown option ends option parsing and goes to args.
				// Without it, parsing throws.
				if (stopAtNonOption && !options.hasOption(token)) {
					eatTheRest = true;
					result.args.add(token);
				} else {

					if (!options.hasOption(token)) {
						throw new UnrecognizedOptionException("Unrecognized option: " + token, token);
					}

					currentOption = options.getOption(token);
					// Values are added to this clone, and the clone is what gets stored in result.
					currentOption = (Option) currentOption.clone();

					required.remove(currentOption.getKey());

					OptionGroup group;

					if ((group = options.getOptionGroup(currentOption)) != null) {
						// if the option is part of a group, check if another option of the group has been selected
						if (group.required) {
							required.remove(group);
						}
						String selected = group.selected;

						// Repeating the already selected option of a group is allowed. A different
						// option from the same group throws.
						if ((selected != null) && !selected.equals(currentOption.opt)) {
							throw new AlreadySelectedException(group, currentOption);
						}

						group.selected = currentOption.opt;
					}

					// if the option is expecting values
					if (currentOption.hasArgs()) {

						// loop until an option is found
						while (iterator.hasNext()) {
							String str = (String) iterator.next();

							// A token is taken as a value unless it is a known option that also
							// starts with '-'.
							if (!options.hasOption(str) || !str.startsWith("-")) {
								try {
									// One leading and one trailing quote are removed, so "\"a b\""
									// becomes "a b".
									if (str.startsWith("\""))
										str = str.substring(1, str.length());
									if (str.endsWith("\""))
										str = str.substring(0, str.length() - 1);
									currentOption.addValue(str);
								} catch (RuntimeException exp) {
									// A rejected value is handed back and processed as the next
									// token.
									iterator.previous();
									break;
								}
							} else {
								iterator.previous();
								break;
							}
						}

						// The option ends up with no value and its argument is not optional.
						if ((currentOption.getValue() == null) && !currentOption.optionalArg) {
							throw new MissingArgumentException(currentOption);
						}
					}

					// finally update the CommandLine object
					result.addOption(currentOption);
				}

			}
			else
			{
				result.args.add(token);
				if (stopAtNonOption)
					eatTheRest = true;
			}

			if (eatTheRest) {
				while (iterator.hasNext()) {
					String str = (String) iterator.next();
					// Every "--" is dropped here, including any after the first one.
					if (!"--".equals(str)) {
						result.args.add(str);
					}
				}
			}
		}

        // Any required key or required group still listed fails the parse.
        if (!required.isEmpty()) {
            throw new MissingOptionsException(required);
        }

        return result;
        } catch (Throwable thrown) {
            // The original exception type reaches the caller, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked parse exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so a checked exception passes without a throws
        // clause.
        throw (T) thrown;
    }

}
