/*
 * Table model for a property sheet that hides properties whose key or display name lacks a search
 * text, then restores the full tree when the search is cleared. setFilter deep-copies the current
 * tree, then prunes it, while clearFilter deep-copies the pruned tree, asks the panel to reload
 * and writes both copies back by property name. Edits made while a filter is active therefore
 * survive the reload. Row lookups and visibility changes share one lock, so a row is never read
 * while the inherited visibility update is running.
 */
package de.seldelia.client.configuration.ui.model;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;

import de.seldelia.client.configuration.ui.PasswordProperty;
import de.seldelia.client.configuration.ui.panel.AbstractPropertiesPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Special property sheet table model which allows the user to filter the properties
 * by search for a given text within the keys and names of the properties.
 */
public class PropertySheetFilterTableModel extends PropertySheetTableModel {

    private static final Logger log = Logger.getLogger(PropertySheetFilterTableModel.class.getName());

    /**
     * Shared by getRowCount, getPropertySheetElement and visibilityChanged so that row reads and
     * visibility updates never run at the same time.
     */
    private final Object lock = new Object();
    private AbstractPropertiesPanel panel;
    /**
     * Null means no filter is active; clearFilter and setFilter both test this field.
     */
    private Filter filter = null;
    
    // workaround to synchronize unsaved property settings and the filtered property tree
    private Property[] currentlyChangedProperties = null;

    /**
     * Creates a new instance of the property sheet filter table model
     * 
     * @param panel the panel holding the data
     */
    public PropertySheetFilterTableModel(AbstractPropertiesPanel panel) {
        this.panel = panel;
    }

    public void clearFilter() {

        if (this.filter == null) {
            return;
        }

        filter = null;
        
        // synchronize current property trees (filtered and non-filtered)
        // back up the filtered tree before the panel is reloaded
        Property[] props = super.getProperties().clone();
        for (int i = 0; i < props.length; i++) {
            props[i] = this.clonePropertyDeep((DefaultProperty) props[i]);
        }
        // The values are written after this call into whatever super.getProperties() holds then,
        // so the reload must come before both synchronizing loops.
        this.panel.loadAll();

        // restore the values backed up before filtering
        if (currentlyChangedProperties != null) {
            // This pre-filter copy is applied first and the filtered copy second, so a later edit
            // wins; for example a value of 5 before filtering, changed to 10 while filtered, ends
            // as 10.
            for (int i = 0; i < currentlyChangedProperties.length; i++) {
                Property prop = currentlyChangedProperties[i];
                log.log(Level.INFO, "Synchronizing value for {0} ...", prop.getName());
                synchronizeValues(prop);
            }
        }
        currentlyChangedProperties = null;

        // now set all previously entered values again
        for (int i = 0; i < props.length; i++) {
            Property prop = props[i];
            log.log(Level.INFO, "Synchronizing value for {0} ...", prop.getName());
            synchronizeValues(prop);
        }
    }

    /**
     * Synchronizes the values from the given property copy to the real property
     * 
     * @param fProp the property copy
     */
    private void synchronizeValues(Property fProp) {

        // Each top-level property is searched depth-first by name and only the first match gets
        // the value; with duplicate names, later ones keep their old values.
        boolean synchronizedProp = false;
        Property[] props = super.getProperties();
        for (int i = 0; i < props.length; i++) {
            if (synchronizeValues(fProp, props[i])) {
                log.log(Level.INFO, "Value for {0} successfully synchronized", fProp.getName());
                synchronizedProp = true;
                break;
            }
        }
        if (!synchronizedProp) {
            log.log(Level.WARNING, "Could not synchronize value for property {0}", fProp.getName());
        }

        // Recursing into the copy's own sub-properties makes every node of the copied tree look up
        // and update its counterpart, not just the root.
        Property[] subProps = fProp.getSubProperties();
        if (subProps != null) {
            for (int i = 0; i < subProps.length; i++) {
                synchronizeValues(subProps[i]);
            }
        }
    }

    /**
     * Synchronizes the values from the given filtered property to the unfiltered
     * in the real tree
     *
     * @param fProp the filtered property
     * @param prop the unfiltered property in the real tree
     * @return true if a property with the same name was found and updated
     */
    private boolean synchronizeValues(Property fProp, Property prop) {

        // Properties are matched only by name, not by position or parent, so a sub-property can be
        // matched anywhere in the tree.
        if (prop.getName().equals(fProp.getName())) {
            if (prop instanceof PasswordProperty) {
                // Password properties get the password text from the copy instead of getValue.
                prop.setValue(((PasswordProperty) fProp).getPassword().toString());
            } else {
                prop.setValue(fProp.getValue());
            }
            return true;
        } else {
            Property[] subProps = prop.getSubProperties();
            if (subProps != null) {
                for (int i = 0; i < subProps.length; i++) {
                    if (synchronizeValues(fProp, subProps[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Filters the properties in the property tree
     * 
     * @param text a simple "contains" filter text
     * @param ignoreUpperLowerCase should the filter be case sensitive or not
     */
    public void setFilter(String text, boolean ignoreUpperLowerCase) {

        if (this.filter != null) {
            // Restores the full tree before a new filter is applied, so filters never stack on an
            // already pruned tree.
            this.clearFilter();
        }

        // Null or empty text leaves the tree unfiltered, which also clears any earlier filter
        // because of the call above.
        if (text == null || text.equals("")) {
            // this text is invalid => do not filter
            return;
        }

        // backup the current property tree
        currentlyChangedProperties = super.getProperties().clone();
        for (int i = 0; i < currentlyChangedProperties.length; i++) {
            currentlyChangedProperties[i] = this.clonePropertyDeep((DefaultProperty) currentlyChangedProperties[i]);
        }

        filter = new Filter();
        filter.setIgnoreUpperLowerCase(ignoreUpperLowerCase);
        filter.setFilterText(text);

        Property[] props = super.getProperties();
        for (int i = 0; i < props.length; i++) {
            Property prop = props[i];
            boolean filterPassed = false;

            if (prop instanceof DefaultProperty) {
                filterPassed = filterPassed((DefaultProperty) prop);
            } else {
                log.log(Level.WARNING, "##### Found a non DefaultProperty in configuration dialog: {0}", prop.getName());
            }

            // A top-level property that is not a DefaultProperty never passes and is always
            // removed.
            if (!filterPassed) {
                super.removeProperty(prop);
            }
        }
    }

    /**
     * Clones the given property deep including sub properties
     * 
     * @param fProp property to clone
     * 
     * @return clone of the property, including sub properties
     */
    private DefaultProperty clonePropertyDeep(DefaultProperty fProp) {

        // Sub-properties that are not DefaultProperty are logged and left out of the clone.
        DefaultProperty clone = this.cloneProperty(fProp);
        Property[] subProps = fProp.getSubProperties();
        if (subProps != null) {
            for (int i = 0; i < subProps.length; i++) {
                if (subProps[i] instanceof DefaultProperty) {
                    DefaultProperty subProp = (DefaultProperty) subProps[i];
                    DefaultProperty subClone = this.clonePropertyDeep(subProp);
                    clone.addSubProperty(subClone);
                } else {
                    log.log(Level.WARNING, "##### Found a non DefaultProperty in configuration dialog: {0}", fProp.getName());
                }
            }
        }

        return clone;
    }

    /**
     * Clones the given property without sub properties
     * 
     * @param fProp property to be cloned (without sub properties)
     * 
     * @return clone of the given property without sub properties
     */
    private DefaultProperty cloneProperty(DefaultProperty fProp) {

        DefaultProperty clone = new DefaultProperty();
        clone.setValue(fProp.getValue());

        // A password property is rebuilt as a PasswordProperty with the same echo char, and its
        // password text replaces the value copied above.
        if (fProp instanceof PasswordProperty) {
            clone = new PasswordProperty();
            ((PasswordProperty) clone).setEchoChar(((PasswordProperty) fProp).getEchoChar());
            clone.setValue(((PasswordProperty) fProp).getPassword().toString());
        }

        clone.setCategory(fProp.getCategory());
        clone.setDisplayName(fProp.getDisplayName());
        clone.setEditable(fProp.isEditable());
        clone.setName(fProp.getName());
        // The parent reference is copied as the same object, not cloned.
        clone.setParentProperty(fProp.getParentProperty());
        clone.setShortDescription(fProp.getShortDescription());
        clone.setType(fProp.getType());

        return clone;
    }

    /**
     * Checks if the given property or at least one of its sub properties
     * (recursively) passes the filter
     * 
     * @param prop the property in question
     * 
     * @return true if the property or at least one of its sub properties pass the
     * filter; otherwise false
     */
    private boolean filterPassed(DefaultProperty prop) {

        // When the property passes itself, its whole subtree is kept without being checked.
        boolean ret = this.filter.pass(prop);
        if (!ret) {
            List<DefaultProperty> passedSubProperies = new ArrayList<DefaultProperty>();

            Property[] subProps = prop.getSubProperties();
            if (subProps != null) {
                for (int i = 0; i < subProps.length; i++) {
                    // Every sub-property must be a DefaultProperty because of this cast.
                    DefaultProperty subProp = (DefaultProperty) subProps[i];
                    if (this.filterPassed(subProp)) {
                        // keep the sub property if it passes the filter
                        passedSubProperies.add(subProp);
                        ret = true;
                    }
                }
            }

            // remove sub properties of the tree that do not pass the filter
            // keep only passed sub properties in the tree
            prop.clearSubProperties();
            for (int i = 0; i < passedSubProperies.size(); i++) {
                DefaultProperty subProp = passedSubProperies.get(i);
                prop.addSubProperty(subProp);
            }
        }
        return ret;
    }

    /**
     * Holds the search text and case flag; a fresh instance is made for each setFilter call.
     */
    private class Filter {

        private String text = "";
        private boolean ignoreUpperLowerCase = false;

        /**
         * Sets the filter text to be validated against the properties.
         * 
         * @param text the filter text
         */
        public void setFilterText(String text) {
            this.text = text;
        }

        /**
         * Sets whether the filter should be case insensitive.
         * 
         * @param ignore true to ignore upper and lower case
         */
        public void setIgnoreUpperLowerCase(boolean ignore) {
            this.ignoreUpperLowerCase = ignore;
        }

        /**
         * Checks if the property passes the defined filter.
         * 
         * @param prop the property in question
         * @return true if the property passes the defined filter
         */
        public boolean pass(Property prop) {
            // An empty text lets every property pass.
            if (this.text.length() <= 0) {
                return true;
            }

            String txt = this.text;
            String key = "";
            String name = "";
            // A null property is compared as an empty key and name, so it fails any non-empty
            // text.
            if (prop != null) {
                key = prop.getName();
                name = prop.getDisplayName();
            }

            // With case ignored, text "Port" and display name "Server port" become "port" and
            // "server port", and indexOf finds a match at 7.
            if (this.ignoreUpperLowerCase) {
                txt = txt.toLowerCase();
                key = key.toLowerCase();
                name = name.toLowerCase();
            }

            // The key (property name) is searched only when the panel is in admin mode; the
            // display name is always searched.
            return (PropertySheetFilterTableModel.this.panel.isAdminMode() && key.indexOf(txt) != -1) || name.indexOf(txt) != -1;
        }
    }

    @Override
    public int getRowCount() {
        synchronized (lock) {
            return super.getRowCount();
        }
    }

    @Override
    public Item getPropertySheetElement(int rowIndex) {
        // Out-of-range rows return null instead of reaching the superclass; the bounds check and
        // the read take the lock separately.
        if (rowIndex < getRowCount() && rowIndex >= 0) {
            synchronized (lock) {
                return super.getPropertySheetElement(rowIndex);
            }
        }
        return null;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        Object result = null;
        PropertySheetTableModel.Item item = getPropertySheetElement(rowIndex);
        // The name column gives the item itself and the value column its property value; any other
        // column gives null.
        if (item != null && item.isProperty()) {
            switch (columnIndex) {
                case NAME_COLUMN:
                    result = item;
                    break;
                case VALUE_COLUMN:
                    try {
                        result = item.getProperty().getValue();
                    } catch (Exception e) {
                        // A failing getValue is logged and the cell shows null.
                        log.log(Level.SEVERE, "runs into", e);
                    }
                    break;
            }
        } else {
            // Non-property items and null are returned as they are for every column.
            result = item;
        }
        return result;
    }

    @Override
    protected void visibilityChanged(boolean restoreOldStates) {
        synchronized (lock) {
            super.visibilityChanged(restoreOldStates);
        }
    }
}
