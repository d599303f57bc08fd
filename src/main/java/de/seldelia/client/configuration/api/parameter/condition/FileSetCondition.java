/*
 * Fulfilled only when a file parameter's current value names an existing regular file. The file
 * system is queried on every call, so the result can change without the configuration changing.
 */
package de.seldelia.client.configuration.api.parameter.condition;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.parameter.Parameter;

import java.io.File;

/**
 * Condition that is fulfilled, when the checked parameter holds an existing
 * file.
 */
public class FileSetCondition implements Condition<File> {
    private Parameter<File> param;

    public FileSetCondition(Parameter<File> param) {
        this.param = param;
    }

    @Override
    public Parameter<File> getParameter() {
        return param;
    }

    @Override
    public boolean isFullfilled(Configuration configuration) {
        if (configuration != null) {
            File value = configuration.getValue(param);
            // A directory fails the isFile test. A null configuration or a null value also yields
            // false.
            if (value != null && value.exists() && value.isFile()) {
                return true;
            }
        }
        return false;
    }

}
