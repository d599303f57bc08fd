/*
 * Exercises the in-memory configuration through its public calls and observer notices. A set value
 * counts as a change until store(), and revertChanges() goes back to the last stored value, not to
 * the default. removeKey() falls back to the parameter's default. Temporary parameters notify
 * observers at once but never count as a change. Importing a properties file turns known keys into
 * their parameter types and keeps unknown keys as text.
 */
package de.seldelia.client.configuration.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.api.ConfigurationParameters;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MemoryConfigurationImplTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the imported
     * files never outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void setStoreRevertAndRemove() throws Exception {
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        assertEquals("Memory configuration", conf.getName());
        // Blue is what the parameter gives before anything is set, and the removal at the end
        // expects it back.
        assertEquals(Color.BLUE, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));

        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR, Color.RED);
        assertTrue(conf.isChanged());
        // store() makes the current values the baseline, so the same values no longer count as
        // changed.
        conf.store();
        assertFalse(conf.isChanged());

        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR, Color.GREEN);
        // Green was never stored, so reverting brings back red, the last stored value, not the
        // default blue.
        conf.revertChanges();
        assertEquals(Color.RED, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));
        assertFalse(conf.isChanged());

        // removeKey takes the plain key string, not the parameter object. Afterwards the value is
        // the default and differs from the stored red, which counts as a change.
        conf.removeKey(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR.getKey());
        assertEquals(Color.BLUE, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));
        assertTrue(conf.isChanged());
    }

    @Test
    public void temporaryValuesTellObserversAtOnceAndAreNoChange() {
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        final List<Object> told = new ArrayList<>();
        // Each notice's argument is collected, so the list's size counts the notices.
        conf.addObserver((o, arg) -> told.add(arg));
        // A temporary parameter: setting it sends one notice at once but leaves isChanged() false.
        conf.setValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME, 42L);
        assertEquals(Long.valueOf(42L), conf.getValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME));
        assertEquals(1, told.size());
        assertFalse(conf.isChanged());
        conf.revertChanges();
        assertEquals("a revert keeps temporary values", Long.valueOf(42L), conf.getValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME));
        // Removal gives the default 0 and sends the second notice.
        conf.removeKey(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME.getKey());
        assertEquals(Long.valueOf(0L), conf.getValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME));
        assertEquals(2, told.size());
    }

    @Test
    public void importConvertsKnownKeysToTheirTypesAndKeepsOthersAsText() throws Exception {
        final File folder = tmp.newFolder("site");
        final File symbols = new File(folder, "trucks.svg");
        // The symbol file lies beside the properties file, and the import is expected to resolve
        // symbol.file against the source's folder into this absolute path.
        FileUtils.writeStringToFile(symbols, "<svg/>", StandardCharsets.UTF_8);
        final File source = new File(folder, "site.properties");
        // CRLF line ends separate the entries. Each known key should come back typed: the server
        // name as text, false as a Boolean and 9 as an Integer. custom.key matches no parameter
        // and is reachable only as raw text through getAllProperties().
        FileUtils.writeStringToFile(source, "ntpServer=ntp.site.lan\r\nmap.show.units=false\r\n"
                + "mouse.wheel.zoom.highlight.strokeWidth=9\r\nsymbol.file=trucks.svg\r\ncustom.key=x\r\n", StandardCharsets.UTF_8);

        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        final List<Object> told = new ArrayList<>();
        conf.addObserver((o, arg) -> told.add(arg));
        conf.importConfigurationFile(source);
        assertTrue("the imported change is told", told.contains(ConfigurationParameters.PARAM_NTP_SERVER));
        assertEquals("ntp.site.lan", conf.getValue(ConfigurationParameters.PARAM_NTP_SERVER));
        assertEquals(Boolean.FALSE, conf.getValue(ConfigurationParameters.PARAM_MAP_SHOW_UNITS));
        assertEquals(Integer.valueOf(9), conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH));
        assertEquals(symbols.getAbsoluteFile(), conf.getValue(ConfigurationParameters.PARAM_SYMBOL_FILE));
        assertEquals("x", conf.getAllProperties().get("custom.key"));
    }
}
