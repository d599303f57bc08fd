/*
 * Passes when a parameter's current value differs from a fixed value, compared with
 * ObjectUtils.equals. The value is looked up in the given Configuration on each call.
 */
package de.seldelia.client.configuration.api.parameter.condition;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.parameter.Parameter;

import org.apache.commons.lang.ObjectUtils;

/**
 * Condition that is fulfilled, when a parameter does not hold a certain object.
 *
 * @param <T> The object type
 */
public class ObjectNotCondition<T> implements Condition<T> {
    private Parameter<T> param;
    private Object requiredValue;

    public ObjectNotCondition(Parameter<T> param, T requiredValue) {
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
            // A null value against a non-null requiredValue counts as different and passes. A null
            // configuration yields false here as it does in ObjectCondition, so the two are not
            // exact negations of each other.
            if (!ObjectUtils.equals(value, requiredValue)) {
                return true;
            }
        }
        return false;
    }

}
