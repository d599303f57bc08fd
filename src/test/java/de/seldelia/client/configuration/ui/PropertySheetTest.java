/*
 * Exercises the property-sheet pieces without showing a window. A small panel fills a filter table
 * model with three rows: a time server, a symbol file without a value and a password. Two tests
 * narrow and clear the filter, and the third feeds values into the combo box, spinner, sound and
 * file editors and reads them back. Judging by the tests, admin mode decides whether the filter
 * also searches property keys, not only display names.
 */
package de.seldelia.client.configuration.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetTable;

import de.seldelia.client.configuration.api.ConfigurationConstants.SoundFile;
import de.seldelia.client.configuration.ui.editor.FilePropertyEditor;
import de.seldelia.client.configuration.ui.editor.JComboBoxPropertyEditor;
import de.seldelia.client.configuration.ui.editor.JSpinnerPropertyEditor;
import de.seldelia.client.configuration.ui.editor.SoundsPropertyEditor;
import de.seldelia.client.configuration.ui.model.PropertySheetFilterTableModel;
import de.seldelia.client.configuration.ui.panel.AbstractPropertiesPanel;
import de.seldelia.client.configuration.ui.renderer.JSpinnerPropertyRenderer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class PropertySheetTest {

    /** The smallest panel a caller hands in: three rows, filled again on every loadAll(). */
    static class Panel extends AbstractPropertiesPanel {

        /**
         * Field initialisers run before the constructor body, so the model already exists when
         * setTable and loadAll use it.
         */
        final PropertySheetFilterTableModel model = new PropertySheetFilterTableModel(this);
        private final boolean admin;

        Panel(boolean admin) {
            this.admin = admin;
            setTable(new PropertySheetTable(model));
            loadAll();
        }

        /**
         * Fills and returns the given instance, so the three rows can be built inline in one array
         * while the subtype passed in, such as PasswordProperty, is kept.
         */
        private static DefaultProperty property(DefaultProperty property, String key, String name, Object value) {
            property.setName(key);
            property.setDisplayName(name);
            property.setValue(value);
            return property;
        }

        @Override
        public void loadAll() {
            // Row order is fixed here: index 0 is the time server, 1 the symbol file and 2 the
            // password. Because each call creates new objects, edits made earlier are lost on the
            // next call.
            model.setProperties(new Property[]{
                property(new DefaultProperty(), "ntpServer", "Time server", "time.local"),
                property(new DefaultProperty(), "symbol.file", "Symbol file", null),
                property(new PasswordProperty(), "test.password", "Password", "s3cret")});
        }

        @Override
        public boolean isAdminMode() {
            return admin;
        }
    }

    @Test
    public void filterNarrowsTheRowsAndClearingKeepsEditedValues() {
        final Panel panel = new Panel(false);
        // With true, the upper-case SERVER is expected to match the display name "Time server"
        // regardless of case.
        panel.model.setFilter("SERVER", true);
        assertEquals(1, panel.model.getRowCount());
        // Row 0 here counts among the filtered rows, so this edits the time server's property
        // directly.
        panel.model.getPropertySheetElement(0).getProperty().setValue("edited");
        panel.model.clearFilter();
        assertEquals(3, panel.model.getRowCount());
        // Row 0 still holds the edit after clearing, which shows clearing the filter does not call
        // loadAll() again.
        assertEquals("edited", panel.model.getValueAt(0, 1));
        // The table shows six asterisks while the property keeps the full text.
        assertEquals("the password stays masked and whole", "******", panel.model.getValueAt(2, 1));
        assertEquals("s3cret", ((PasswordProperty) panel.model.getProperties()[2]).getPassword());
    }

    @Test
    public void keysMatchInAdminModeOnlyCaseMattersAndAnEmptyFilterKeepsAll() {
        final Panel user = new Panel(false);
        user.model.setFilter("symbol.file", true);
        // Outside admin mode keys are not searched, and no display name contains "symbol.file".
        assertEquals(0, user.model.getRowCount());
        final Panel admin = new Panel(true);
        admin.model.setFilter("symbol.file", true);
        assertEquals(1, admin.model.getRowCount());
        // False makes case count, so "time" misses both "Time server" and the key ntpServer.
        admin.model.setFilter("time", false);
        assertEquals(0, admin.model.getRowCount());
        // An empty filter text matches every row.
        admin.model.setFilter("", true);
        assertEquals(3, admin.model.getRowCount());
    }

    /**
     * Looks only at direct children and returns the first of the given type. Nested containers are
     * not searched, and no match fails the test.
     */
    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void editorsTakeAndGiveValues() {
        final JComboBoxPropertyEditor combo = new JComboBoxPropertyEditor("b", new Object[]{"a", "b"}, null);
        assertEquals("b", combo.getValue());
        combo.setValue("a");
        assertEquals("a", combo.getValue());

        // The test treats 1 to 100 as the allowed range: 150 and 0 fall outside it and leave 42 in
        // place.
        final JSpinnerPropertyEditor<Integer> spinner = new JSpinnerPropertyEditor<>(3, 1, 100, 1, Integer.class, null);
        spinner.setValue(42);
        assertEquals(42, spinner.getValue());
        spinner.setValue(150);
        assertEquals("above the maximum keeps the last value", 42, spinner.getValue());
        spinner.setValue(0);
        assertEquals("below the minimum keeps the last value", 42, spinner.getValue());
        final PropertySheetTable table = new Panel(false).getTable();
        // The renderer is handed 7 for row 0, column 1, yet the cell then reads 42. The test
        // expects the renderer to show the spinner editor's value rather than the one passed in.
        new JSpinnerPropertyRenderer<>(spinner).getTableCellRendererComponent(table, 7, false, false, 0, 1);
        assertEquals("the renderer shows the editor's value", 42, table.getValueAt(0, 1));

        final SoundFile[] sounds = SoundFile.values();
        // The second sound is the starting value, and the custom editor should hold a button that
        // carries an icon.
        final SoundsPropertyEditor soundEditor = new SoundsPropertyEditor(sounds[1], sounds, null);
        assertEquals(sounds[1], soundEditor.getValue());
        assertNotNull(find((Container) soundEditor.getCustomEditor(), JButton.class).getIcon());

        final FilePropertyEditor fileEditor = new FilePropertyEditor();
        // The field shows the path relative to the working folder, so this relies on the tests
        // running from the project folder.
        fileEditor.setValue(new File("pom.xml").getAbsoluteFile());
        assertEquals("pom.xml", find((Container) fileEditor.getCustomEditor(), JTextField.class).getText());
    }
}
