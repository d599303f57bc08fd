package de.seldelia.client.configuration.api.parameter;

import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.condition.Condition;

import java.util.List;

/**
 * Base interface for the representation to handle a parameter
 * within the program. This is used, while showing the configuration
 * and handling it. Parameters may have children for displaying them
 * within a tree menu.
 * Don't use this class within your {@link Plugin}, use the custom
 * implementing classes instead.
 *
 * @param <T> The class representing the value of the parameter.
 */
public interface Parameter<T> {
    /**
     * Add a new child to this parameter.
     *
     * @param parameter The child to add
     */
    public void addChild(Parameter parameter);

    /**
     * Get the category of this parameter to group them
     * for the UI.
     *
     * @return The category
     */
    public Category getCategory();

    /**
     * Get the children of this parameter. Those children
     * are used only for displaying them within a tree menu.
     *
     * @return The children.
     */
    public List<Parameter> getChildren();

    /**
     * @return The default value of this parameter.
     */
    public T getDefaultValue();

    /**
     * @return The display category that is used to separate common settings
     * from advanced settings, that are needed only in special configurations.
     */
    public DisplayCategory getDisplayCategory();

    /**
     * @return The name of this parameter used for display.
     */
    public String getDisplayName();

    /**
     * @return The key, that has to be unique and used to store and load
     * data. You don't have to care of saving and loading this parameter,
     * because this is done by the {@link Configurator} itself for you.
     */
    public String getKey();

    /**
     * @return The class of type {@code T} at runtime.
     */
    public Class<T> getType();

    /**
     * @return The description used as tool tip of this parameter.
     */
    public String getShortDescription();

    /**
     * @return The parent of this parameter, which may be null. The
     * parent is also used to display the parameters within a tree menu.
     */
    public Parameter getParent();

    /**
     * @return All conditions linked with the parameter.
     */
    public Condition[] getConditions();

    /**
     * @return {@code true}, if a restart is needed after changing this parameter.
     */
    public boolean isRestartNeeded();

    /**
     * @return {@code true}, if this parameter is temporary and should
     * not be saved within the configuration.
     */
    public boolean isTemporary();
}
