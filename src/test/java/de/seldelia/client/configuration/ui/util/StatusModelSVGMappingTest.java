package de.seldelia.client.configuration.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class StatusModelSVGMappingTest {

    @Test
    public void bundledMappingFallsBackToDefault() {
        final StatusModelSVGMapping mapping = new StatusModelSVGMapping();
        assertEquals(new HashSet<>(Arrays.asList("Default", "Truck")), mapping.getUnitSymbolSet());
        assertEquals("truck_state", mapping.getSvgId("Truck", 1));
        assertEquals("layer_connection", mapping.getSvgId("Bicycle", 2));
        assertEquals("", mapping.getSvgId("Truck", 99));
        assertEquals(Integer.valueOf(2), mapping.getMapping("Truck").get("truck_connection"));
    }

    @Test
    public void givenXmlReplacesTheMappingAndWithoutDefaultUnknownsGetNothing() {
        final StatusModelSVGMapping mapping = new StatusModelSVGMapping();
        mapping.setStatusModelSVGMapping("<stateModelLayerMapping xmlns=\"http://fleet-vendor.example/xml/fleet-management/statemodel-layer-mapping-1.0\">"
                + "<imageType id=\"Van\"><mapping stateModelId=\"4\" layerId=\"van_4\"/></imageType></stateModelLayerMapping>");
        assertEquals("van_4", mapping.getSvgId("Van", 4));
        assertEquals("", mapping.getSvgId("Truck", 1));
        assertTrue(mapping.getMapping("Truck").isEmpty());
    }
}
