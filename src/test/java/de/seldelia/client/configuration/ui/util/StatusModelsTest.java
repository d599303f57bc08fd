/*
 * Checks the status models: names chosen by the default locale with en-US as the fallback,
 * colours, sort order, user-settable states, and the StateModel entries built from them. XML given
 * to setStatusModels replaces the bundled models, and XML that breaks the schema leaves none.
 * Tests change the JVM-wide default locale, so the locale captured when the test instance is
 * created is put back after each test.
 */
package de.seldelia.client.configuration.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.seldelia.client.configuration.api.ConfigurationParameters;
import de.seldelia.client.configuration.api.parameter.type.StateModel;

import java.awt.Color;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class StatusModelsTest {

    private static final String NS = "xmlns=\"http://fleet-vendor.example/xml/fleet-management/statemodel-1.0\""
            + " xmlns:res=\"http://fleet-vendor.example/xml/fleet-management/resources-1.0\"";

    /**
     * JUnit builds a fresh instance for each test method, so this captures the locale as it was
     * before that test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault affects the whole JVM, so without this the German or French default
        // would leak into later tests.
        Locale.setDefault(locale);
    }

    @Test
    public void bundledModelsGiveNamesByLocaleColoursAndStates() {
        Locale.setDefault(Locale.GERMANY);
        final StatusModels models = new StatusModels();
        assertEquals("Bewegung", models.getStatusModelName(2010));
        // Switching the locale after the models were built still matters: the lookup is expected
        // to use the current default, find no French text and fall back to the en-US name.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("falls back to en-US", "Standing", models.getStatusName(2010, 2011));
        assertEquals(Arrays.asList(2010, 2050), models.getStatusModelIdsSorted());
        // Model 2010 has no user-settable state, so the result is an empty list rather than null.
        assertTrue(models.getStatusIdsChangeable(2010).isEmpty());
        assertEquals(Arrays.asList(2051), models.getStatusIdsChangeable(2050));
        assertEquals(Color.decode("#C00000"), models.getStatusColor(2010, 2011));
        assertTrue(models.isStatusModelFilterIncludingSubStates(2010));

        // Two entries are expected from the bundled models, each printed as the model name, a dash
        // and the state name.
        final StateModel[] states = StateModel.getStates(models);
        assertEquals(2, states.length);
        assertEquals("Motion - Standing", states[0].toString());
        // The two catalog parameters' defaults are text that stateModelOf parses back into entries
        // naming bundled states.
        assertEquals("the catalog's defaults come back with their names", "Position - Fixed",
                StateModel.stateModelOf(ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_FIX_POSITION_CONDITION.getDefaultValue().toString()).toString());
        assertEquals("Motion - Standing", StateModel.stateModelOf(ConfigurationParameters.PARAM_TOOLBAR_ZERO_SPEED_CONDITION.getDefaultValue().toString()).toString());
    }

    @Test
    public void givenXmlIsSortedBySortOrderAndUnknownsGetDefaults() {
        final StatusModels models = new StatusModels();
        // Model 7 lists state 2 (sortOrder 2) before state -1 (sortOrder 1). State -1 has a name
        // only in a language that matches neither the locale nor en-US.
        models.setStatusModels("<stateModels " + NS + ">"
                + "<stateModel id=\"7\" sortOrder=\"1\" filterable=\"false\"><resources><res:resource language=\"en-US\">Seven</res:resource></resources><states>"
                + "<state id=\"2\" sortOrder=\"2\" userSettable=\"false\" color=\"#000002\"><resources><res:resource language=\"en-US\">Two</res:resource></resources></state>"
                + "<state id=\"-1\" sortOrder=\"1\" userSettable=\"true\" color=\"#000001\"><resources><res:resource language=\"xx-YY\">Minus</res:resource></resources></state>"
                + "</states></stateModel></stateModels>");
        assertEquals(Arrays.asList(7), models.getStatusModelIdsSorted());
        // The result reverses the document order to -1, 2, as the states' sortOrder gives.
        assertEquals(Arrays.asList(-1, 2), models.getStatusIdsSorted(7));
        assertEquals(Arrays.asList(-1), models.getStatusIdsChangeable(7));
        // With no usable name, the text is "[unknown]"; an unknown model id gives the same.
        assertEquals("[unknown]", models.getStatusName(7, -1));
        assertEquals("[unknown]", models.getStatusModelName(1));
        // For the unknown model 1 with the flag true, the fallback colour is #FF00FF. For model 7
        // with no state and the flag false, it is #A0A0A0.
        assertEquals("#FF00FF", models.getStatusColorHTML(1, 1, true));
        assertEquals("#A0A0A0", models.getStatusColorHTML(7, null, false));
        // Model 7 is declared with filterable="false" and answers false here, while the bundled
        // model 2010 answered true.
        assertFalse(models.isStatusModelFilterIncludingSubStates(7));
    }

    @Test
    public void xmlBreakingTheSchemaLeavesNoModels() {
        final StatusModels models = new StatusModels();
        // This matches the valid shape except that color is the word "red" rather than a #RRGGBB
        // value. The whole document is refused, so not even model 7 remains.
        models.setStatusModels("<stateModels " + NS + "><stateModel id=\"7\" sortOrder=\"1\" filterable=\"false\">"
                + "<resources><res:resource language=\"en-US\">Seven</res:resource></resources><states>"
                + "<state id=\"1\" sortOrder=\"1\" userSettable=\"true\" color=\"red\"><resources><res:resource language=\"en-US\">x</res:resource></resources></state>"
                + "</states></stateModel></stateModels>");
        assertTrue(models.getStatusModelIdsSorted().isEmpty());
        // Asking for the states of an absent model gives an empty list, not an exception.
        assertTrue(models.getStatusIdsSorted(7).isEmpty());
    }
}
