/*
 * Loads measurement types from XML and indexes their definitions by ID for lookup of name, unit
 * and format pattern. The bundled defaults are unmarshalled when the field is initialized, before
 * the constructor indexes them; setMeasurements replaces them with caller XML and rebuilds the
 * index. All XML is checked against two bundled schemas while being unmarshalled through a
 * namespace-aware SAX reader. Any failure to load yields no types, which index turns into an empty
 * list, so every lookup then finds nothing.
 */
package de.seldelia.client.configuration.ui.util;

import de.seldelia.xml.fleet_management.measurement_1.MeasurementDefn;
import de.seldelia.xml.fleet_management.measurement_1.MeasurementType;
import de.seldelia.xml.fleet_management.measurement_1.Measurements;
import de.seldelia.xml.fleet_management.meta_1.MetadataList;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Helper class offering details for the measurements of the fleet manager.
 */
public class MeasurementsHelper {

    private static final Logger log = Logger.getLogger(MeasurementsHelper.class.getName());

    /**
     * Runs before the constructor body, so index() always sees the defaults or null.
     */
    private List<MeasurementType> measurementTypesList = getDefaults();
    private HashMap<Integer, MeasurementDefn> measurementDefnsByID;
    private List<Integer> measurementDefnIdsSorted;

    /**
     * Initialize an instance with default measurement parameters.
     */
    public MeasurementsHelper() {
        index();
    }

    public void setMeasurements(String xml) {
        // If the XML cannot be parsed this becomes null and the earlier types are dropped, not
        // kept.
        measurementTypesList = getMeasurementsFromXML(xml);
        index();
    }

    public MeasurementDefn getMeasurementDefn(int id) {
        return measurementDefnsByID.get(id);
    }

    public String getMeasurementDefnName(int id) {
        // The ID must be indexed; for an unknown ID the map returns null and this call throws a
        // NullPointerException.
        return measurementDefnsByID.get(id).getName();
    }

    public String getMeasurementDefnUnit(int id) {
        return measurementDefnsByID.get(id).getMeasurementUnit().getName();
    }

    public List<Integer> getMeasurementDefnIdsSorted() {
        // Returns the live list; index() builds a new list rather than changing this one, so a
        // list obtained earlier keeps its old contents.
        return measurementDefnIdsSorted;
    }

    /**
     * Returns the pattern used to format the given measurement on the UI.
     * 
     * @param id the measurement definition id
     * @return format pattern for the given measurement.
     */
    public String getMeasurementFormatPattern(int id) {
        // A non-empty custom pattern on the definition overrides the pattern of its measurement
        // unit.
        String pattern = measurementDefnsByID.get(id).getCustomFormatPattern();
        if (pattern != null && pattern.length() > 0) {
            return pattern;
        }
        return measurementDefnsByID.get(id).getMeasurementUnit().getFormatPattern();
    }

    private void index() {

        String method = "index(): ";

        // Both structures are rebuilt from scratch on every call, so nothing from an earlier set
        // of types remains.
        measurementDefnsByID = new HashMap<Integer, MeasurementDefn>();
        measurementDefnIdsSorted = new ArrayList<Integer>();

        if (measurementTypesList == null) {
            log.log(Level.SEVERE, "{0}no measurement types defined!", method);
            // Replacing null with an empty list leaves the helper usable with empty results.
            measurementTypesList = new ArrayList<MeasurementType>();
            return;
        }

        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0}START indexing...", method);
        }

        Iterator<MeasurementType> types = measurementTypesList.iterator();
        while (types.hasNext()) {
            MeasurementType type = types.next();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}found measurement type ''{1}'' (ID {2}) containing {3} definitions...",
                        new Object[]{method, type.getName(), type.getId(), type.getMeasurementDefns().getMeasurementDefn().size()});
            }
            Iterator<MeasurementDefn> defns = type.getMeasurementDefns().getMeasurementDefn().iterator();
            while (defns.hasNext()) {
                MeasurementDefn defn = defns.next();
                int defnId = defn.getId();
                // With a duplicate ID the map keeps the last definition while the list holds the
                // ID twice.
                measurementDefnsByID.put(defnId, defn);
                measurementDefnIdsSorted.add(defnId);
                if (log.isLoggable(Level.FINE)) {
                    log.log(Level.FINE, "{0}* found measurement defn ''{1}'' (ID {2}) measured in ''{3}''...",
                            new Object[]{method, defn.getName(), defnId, defn.getMeasurementUnit().getName()});
                }
            }
        }

        // Sorts the IDs in ascending numeric order, since they are boxed Integers.
        Collections.sort(measurementDefnIdsSorted);

        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0}indexing FINISHED.", method);
        }
    }

    /**
     * Tries to unmarshall the measurement metadata contained into the given
     * XML-based measurements description.
     * 
     * @param xml the measurements description
     * @return the measurement types, or null if the xml could not be converted
     */
    private List<MeasurementType> getMeasurementsFromXML(String xml) {

        String method = "getMeasurementsFromXML(): ";
        Reader xmlReader = new StringReader(xml);
        try {
            // Any Throwable from parsing or validation is logged with the full XML text and turned
            // into a null result.
            return this.unmarshalXml(new StreamSource(xmlReader));
        } catch (Throwable ex) {
            log.log(Level.SEVERE, method + "Could not convert given measurements xml: " + xml, ex);
        } finally {
            IOUtils.closeQuietly(xmlReader);
        }

        return null;
    }

    /**
     * Tries to unmarshall the default measurement types defined within the
     * measurement-1.0.xml file.
     * 
     * @return the default measurement types, or null if they could not be converted
     */
    private List<MeasurementType> getDefaults() {

        String method = "getDefaults(): ";
        // The resource name is resolved relative to the package of the Measurements class.
        InputStream is = Measurements.class.getResourceAsStream("measurement-1.0.xml");
        try {
            return this.unmarshalXml(new StreamSource(is));
        } catch (Throwable ex) {
            log.log(Level.SEVERE, method + "Could not convert measurements defaults xml", ex);
        } finally {
            IOUtils.closeQuietly(is);
        }

        return null;
    }

    /**
     * Does the XML unmarshalling, validated against the measurement schemas.
     * 
     * @param xmlSource the source to read
     * @return the measurement types contained in the source
     * @throws JAXBException if the source could not be unmarshalled
     * @throws SAXException if the schemas could not be loaded
     * @throws ParserConfigurationException if the XML parser could not be configured
     */
    private List<MeasurementType> unmarshalXml(StreamSource xmlSource)
            throws JAXBException, SAXException, ParserConfigurationException {

        String method = "unmarshalXml(): ";
        if (xmlSource == null) {
            log.log(Level.SEVERE, "{0}Can not convert null or empty source. Break", method);
            return null;
        }

        // Both schemas go into one Schema object, so a document must validate against the combined
        // set.
        Source[] xsdSources = new Source[2];
        xsdSources[0] = new StreamSource(MetadataList.class.getResourceAsStream("meta-1.0.xsd"));
        xsdSources[1] = new StreamSource(Measurements.class.getResourceAsStream("measurement-1.0.xsd"));

        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = sf.newSchema(xsdSources);

        // parse without resolving external entities
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        XMLReader xmlReader = spf.newSAXParser().getXMLReader();
        // Wrapping the input in a SAXSource makes JAXB read through this configured reader instead
        // of creating its own parser.
        Source safeSource = new SAXSource(xmlReader, SAXSource.sourceToInputSource(xmlSource));

        JAXBContext context = JAXBContext.newInstance(Measurements.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // With a schema set, an invalid document makes unmarshal throw, and the caller returns
        // null.
        unmarshaller.setSchema(schema);
        Measurements measurements = (Measurements) unmarshaller.unmarshal(safeSource);
        return measurements.getMeasurementTypes().getMeasurementType();
    }
}
