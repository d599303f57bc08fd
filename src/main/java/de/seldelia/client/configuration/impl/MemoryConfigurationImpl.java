/*
 * Keeps configuration values in memory in two maps: a working map that setValue and removeKey
 * edit, and a snapshot that store() copies into and load() copies back from. Temporary parameters
 * skip both maps and use temporaryConfigMap from the base class, and observers are notified as
 * soon as they change. Each non-temporary edit is tracked in changedParametersMap by comparing it
 * with the snapshot. isChanged drops entries whose storable form matches the snapshot again, and
 * store() saves the snapshot, notifies observers for each tracked parameter and then clears the
 * tracking map.
 */
package de.seldelia.client.configuration.impl;

import de.seldelia.client.configuration.api.ConfigurationParameters;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.util.ConfigurationUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.ObjectUtils;
import org.openide.util.NbBundle;

public class MemoryConfigurationImpl extends AbstractConfiguration {

    private static final Logger log = Logger.getLogger(MemoryConfigurationImpl.class.getName());
    /**
     * Snapshot of conf taken by the last store(); getStoredValue reads it to decide whether a key
     * still differs from what was saved.
     */
    protected final Map<String, Object> storedMemoryConf = new HashMap<>();
    /**
     * Working values; a missing key means the parameter's default applies, because setValue
     * removes any key whose value equals the default.
     */
    protected final Map<String, Object> conf = new HashMap<>();

    /**
     * The snapshot map is still empty when init() runs here, so load() leaves conf empty and every
     * getValue returns the default at first.
     */
    public MemoryConfigurationImpl() {
        // call init() to load properties etc.
        init();
    }

    @Override
    public String getName() {
        // The display name comes from the class's resource bundle, not from any stored value.
        return NbBundle.getMessage(MemoryConfigurationImpl.class, "MemoryConfigurationImpl.name");
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getValue(final Parameter<T> parameter, final String... keyArgs) {

        final Class<T> c = parameter.getType();
        String key = parameter.getKey();
        final T defaultValue = parameter.getDefaultValue();

        // Fills format specifiers in the key, so a key "a.%s.b" with keyArgs {"x"} is read as
        // "a.x.b"; a null or empty array uses the key unchanged.
        if ((keyArgs != null) && (keyArgs.length != 0)) {
            key = String.format(key, (Object[]) keyArgs);
        }

        // Temporary parameters are read only from temporaryConfigMap and others only from conf, so
        // one key never mixes the two sources.
        if (parameter.isTemporary()) {
            if (temporaryConfigMap.containsKey(key)) {
                final Object value = temporaryConfigMap.get(key);
                // A null value or a value of the wrong type falls through to the default, and only
                // the type mismatch is logged.
                if (value != null) {
                    if (c.isInstance(value)) {
                        return (T) value;
                    }
                    log.log(Level.SEVERE,
                            "Value type of temporary property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
                            new Object[]{key, c.getName(), value.getClass().getName(), defaultValue});
                }
            }
        } else {
            if (conf.containsKey(key)) {
                final Object value = conf.get(key);
                if (value != null) {
                    if (c.isInstance(value)) {
                        return (T) value;
                    }
                    log.log(Level.SEVERE,
                            "Value type of property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
                            new Object[]{key, c.getName(), value.getClass().getName(), defaultValue});
                }
            }
        }

        return defaultValue;
    }

    @Override
    public TreeMap<String, Object> getAllProperties() {
        // Copies into a TreeMap so keys come back sorted; only non-default, non-temporary working
        // values appear.
        final TreeMap<String, Object> props = new TreeMap<>();
        final Iterator<String> ite = conf.keySet().iterator();
        while (ite.hasNext()) {
            final String key = ite.next();
            props.put(key, conf.get(key));
        }
        return props;
    }

    /**
     * Return last stored memory configuration.
     * @param parameter
     * @return last stored memory configuration.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getStoredValue(final Parameter<T> parameter) {

        // Same lookup as getValue, but against the snapshot and without key arguments; for a
        // temporary parameter it reads temporaryConfigMap, so its stored value is its current
        // value.
        final Class<T> c = parameter.getType();
        final String key = parameter.getKey();
        final T defaultValue = parameter.getDefaultValue();

        if (parameter.isTemporary()) {
            if (temporaryConfigMap.containsKey(key)) {
                final Object value = temporaryConfigMap.get(key);
                if (value != null) {
                    if (c.isInstance(value)) {
                        return (T) value;
                    }
                    log.log(Level.SEVERE,
                            "Value type of temporary property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
                            new Object[]{key, c.getName(), value.getClass().getName(), defaultValue});
                }
            }
        } else {
            if (storedMemoryConf.containsKey(key)) {
                final Object value = storedMemoryConf.get(key);
                if (value != null) {
                    if (c.isInstance(value)) {
                        return (T) value;
                    }
                    log.log(Level.SEVERE,
                            "Value type of property ''{0}'' is {1}, but value was {2}, will return default value: {3}",
                            new Object[]{key, c.getName(), value.getClass().getName(), defaultValue});
                }
            }
        }

        return defaultValue;
    }

    @Override
    public boolean isChanged() {
        // Walks the tracked parameters and prunes those that were edited back to their saved
        // value, logging the rest.
        if (!changedParametersMap.isEmpty()) {
            log.info("Configuration has changed:");
            final Iterator<String> ite = changedParametersMap.keySet().iterator();
            while (ite.hasNext()) {
                final String key = ite.next();
                final Parameter param = changedParametersMap.get(key);
                if (param != null) {
                    final Class type = param.getType();
                    // Both values are converted to their storable string form before comparing, so
                    // objects that store the same way count as unchanged.
                    final String value = ConfigurationUtils.getStoreableValue(type, getValue(param));
                    final String prevValue = ConfigurationUtils.getStoreableValue(type, getStoredValue(param));
                    if (ObjectUtils.equals(value, prevValue)) {
                        // value was changed, but is now the same as the last saved value
                        ite.remove();
                        continue;
                    }

                    log.log(Level.INFO, "''{0}'' has changed from ''{1}'' to ''{2}''", new Object[]{key, prevValue, value});
                } else {
                    log.log(Level.INFO, "''{0}'' was removed?!?", key);
                }
            }
        }
        // The result reflects only entries that survived the pruning above.
        return !changedParametersMap.isEmpty();
    }

    /**
     * Parameters are set up before load(); an exception from load() is only logged, so
     * construction still completes.
     */
    private void init() {
        initParameters();
        try {
            load();
        } catch (final Exception ex) {
            log.log(Level.SEVERE, "init configuration runs into", ex);
        }
    }

    @Override
    public void load() throws Exception {
        // Replaces every working value with the snapshot, discarding edits made since the last
        // store().
        conf.clear();
        conf.putAll(storedMemoryConf);
    }

    @Override
    public void removeKey(final String key) {
        // The value left after the removal (the default) is then compared with the snapshot value,
        // which getStoredValue falls back to the default for.
        conf.remove(key);
        final Parameter param = getParameterByKey(key);
        // Temporary parameters lose their value and get an immediate notification; known
        // parameters get change tracking; unknown keys are dropped from tracking.
        if ((param != null) && param.isTemporary()) {
            temporaryConfigMap.remove(key);
            notifyObservers(param);
        } else if (param != null) {
            final Object storedValue = getStoredValue(param);
            if (ObjectUtils.equals(getValue(param), storedValue)) {
                // value was deleted, and the stored value is the default too
                changedParametersMap.remove(key);
            } else {
                // value was deleted (changed to default value)
                changedParametersMap.put(key, param);
            }
        } else {
            // property was deleted, but deletion is not stored...
            changedParametersMap.remove(key); // TODO: configuration migration?
        }
    }

    @Override
    public <T> void setValue(final Parameter<T> parameter, final T value) {

        final String key = parameter.getKey();
        final T defaultValue = parameter.getDefaultValue();

        // Temporary values live only in temporaryConfigMap, are removed when equal to the default,
        // and notify observers at once without change tracking.
        if (parameter.isTemporary()) {
            if (ObjectUtils.equals(value, defaultValue)) {
                temporaryConfigMap.remove(key);
            } else {
                temporaryConfigMap.put(key, value);
            }
            notifyObservers(parameter);
        } else {
            if (ObjectUtils.equals(value, defaultValue)) {
                // remove property if the new value matches the default value
                conf.remove(parameter.getKey());
            } else {
                conf.put(parameter.getKey(), value);
            }


            // Example: default 10 and no snapshot entry gives a stored value of 10; setting 10
            // removes the key from conf and from tracking, setting 12 stores it and tracks it.
            final T storedValue = getStoredValue(parameter); // search in memory config
            if (ObjectUtils.equals(value, storedValue)) {
                changedParametersMap.remove(key);
            } else {
                changedParametersMap.put(key, parameter);
            }
        }
    }

    @Override
    protected void setValue(final String key, final String value) {
        // Writes the value converted to a known parameter's type (text for unknown keys or text
        // that does not convert), without default pruning; a known key whose value differs from
        // the snapshot is tracked as a change.
        final Parameter param = getParameterByKey(key);
        Object visualValue = value;
        if (param != null) {
            try {
                visualValue = ConfigurationUtils.getVisualValue(param.getType(), value);
            } catch (final Exception ex) {
                // simply keep the text
            }
        }
        conf.put(key, visualValue);
        if ((param != null) && !ObjectUtils.equals(visualValue, getStoredValue(param))) {
            changedParametersMap.put(key, param);
        }
    }

    @Override
    public boolean store() throws Exception {
        // After this copy, getStoredValue equals getValue for every non-temporary key.
        storedMemoryConf.clear();
        storedMemoryConf.putAll(conf);

        final Iterator<String> ite = changedParametersMap.keySet().iterator();
        while (ite.hasNext()) {
            final String key = ite.next();
            final Parameter param = changedParametersMap.get(key);
            if (param != null) {
                // Fires once per matching tracked key, in addition to that key's own notification
                // below.
                if (key.startsWith("toolbar.status.fontcolor.")) {
                    // to avoid that each status changes property category,
                    // I use the path pattern as the value of the fired property change event
                    notifyObservers(ConfigurationParameters.PARAM_PATTERN_TOOLBAR_STATUS_FONTCOLOR);
                }

                // first save memory configuration, then notify observers
                // and let them evaluate the new memory configuration
                notifyObservers(param);
            }
        }

        // Cleared only after all notifications, so isChanged reports false until the next edit.
        changedParametersMap.clear();

        // Returns false on every call.
        return false;
    }
}
