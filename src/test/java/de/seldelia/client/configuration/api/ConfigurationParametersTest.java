/*
 * Checks the parameter catalog and the condition classes against a fresh in-memory configuration.
 * The first test looks up built-in and provided parameters by key and checks the parent and child
 * links between them. The second sets four parameters to values that fail each condition, then to
 * values that pass, and asserts each condition's result both times.
 */
package de.seldelia.client.configuration.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.TestParametersProvider;
import de.seldelia.client.configuration.api.ConfigurationConstants.MouseWheelAction;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.api.parameter.condition.BooleanCondition;
import de.seldelia.client.configuration.api.parameter.condition.Condition;
import de.seldelia.client.configuration.api.parameter.condition.FileSetCondition;
import de.seldelia.client.configuration.api.parameter.condition.NotEmptyCondition;
import de.seldelia.client.configuration.api.parameter.condition.ObjectCondition;
import de.seldelia.client.configuration.api.parameter.condition.ObjectNotCondition;
import de.seldelia.client.configuration.impl.MemoryConfigurationImpl;

import java.io.File;

import org.junit.Test;

public class ConfigurationParametersTest {

    @Test
    public void catalogHoldsBuiltInAndProvidedParametersInATree() {
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        // assertSame checks identity, so a lookup by key must return the catalog constant itself
        // and not a copy.
        assertSame(ConfigurationParameters.PARAM_NTP_SERVER, conf.getParameterByKey("ntpServer"));
        assertSame(TestParametersProvider.PARAM_PASSWORD, conf.getParameterByKey("test.password"));
        final Parameter color = ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR;
        assertSame(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED, color.getParent());
        assertTrue(color.getParent().getChildren().contains(color));
        assertTrue(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_CLEAR_ON_CLICK.getParent().getChildren()
                .contains(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_CLEAR_ON_CLICK));
        // A group parameter exists only to hold children, so reading it gives null.
        assertEquals("a group carries no value", null, conf.getValue(ConfigurationParameters.PARAM_GROUP_ALERT_SIGNS));
    }

    @Test
    public void conditionsFollowTheConfiguration() throws Exception {
        final MemoryConfigurationImpl conf = new MemoryConfigurationImpl();
        // The highlight colour's first condition. Between the two blocks both the enable flag and
        // the wheel action change, so its result is checked only for both settings changing
        // together.
        final Condition highlight = ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR.getConditions()[0];
        final ObjectCondition<MouseWheelAction> zoom = new ObjectCondition<>(ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION, MouseWheelAction.ZOOM);
        final ObjectNotCondition<MouseWheelAction> notZoom = new ObjectNotCondition<>(ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION, MouseWheelAction.ZOOM);
        final NotEmptyCondition ntp = new NotEmptyCondition(ConfigurationParameters.PARAM_NTP_SERVER);
        final FileSetCondition symbol = new FileSetCondition(ConfigurationParameters.PARAM_SYMBOL_FILE);

        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED, false);
        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION, MouseWheelAction.SCROLL);
        // Two spaces: blank text counts as empty for NotEmptyCondition.
        conf.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "  ");
        // A file that does not exist counts as not set.
        conf.setValue(ConfigurationParameters.PARAM_SYMBOL_FILE, new File("no-such-file"));
        assertFalse(highlight.isFullfilled(conf));
        assertFalse(zoom.isFullfilled(conf));
        assertTrue(notZoom.isFullfilled(conf));
        assertFalse("blank text is empty", ntp.isFullfilled(conf));
        assertFalse(symbol.isFullfilled(conf));

        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED, true);
        conf.setValue(ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION, MouseWheelAction.ZOOM);
        conf.setValue(ConfigurationParameters.PARAM_NTP_SERVER, "time.local");
        // A relative path, so this passes only when the tests run in the folder that contains
        // pom.xml.
        conf.setValue(ConfigurationParameters.PARAM_SYMBOL_FILE, new File("pom.xml"));
        assertTrue(highlight.isFullfilled(conf));
        assertTrue(zoom.isFullfilled(conf));
        assertFalse(notZoom.isFullfilled(conf));
        assertTrue(ntp.isFullfilled(conf));
        assertTrue(symbol.isFullfilled(conf));
        // With a null configuration, the condition is false whatever value it expects.
        assertFalse("no configuration fulfils nothing", new BooleanCondition(ConfigurationParameters.PARAM_MAP_SHOW_UNITS, false).isFullfilled(null));
    }
}
