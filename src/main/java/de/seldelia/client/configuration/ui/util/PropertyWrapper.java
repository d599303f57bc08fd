/*
 * Bundles a parameter with the property, editor and renderer made for it, so code that builds the
 * sheet can keep all four together. Each value is set once in the constructor and only read
 * afterwards through getters, since the class has no setters. Any argument may be null; nothing is
 * checked. The class holds references only and adds no behavior of its own beyond returning them.
 */
package de.seldelia.client.configuration.ui.util;

import com.l2fprod.common.propertysheet.DefaultProperty;

import de.seldelia.client.configuration.api.parameter.Parameter;

import java.beans.PropertyEditor;

import javax.swing.table.TableCellRenderer;

/**
 * Wrapper class declaring every component used to render a property
 * on the UI.
 */
public class PropertyWrapper {

    private Parameter parameter;
    private DefaultProperty property;
    private PropertyEditor propertyEditor;
    private TableCellRenderer propertyRenderer;

    /**
     * Creates an instance of the wrapper. This wrapper can be used to store
     * more information for a property than the L2FProd
     * {@link com.l2fprod.common.propertysheet.Property} class would do.
     *
     * @param parameter the parameter behind the property
     * @param property link to the property
     * @param propertyEditor editor used for the property
     * @param propertyRenderer renderer used for the property
     */
    public PropertyWrapper(Parameter parameter, DefaultProperty property, PropertyEditor propertyEditor, TableCellRenderer propertyRenderer) {
        this.parameter = parameter;
        this.property = property;
        this.propertyEditor = propertyEditor;
        this.propertyRenderer = propertyRenderer;
    }

    public Parameter getParameter() {
        return this.parameter;
    }

    public DefaultProperty getProperty() {
        return this.property;
    }

    public PropertyEditor getPropertyEditor() {
        return this.propertyEditor;
    }

    public TableCellRenderer getPropertyRenderer() {
        return this.propertyRenderer;
    }
}
