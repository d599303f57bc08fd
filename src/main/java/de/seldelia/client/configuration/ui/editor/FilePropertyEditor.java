/*
 * File editor whose chooser opens in the current file's parent directory and whose text field
 * shows the file as a relative path.
 */
package de.seldelia.client.configuration.ui.editor;

import de.seldelia.client.configuration.util.PathUtils;

import java.io.File;

import javax.swing.JFileChooser;

public class FilePropertyEditor extends com.l2fprod.common.beans.editor.FilePropertyEditor {

    @Override
    protected void customizeFileChooser(JFileChooser chooser) {
        super.customizeFileChooser(chooser);

        File file = null;

        Object value = getValue();
        if ((value != null) && (value instanceof File)) {
            file = (File) value;
        }

        // When the value is not a File, the chooser keeps the directory the base class chose.
        if (file != null) {
            chooser.setCurrentDirectory(file.getParentFile());
        }
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);

        // display the path as a relative path
        if ((value != null) && (value instanceof File)) {
            // Set after super.setValue so the relative path is the text left in the field.
            textfield.setText(PathUtils.getRelativePath((File) value));
        }
    }
}
