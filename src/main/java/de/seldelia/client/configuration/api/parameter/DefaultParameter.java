/*
 * Holds the common state of every configuration parameter: key, display texts, category, default
 * value, runtime type, conditions and a link to its parent. Building a parameter with a non-null
 * parent registers it in that parent's child list from inside the constructor, so the tree is
 * built by constructing nodes parent first. Equality and hash codes rest only on the key and the
 * temporary flag, so two parameters with the same key compare equal whatever their other fields
 * hold, unless exactly one of them is temporary.
 */
package de.seldelia.client.configuration.api.parameter;

import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.condition.Condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Default implementation of the parameter.
 *
 * @param <T> The class of the parameter
 */
public class DefaultParameter<T> implements Parameter<T> {
    /**
     * Filled only through addChild, which the children's constructors call. Callers of getChildren
     * receive a read-only view.
     */
    protected final List<Parameter> children = new ArrayList<>();
    protected final String key;
    protected final String displayName;
    protected final String shortDescription;
    protected final Category category;
    protected final T defaultValue;
    protected final Class<T> type;
    protected final DisplayCategory displayCategory;
    protected final Parameter parent;
    protected final boolean restartNeeded;
    protected final Condition[] conditions;
    /**
     * Left non-final because DefaultTemporaryParameter sets it to true after construction; it
     * takes part in equals and hashCode.
     */
    protected boolean temporary;

    public DefaultParameter(String key, String displayName, String shortDescription, Category category, T defaultValue,
            Class<T> type, DisplayCategory displayCategory, Parameter parent, boolean restartNeeded) {
        this(key, displayName, shortDescription, category, defaultValue, type, displayCategory, parent, restartNeeded,
                new Condition[] {});
    }

    public DefaultParameter(String key, String displayName, String shortDescription, Category category, T defaultValue,
            Class<T> type, DisplayCategory displayCategory, Parameter parent, boolean restartNeeded, Condition... conditions) {
        this.key = key;
        this.displayName = displayName;
        this.shortDescription = shortDescription;
        this.category = category;
        this.defaultValue = defaultValue;
        this.type = type;
        this.displayCategory = displayCategory;
        this.parent = parent;
        this.restartNeeded = restartNeeded;
        this.conditions = conditions;
        this.temporary = false;
        // The parent receives this object before any subclass constructor has finished, so
        // subclass fields such as allowedValues or range are still unset when addChild runs.
        if (this.parent != null) {
            this.parent.addChild(this);
        }
    }

    @Override
    public void addChild(Parameter parameter) {
        // Duplicates are not filtered, so adding the same parameter twice lists it twice.
        this.children.add(parameter);
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public List<Parameter> getChildren() {
        // Returns a live read-only view: later addChild calls show up in it, but callers cannot
        // add or remove entries through it.
        return Collections.unmodifiableList(children);
    }

    @Override
    public DisplayCategory getDisplayCategory() {
        return displayCategory;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Parameter getParent() {
        return parent;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    @Override
    public Condition[] getConditions() {
        // Returns the stored array itself, not a copy.
        return conditions;
    }

    @Override
    public boolean isRestartNeeded() {
        return restartNeeded;
    }

    @Override
    public boolean isTemporary() {
        return temporary;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Parameter) {
            Parameter param = (Parameter) obj;
            // Accepts any Parameter implementation and reads its key and flag through the
            // interface. For example, two parameters keyed "x", one of them temporary, are
            // unequal.
            EqualsBuilder eb = new EqualsBuilder();
            eb.append(key, param.getKey());
            eb.append(temporary, param.isTemporary());
            return eb.isEquals();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal parameters always get equal hash codes in
        // hashed collections.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(key);
        hcb.append(temporary);
        return hcb.toHashCode();
    }
}
