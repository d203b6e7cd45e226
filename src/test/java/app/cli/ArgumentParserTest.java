/*
 * Checks the command-line parser against a fixed option set: -f/--file and -D take one value, and
 * -v/--verbose takes none. Each test parses an argument array through parse, then reads the
 * CommandLine's options list and leftover args. The cases cover short and long names, the = forms,
 * quote stripping, the -- terminator, stopping at the first non-option, required options, missing
 * values, unknown options and option groups.
 */
package app.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class ArgumentParserTest {

    private Options options;

    @Before
    public void setUp() {
        // Rebuilt before every test, so options or groups that one test adds don't reach the next.
        options = new Options()
                .addOption(new Option("f", "file", 1))
                .addOption(new Option("v", "verbose", 0))
                .addOption(new Option("D", null, 1));
    }

    private CommandLine parse(boolean stopAtNonOption, String... args) {
        return new ArgumentParser().parse(options, args, stopAtNonOption);
    }

    /**
     * Gives the value of the first parsed option with that key, or null if none matched; the cast
     * is needed because options is iterated as Object.
     */
    private static String value(CommandLine line, String key) {
        for (Object o : line.options) {
            Option option = (Option) o;
            if (key.equals(option.getKey())) return option.getValue();
        }
        return null;
    }

    @Test
    public void shortAndLongOptions() {
        CommandLine line = parse(false, "--file", "a.txt", "-v", "rest");
        assertTrue(line.hasOption("f"));
        assertTrue(line.hasOption("--verbose"));
        assertEquals("a.txt", value(line, "f"));
        assertEquals(Arrays.asList("rest"), line.args);
    }

    @Test
    public void equalsFormsAreSplit() {
        CommandLine line = parse(false, "--file=b.txt", "-Dlevel=3");
        assertEquals("b.txt", value(line, "f"));
        // -Dlevel=3 splits only after the option name, so D keeps level=3 whole.
        assertEquals("level=3", value(line, "D"));
    }

    @Test
    public void quotesAreStripped() {
        assertEquals("a b", value(parse(false, "-f", "\"a b\""), "f"));
    }

    @Test
    public void doubleDashEndsOptions() {
        CommandLine line = parse(false, "-v", "--", "-f", "x");
        assertTrue(line.hasOption("v"));
        assertFalse(line.hasOption("f"));
        assertEquals(Arrays.asList("-f", "x"), line.args);
    }

    @Test
    public void stopAtNonOptionKeepsTheRest() {
        // With stopAtNonOption, cmd and everything after it, including -f x, stay plain arguments.
        CommandLine line = parse(true, "-v", "cmd", "-f", "x");
        assertFalse(line.hasOption("f"));
        assertEquals(Arrays.asList("cmd", "-f", "x"), line.args);
    }

    @Test(expected = MissingOptionsException.class)
    public void missingRequiredOption() {
        Option out = new Option("o", "out", 1);
        out.required = true;
        options.addOption(out);
        parse(false, "-v");
    }

    @Test
    public void givenRequiredFlagPasses() {
        Option all = new Option("a", "all", 0);
        all.required = true;
        options.addOption(all);
        assertTrue(parse(false, "-a").hasOption("all"));
    }

    @Test(expected = MissingArgumentException.class)
    public void missingArgument() {
        parse(false, "-f");
    }

    @Test(expected = UnrecognizedOptionException.class)
    public void unrecognizedOption() {
        parse(false, "-x");
    }

    @Test(expected = AlreadySelectedException.class)
    public void twoOptionsOfOneGroup() {
        OptionGroup group = new OptionGroup();
        // Mapping both keys to one group makes -f and -v mutually exclusive in a single parse.
        options.optionGroups.put("f", group);
        options.optionGroups.put("v", group);
        parse(false, "-f", "a", "-v");
    }

    @Test
    public void eachParseChoosesItsGroupMemberAnew() {
        OptionGroup group = new OptionGroup();
        options.optionGroups.put("f", group);
        options.optionGroups.put("v", group);
        // A second parse with the other member must not throw AlreadySelectedException, so a
        // group's choice does not carry from one parse to the next.
        assertTrue(parse(false, "-f", "a").hasOption("f"));
        assertTrue(parse(false, "-v").hasOption("v"));
    }
}
