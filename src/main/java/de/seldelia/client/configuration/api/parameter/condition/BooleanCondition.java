/*
 * Checks whether a boolean parameter currently holds a required true or false value in a given
 * Configuration. The value is read through Configuration.getValue on each call, so the result
 * follows the current configuration state.
 */
package de.seldelia.client.configuration.api.parameter.condition;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.parameter.Parameter;

/**
 * Implementation of a condition for booleans.
 */
public class BooleanCondition implements Condition<Boolean> {
    private Parameter<Boolean> param;
    private boolean requiredState;

    public BooleanCondition(Parameter<Boolean> param, boolean requiredState) {
        this.param = param;
        this.requiredState = requiredState;
    }

    @Override
    public Parameter<Boolean> getParameter() {
        return param;
    }

    @Override
    public boolean isFullfilled(Configuration configuration) {
        // A null configuration or an unset value counts as not fulfilled. For example, with
        // requiredState false, an absent value does not satisfy the condition.
        if (configuration != null) {
            Boolean value = configuration.getValue(param);
            if (value != null) {
                return requiredState == value.booleanValue();
            }
        }
        return false;
    }

}
