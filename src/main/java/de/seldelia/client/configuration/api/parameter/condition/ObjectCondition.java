/*
 * Passes when a parameter's current value equals a fixed required value. It uses
 * ObjectUtils.equals, so null values compare without error. The value is looked up in the given
 * Configuration on each call.
 */
package de.seldelia.client.configuration.api.parameter.condition;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.parameter.Parameter;

import org.apache.commons.lang.ObjectUtils;

/**
 * Condition that is fulfilled when the contents of the parameter is a certain object.
 *
 * @param <T> The object type
 */
public class ObjectCondition<T> implements Condition<T> {
    private Parameter<T> param;
    private Object requiredValue;

    public ObjectCondition(Parameter<T> param, T requiredValue) {
        this.param = param;
        this.requiredValue = requiredValue;
    }

    @Override
    public Parameter<T> getParameter() {
        return param;
    }

    @Override
    public boolean isFullfilled(Configuration configuration) {
        if (configuration != null) {
            Object value = configuration.getValue(param);
            // Null-safe: two nulls count as equal, so a null requiredValue matches an unset
            // parameter. Only a null configuration returns false regardless of the value.
            if (ObjectUtils.equals(value, requiredValue)) {
                return true;
            }
        }
        return false;
    }

}
