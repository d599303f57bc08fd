/*
 * Declares the two hooks the filter model calls on its panel: reloading all properties and
 * reporting admin mode.
 */
package de.seldelia.client.configuration.ui.panel;

import com.l2fprod.common.propertysheet.PropertySheetPanel;

/**
 * Base panel providing extended methods.
 */
abstract public class AbstractPropertiesPanel extends PropertySheetPanel {

    public abstract void loadAll();

    public abstract boolean isAdminMode();
}
