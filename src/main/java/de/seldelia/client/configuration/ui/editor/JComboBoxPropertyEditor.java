/*
 * Property sheet editor backed by a combo box of fixed choices. Both constructors reject a null
 * list and hand over to init, which builds the model, selects the initial value and, when a table
 * is given, makes Enter and item changes commit the table's edit. getValue and setValue read and
 * write the combo's selection directly.
 */
package de.seldelia.client.configuration.ui.editor;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.swing.ComponentFactory;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class JComboBoxPropertyEditor extends AbstractPropertyEditor {

    /**
     * Optional table; when null the editor never commits edits on its own.
     */
    private PropertySheetTable pst = null;
    private List<Object> items = null;

    /**
     * Creates a combo-box with the given selection item and the given items.
     * @param selectedItem selected item in the combo-box
     * @param items list with items added to the combo-box
     * @throws UnsupportedOperationException
     */
    public JComboBoxPropertyEditor(Object selectedItem, Object[] items, final PropertySheetTable pst) throws UnsupportedOperationException {
        // A null list is rejected with UnsupportedOperationException before any component is
        // built.
        if (items == null) {
            throw new UnsupportedOperationException("items can not be null!");
        }
        this.pst = pst;
        // The array is copied into a new list; the list constructor instead keeps the caller's
        // list.
        this.items = new ArrayList<>(items.length);
        this.items.addAll(Arrays.asList(items));
        init(selectedItem, this.items);
    }

    /**
     * Creates a combo-box with the given selection item and the given items.
     * @param selectedItem selected item in the combo-box
     * @param items list with items added to the combo-box
     * @throws UnsupportedOperationException
     */
    public JComboBoxPropertyEditor(Object selectedItem, List<Object> items, final PropertySheetTable pst) throws UnsupportedOperationException {
        if (items == null) {
            throw new UnsupportedOperationException("items can not be null!");
        }
        this.pst = pst;
        init(selectedItem, items);
    }

    private void init(Object selectedItem, List<Object> items) {
        this.items = items;

        // Sized to the list, so toArray fills this array and an empty list yields an empty combo.
        Object[] itemArray = new Object[this.items.size()];

        // The combo is stored in the base class's editor field, which every cast in this class
        // relies on.
        super.editor = ComponentFactory.Helper.getFactory().createComboBox();
        ((JComboBox)super.editor).setModel(new DefaultComboBoxModel<>(this.items.toArray(itemArray)));

        ((JComboBox)super.editor).setBorder(LookAndFeelTweaks.EMPTY_BORDER);
        ((JComboBox)super.editor).setOpaque(false);

        // select the current value of the property
        if (selectedItem != null) {
            ((JComboBox)super.editor).setSelectedItem(selectedItem);
        } else {
            ((JComboBox)super.editor).setSelectedIndex(-1);
        }

        // Listeners are added after the initial selection, so building the editor triggers no
        // commit.
        if (pst != null) {
            ((JComboBox)super.editor).addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        pst.commitEditing();
                    }
                }
            });
            ((JComboBox)super.editor).addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Swing fires one event for deselection and one for selection, so a single
                    // choice, including one made through setValue, may commit twice.
                    pst.commitEditing();
                }
            });
        }
    }

    @Override
    public Object getValue() {
        // Returns null after setSelectedIndex(-1), that is, when no initial item was given.
        return ((JComboBox)super.editor).getSelectedItem();
    }

    @Override
    public void setValue(Object value) {
        ((JComboBox)editor).setSelectedItem(value);
        // Refreshes the component after the selection is changed in code.
        getCustomEditor().repaint();
        getCustomEditor().validate();
    }
}
