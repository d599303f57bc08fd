/*
 * Declares a check on one parameter: each condition names the parameter it inspects and tests that
 * parameter's current value in a Configuration, so that dependent parameters can be disabled.
 */
package de.seldelia.client.configuration.api.parameter.condition;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.parameter.Parameter;

/**
 * Base interface for conditions used to disable certain configuration
 * parameters, when necessary parts are missing or criteria are
 * not fulfilled.
 *
 * @param <T> The class of the parameter that has to be inspected
 *            for the result.
 */
public interface Condition<T> {
    public Parameter<T> getParameter();

    public boolean isFullfilled(Configuration configuration);
}
