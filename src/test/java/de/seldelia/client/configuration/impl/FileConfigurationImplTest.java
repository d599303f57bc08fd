/*
 * Tests FileConfigurationImpl against real files in a temporary folder. The tests cover typed
 * round trips with and without encryption, change tracking against the stored values, and revert
 * and key removal. They also cover pattern keys, conversion of old values, naming by folder, a
 * missing file, and importing another file together with the files it refers to.
 */
package de.seldelia.client.configuration.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.TestParametersProvider;
import de.seldelia.client.configuration.api.ConfigurationConstants.MouseWheelAction;
import de.seldelia.client.configuration.api.ConfigurationParameters;
import de.seldelia.client.configuration.api.parameter.DefaultParameter;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.api.parameter.type.Password;
import de.seldelia.client.configuration.ui.PasswordProperty;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileConfigurationImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new named folder, because the configuration takes its name from the folder
     * of its file, as "main" and "copy" show below.
     */
    private File propertiesFile(String folder, String content) throws Exception {
        final File file = new File(tmp.newFolder(folder), "client.properties");
        FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
        return file;
    }

    @Test
    public void storesBase64AndLoadsTypedValuesBackInANewObject() throws Exception {
        final File file = propertiesFile("main", "");
        final FileConfigurationImpl conf = new FileConfigurationImpl(file);
        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR, new Color(1, 2, 3));
        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH, 7);
        conf.setValue(TestParametersProvider.PARAM_PASSWORD, new Password("s3cret"));
        assertTrue(conf.isChanged());
        // store returns true because the password parameter, which needs a restart, changed; after
        // storing, nothing counts as changed.
        assertTrue("the password parameter needs a restart", conf.store());
        assertFalse(conf.isChanged());

        final String stored = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        // Encryption is on unless the file turns it off, so even the key name is not found in the
        // stored text.
        assertFalse("encryption is on by default, so nothing is stored in plain text", stored.contains("test.password"));

        // A second object reads the file back, so the typed values come from storage and not from
        // memory.
        final FileConfigurationImpl loaded = new FileConfigurationImpl(file);
        assertEquals(new Color(1, 2, 3), loaded.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));
        assertEquals(Integer.valueOf(7), loaded.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH));
        final Password password = loaded.getValue(TestParametersProvider.PARAM_PASSWORD);
        assertEquals(new Password("s3cret"), password);

        final PasswordProperty shown = new PasswordProperty();
        shown.setValue(password.getPassword());
        // The sheet shows a mask while the real text stays available through getPassword.
        assertEquals("******", shown.getValue());
        assertEquals("s3cret", shown.getPassword());
        shown.setEchoChar('#');
        // The displayed mask is written back as an editor commit would do it, and the stored
        // password must survive that.
        shown.setValue(shown.getValue());
        assertEquals("committing the mask keeps the password", "s3cret", shown.getPassword());
        assertEquals("main", loaded.getName());
    }

    @Test
    public void readsPlainFilesAndStoresPlainWhenEncryptionIsOff() throws Exception {
        final File file = propertiesFile("plain", "debug.properties.encryption=false\nmouse.wheel.action=ZOOM\n");
        final FileConfigurationImpl conf = new FileConfigurationImpl(file);
        assertEquals(MouseWheelAction.ZOOM, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION));
        conf.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "time.local");
        // Only the NTP server changed and it needs no restart, so store returns false.
        assertFalse("no parameter that needs a restart changed", conf.store());

        conf.setValue(TestParametersProvider.PARAM_PASSWORD, new Password("two"));
        final File copy = new File(tmp.newFolder("copy"), "copy.properties");
        // store(copy) writes to the other file and makes it the configuration's file and name. The
        // pending password change still counts, so the result is true.
        assertTrue("the pending password change needs a restart", conf.store(copy));
        assertEquals(copy, conf.getPropertyFile());
        assertEquals("copy", conf.getName());
        final String stored = FileUtils.readFileToString(copy, StandardCharsets.UTF_8);
        // The plain format writes spaces around the '=' sign.
        assertTrue(stored, stored.contains("ntpServer = time.local"));
        final FileConfigurationImpl loaded = new FileConfigurationImpl(copy);
        assertEquals("time.local", loaded.getValue(ConfigurationParameters.PARAM_NTP_SERVER));
        assertEquals(new Password("two"), loaded.getValue(TestParametersProvider.PARAM_PASSWORD));
    }

    @Test
    public void aValueSetBackToTheStoredOneIsNoChange() throws Exception {
        final FileConfigurationImpl conf = new FileConfigurationImpl(propertiesFile("change", "debug.properties.encryption=false\nntpServer=a\n"));
        conf.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "b");
        assertTrue(conf.isChanged());
        // Setting the value back to the one in the file counts as no change, so changes are
        // compared with the stored values.
        conf.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "a");
        assertFalse(conf.isChanged());
        // Password("") equals the default by its text, so it is no change either.
        conf.setValue(TestParametersProvider.PARAM_PASSWORD, new Password(""));
        assertFalse("the default password is no change", conf.isChanged());
    }

    @Test
    public void revertChangesAndRemoveKey() throws Exception {
        final FileConfigurationImpl conf = new FileConfigurationImpl(propertiesFile("revert", "debug.properties.encryption=false\nntpServer=a\n"));
        conf.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "b");
        conf.revertChanges();
        assertEquals("a", conf.getValue(ConfigurationParameters.PARAM_NTP_SERVER));
        assertFalse(conf.isChanged());

        // Removing a stored key makes the default, here "", the value and counts as a change;
        // after store, a new object reads "" as well.
        conf.removeKey(ConfigurationParameters.PARAM_NTP_SERVER.getKey());
        assertEquals("", conf.getValue(ConfigurationParameters.PARAM_NTP_SERVER));
        assertTrue(conf.isChanged());
        conf.store();
        assertEquals("", new FileConfigurationImpl(conf.getPropertyFile()).getValue(ConfigurationParameters.PARAM_NTP_SERVER));

        conf.setValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME, 42L);
        // A temporary parameter falls back to its default too, here 0L.
        conf.removeKey(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME.getKey());
        assertEquals(Long.valueOf(0L), conf.getValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME));
    }

    @Test
    public void patternParametersTakeKeyArgumentsAndStoreTellsThePatternObservers() throws Exception {
        final FileConfigurationImpl conf = new FileConfigurationImpl(propertiesFile("pattern", "debug.properties.encryption=false\n"));
        final Parameter<Color> pattern = ConfigurationParameters.PARAM_PATTERN_TOOLBAR_STATUS_FONTCOLOR;
        // The pattern's key is a format string; filling it with "1" and "2" gives the concrete key
        // under which RED is stored.
        final Parameter<Color> concrete = new DefaultParameter<>(String.format(pattern.getKey(), "1", "2"), "", "",
                pattern.getCategory(), pattern.getDefaultValue(), Color.class, pattern.getDisplayCategory(), null, false);
        final List<Object> told = new ArrayList<>();
        conf.addObserver((o, arg) -> told.add(arg));

        conf.setValue(concrete, Color.RED);
        assertEquals(Color.RED, conf.getValue(pattern, "1", "2"));
        // Other arguments, such as "1" and "3", name a key that was never set, so the pattern's
        // default is returned.
        assertEquals(pattern.getDefaultValue(), conf.getValue(pattern, "1", "3"));
        conf.store();
        // store tells observers about both the pattern parameter and the concrete one.
        assertTrue(told.contains(pattern));
        assertTrue(told.contains(concrete));
    }

    @Test
    public void oldValuesAreConvertedByTheRegisteredProvider() throws Exception {
        final FileConfigurationImpl conf = new FileConfigurationImpl(propertiesFile("old", "mouse.wheel.zoom.highlight.color=#00FF00\n"));
        // The file holds the old "#00FF00" text for a Color parameter, which
        // TestParametersProvider converts to Color.GREEN.
        assertEquals(Color.GREEN, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));
    }

    @Test
    public void nameFallsBackToTheBundleWithoutAFileAndStoreWritesNothing() throws Exception {
        // Neither the folder nor the file exists: the name comes from the bundle, store writes
        // nothing and returns false, and there is no property file.
        final FileConfigurationImpl missing = new FileConfigurationImpl(new File(tmp.getRoot(), "none/client.properties"));
        assertEquals("Unknown configuration", missing.getName());
        assertFalse(missing.store());
        assertNull(missing.getPropertyFile());
    }

    @Test
    public void aFileInTheWorkingFolderIsNamedAfterThatFolder() throws Exception {
        // A relative file in the working folder, created outside the temporary folder and
        // therefore deleted in finally.
        final File file = new File("name-test.properties");
        try {
            FileUtils.writeStringToFile(file, "ntpServer=a\n", StandardCharsets.UTF_8);
            // The String constructor is used, and the name is the last part of the working
            // folder's absolute path.
            assertEquals(new File("").getAbsoluteFile().getName(), new FileConfigurationImpl(file.getName()).getName());
        } finally {
            file.delete();
        }
    }

    @Test
    public void importTurnsCrlfIntoLfAndCopiesFilesBesideTheConfiguration() throws Exception {
        final File conf = propertiesFile("target", "debug.properties.encryption=false\n");
        // CRLF line ends, and a symbol path relative to the source file's folder.
        final File source = propertiesFile("source", "ntpServer=time.local\r\nsymbol.file=symbols/truck.svg\r\n");
        final File symbol = new File(source.getParentFile(), "symbols/truck.svg");
        FileUtils.writeStringToFile(symbol, "<svg/>", StandardCharsets.UTF_8);

        final FileConfigurationImpl config = new FileConfigurationImpl(conf);
        final List<Object> told = new ArrayList<>();
        config.addObserver((o, arg) -> told.add(arg));
        config.importConfigurationFile(source);
        // The import notifies observers of the parameters it changed.
        assertTrue("the imported change is told", told.contains(ConfigurationParameters.PARAM_NTP_SERVER));

        // A new object reads the target file, so the import has also stored the imported values.
        final FileConfigurationImpl loaded = new FileConfigurationImpl(conf);
        assertEquals("time.local", loaded.getValue(ConfigurationParameters.PARAM_NTP_SERVER));
        // The symbol is copied into the configuration's own folder under its bare file name,
        // leaving out the "symbols" folder, and the parameter then points to the copy.
        final File copied = new File(conf.getParentFile(), "truck.svg");
        assertTrue(copied.exists());
        // Compared as canonical files, because the stored path may be written in another form.
        assertEquals(copied.getCanonicalFile(), loaded.getValue(ConfigurationParameters.PARAM_SYMBOL_FILE).getCanonicalFile());
    }
}
