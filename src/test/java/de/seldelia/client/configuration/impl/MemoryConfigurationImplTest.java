package de.seldelia.client.configuration.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.api.ConfigurationParameters;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MemoryConfigurationImplTest {

    @Test
    public void setStoreRevertAndRemove() throws Exception {
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        assertEquals("Memory configuration", conf.getName());
        assertEquals(Color.BLUE, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));

        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR, Color.RED);
        assertTrue(conf.isChanged());
        conf.store();
        assertFalse(conf.isChanged());

        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR, Color.GREEN);
        conf.revertChanges();
        assertEquals(Color.RED, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));
        assertFalse(conf.isChanged());

        conf.removeKey(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR.getKey());
        assertEquals(Color.BLUE, conf.getValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR));
        assertTrue(conf.isChanged());
    }

    @Test
    public void temporaryValuesTellObserversAtOnceAndAreNoChange() {
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        final List<Object> told = new ArrayList<>();
        conf.addObserver((o, arg) -> told.add(arg));
        conf.setValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME, 42L);
        assertEquals(Long.valueOf(42L), conf.getValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME));
        assertEquals(1, told.size());
        assertFalse(conf.isChanged());
        conf.revertChanges();
        assertEquals("a revert keeps temporary values", Long.valueOf(42L), conf.getValue(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME));
    }
}
