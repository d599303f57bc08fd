/*
 * Builds a small Swing window that shows six parameters of a file-backed configuration in a
 * property sheet, lets the user filter and edit them, and writes them back. main picks or creates
 * the properties file, makes it the provider's active configuration, and then builds the panel, a
 * filter field and a Save button on the event thread. ExamplePanel's loadAll makes one row per
 * parameter through row(), which also records each parameter under its key so that save() can map
 * a row back to its parameter. Editors and the spinner's renderer are chosen by row name through
 * factories installed on the table, and save() copies the row values into the configuration before
 * storing it.
 */
package de.seldelia.client.configuration.example;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorRegistry;
import com.l2fprod.common.propertysheet.PropertyRendererFactory;
import com.l2fprod.common.propertysheet.PropertyRendererRegistry;
import com.l2fprod.common.propertysheet.PropertySheetTable;

import de.seldelia.client.configuration.api.Configuration;
import de.seldelia.client.configuration.api.ConfigurationConstants.MouseWheelAction;
import de.seldelia.client.configuration.api.ConfigurationConstants.SoundFile;
import de.seldelia.client.configuration.api.ConfigurationParameters;
import de.seldelia.client.configuration.api.ConfigurationProvider;
import de.seldelia.client.configuration.api.ConfigurationConstants.Category;
import de.seldelia.client.configuration.api.ConfigurationConstants.DisplayCategory;
import de.seldelia.client.configuration.api.parameter.DefaultParameter;
import de.seldelia.client.configuration.api.parameter.Parameter;
import de.seldelia.client.configuration.api.parameter.type.Password;
import de.seldelia.client.configuration.impl.FileConfigurationImpl;
import de.seldelia.client.configuration.ui.PasswordProperty;
import de.seldelia.client.configuration.ui.editor.FilePropertyEditor;
import de.seldelia.client.configuration.ui.editor.JComboBoxPropertyEditor;
import de.seldelia.client.configuration.ui.editor.JSpinnerPropertyEditor;
import de.seldelia.client.configuration.ui.editor.SoundsPropertyEditor;
import de.seldelia.client.configuration.ui.model.PropertySheetFilterTableModel;
import de.seldelia.client.configuration.ui.panel.AbstractPropertiesPanel;
import de.seldelia.client.configuration.ui.renderer.JSpinnerPropertyRenderer;

import java.awt.BorderLayout;
import java.beans.PropertyEditor;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a properties file's configuration in the library's property sheet. Run with a properties
 * file as argument, or with none to use a new one in a temporary folder.
 */
public class ConfigurationExample {

    /** Not in the catalog; a caller's provider would register such a parameter. */
    static final Parameter<Password> PASSWORD = new DefaultParameter<>("example.password", "Password", "A password",
            Category.GENERAL, new Password(""), Password.class, DisplayCategory.USER, null, false);
    /**
     * The default is the first entry that SoundFile.values() returns, so at least one sound must
     * be found or class initialisation fails with an index error.
     */
    static final Parameter<SoundFile> SOUND = new DefaultParameter<>("example.sound", "Alarm sound", "The alarm sound",
            Category.GENERAL, SoundFile.values()[0], SoundFile.class, DisplayCategory.USER, null, false);

    /** The concrete panel a caller hands in: one row per parameter, with the library's editors. */
    static class ExamplePanel extends AbstractPropertiesPanel {

        /**
         * Built with this panel while the panel is still being constructed. It is left non-private
         * because the filter listener in main calls setFilter and clearFilter on it directly.
         */
        final PropertySheetFilterTableModel model = new PropertySheetFilterTableModel(this);
        private final Configuration conf;
        /**
         * Maps each row name, which is the parameter key, to its parameter. It is filled by row()
         * and read by save(); a reload puts the same keys again, overwriting the earlier entries.
         */
        private final Map<String, Parameter> parameters = new HashMap<>();
        /**
         * Created on the first loadAll only and kept for later reloads; spinnerRenderer wraps this
         * same instance, so the two stay paired.
         */
        private JSpinnerPropertyEditor<Integer> spinner;
        private TableCellRenderer spinnerRenderer;

        ExamplePanel(Configuration conf) {
            this.conf = conf;
            // The table must exist before loadAll runs, because loadAll reads getTable() and hands
            // the table to several editors.
            setTable(new PropertySheetTable(model));
            loadAll();
        }

        /**
         * Sets both the name and the display name to the parameter key, reads the current value
         * from the configuration and returns the same property so that the caller can keep it.
         * Only a Password value is changed on the way in; every other value goes into the row as
         * stored.
         */
        private DefaultProperty row(DefaultProperty property, Parameter parameter, Class type) {
            parameters.put(parameter.getKey(), parameter);
            property.setName(parameter.getKey());
            property.setDisplayName(parameter.getKey());
            property.setType(type);
            property.setEditable(true);
            final Object value = conf.getValue(parameter);
            // A Password is unwrapped to its text so the sheet holds a String, which is why the
            // password row is typed String.class. On a PasswordProperty this setValue masks the
            // text: "s3cret" is shown as "******" while getPassword still returns "s3cret".
            property.setValue(value instanceof Password ? ((Password) value).getPassword() : value);
            return property;
        }

        @Override
        public void loadAll() {
            final PropertySheetTable table = getTable();
            // Editors for this load only, keyed by row name. Rows without an entry here, such as
            // the NTP server and password rows, get an editor from the registry by type.
            final Map<String, PropertyEditor> editors = new HashMap<>();
            final DefaultProperty action = row(new DefaultProperty(), ConfigurationParameters.PARAM_MOUSE_WHEEL_ACTION, MouseWheelAction.class);
            editors.put(action.getName(), new JComboBoxPropertyEditor(action.getValue(), MouseWheelAction.values(), table));
            final DefaultProperty width = row(new DefaultProperty(), ConfigurationParameters.PARAM_MOUSE_WHEEL_ZOOM_HIGHLIGHT_STROKE_WIDTH, Integer.class);
            // One editor for all reloads: its renderer draws the editor's value into the row.
            if (spinner == null) {
                // Range 1 to 100 in steps of 1, starting from the stroke width read on the first
                // load; the cast expects the configuration to hold an Integer for this parameter.
                spinner = new JSpinnerPropertyEditor<>((Integer) width.getValue(), 1, 100, 1, Integer.class, table);
                spinnerRenderer = new JSpinnerPropertyRenderer<>(spinner);
            }
            editors.put(width.getName(), spinner);
            final DefaultProperty sound = row(new DefaultProperty(), SOUND, SoundFile.class);
            editors.put(sound.getName(), new SoundsPropertyEditor((SoundFile) sound.getValue(), SoundFile.values(), table));
            final DefaultProperty symbol = row(new DefaultProperty(), ConfigurationParameters.PARAM_SYMBOL_FILE, File.class);
            editors.put(symbol.getName(), new FilePropertyEditor());
            final DefaultProperty ntp = row(new DefaultProperty(), ConfigurationParameters.PARAM_NTP_SERVER, String.class);
            final DefaultProperty password = row(new PasswordProperty(), PASSWORD, String.class);

            // Replaced on every loadAll, so the lambda always looks up the editor map of the
            // latest load.
            table.setEditorFactory(p -> editors.containsKey(p.getName()) ? editors.get(p.getName())
                    : PropertyEditorRegistry.INSTANCE.createPropertyEditor(p));
            final PropertyRendererRegistry renderers = new PropertyRendererRegistry();
            table.setRendererFactory(new PropertyRendererFactory() {
                @Override
                public TableCellRenderer createTableCellRenderer(Property p) {
                    // Only the stroke width row is drawn by the spinner renderer; every other row
                    // goes to a plain PropertyRendererRegistry.
                    return p.getName().equals(width.getName()) ? spinnerRenderer : renderers.createTableCellRenderer(p);
                }

                @Override
                public TableCellRenderer createTableCellRenderer(Class<?> type) {
                    return renderers.createTableCellRenderer(type);
                }
            });
            // The array order is the order of the rows in the sheet.
            model.setProperties(new Property[]{action, width, sound, symbol, ntp, password});
        }

        @Override
        public boolean isAdminMode() {
            return true;
        }

        /** Writes every row back with setValue and stores the file. */
        void save() throws Exception {
            for (Property p : model.getProperties()) {
                final Parameter parameter = parameters.get(p.getName());
                // For the password row, getValue is the mask, so the real text is taken from
                // getPassword and wrapped back into a Password before it is written.
                final Object value = p instanceof PasswordProperty ? new Password(String.valueOf(((PasswordProperty) p).getPassword())) : p.getValue();
                conf.setValue(parameter, value);
            }
            // One store after all rows are set, so the file is written once per Save.
            conf.store();
        }
    }

    public static void main(String[] args) throws Exception {
        File file;
        if (args.length > 0) {
            file = new File(args[0]);
        } else {
            // With no argument, a fresh temporary folder holds a file named client.properties; the
            // folder name then becomes the configuration's name shown in the title.
            file = new File(Files.createTempDirectory("example").toFile(), "client.properties");
            // Encryption is switched off so the stored file stays readable as plain text, and the
            // NTP server row starts with a value.
            Files.write(file.toPath(), "debug.properties.encryption=false\nntpServer=time.local\n".getBytes("UTF-8"));
        }
        final ConfigurationProvider provider = new ConfigurationProvider();
        provider.setActiveConfiguration(new FileConfigurationImpl(file));
        System.out.println("Configuration file: " + file.getAbsolutePath());

        // All Swing components are built on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            final ExamplePanel panel = new ExamplePanel(provider.getActiveConfiguration());
            final JTextField filter = new JTextField();
            filter.getDocument().addDocumentListener(new DocumentListener() {
                // Empty text removes the filter; any other text is passed to the model as the
                // filter.
                private void update() {
                    if (filter.getText().isEmpty()) {
                        panel.model.clearFilter();
                    } else {
                        panel.model.setFilter(filter.getText(), true);
                    }
                }

                // Insert, remove and attribute events all refilter, so typing, deleting and
                // pasting each update the rows at once.
                @Override
                public void insertUpdate(DocumentEvent e) {
                    update();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    update();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    update();
                }
            });
            final JButton save = new JButton("Save");
            // A failed save is only printed to the error stream; the window stays open with the
            // edited values.
            save.addActionListener(e -> {
                try {
                    panel.save();
                    System.out.println("Saved " + file.getAbsolutePath());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            final JPanel bottom = new JPanel(new BorderLayout());
            bottom.add(save, BorderLayout.EAST);
            final JFrame frame = new JFrame("Configuration: " + provider.getActiveConfiguration().getName());
            // Closing the window ends the JVM.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(filter, BorderLayout.NORTH);
            frame.add(panel, BorderLayout.CENTER);
            frame.add(bottom, BorderLayout.SOUTH);
            frame.setSize(520, 360);
            frame.setVisible(true);
        });
    }
}
