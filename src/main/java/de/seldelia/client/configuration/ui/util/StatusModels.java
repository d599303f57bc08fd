/*
 * Loads state models from XML and indexes them for lookup. The XML is either the bundled default
 * on construction or a caller-supplied string, and it is validated against three schemas. index()
 * resets every map and then, for each model, records the model by ID, its localized names, and
 * each state keyed by model and state IDs joined by a dot. It also stores lists of state IDs in sort
 * order plus the subset users may set. Getters for names and colors read only these indexes and
 * fall back to fixed defaults, so setStatusModels() calls index() after parsing to rebuild them.
 */
package de.seldelia.client.configuration.ui.util;

import de.seldelia.xml.fleet_management.meta_1.MetadataList;
import de.seldelia.xml.fleet_management.resources_1.Resource;
import de.seldelia.xml.fleet_management.resources_1.ResourceList;
import de.seldelia.xml.fleet_management.statemodel_1.State;
import de.seldelia.xml.fleet_management.statemodel_1.StateModel;
import de.seldelia.xml.fleet_management.statemodel_1.StateModels;

import java.awt.Color;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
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

public class StatusModels {

    private static final Logger log = Logger.getLogger(StatusModels.class.getName());

    /**
     * Language tag tried when the default locale's language-country key has no text.
     */
    private static final String DEFAULT_RESOURCE_LOCALE = "en-US";
    /**
     * Returned when no resource text can be found at all.
     */
    private static final String DEFAULT_RESOURCE_VALUE = "[unknown]";
    /**
     * Colors used for unknown states: the first for status backgrounds, the second for text.
     */
    private static final String DEFAULT_STATUS_COLOR = "#A0A0A0";
    private static final String DEFAULT_TEXT_COLOR = "#FF00FF";

    // State Models
    private List<StateModel> modelList = null;
    /**
     * Model ID to model, read by the filter query.
     */
    private HashMap<Integer, StateModel> modelsByID = null;

    // State Model Types
    private HashMap<String, State> statesByID = null;

    // Resources
    private HashMap<String, Map<String, String>> resources = null;

    // sorted lists
    private List<Integer> statusModelIdsSorted = null;
    /**
     * Model ID to all of its state IDs in sort order.
     */
    private HashMap<Integer, List<Integer>> statusIdsSorted = null;
    /**
     * Model ID to the state IDs whose userSettable flag is true, in the same order.
     */
    private HashMap<Integer, List<Integer>> statusIdsChangeable = null;
   
    
    /**
     * Indexes the bundled defaults; if they cannot be parsed, index() leaves every lookup empty.
     */
    public StatusModels() {
        modelList = getDefaults();
        index();
    }

    /**
     * A parse failure yields null, which index() turns into an empty model list, so all previous
     * data is dropped rather than kept.
     */
    public void setStatusModels(String xml) {
        modelList = getStateModelsFromXML(xml);
        index();
    }

    /**
     * Recreates all indexes before reading modelList, so no entry from an earlier load survives.
     */
    private void index() {
        String method = "index(): ";
        modelsByID = new HashMap<Integer, StateModel>();
        statesByID = new HashMap<String, State>();
        resources = new HashMap<String, Map<String, String>>();
        statusModelIdsSorted = new ArrayList<Integer>();
        statusIdsSorted = new HashMap<Integer, List<Integer>>();
        statusIdsChangeable = new HashMap<Integer, List<Integer>>();
        if (modelList == null) {
            log.log(Level.SEVERE, "{0}no status models defined!", method);
            modelList = new ArrayList<StateModel>();
            return;
        }
        // Keyed by a numeric sort value built from sort order and ID; TreeMap iteration then
        // yields the models in ascending order.
        TreeMap<Double, StateModel> modelsSorted = new TreeMap<Double, StateModel>();

        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0}START indexing...", method);
        }

        // begin loop over models
        for (StateModel model : modelList) {
            int modelId = model.getId();
            // The first resource text is used only for log output. It assumes the model has at
            // least one resource, as get(0) throws otherwise.
            String modelName = model.getResources().getResource().get(0).getValue();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}begin model {1} (''{2}'')", new Object[]{method, modelId, modelName});
            }
            // Example: sort order 3 and model ID 12 give "3.12", parsed to 3.12, so models with
            // equal sort order are ordered by the digits of their IDs read as a fraction.
            String modelSortOrder = model.getSortOrder() + "." + modelId;

            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  put status model to ''modelsByID'' using ID {1}", new Object[]{method, modelId});
            }
            modelsByID.put(modelId, model);
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  put status model to ''modelsSorted'' using sort order {1}", new Object[]{method, modelSortOrder});
            }
            modelsSorted.put(new Double(modelSortOrder), model);

            // get all model resources
            List<Resource> res = model.getResources().getResource();
            Map<String, String> modelResources = extractResources(res);
            // Model resources are keyed by the model ID alone, e.g. "12", while state resources
            // use the model and state IDs joined by a dot, e.g. "1.2".
            resources.put(Integer.toString(modelId), modelResources);
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  all resources for model {1} finished", new Object[]{method, modelId});
            }

            // get all states for each model
            List<State> states = model.getStates().getState();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  state model {1} ''{2}'' contains {3} states:", new Object[]{method, model.getId(), modelName, states.size()});
            }
            // States must be indexed first, because setStatusIdsSorted() only walks the tree built
            // here.
            TreeMap<Double, State> statesSorted = indexStates(states, modelId);
            setStatusIdsSorted(statesSorted, modelId);

            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}end model {1} (''{2}'')", new Object[]{method, modelId, modelName});
            }
        }  // end loop over each model entry
        // Runs once after the loop, since the tree needs every model before its order is final.
        setStatusModelIdsSorted(modelsSorted);
    }

    /**
     * Records each state of one model in statesByID and resources, and returns the states keyed by
     * a numeric sort value.
     */
    private TreeMap<Double, State> indexStates(List<State> states, int modelId) {
        String method = "indexStates(): ";
        TreeMap<Double, State> statesSorted = new TreeMap<Double, State>();

        for (State state : states) {
            int stateId = state.getId();
            // Model 5 and state 3 give "5.3"; state -3 gives "5.-3". The dot keeps model 1 state 23
            // apart from model 12 state 3, and from model 123's own names.
            String statusId = modelId + "." + stateId;
            String statusName = state.getResources().getResource().get(0).getValue();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  BEGIN status {1} (''{2}'')", new Object[]{method, statusId, statusName});
            }
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  put status to ''statesByID'' using ID {1}", new Object[]{method, statusId});
            }
            statesByID.put(statusId, state);
            String statusSortOrder = state.getSortOrder() + "." + modelId + stateId;
            // A negative ID would put a minus sign inside the number, e.g. "2.5-3", which cannot
            // be parsed. Its absolute value is therefore prefixed with a zero: sort order 2, model
            // 5 and state -3 give 2.503, while statesByID still uses "5.-3".
            if (stateId < 0) {
                stateId *= -1;
                statusSortOrder = state.getSortOrder() + "." + modelId + "0" + stateId;
            }
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  put status to ''statesSorted'' using sort order {1}", new Object[]{method, statusSortOrder});
            }
            statesSorted.put(new Double(statusSortOrder), state);

            // get all status resources
            List<Resource> res = state.getResources().getResource();
            Map<String, String> statusResources = extractResources(res);
            resources.put(statusId, statusResources);
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}    all resources for status {1} finished", new Object[]{method, statusId});
            }

            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}  END status {1} (''{2}'')", new Object[]{method, statusId, statusName});
            }
        }
        return statesSorted;
    }

    /**
     * Builds a map from language tag to text out of a resource list; a repeated language keeps the
     * last text.
     */
    private Map<String, String> extractResources(List<Resource> resources) {
        String method = "extractResources(): ";
        Map<String, String> resMap = new HashMap<String, String>();
        for (Resource res : resources) {
            String lang = res.getLanguage();
            String text = res.getValue();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}    > found resource ''{1}''/''{2}''", new Object[]{method, lang, text});
            }
            resMap.put(lang, text);
        }
        return resMap;
    }

    /**
     * Appends model IDs in ascending sort value; the list is not cleared here, so it relies on
     * index() having created it fresh.
     */
    private void setStatusModelIdsSorted(TreeMap<Double, StateModel> modelsSorted) {
        String method = "setStatusModelIdsSorted(): ";
        Iterator<Double> it = modelsSorted.keySet().iterator();
        while (it.hasNext()) {
            Double order = it.next();
            StateModel stateModel = modelsSorted.get(order);
            int stateModelID = stateModel.getId();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}    -> sorted: ''{1}''/''{2}''", new Object[]{method, order, stateModelID});
            }
            statusModelIdsSorted.add(stateModelID);
        }
    }

    /**
     * Walks the sorted states of one model once and fills the full list and the user-settable list
     * in the same order. It then stores both under the model ID, replacing any earlier entry.
     */
    private void setStatusIdsSorted(TreeMap<Double, State> statesSorted, int model) {
        String method = "setStatusIdsSorted(): ";
        List<Integer> sorted = new ArrayList<Integer>();
        List<Integer> changeable = new ArrayList<Integer>();
        Iterator<Double> it = statesSorted.keySet().iterator();
        while (it.hasNext()) {
            Double order = it.next();
            State state = statesSorted.get(order);
            int stateID = state.getId();
            boolean isChangeable = state.isUserSettable();
            if (log.isLoggable(Level.FINE)) {
                log.log(Level.FINE, "{0}    -> sorted: order/stateID/changeable''{1}''/''{2}''/''{3}''", new Object[]{method, order, stateID, isChangeable});
            }
            sorted.add(stateID);
            if (isChangeable) {
                changeable.add(stateID);
                if (log.isLoggable(Level.FINE)) {
                    log.log(Level.FINE, "{0}    *** stateID {1} is changeable!!!", new Object[]{method, stateID});
                }
            }
        }
        statusIdsSorted.put(model, sorted);
        statusIdsChangeable.put(model, changeable);

        if (log.isLoggable(Level.FINE)) {
            log.log(Level.FINE, "{0}    *** put {1} changable states to model {2}", new Object[]{method, changeable.size(), model});
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter the index until the next
     * index().
     */
    public List<Integer> getStatusModelIdsSorted() {
        return statusModelIdsSorted;
    }
    
    /**
     * Reads the model's filterable flag; unknown IDs give false.
     */
    public boolean isStatusModelFilterIncludingSubStates(int modelId) {
        // if status model id is not found the filter not include sub states (= false)
        if (modelsByID.containsKey(modelId)) {
            return modelsByID.get(modelId).isFilterable();
        } else {
            return false;
        }
    }

    /**
     * Unknown models get a new empty list; known ones return the stored list itself.
     */
    public List<Integer> getStatusIdsSorted(int model) {
        if (statusIdsSorted.containsKey(model)) {
            return statusIdsSorted.get(model);
        } else {
            return new ArrayList<Integer>();
        }
    }

    public List<Integer> getStatusIdsChangeable(int model) {
        if (statusIdsChangeable.containsKey(model)) {
            return statusIdsChangeable.get(model);
        } else {
            return new ArrayList<Integer>();
        }
    }

    /**
     * Looks up resources by the model ID string, e.g. 12 gives key "12".
     */
    public String getStatusModelName(int statusModel) {
        String resKey = Integer.toString(statusModel);
        return getResource(resKey);
    }
    
    /**
     * The key is the decimal model ID, a dot and the state ID, matching the form used in
     * indexStates(), e.g. 5 and -3 give "5.-3".
     */
    public String getStatusName(int statusModel, int statusID) {
        String resKey = Integer.toString(statusModel) + "." + Integer.toString(statusID);
        return getResource(resKey);
    }

    public String getStatusColorHTML(Integer statusModel, Integer statusID, boolean isText) {
        String method = "getStatusColorHTML(): ";
        // Built before the null check; with a null statusID it reads e.g. "5.null", but the check
        // below fails first, so it is not looked up.
        String statusKey = statusModel + "." + statusID;
        if (statusID != null && statesByID.containsKey(statusKey)) {
            return statesByID.get(statusKey).getColor();
        } else {
            // A null statusID returns the default color without an error log.
            if (statusID != null) {
                log.log(Level.SEVERE, "{0}Could not found color for status {1}/{2}, use default color!", new Object[]{method, statusModel, statusID});
            }
            // isText chooses between the text default and the status default color.
            return (isText ? DEFAULT_TEXT_COLOR : DEFAULT_STATUS_COLOR);
        }
    }

    /**
     * The stored color string must be in a form Color.decode accepts, such as "#A0A0A0"; otherwise
     * it throws NumberFormatException.
     */
    public Color getStatusColor(int statusModel, int statusID) {
        return Color.decode(getStatusColorHTML(statusModel, statusID, false));
    }

    /**
     * Resolves localized text in three steps: the default locale as language-country, e.g.
     * "de-DE", then "en-US", then the "[unknown]" placeholder. A key with no resources at all
     * returns the placeholder at once.
     */
    private String getResource(String resKey) {
        String method = "getResource(): ";
        Map<String, String> res;
        String localeKey;
        
        if (!resources.containsKey(resKey)) {
            log.log(Level.SEVERE, "{0}Could not found a resource for ''{1}'' !", new Object[]{method, resKey});
            return DEFAULT_RESOURCE_VALUE;
        }

        Locale locale = Locale.getDefault();
        // A locale with no country gives a key ending in a hyphen, e.g. "de-", which matches only
        // if the XML uses that exact language value.
        localeKey = locale.getLanguage() + "-" + locale.getCountry();

        res = resources.get(resKey);
        if (res.containsKey(localeKey)) {
            return res.get(localeKey);
        }

        log.log(Level.WARNING, "{0}Could not found a resource for ''{1}'' with Locale ''{2}''", new Object[]{method, resKey, localeKey});
        log.log(Level.INFO, "{0}try to find resource for ''{1}'' with default Locale ''{2}''...", new Object[]{method, resKey, DEFAULT_RESOURCE_LOCALE});
        if (res.containsKey(DEFAULT_RESOURCE_LOCALE)) {
            return res.get(DEFAULT_RESOURCE_LOCALE);
        }
        log.log(Level.SEVERE, "{0}Could not found a resource for ''{1}'' with Locale ''{2}'' either default Locale ''{3}''!", new Object[]{method, resKey, localeKey, DEFAULT_RESOURCE_LOCALE});
        return DEFAULT_RESOURCE_VALUE;
    }

    /**
     * Parses a caller-supplied XML string; any failure is logged with the full XML and yields
     * null, which index() handles.
     */
    private List<StateModel> getStateModelsFromXML(String xml) {
        String method = "getStateModelsFromXML(): ";
        Reader xmlReader = new StringReader(xml);
        try {
            return unmarshalXml(new StreamSource(xmlReader));
        } catch (Throwable ex) {
            log.log(Level.SEVERE, method + "Could not convert given state models xml: " + xml, ex);
            return null;
        } finally {
            IOUtils.closeQuietly(xmlReader);
        }
    }

    /**
     * Loads statemodel-1.0.xml relative to the package of the imported JAXB StateModels class.
     */
    private List<StateModel> getDefaults() {
        String method = "getDefaults(): ";
        InputStream is = StateModels.class.getResourceAsStream("statemodel-1.0.xml");
        try {
            return unmarshalXml(new StreamSource(is));
        } catch (Throwable ex) {
            log.log(Level.SEVERE, method + "Could not convert state model defaults xml", ex);
            return null;
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Follows the same pipeline as the layer-mapping loader but with the meta, resource and state
     * model schemas, all validated during unmarshalling.
     */
    private List<StateModel> unmarshalXml(StreamSource xmlSource) throws JAXBException, SAXException, XMLStreamException {
        String method = "unmarshalXml(): ";
        if (xmlSource == null) {
            log.log(Level.SEVERE, "{0}Can not convert null or empty source. Break", method);
            return null;
        }
        //
        // load xml schemas
        //
        Source xsdSources[] = new Source[3];
        xsdSources[0] = new StreamSource(MetadataList.class.getResourceAsStream("meta-1.0.xsd"));
        xsdSources[1] = new StreamSource(ResourceList.class.getResourceAsStream("resources-1.0.xsd"));
        xsdSources[2] = new StreamSource(StateModels.class.getResourceAsStream("statemodel-1.0.xsd"));
        //
        // create JAXB object from xml source
        //
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = sf.newSchema(xsdSources);
        JAXBContext context = JAXBContext.newInstance(StateModels.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setSchema(schema);
        // parse without DTDs and external entities
        XMLInputFactory xif = XMLInputFactory.newInstance();
        // DTDs and external entities are disabled so the StAX reader does not resolve external
        // content.
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader xmlStreamReader = xif.createXMLStreamReader(xmlSource);
        // The root must unmarshal to the JAXB StateModels type; any other root makes the cast
        // throw.
        StateModels stateModels = StateModels.class
                .cast(unmarshaller.unmarshal(xmlStreamReader));
        return stateModels.getStateModel();
    }
}
