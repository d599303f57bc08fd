/*
 * Keeps the registry of every parameter a configuration knows, in a fixed order, plus maps for
 * changed and temporary values that subclasses fill in. importConfigurationFile copies an outside
 * file to a temporary copy with normalised line endings and reads that copy through
 * FileConfigurationImpl. It then pushes each non-null value into this instance through the
 * subclass's setValue and finishes with a single store(). Subclasses must call initParameters to
 * fill the registry, and must supply setValue, load, store, getName and the two-argument getValue.
 * Observers get a notice on every notifyObservers call, because the changed flag is set each time
 * first.
 */
package de.seldelia.client.configuration.impl;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.ConfigurationParameters;
import de.seldelia.client.configuration.api.ConfigurationParametersProvider;
import de.seldelia.client.configuration.api.parameter.Parameter;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * Abstract parent class for all configurations. Contains some implementations that should be usable for all types of configurations.
 *
 */
public abstract class AbstractConfiguration extends Observable implements Configuration {

    /** Logger instance for this class.
     */
    private final static Logger log = Logger.getLogger(AbstractConfiguration.class.getName());

    /**
     * Map containing all {@link Parameter}s of this {@link Configuration}: K: Key | V: {@link Parameter} instance.
     */
    protected final Map<String, Parameter> parametersMap = new LinkedHashMap<>();

    /**
     * Map containing all {@link Parameter}s of this {@link Configuration} that were changed: K: Key | V: {@link Parameter} instance.
     */
    protected final Map<String, Parameter> changedParametersMap = new HashMap<>();

    /** Contains all temporary configuration. Keys: the parameter keys | Values: the configuration values.
     */
    protected final Map<String, Object> temporaryConfigMap = new HashMap<>();

    /**
     * The returned map is a fresh LinkedHashMap, so callers may add or remove entries without
     * touching parametersMap. It keeps the order set up in initParameters. The Parameter objects
     * inside are the same instances, not copies.
     */
    @Override
    public Map<String, Parameter> getAllParameters() {
        return new LinkedHashMap<>(parametersMap);
    }

    /**
     * A key that initParameters never registered yields null, so callers must check the result
     * before using it.
     */
    @Override
    public Parameter getParameterByKey(String key) {
        return parametersMap.get(key);
    }

    /**
     * Passes an empty String array to the two-argument overload, meaning no extra arguments. Any
     * defaults or placeholder handling depend on that overload.
     */
    @Override
    public <T> T getValue(Parameter<T> parameter) {
        return getValue(parameter, new String[] {});
    }
    
    /**
     * Values from the file go through setValue and are then persisted with store(). Keys with a
     * null value are skipped and keep their current setting.
     */
    @Override
    public void importConfigurationFile(File configurationFile) throws Exception {
        // A null file returns at once: nothing is read, set or stored, and no exception is raised.
        if (configurationFile == null) {
            return;
        }

        // The normalised FileObject supplies the base name and extension for the temporary copy.
        // For example, /home/u/conf/settings.properties gives
        // /home/u/conf/.tmp_settings.properties. The copy sits next to the original, so File-type
        // values resolve against the same directory as the source file.
        final FileObject configFileObj = FileUtil.toFileObject(FileUtil.normalizeFile(configurationFile));
        // create a file from the selected file and remove windows line endings from the temp file
        File tmpConfigFile = new File(configurationFile.getParentFile(), ".tmp_" + configFileObj.getName() + "." + configFileObj.getExt());
        // The temporary copy is only removed when the JVM exits normally, not at the end of this
        // method. Repeated imports of the same file reuse and overwrite the same copy.
        tmpConfigFile.deleteOnExit();
        try {
            // This commons-io overload reads with the platform default charset. Non-ASCII text in
            // the file is decoded according to the machine the client runs on.
            String content = FileUtils.readFileToString(FileUtil.toFile(configFileObj));
            // CRLF pairs are turned into LF only on Unix-like systems. On Windows the content is
            // copied byte-for-byte as read, so a file saved on Windows still parses cleanly when
            // imported on Unix.
            if (SystemUtils.IS_OS_UNIX) {
                content = StringUtils.replace(content, "\r\n", "\n");
            }
            // Overwrites any earlier temporary copy with the converted content, again using the
            // platform default charset.
            FileUtils.writeStringToFile(tmpConfigFile, content);
        } catch (Exception ex) {
            log.log(Level.WARNING, "Could not create temporary file", ex);
            // If reading or writing the copy fails, the import falls back to parsing the original
            // file unchanged. Any CRLF line endings then stay in place, and relative File values
            // resolve against the original file's directory.
            tmpConfigFile = configurationFile;
        }

        // import properties into current configuration
        final FileConfigurationImpl tmpConfig = new FileConfigurationImpl(tmpConfigFile);
        // The temporary configuration parses the file; the returned map is keyed by parameter key.
        // The loop below copies only its values, and tmpConfig is not kept after this method.
        final Map<String, Object> allProps = tmpConfig.getAllProperties();

        // Visits every key of the parsed map once. The order in which setValue sees them follows
        // that map's iteration order.
        for (Iterator<String> ite = allProps.keySet().iterator(); ite.hasNext();) {
            final String key = ite.next();
            final Object value = allProps.get(key);

            // A null value means the key has no usable entry. Skipping it keeps the value this
            // configuration already holds rather than overwriting it.
            if (value != null) {
                // Check if the type of the parameter is file. If so check if the value is a file in the same path.
                final Parameter param = tmpConfig.getParameterByKey(key);
                // Any parameter whose type is File or a subclass of File gets path handling. Every
                // other type, and any unknown key, goes straight to setValue with the value's
                // toString().
                if (param != null && File.class.isAssignableFrom(param.getType())) {
                    try {
                        // The value is tried as a path relative to the imported file's directory.
                        // With the copy in /home/u/conf and a value of symbols.svg, path becomes
                        // /home/u/conf/symbols.svg.
                        String path = tmpConfigFile.getParentFile().getAbsolutePath();
                        // getAbsolutePath ends with a separator only for a root directory such as
                        // "/". The check adds one in every other case and avoids a doubled
                        // separator at the root.
                        if (!StringUtils.endsWith(path, File.separator)) {
                            path = path + File.separator;
                        }
                        path = path + value.toString();
                        final File tmp = new File(path);
                        // If the relative path points to an existing file, the absolute path is
                        // stored. This keeps the reference usable wherever the configuration is
                        // used later.
                        if (tmp.exists()) {
                            setValue(key, path);
                        } else {
                            // If nothing exists at the combined path, the raw value is stored
                            // unchanged, for example an absolute path or a file that is not
                            // present yet.
                            setValue(key, value.toString());
                        }
                    } catch (Exception ex) {
                        // Any error while resolving the path falls back to the raw value. For
                        // example, importing a bare relative name such as a.properties and hitting
                        // the fallback makes tmpConfigFile's parent null, and the
                        // NullPointerException lands here.
                        setValue(key, value.toString());
                    }
                } else {
                    // Values that are not files are passed on as text; converting them to the
                    // parameter's real type is left to the subclass's setValue.
                    setValue(key, value.toString());
                }
            }
        }

        // Persists once, after every value from the file has been applied. Any exception from
        // store leaves this method through its throws clause.
        store();
    }

    /**
     * Initialise the available list of {@link Parameter}s for this {@link Configuration}. Put all of them into the
     * map {@link #parametersMap}.
     */
    protected void initParameters() {
        // LinkedHashMap keeps insertion order, so the order of these puts is the order
        // getAllParameters returns. Putting a key that is already present replaces the Parameter
        // but keeps its first position.
        parametersMap.put(ConfigurationParameters.PARAM_USER_EXPERT_CONFIGURATION_ENABLED.getKey(), ConfigurationParameters.PARAM_USER_EXPERT_CONFIGURATION_ENABLED);
        parametersMap.put(ConfigurationParameters.PARAM_USER_CONFIGURATION_ENABLED.getKey(), ConfigurationParameters.PARAM_USER_CONFIGURATION_ENABLED);
        parametersMap.put(ConfigurationParameters.PARAM_PROPERTIES_ENCRYPTION.getKey(), ConfigurationParameters.PARAM_PROPERTIES_ENCRYPTION);
        parametersMap.put(ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION.getKey(), ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION);
        parametersMap.put(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED.getKey(), ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_ENABLED);
        parametersMap.put(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR.getKey(), ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH.getKey(), ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH);
        parametersMap.put(ConfigurationParameters.PARAM_SHOW_ALERT_NOTIFYS.getKey(), ConfigurationParameters.PARAM_SHOW_ALERT_NOTIFYS);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_SHOW_SERVER_TIME.getKey(), ConfigurationParameters.PARAM_TOOLBAR_SHOW_SERVER_TIME);
        parametersMap.put(ConfigurationParameters.PARAM_NTP_SERVER.getKey(), ConfigurationParameters.PARAM_NTP_SERVER);

        // Registered as a separate entry among the built-in parameters; its position affects only
        // the order in getAllParameters.
        parametersMap.put(ConfigurationParameters.PARAM_WWT_UNIT_GROUP_ENTRY_ID.getKey(), ConfigurationParameters.PARAM_WWT_UNIT_GROUP_ENTRY_ID);

        // Four related built-in parameters registered next to each other, so they stay adjacent in
        // the returned order.
        parametersMap.put(ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_UNITS.getKey(), ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_UNITS);
        parametersMap.put(ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_STANDS.getKey(), ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_STANDS);
        parametersMap.put(ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_NOTIFIES.getKey(), ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_NOTIFIES);
        parametersMap.put(ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_USE_EVENTS.getKey(), ConfigurationParameters.PARAM_OBSERVABLE_TOPIC_SELECTOR_USE_EVENTS);

        parametersMap.put(ConfigurationParameters.PARAM_SYMBOL_FILE.getKey(), ConfigurationParameters.PARAM_SYMBOL_FILE);
        parametersMap.put(ConfigurationParameters.PARAM_MAP_SHOW_UNITS.getKey(), ConfigurationParameters.PARAM_MAP_SHOW_UNITS);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_DRIVER_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_DRIVER_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_AREA_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_AREA_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_GPS_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_GPS_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_SPEED_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_SPEED_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_SPEED_UNIT_MPH.getKey(), ConfigurationParameters.PARAM_TOOLBAR_SPEED_UNIT_MPH);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_ZERO_SPEED.getKey(), ConfigurationParameters.PARAM_TOOLBAR_ZERO_SPEED);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_ZERO_SPEED_CONDITION.getKey(), ConfigurationParameters.PARAM_TOOLBAR_ZERO_SPEED_CONDITION);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_COURSE_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_COURSE_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_KEEPALIVE_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_KEEPALIVE_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_PATTERN_TOOLBAR_STATUS_FONTCOLOR.getKey(), ConfigurationParameters.PARAM_PATTERN_TOOLBAR_STATUS_FONTCOLOR);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_SHOW_MESSAGE_AMOUNT_UNITS_ON_MAP.getKey(), ConfigurationParameters.PARAM_TOOLBAR_SHOW_MESSAGE_AMOUNT_UNITS_ON_MAP);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_FILTER_UNIT_TYPE_NAME_VISIBLE.getKey(), ConfigurationParameters.PARAM_TOOLBAR_FILTER_UNIT_TYPE_NAME_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_MAP_SHOW_NOTIFIES.getKey(), ConfigurationParameters.PARAM_MAP_SHOW_NOTIFIES);
        parametersMap.put(ConfigurationParameters.PARAM_MAP_SHOW_NOTIFIES_UNIT_IDS.getKey(), ConfigurationParameters.PARAM_MAP_SHOW_NOTIFIES_UNIT_IDS);
        parametersMap.put(ConfigurationParameters.PARAM_MAP_SHOW_STANDS.getKey(), ConfigurationParameters.PARAM_MAP_SHOW_STANDS);
        parametersMap.put(ConfigurationParameters.PARAM_MAP_SHOW_STANDS_PLANNED_STATUS.getKey(), ConfigurationParameters.PARAM_MAP_SHOW_STANDS_PLANNED_STATUS);
        parametersMap.put(ConfigurationParameters.PARAM_TOOLBAR_RUNNING_SECONDS.getKey(), ConfigurationParameters.PARAM_TOOLBAR_RUNNING_SECONDS);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_SELECTOR_BLINK_FREQUENCY.getKey(), ConfigurationParameters.PARAM_UNIT_SELECTOR_BLINK_FREQUENCY);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_LOCAL_KEEPALIVE_TIMEOUT.getKey(), ConfigurationParameters.PARAM_UNIT_LOCAL_KEEPALIVE_TIMEOUT);
        parametersMap.put(ConfigurationParameters.PARAM_SVGSYMBOL_UNITNAME_MAXLENGTH.getKey(), ConfigurationParameters.PARAM_SVGSYMBOL_UNITNAME_MAXLENGTH);
        parametersMap.put(ConfigurationParameters.PARAM_GROUP_ALERT_SIGNS.getKey(), ConfigurationParameters.PARAM_GROUP_ALERT_SIGNS);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_ON_OFF_SWITCH_VISIBLE.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_ON_OFF_SWITCH_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_CLEAR_ON_CLICK.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_CLEAR_ON_CLICK);
        // Each alert sign block registers its PARAM_GROUP entry first and then its message id and
        // colour parameters. In the ordered map the group entry therefore comes right before its
        // members.
        parametersMap.put(ConfigurationParameters.PARAM_GROUP_ALERT_SIGN_1.getKey(), ConfigurationParameters.PARAM_GROUP_ALERT_SIGN_1);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_1_MESSAGE_ID.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_1_MESSAGE_ID);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_1_COLOR.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_1_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_GROUP_ALERT_SIGN_2.getKey(), ConfigurationParameters.PARAM_GROUP_ALERT_SIGN_2);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_2_MESSAGE_ID.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_2_MESSAGE_ID);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_2_COLOR.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_2_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_GROUP_ALERT_SIGN_3.getKey(), ConfigurationParameters.PARAM_GROUP_ALERT_SIGN_3);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_3_MESSAGE_ID.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_3_MESSAGE_ID);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_3_COLOR.getKey(), ConfigurationParameters.PARAM_UNIT_ALERT_SIGN_3_COLOR);

        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_VISIBLE.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_TEXT_COLOR.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_TEXT_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_TEXT_SIZE.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_TEXT_SIZE);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_BACKGROUND_COLOR.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_BACKGROUND_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_BACKGROUND_STROKE_COLOR.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_BACKGROUND_STROKE_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_UNIT_TYPE.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_UNIT_TYPE);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_AREA.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_AREA);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_GPS_POSITION.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_GPS_POSITION);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_SPEED.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_SPEED);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_COURSE.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_COURSE);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_KEEPALIVE.getKey(), ConfigurationParameters.PARAM_UNIT_TOOLTIP_SHOW_KEEPALIVE);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_GENERAL.getKey(), ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_GENERAL);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_FOLLOW_ME.getKey(), ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_FOLLOW_ME);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL.getKey(), ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_SNAIL_TRAIL);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_ADD_UNIT_TO_FILTER.getKey(), ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_ADD_UNIT_TO_FILTER);
        parametersMap.put(ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_FIX_POSITION_CONDITION.getKey(), ConfigurationParameters.PARAM_UNIT_CONTEXTMENU_FIX_POSITION_CONDITION);

        // Two blocks follow, each with its PARAM_GROUP entry first and then the colour parameters
        // for that status set, in insertion order.
        parametersMap.put(ConfigurationParameters.PARAM_GROUP_STAND_COLOR_STAND_ALLOCATION_STATUS.getKey(), ConfigurationParameters.PARAM_GROUP_STAND_COLOR_STAND_ALLOCATION_STATUS);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_EMPTY.getKey(), ConfigurationParameters.PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_EMPTY);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_TAKEN.getKey(), ConfigurationParameters.PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_TAKEN);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_UNKNOWN.getKey(), ConfigurationParameters.PARAM_STAND_COLOR_STAND_ALLOCATION_STATUS_UNKNOWN);
        parametersMap.put(ConfigurationParameters.PARAM_GROUP_STAND_COLOR_STAND_PLAN_STATUS.getKey(), ConfigurationParameters.PARAM_GROUP_STAND_COLOR_STAND_PLAN_STATUS);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_COLOR_STAND_PLAN_STATUS_NONE.getKey(), ConfigurationParameters.PARAM_STAND_COLOR_STAND_PLAN_STATUS_NONE);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_COLOR_STAND_PLAN_STATUS_PLANNED.getKey(), ConfigurationParameters.PARAM_STAND_COLOR_STAND_PLAN_STATUS_PLANNED);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_COLOR_STAND_PLAN_STATUS_UNKNOWN.getKey(), ConfigurationParameters.PARAM_STAND_COLOR_STAND_PLAN_STATUS_UNKNOWN);

        parametersMap.put(ConfigurationParameters.PARAM_STAND_SELECTOR_BLINK_FREQUENCY.getKey(), ConfigurationParameters.PARAM_STAND_SELECTOR_BLINK_FREQUENCY);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_VISIBLE.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_TEXT_COLOR.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_TEXT_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_TEXT_SIZE.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_TEXT_SIZE);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_BACKGROUND_COLOR.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_BACKGROUND_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_BACKGROUND_STROKE_COLOR.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_BACKGROUND_STROKE_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_STAND_NAME.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_STAND_NAME);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_ALLOCATION_STATUS.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_ALLOCATION_STATUS);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_REGISTRATION_NUMBER.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_REGISTRATION_NUMBER);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_CATEGORY.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_CATEGORY);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_AIRCRAFT_MODEL_TYPE.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_AIRCRAFT_MODEL_TYPE);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_FLIGHT_NUMBER.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_FLIGHT_NUMBER);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_FLIGHT_TYPE.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_FLIGHT_TYPE);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_ORIGIN.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_ORIGIN);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_STA.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_STA);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_ETA.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_ETA);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_ONBL.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_INBOUND_ONBL);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_FLIGHT_NUMBER.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_FLIGHT_NUMBER);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_FLIGHT_TYPE.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_FLIGHT_TYPE);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_DESTINATION.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_DESTINATION);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_STD.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_STD);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_ETD.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_ETD);
        parametersMap.put(ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_OFBL.getKey(), ConfigurationParameters.PARAM_STAND_TOOLTIP_SHOW_OUTBOUND_OFBL);

        // The last block of built-in parameters; everything registered from here on comes after
        // them in getAllParameters.
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_SEGMENTS_MAXIMUM.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_SEGMENTS_MAXIMUM);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_LINE_COLOR.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_LINE_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_LINE_STROKE_WIDTH.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_LINE_STROKE_WIDTH);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_FILL_COLOR.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_FILL_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_STROKE_COLOR.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_STROKE_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_STROKE_WIDTH.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_STROKE_WIDTH);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_RADIUS.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_CIRCLE_RADIUS);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_RECT_FILL_COLOR.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_RECT_FILL_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_RECT_STROKE_COLOR.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_RECT_STROKE_COLOR);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_RECT_STROKE_WIDTH.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_RECT_STROKE_WIDTH);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_TEXT_FONT_SIZE.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_TEXT_FONT_SIZE);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_TOOLTIP_SPEED_VISIBLE.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_TOOLTIP_SPEED_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_TOOLTIP_DRIVER_VISIBLE.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_TOOLTIP_DRIVER_VISIBLE);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_HIGHLIGHT_FACTOR.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_HIGHLIGHT_FACTOR);
        parametersMap.put(ConfigurationParameters.PARAM_SNAILTRAIL_COLOR_ATTACH_FOR_GROUPS.getKey(), ConfigurationParameters.PARAM_SNAILTRAIL_COLOR_ATTACH_FOR_GROUPS);


        // NetBeans Lookup collects every registered ConfigurationParametersProvider. Their
        // parameters are added after all built-in entries, so other modules can add settings
        // without changing this class.
        final Collection<? extends ConfigurationParametersProvider> paramProviders = Lookup.getDefault().lookupAll(ConfigurationParametersProvider.class);
        for (ConfigurationParametersProvider paramProvider : paramProviders) {
            final Map<String, Parameter> extraParams = paramProvider.getConfigurationParameters();
            // A provider returning null or an empty map adds nothing. putAll with a key already in
            // the map replaces the earlier Parameter but keeps its position, so a provider can
            // override a built-in parameter above.
            if (extraParams != null && !extraParams.isEmpty()) {
                parametersMap.putAll(extraParams);
            }
        }

        // The PARAM_TEMP entries are put after the provider loop. If a provider used one of these
        // keys, these built-in instances replace the provider's Parameter.
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME.getKey(), ConfigurationParameters.PARAM_TEMP_APPLICATION_START_TIME);
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_APPLICATION_LOGIN_TIME.getKey(), ConfigurationParameters.PARAM_TEMP_APPLICATION_LOGIN_TIME);

        parametersMap.put(ConfigurationParameters.PARAM_TEMP_APPLICATION_VERSION.getKey(), ConfigurationParameters.PARAM_TEMP_APPLICATION_VERSION);
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_JAVA_RUNTIME_VERSION.getKey(), ConfigurationParameters.PARAM_TEMP_JAVA_RUNTIME_VERSION);
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_JAVA_HOME.getKey(), ConfigurationParameters.PARAM_TEMP_JAVA_HOME);

        parametersMap.put(ConfigurationParameters.PARAM_TEMP_OS_HOST_NAME.getKey(), ConfigurationParameters.PARAM_TEMP_OS_HOST_NAME);
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_OS_USER_NAME.getKey(), ConfigurationParameters.PARAM_TEMP_OS_USER_NAME);
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_OS_NAME.getKey(), ConfigurationParameters.PARAM_TEMP_OS_NAME);

        // Two more PARAM_TEMP keys; like all the entries in this last group, they are registered
        // after the providers and so win over a provider using the same key.
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_SERVER_INFOMAN_KEEPALIVE_TIMEOUT.getKey(), ConfigurationParameters.PARAM_TEMP_SERVER_INFOMAN_KEEPALIVE_TIMEOUT);
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_SERVER_OBSERVABLE_NOTIFIES_MAXIMUM_PER_UNIT_PER_DAY.getKey(), ConfigurationParameters.PARAM_TEMP_SERVER_OBSERVABLE_NOTIFIES_MAXIMUM_PER_UNIT_PER_DAY);

        parametersMap.put(ConfigurationParameters.PARAM_TEMP_WWT_CLIENT_ID.getKey(), ConfigurationParameters.PARAM_TEMP_WWT_CLIENT_ID);

        parametersMap.put(ConfigurationParameters.PARAM_TEMP_WWT_PASS_RESTORE.getKey(), ConfigurationParameters.PARAM_TEMP_WWT_PASS_RESTORE);
        
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_SIMULATOR_MODE.getKey(), ConfigurationParameters.PARAM_TEMP_SIMULATOR_MODE);
        
        // The last entry registered; initParameters adds to parametersMap and never clears it.
        // Calling it twice leaves the same keys and order, but provider entries for keys already
        // present are replaced again.
        parametersMap.put(ConfigurationParameters.PARAM_TEMP_MAP_MONITOR_SERVER_VERSION.getKey(), ConfigurationParameters.PARAM_TEMP_MAP_MONITOR_SERVER_VERSION);
    }

    /**
     * java.util.Observable only notifies observers when its changed flag is set. Setting it here
     * means every call reaches observers, and the super call clears the flag afterwards. The
     * inherited no-argument notifyObservers() also goes through this override with a null
     * argument.
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }

    /**
     * Discards edits by reloading from the persisted source. A load failure is logged at SEVERE
     * and swallowed, so callers get no exception. changedParametersMap is cleared either way, even
     * when the reload failed. temporaryConfigMap is not touched here.
     */
    @Override
    public void revertChanges() {
        try {
            this.load();
        } catch (Exception ex) {
            log.log(Level.SEVERE, "revert changes runs into", ex);
        }
        changedParametersMap.clear();
    }

    /**
     * Set the passed configuration.
     *
     * @param key the configuration key
     * @param value the configuration value
     */
    protected abstract void setValue(String key, String value);

    /**
     * Uses the configuration's name, so lists or combo boxes showing these objects display that
     * name. If getName returns null, toString returns null too.
     */
    @Override
    public String toString() {
        return this.getName();
    }

}
