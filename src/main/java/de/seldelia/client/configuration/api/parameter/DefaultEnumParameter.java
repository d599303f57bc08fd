/*
 * Describes a configuration parameter whose value is picked from a fixed array of allowed values
 * of type T. Construction hands all shared state, including registration with the parent, to
 * DefaultParameter, then keeps the array for callers that build a list of choices from
 * getAllowedValues.
 */
package de.seldelia.client.configuration.api.parameter;

import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.condition.Condition;

/**
 * Default implementation of an enum parameter.
 *
 * @param <T> The enum type to display
 */
public class DefaultEnumParameter<T> extends DefaultParameter<T> {
    private T[] allowedValues;

    public DefaultEnumParameter(String key, String displayName, String shortDescription, Category category, T defaultValue,
            Class<T> type, T[] allowedValues, DisplayCategory displayCategory, Parameter parent, boolean restartNeeded) {
        // Passes an empty conditions array, so the superclass holds an empty array rather than
        // null when no conditions are given.
        this(key, displayName, shortDescription, category, defaultValue, type, allowedValues, displayCategory, parent,
                restartNeeded, new Condition[] {});
    }

    public DefaultEnumParameter(String key, String displayName, String shortDescription, Category category, T defaultValue,
            Class<T> type, T[] allowedValues, DisplayCategory displayCategory, Parameter parent, boolean restartNeeded,
            Condition... conditions) {
        super(key, displayName, shortDescription, category, defaultValue, type, displayCategory, parent, restartNeeded,
                conditions);
        // The array is stored as passed, so later changes the caller makes to it show through
        // getAllowedValues.
        this.allowedValues = allowedValues;
    }

    public T[] getAllowedValues() {
        return allowedValues;
    }
}
