/*
 * Maps unit symbols and status model IDs to SVG layer IDs. The data comes from a schema-validated
 * XML document: the bundled default on construction, or a caller-supplied string later. Both load
 * paths parse into a list of image types and then call index(), which rebuilds two lookup maps
 * from that list. The public getters read only those maps. Each lookup first passes the unit
 * symbol through checkUnitSymbol(), which falls back to the "Default" image type, or to an empty
 * symbol when no such type exists, in which case the getters return empty results.
 */
package de.seldelia.client.configuration.ui.util;

import de.seldelia.xml.fleet_management.meta_1.MetadataList;
import de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.ImageType;
import de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.StateModelLayerMapping;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;

public class StatusModelSVGMapping {

    private static final Logger log = Logger.getLogger(StatusModelSVGMapping.class.getName());

    /**
     * Parsed image types as delivered by the XML; used only as the source that index() reads.
     */
    private List<ImageType> imageTypeList;
    /**
     * Unit symbol to a table of SVG layer ID to status model ID, rebuilt by index().
     */
    private Map<String, Map<String, Integer>> mappings;

    /**
     * Fallback image type id used by checkUnitSymbol() when a symbol has no table of its own.
     */
    private final String DEFAULT_UNIT_TYPE = "Default";

    /**
     * Unit symbol and status model ID joined by a dot to SVG layer ID, e.g. symbol "Car" and model
     * 12 give key "Car.12", apart from symbol "Car1" and model 2 ("Car1.2").
     */
    private Map<String, String> svgIDs;
    
    public StatusModelSVGMapping() {
        imageTypeList = getDefaults();
        index();
    }

    /**
     * Replaces the mapping from an XML string and re-indexes; without index() the getters would
     * keep answering from the previous data.
     */
    public void setStatusModelSVGMapping(String xml) {
        imageTypeList = getSvgMappingFromXML(xml);
        index();
    }

    /**
     * Returns the SVG layer ID for the symbol (or its default fallback) and status model ID, or an
     * empty string when there is no usable table or no entry for that model.
     */
    public String getSvgId(String unitSymbol, int statusModelId) {
        String method = "getSvgId(): ";
        String svgId = "";
        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0} for unit type ''{1}'' and status model ''{2}''", new Object[]{method, unitSymbol, statusModelId});
        }

        unitSymbol = checkUnitSymbol(unitSymbol);
        if (unitSymbol.isEmpty()) {
            return svgId;
        }
        // Must match the key form built in index(): the symbol, a dot and the model ID's decimal
        // digits.
        String key = unitSymbol + "." + statusModelId;
        
        // check if there is a mapping for svg id
        if (!svgIDs.containsKey(key)) {
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0} unit type ''{1}'' has no SVG mapping for status model ''{2}''", new Object[]{method, unitSymbol, statusModelId});
            }
            return "";
        }

        return svgIDs.get(key);
    }

    /**
     *
     * @param unitSymbol for svg mapping list
     * @return computed mapping of the given unit type or
     * {@link #DEFAULT_UNIT_TYPE}. On SVG layer is key
     * in table (map's key) and status model ID is map's value.
     */
    public Map<String, Integer> getMapping(String unitSymbol) {
        String method = "getMapping(): ";
        
        // checkUnitSymbol returns either a key present in mappings or an empty string, so the get
        // below never yields null; the returned map is the indexed table itself, not a copy.
        unitSymbol = checkUnitSymbol(unitSymbol);
        if (unitSymbol.isEmpty()) {
            // A fresh empty map when neither the symbol nor the default type has a table.
            return new HashMap<String, Integer>();
        }
        // get table for unit symbol and create map for svg layer: status model ID
        Map<String, Integer> mapping = mappings.get(unitSymbol);
        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0} mapping for unit symbol ''{1}'' contains {2} entries", new Object[]{method, unitSymbol, mapping.size()});
        }
        return mapping;
    }

    /**
     * Discards both maps and rebuilds them from imageTypeList, one table per image type. A
     * repeated image type id replaces the earlier table in mappings, while svgIDs keeps the
     * entries of both. Within one type, a repeated layer ID or status model ID keeps the last
     * value. A null list (XML that failed to load) leaves both maps empty.
     */
    private void index() {
        String method = "index(): ";
        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0}START", method);
        }
        this.mappings = new HashMap<String, Map<String, Integer>>();
        this.svgIDs = new HashMap<String, String>();
        if (imageTypeList == null) {
            log.log(Level.SEVERE, "{0}no SVG mappings defined!", method);
            return;
        }
        
        Iterator<ImageType> imageTypes = imageTypeList.iterator();
    
        // read list of mapping for image/unit symbol
        while (imageTypes.hasNext()) {
            ImageType type = imageTypes.next();
            // get all svg mappings for unit symbol
            List<ImageType.Mapping> mappingSet = type.getMapping();
            String unitSymbol = type.getId();
            HashMap<String, Integer> singleSymbolMapping = new HashMap<String, Integer>();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}found unit symbol ''{1}'' containing {2} SVG mappings:", new Object[]{method, unitSymbol, mappingSet.size()});
            }
            // compute index map for unit symbol table: svg id -> computer status model id
            Iterator<ImageType.Mapping> typeMappings = mappingSet.iterator();
            while (typeMappings.hasNext()) {
                ImageType.Mapping mapping = typeMappings.next();
                int statusModelId = mapping.getStateModelId();
                String svgId = mapping.getLayerId();
                if (log.isLoggable(Level.FINE)) {
                    log.log(Level.FINE, "{0}    SVG ID ''{1}'' shows state model ID ''{2}''", new Object[]{method, svgId, statusModelId});
                }
                // The reverse direction of the table below: status model ID to layer, scoped by
                // the symbol prefix.
                svgIDs.put(unitSymbol + "." + statusModelId, svgId);
                singleSymbolMapping.put(svgId, statusModelId);
            }
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  add mapping for unit symbol ''{1}'' to ''mappings'', size={2}", new Object[]{method, unitSymbol, singleSymbolMapping.size()});
            }
            // add unit symbol table to mappings with svg layer: status model ID
            mappings.put(unitSymbol, singleSymbolMapping);
        }
    }
    
    /**
     * Returns the key view of the current mappings map; a later re-index builds a new map, so a
     * set obtained earlier keeps showing the old symbols.
     */
    public Set<String> getUnitSymbolSet() {
        return mappings.keySet();
    }
    
    // check if symbol exist or map to default symbol
    private String checkUnitSymbol(String unitSymbol) {
        String method = "checkUnitSymbol(): ";

        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0} for unit symbol ''{1}''", new Object[]{method, unitSymbol});
        }

        // Example: with tables for "Car" and "Default", symbol "Boat" becomes "Default"; without a
        // "Default" table it becomes "", which callers treat as no mapping.
        if (!mappings.keySet().contains(unitSymbol)) {
            log.log(Level.WARNING, "{0} unknown unit symbol ''{1}'', switch to default unit type ''{2}''!", new Object[]{method, unitSymbol, DEFAULT_UNIT_TYPE});
            unitSymbol = DEFAULT_UNIT_TYPE;
            if (!mappings.keySet().contains(unitSymbol)) {
                log.log(Level.SEVERE, "{0} there is no default unit symbol''{1}''!", new Object[]{method, unitSymbol});
                unitSymbol = "";
            }
        }
        return unitSymbol;
    }

    /**
     * Parses a caller-supplied XML string. Any failure, including a schema violation, is logged
     * together with the full XML and yields null instead of propagating.
     */
    private List<ImageType> getSvgMappingFromXML(String xml) {
        String method = "getSvgMappingFromXML(): ";
        Reader xmlReader = new StringReader(xml);
        try {
            return unmarshalXml(new StreamSource(xmlReader));
        } catch (Throwable ex) {
            log.log(Level.SEVERE, method + "Could not convert given state models svg mappings xml: " + xml, ex);
            return null;
        } finally {
            // Closes the reader whether parsing succeeded or not.
            IOUtils.closeQuietly(xmlReader);
        }
    }

    /**
     * Loads the bundled default mapping, resolved relative to the StateModelLayerMapping class's
     * package; failures are logged and yield null.
     */
    private List<ImageType> getDefaults() {
        String method = "getDefaults(): ";
        InputStream is = StateModelLayerMapping.class.getResourceAsStream("statemodel-layer-mapping-1.0.xml");
        try {
            return unmarshalXml(new StreamSource(is));
        } catch (Throwable ex) {
            log.log(Level.SEVERE, method + "Could not convert state model svg mapping defaults xml", ex);
            return null;
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Validates the source against the meta and layer-mapping schemas while unmarshalling, so a
     * document that breaks them throws instead of producing a list.
     */
    private List<ImageType> unmarshalXml(StreamSource xmlSource) throws JAXBException, SAXException, XMLStreamException {
        String method = "unmarshalXml(): ";
        if (xmlSource == null) {
            log.log(Level.SEVERE, "{0}Can not convert null or empty source. Break", method);
            return null;
        }
        //
        // load xml schemas
        //
        Source xsdSources[] = new Source[2];
        xsdSources[0] = new StreamSource(MetadataList.class.getResourceAsStream("meta-1.0.xsd"));
        xsdSources[1] = new StreamSource(StateModelLayerMapping.class.getResourceAsStream("statemodel-layer-mapping-1.0.xsd"));
        //
        // create JAXB object from xml source
        //
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // Both schema sources are compiled together into a single Schema that the unmarshaller
        // validates against.
        Schema schema = sf.newSchema(xsdSources);
        JAXBContext context = JAXBContext.newInstance(StateModelLayerMapping.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setSchema(schema);
        // parse without DTDs and external entities
        XMLInputFactory xif = XMLInputFactory.newInstance();
        // With DTD support and external entities disabled, the StAX reader does not resolve
        // external content referenced by the document.
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader xmlStreamReader = xif.createXMLStreamReader(xmlSource);
        // The root element must unmarshal to StateModelLayerMapping; any other root makes the cast
        // throw, and the calling loaders catch that.
        StateModelLayerMapping allMappings = StateModelLayerMapping.class
                .cast(unmarshaller.unmarshal(xmlStreamReader));
        return allMappings.getImageType();
    }
}
