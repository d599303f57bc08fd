/*
 * Checks that the measurement helper answers name, unit and format pattern by definition id. It
 * reads its bundled data when nothing is given and an XML string passed to setMeasurements
 * otherwise. A non-empty custom pattern is expected to win over the unit's pattern. XML that
 * breaks the schema should leave no definitions at all.
 */
package de.seldelia.client.configuration.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MeasurementsHelperTest {

    @Test
    public void bundledDefinitionsGiveNameUnitAndPattern() {
        final MeasurementsHelper helper = new MeasurementsHelper();
        // Ids come back in ascending order, and the bundled data holds exactly these three.
        assertEquals(Arrays.asList(5, 10, 11), helper.getMeasurementDefnIdsSorted());
        assertEquals("Odometer", helper.getMeasurementDefnName(5));
        assertEquals("km", helper.getMeasurementDefnUnit(5));
        assertEquals("the unit's pattern without a custom one", "#,##0.0", helper.getMeasurementFormatPattern(5));
        assertEquals("a custom pattern wins", "0.0", helper.getMeasurementFormatPattern(11));
    }

    @Test
    public void givenXmlIsReadAndXmlBreakingTheSchemaLeavesNone() {
        final MeasurementsHelper helper = new MeasurementsHelper();
        helper.setMeasurements("<measurements xmlns=\"http://fleet-vendor.example/xml/fleet-management/measurement-1.0\"><measurementTypes>"
                + "<measurementType id=\"3\"><name>Fuel</name><measurementDefns><measurementDefn id=\"30\"><name>Tank</name>"
                + "<customFormatPattern></customFormatPattern><measurementUnit><name>l</name><formatPattern>0</formatPattern></measurementUnit>"
                + "</measurementDefn></measurementDefns></measurementType></measurementTypes></measurements>");
        assertEquals(Arrays.asList(30), helper.getMeasurementDefnIdsSorted());
        // The custom pattern element is present but empty, so the unit's "0" is used.
        assertEquals("an empty custom pattern is none", "0", helper.getMeasurementFormatPattern(30));

        // The type id is "x" rather than a number and the definition list is empty. Afterwards
        // definition 30 is expected to be gone too, so a refused document does not keep the
        // previous data.
        helper.setMeasurements("<measurements xmlns=\"http://fleet-vendor.example/xml/fleet-management/measurement-1.0\"><measurementTypes>"
                + "<measurementType id=\"x\"><name>Fuel</name><measurementDefns/></measurementType></measurementTypes></measurements>");
        assertTrue(helper.getMeasurementDefnIdsSorted().isEmpty());
    }
}
