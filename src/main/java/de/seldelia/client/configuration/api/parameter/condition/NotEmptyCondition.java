/*
 * Tests a text parameter's current value in the Configuration and passes when that value contains
 * something besides leading and trailing whitespace.
 */
package de.seldelia.client.configuration.api.parameter.condition;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.parameter.Parameter;

/**
 * Condition that is needed, when using parameters of text types. This
 * condition is fulfilled, when the text within the parameter is not empty.
 */
public class NotEmptyCondition implements Condition<String> {
    private Parameter<String> param;

    public NotEmptyCondition(Parameter<String> param) {
        this.param = param;
    }

    @Override
    public Parameter<String> getParameter() {
        return param;
    }

    @Override
    public boolean isFullfilled(Configuration configuration) {
        if (configuration != null) {
            String value = configuration.getValue(param);
            if (value != null) {
                // Because trim strips the ends, "  " fails while " a " passes. A null value or a
                // null configuration falls through to false.
                return value.trim().length() != 0;
            }
        }
        return false;
    }

}
