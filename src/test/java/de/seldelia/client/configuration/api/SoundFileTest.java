/*
 * Tests the sound files: which ones are shipped, that they play, and how sound names are found
 * inside a jar. The first test collects SEVERE records from the SoundFile logger through a
 * temporary handler while playing an existing and a missing sound. The second writes a jar with
 * empty entries and checks which one PackageUtils reports for the sounds package.
 */
package de.seldelia.client.configuration.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.api.ConfigurationConstants.SoundFile;
import de.seldelia.client.configuration.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoundFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shippedSoundsAreListedAndPlayToTheEnd() {
        final List<String> names = new ArrayList<>();
        for (SoundFile sound : SoundFile.values()) {
            names.add(sound.getFilename());
        }
        // Sorted so the assertion does not depend on the order that values() returns.
        names.sort(null);
        assertEquals(Arrays.asList("beep.wav", "chime.wav"), names);

        final List<LogRecord> severe = new ArrayList<>();
        final Logger log = Logger.getLogger(SoundFile.class.getName());
        final Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                // Keeps only records at SEVERE or above, compared by the numeric level value.
                if (r.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    severe.add(r);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(handler);
        try {
            // playBlocking returns only after the sound ends, so the log can be checked right
            // after.
            new SoundFile("beep.wav").playBlocking();
            assertTrue("played without an error", severe.isEmpty());
            // A missing sound gives exactly one SEVERE record and no exception.
            new SoundFile("missing.wav").playBlocking();
            assertEquals("a missing sound is logged", 1, severe.size());
        } finally {
            // Removed in finally so the handler does not stay on the shared logger for later
            // tests.
            log.removeHandler(handler);
        }
    }

    @Test
    public void soundsAreFoundInsideAJar() throws Exception {
        final File jar = tmp.newFile("client.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String entry : new String[]{"de/seldelia/client/configuration/resources/sounds/alarm.wav",
                "de/seldelia/client/configuration/resources/sounds/readme.txt", "de/seldelia/other/ding.wav",
                "de/seldelia/client/configuration/resources/sounds/old/horn.wav", "de/seldelia/client/configuration/resources/soundsextra/bell.wav"}) {
                out.putNextEntry(new JarEntry(entry));
                out.closeEntry();
            }
        }
        // Of the five entries, only alarm.wav lies directly in the package and ends in "wav".
        // readme.txt has the wrong extension, ding.wav is in another package, old/horn.wav is in a
        // subpackage and soundsextra only shares the prefix. The result is written as a dotted
        // name.
        assertEquals(Arrays.asList("de.seldelia.client.configuration.resources.sounds.alarm.wav"),
                PackageUtils.getFileNamesInPackage(jar.getPath(), "de.seldelia.client.configuration.resources.sounds", "wav"));
    }
}
