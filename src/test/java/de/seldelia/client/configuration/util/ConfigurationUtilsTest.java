/*
 * Checks the conversion between configuration values and the text they are stored as, in both
 * directions. roundTrip first asserts the stored text for a value and then parses that expected
 * text back; each caller compares the parsed result with the original. Other tests cover bad
 * input, files stored relative to the working folder, and old-format text offered to registered
 * converters.
 */
package de.seldelia.client.configuration.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.seldelia.client.configuration.api.ConfigurationConstants.Language;
import de.seldelia.client.configuration.api.ConfigurationConstants.MouseWheelAction;
import de.seldelia.client.configuration.api.ConfigurationConstants.SoundFile;
import de.seldelia.client.configuration.api.parameter.type.Password;
import de.seldelia.client.configuration.api.parameter.type.StateModel;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

public class ConfigurationUtilsTest {

    /**
     * Parses the expected stored text, not whatever getStoreableValue produced, so a wrong stored
     * form fails here before any parsing.
     */
    private static <T> T roundTrip(Class<T> type, T value, String stored) throws Exception {
        assertEquals(stored, ConfigurationUtils.getStoreableValue(type, value));
        return ConfigurationUtils.getVisualValue(type, stored);
    }

    @Test
    public void valuesConvertToStoredTextAndBack() throws Exception {
        // Colours are stored as decimal red, green and blue joined by commas, with no alpha.
        assertEquals(new Color(17, 255, 0), roundTrip(Color.class, new Color(17, 255, 0), "17,255,0"));
        assertEquals(new Password("pw"), roundTrip(Password.class, new Password("pw"), "pw"));
        assertEquals(MouseWheelAction.SCROLL, roundTrip(MouseWheelAction.class, MouseWheelAction.SCROLL, "scroll"));
        assertEquals(Language.GERMAN_AUSTRIA, roundTrip(Language.class, Language.GERMAN_AUSTRIA, "de-AT"));
        assertEquals(new SoundFile("beep.wav"), roundTrip(SoundFile.class, new SoundFile("beep.wav"), "beep.wav"));
        // Stored as model id, a dot and state id: model 1, state 3 gives "1.3".
        final StateModel state = roundTrip(StateModel.class, new StateModel(1, 3), "1.3");
        assertEquals(1, state.getStateModelId());
        assertEquals(3, state.getStateId());
        assertArrayEquals(new int[]{1, 2, 3}, roundTrip(int[].class, new int[]{1, 2, 3}, "1,2,3"));
        assertArrayEquals(new Integer[]{4, 0, 12}, roundTrip(Integer[].class, new Integer[]{4, 0, 12}, "4,0,12"));
        // The delta of 0 demands an exact match. 0.5 and 2.0 are exact in binary, and 2.0 keeps
        // its ".0" in the stored text.
        assertArrayEquals(new double[]{0.5, 2.0}, roundTrip(double[].class, new double[]{0.5, 2.0}, "0.5,2.0"), 0);
        assertEquals(Long.valueOf(12L), roundTrip(Long.class, 12L, "12"));
        assertEquals(Boolean.TRUE, roundTrip(Boolean.class, true, "true"));
        // A null value is stored as the empty string.
        assertEquals("", ConfigurationUtils.getStoreableValue(String.class, null));
    }

    @Test
    public void badNumbersGiveNullAndBadColoursThrow() throws Exception {
        // Text that is not a number, and null, both give null rather than an exception.
        assertNull(ConfigurationUtils.getVisualValue(Integer.class, "x"));
        assertNull(ConfigurationUtils.getVisualValue(Integer.class, null));
        try {
            // Two parts where three are needed: reading the missing third part throws
            // ArrayIndexOutOfBoundsException, which is the expected outcome.
            ConfigurationUtils.getVisualValue(Color.class, "1,2");
            throw new AssertionError("two parts are no colour");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void filesAreStoredRelativeToTheWorkingFolder() throws Exception {
        final File pom = new File("pom.xml").getAbsoluteFile();
        assertEquals("pom.xml", ConfigurationUtils.getStoreableValue(File.class, pom));
        final String bundle = String.join(File.separator, "main", "resources", "de", "seldelia", "client", "configuration", "impl", "Bundle.properties");
        // The path leads from the first file to the second: below the base it is the plain path
        // under it, and above it one ".." is added per level climbed.
        assertEquals(bundle, PathUtils.getRelativePath(new File("src").getAbsoluteFile(), new File("src", bundle).getAbsoluteFile()));
        assertEquals(".." + File.separator + "pom.xml", PathUtils.getRelativePath(new File("src").getAbsoluteFile(), pom));
        // From src/test up to src and down into main takes one "..".
        assertEquals(".." + File.separator + bundle, PathUtils.getRelativePath(new File("src", "test").getAbsoluteFile(), new File("src", bundle).getAbsoluteFile()));
        final File missing = new File("no-such-file").getAbsoluteFile();
        // The one-argument form keeps the absolute path of a file that does not exist.
        assertEquals("a file that does not exist keeps its absolute path", missing.getPath(), PathUtils.getRelativePath(missing));
        // Parsing gives a relative File; it is not resolved against the working folder.
        assertEquals(new File("pom.xml"), ConfigurationUtils.getVisualValue(File.class, "pom.xml"));
    }

    @Test
    public void oldValuesAreOfferedToTheRegisteredProviders() {
        // The hex form is expected to be taken by a registered converter. "255,0,0" is accepted by
        // none of them, so it gives null.
        assertEquals(Color.RED, ConfigurationUtils.convertOldValueToNewValue(Color.class, "any", "#FF0000"));
        assertNull(ConfigurationUtils.convertOldValueToNewValue(Color.class, "any", "255,0,0"));
    }
}
