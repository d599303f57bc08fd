/*
 * Renders a numeric spinner cell from the editor's current value instead of the value the table
 * passes in. The value is parsed into a Number, falls back to the editor's minimum when parsing
 * fails, is written back into the table at the same cell, and then drawn by the default renderer.
 */
package de.seldelia.client.configuration.ui.renderer;

import de.seldelia.client.configuration.ui.editor.JSpinnerPropertyEditor;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.math.NumberUtils;

/**
 * The renderer used to render the JSpinner class representing the number parameters
 * of the property panel.
 */
public class JSpinnerPropertyRenderer<T extends Number> extends DefaultTableCellRenderer {

    private static final Logger log = Logger.getLogger(JSpinnerPropertyRenderer.class.getName());

    private JSpinnerPropertyEditor<T> editor;
    private Comparable<T> min;

    /**
     * Creates a new JSpinnerPropertyRenderer with a link to the editor used to edit
     * the spinner values.
     * 
     * @param editor the editor holding the spinner value
     */
    public JSpinnerPropertyRenderer(final JSpinnerPropertyEditor<T> editor) {
        this.editor = editor;
        // The minimum is read once here, so a later change to the editor's minimum is not seen.
        this.min = this.editor.getMin();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        Object v;
        try {
            // NumberUtils picks the Number type from the text, so "42" yields an Integer; a null
            // editor value becomes the text "null", fails to parse and lands in the fallback.
            v = NumberUtils.createNumber(String.valueOf(this.editor.getValue()));
        } catch (Throwable ex) {
            log.log(Level.WARNING, "Could not parse value ''{0}'' to int", value);
            v = this.min;
        }

        // Writing back only for in-range cells avoids table index errors; this keeps the model in
        // step with what is drawn.
        if (row < table.getRowCount() && row >= 0 && column < table.getColumnCount() && column >= 0) {
            table.setValueAt(v, row, column);
        }
        return super.getTableCellRendererComponent(table, v, isSelected, hasFocus, row, column);
    }
}
