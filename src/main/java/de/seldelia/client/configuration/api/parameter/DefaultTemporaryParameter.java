/*
 * Creates a parameter with only a key, a default value and a type, leaving the display data,
 * category and parent null, and marks it temporary. Because no parent is given, it never joins a
 * parameter tree.
 */
package de.seldelia.client.configuration.api.parameter;

import de.seldelia.client.configuration.api.parameter.condition.Condition;

/**
 * A default parameter that can be used within the code without to be added to the tree
 * of a plugin.
 */
public class DefaultTemporaryParameter<T> extends DefaultParameter<T> {
    /**
     * Create a temporary parameter that can be used without salting up the
     * configuration model of a plugin unnecessary.
     *
     * @param key The key
     * @param defaultValue The default value of the parameter
     * @param type The type of the parameter
     */
    public DefaultTemporaryParameter(String key, T defaultValue, Class<T> type) {
        super(key, null, null, null, defaultValue, type, null, null, false, new Condition[] {});
        // Set after super because the base constructor always starts with false. This also makes
        // it unequal to a non-temporary parameter with the same key.
        temporary = true;
    }
}
