/*
 * Describes a numeric parameter that carries a Range giving its minimum, maximum and step size, in
 * addition to the shared state of DefaultParameter. The constructors pass everything else to the
 * superclass, which also links the parameter into its parent's children. The range is only stored
 * and returned, never checked against the default value.
 */
package de.seldelia.client.configuration.api.parameter;

import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.condition.Condition;

/**
 * Default implementation of a number parameter.
 *
 * @param <T> The number type to use
 */
public class DefaultNumberParameter<T extends Number> extends DefaultParameter<T> {
    private Range<T> range;

    public DefaultNumberParameter(String key, String displayName, String shortDescription, Category category, T defaultValue,
            Class<T> type, Range<T> range, DisplayCategory displayCategory, Parameter parent, boolean restartNeeded) {
        // Uses an empty conditions array rather than null, matching the other parameter types.
        this(key, displayName, shortDescription, category, defaultValue, type, range, displayCategory, parent, restartNeeded,
                new Condition[] {});
    }

    public DefaultNumberParameter(String key, String displayName, String shortDescription, Category category, T defaultValue,
            Class<T> type, Range<T> range, DisplayCategory displayCategory, Parameter parent, boolean restartNeeded,
            Condition... conditions) {
        super(key, displayName, shortDescription, category, defaultValue, type, displayCategory, parent, restartNeeded,
                conditions);
        // Stored without any check, so a null range or a default value outside it is accepted as
        // given.
        this.range = range;
    }

    public Range<T> getRange() {
        return range;
    }
}
