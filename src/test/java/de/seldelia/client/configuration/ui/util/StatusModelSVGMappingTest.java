/*
 * Checks how the symbol mapping turns an image type and a state id into an SVG layer id. The
 * bundled mapping has a Default entry that answers for unknown types. XML given to
 * setStatusModelSVGMapping replaces it, and without a Default, unknown types get an empty id and
 * an empty mapping. XML the schema refuses leaves no mapping at all.
 */
package de.seldelia.client.configuration.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class StatusModelSVGMappingTest {

    /**
     * The opening tag with the namespace the schema expects; each test appends its own content and
     * the closing tag.
     */
    private static final String NS_OPEN = "<stateModelLayerMapping xmlns=\"http://fleet-vendor.example/xml/fleet-management/statemodel-layer-mapping-1.0\">";

    @Test
    public void bundledMappingFallsBackToDefault() {
        final StatusModelSVGMapping mapping = new StatusModelSVGMapping();
        assertEquals(new HashSet<>(Arrays.asList("Default", "Truck")), mapping.getUnitSymbolSet());
        assertEquals("truck_motion", mapping.getSvgId("Truck", 2010));
        assertEquals("layer_position", mapping.getSvgId("Bicycle", 2050));
        // A known type with a state id it does not map gives the empty string rather than the
        // Default entry's layer.
        assertEquals("", mapping.getSvgId("Truck", 99));
        assertEquals(Integer.valueOf(2050), mapping.getMapping("Truck").get("truck_position"));
    }

    @Test
    public void givenXmlReplacesTheMappingAndWithoutDefaultUnknownsGetNothing() {
        final StatusModelSVGMapping mapping = new StatusModelSVGMapping();
        mapping.setStatusModelSVGMapping(NS_OPEN
                + "<imageType id=\"Van\"><mapping stateModelId=\"4\" layerId=\"van_4\"/></imageType></stateModelLayerMapping>");
        assertEquals("van_4", mapping.getSvgId("Van", 4));
        assertEquals("", mapping.getSvgId("Truck", 1));
        // An unknown type gives an empty map, not null.
        assertTrue(mapping.getMapping("Truck").isEmpty());

        // The mapping element lacks its layerId attribute, and this document is expected to be
        // refused as a whole.
        mapping.setStatusModelSVGMapping(NS_OPEN + "<imageType id=\"Van\"><mapping stateModelId=\"4\"/></imageType></stateModelLayerMapping>");
        assertTrue("XML that the schema refuses leaves no mapping", mapping.getUnitSymbolSet().isEmpty());
        assertEquals("", mapping.getSvgId("Van", 4));
    }
}
