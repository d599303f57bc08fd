/*
 * Property editor that puts a combo box of sound choices and a play button into one panel. Both
 * constructors reject a null list and call init, which fills the model, adds commit listeners when
 * a table is given, builds the button, lays out the panel and selects the initial item. getValue
 * and setValue work on the combo selection, and the button calls play on the selected item, which
 * plays it on its own thread.
 */
package de.seldelia.client.configuration.ui.editor;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.swing.ComponentFactory;
import com.l2fprod.common.swing.LookAndFeelTweaks;
import com.l2fprod.common.swing.PercentLayout;

import de.seldelia.client.configuration.api.ConfigurationConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.openide.util.ImageUtilities;

public class SoundsPropertyEditor extends AbstractPropertyEditor {

    private static final Logger log = Logger.getLogger(SoundsPropertyEditor.class.getName());
    // icons
    private static final ImageIcon playIcon = ImageUtilities.loadImageIcon("de/seldelia/client/configuration/resources/icons/play.png", false);
    /**
     * Created in init, which both constructors call, so getValue and setValue can use them
     * directly.
     */
    private JComboBox combobox = null;
    private JButton button = null;
    private List<ConfigurationConstants.SoundFile> items;
    private PropertySheetTable pst;

    /**
     * Creates a combo-box with the given selection item and the given items,
     * plus a button next to the combo-box that can be used to start the sound
     * file associated with the selected item.
     *
     * @param selectedItem selected item in the combo-box
     * @param items list with items added to the combo-box
     * @throws UnsupportedOperationException
     */
    public SoundsPropertyEditor(ConfigurationConstants.SoundFile selectedItem, ConfigurationConstants.SoundFile[] items, final PropertySheetTable pst) throws UnsupportedOperationException {
        // A null list is rejected before any component is built.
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
     * Creates a combo-box with the given selection item and the given items,
     * plus a button next to the combo-box that can be used to start the sound
     * file associated with the selected item.
     *
     * @param selectedItem selected item in the combo-box
     * @param items list with items added to the combo-box
     * @throws UnsupportedOperationException
     */
    public SoundsPropertyEditor(ConfigurationConstants.SoundFile selectedItem, List<ConfigurationConstants.SoundFile> items, final PropertySheetTable pst) throws UnsupportedOperationException {
        if (items == null) {
            throw new UnsupportedOperationException("items can not be null!");
        }
        this.pst = pst;
        init(selectedItem, items);
    }

    private void init(ConfigurationConstants.SoundFile selectedItem, List<ConfigurationConstants.SoundFile> items) {
        this.items = items;

        // Sized to the list, so toArray fills this array and an empty list gives an empty combo.
        final ConfigurationConstants.SoundFile[] itemArray = new ConfigurationConstants.SoundFile[this.items.size()];

        combobox = ComponentFactory.Helper.getFactory().createComboBox();
        combobox.setModel(new DefaultComboBoxModel<>(this.items.toArray(itemArray)));

        // Listeners go in before the initial selection, so selecting the initial item can already
        // commit the table's edit; a single choice can fire both a deselect and a select event.
        if (pst != null) {
            combobox.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        pst.commitEditing();
                    }
                }
            });
            combobox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    pst.commitEditing();
                }
            });
        }

        button = ComponentFactory.Helper.getFactory().createMiniButton();
        // Text is cleared so the button shows only the play icon.
        button.setText(null);
        button.setIcon(playIcon);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                playSelectedSound();
            }
        });


        // The "*" constraint lets the combo take the remaining width while the button keeps its
        // own size.
        super.editor = new JPanel(new PercentLayout(0, 0));
        ((JPanel)super.editor).setBorder(LookAndFeelTweaks.EMPTY_BORDER);
        ((JPanel)super.editor).setOpaque(false);
        ((JPanel)super.editor).add("*", combobox);
        ((JPanel)super.editor).add(button);

        // select the current value of the property
        if (selectedItem != null) {
            // For a non-editable combo, an item not in the model leaves the selection unchanged.
            combobox.setSelectedItem(selectedItem);
        } else {
            // No initial item means nothing is selected, so getValue returns null and the play
            // button logs an error.
            combobox.setSelectedIndex(-1);
        }
    }

    @Override
    public Object getValue() {
        return combobox.getSelectedItem();
    }

    @Override
    public void setValue(Object value) {
        // Same rule as in init: for a non-editable combo, a value not in the list does not change
        // the selection.
        combobox.setSelectedItem(value);
        getCustomEditor().repaint();
        getCustomEditor().validate();
    }

    protected void playSelectedSound() {
        // Prefix that marks the log message with this method's name.
        final String method = "playSelectedSound(): ";
        Object selected = combobox.getSelectedItem();
        if (selected != null) {
            // A selection that is not a SoundFile is ignored without a log entry; only null is
            // logged.
            if (selected instanceof ConfigurationConstants.SoundFile) {
                ((ConfigurationConstants.SoundFile)selected).play();
            }
        } else {
            log.log(Level.SEVERE, "{0}Can not play a null value!", method);
        }
    }
}
