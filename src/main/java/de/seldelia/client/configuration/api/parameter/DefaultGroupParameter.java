/*
 * Defines a parameter that carries no value of its own and exists to gather child parameters under
 * one node of the tree. Its value type is the commons-lang Null marker class.
 */
package de.seldelia.client.configuration.api.parameter;

import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.condition.Condition;

import org.apache.commons.lang.ObjectUtils.Null;

/**
 * Default Special Parameter that is used to group child parameters.
 */
public class DefaultGroupParameter extends DefaultParameter<Null> {
    public DefaultGroupParameter(String key, String displayName, String shortDescription, Category category,
            DisplayCategory displayCategory, Parameter parent) {
        this(key, displayName, shortDescription, category, displayCategory, parent, new Condition[] {});
    }

    public DefaultGroupParameter(String key, String displayName, String shortDescription, Category category,
            DisplayCategory displayCategory, Parameter parent, Condition... conditions) {
        // Default value and type are null and restart is false, since the group itself has no
        // value; passing parent still makes the superclass add this group to the parent's
        // children.
        super(key, displayName, shortDescription, category, null, null, displayCategory, parent, false, conditions);
    }
}
