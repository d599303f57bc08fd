/*
 * Supplies the test catalog with one extra parameter and a converter for old stored values.
 * getConfigurationParameters registers the password parameter under its key "test.password", which
 * the configuration tests look up and store. convertOldValueToNewValue turns an old "#RRGGBB" text
 * into a Color and leaves every other case unconverted.
 */
package de.seldelia.client.configuration;

import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.ConfigurationParametersProvider;
import de.seldelia.client.configuration.api.parameter.DefaultParameter;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.api.parameter.type.Password;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The smallest provider a caller of the library hands in: one password parameter that needs a restart, and old
 * "#RRGGBB" colours converted to the current type.
 */
public class TestParametersProvider implements ConfigurationParametersProvider {

    /**
     * The last argument true makes a change of this parameter require a restart, which
     * FileConfigurationImplTest sees as store() returning true. The default is an empty password,
     * so setting Password("") counts as no change.
     */
    public static final Parameter<Password> PARAM_PASSWORD = new DefaultParameter<>("test.password", "Password",
            "A password", Category.USER_LIMITATIONS, new Password(""), Password.class, DisplayCategory.USER, null, true);

    @Override
    public Map<String, Parameter> getConfigurationParameters() {
        // A new map is built on each call and holds only the one entry.
        final Map<String, Parameter> params = new HashMap<>();
        params.put(PARAM_PASSWORD.getKey(), PARAM_PASSWORD);
        return params;
    }

    @Override
    public <T> T convertOldValueToNewValue(Class<T> valueType, String oldKey, String oldValue) {
        // Converts only when a Color is wanted and the text starts with '#'. Color.decode reads
        // the rest as hex, so "#00FF00" gives 0x00FF00, which is Color(0, 255, 0) and equal to
        // Color.GREEN; text like "#zz" makes decode throw NumberFormatException.
        if (Color.class.equals(valueType) && oldValue != null && oldValue.startsWith("#")) {
            return valueType.cast(Color.decode(oldValue));
        }
        // null means no conversion for any other type, key or value.
        return null;
    }
}
