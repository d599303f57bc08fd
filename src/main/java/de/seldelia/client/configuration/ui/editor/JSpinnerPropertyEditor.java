/*
 * Numeric property editor built on a JSpinner with a minimum, maximum and step. The constructor
 * builds the model, forces US decimal symbols and installs a NumberFormatter for the type and range. A
 * key listener fits the maximum fraction digits to the typed text, and a focus listener parses the
 * text and passes it to setValue. setValue updates and commits the spinner, goes back to the
 * previous value on a ParseException, and then commits the table's edit.
 */
package de.seldelia.client.configuration.ui.editor;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class JSpinnerPropertyEditor<T extends Number> extends AbstractPropertyEditor {

    private static final Logger log = Logger.getLogger(JSpinnerPropertyEditor.class.getName());
    /**
     * The spinner editor's own DecimalFormat; the listeners and setValue change its maximum
     * fraction digits so the display keeps the value's precision.
     */
    private final DecimalFormat format;
    private PropertySheetTable pst;
    private SpinnerNumberModel model;
    private Comparable<T> min;
    private Comparable<T> max;
    /**
     * Also the fallback value when typed text cannot be parsed.
     */
    private T initVal;
    private T stepSize;

    public JSpinnerPropertyEditor(T initVal, Comparable<T> min, Comparable<T> max, T stepSize, Class<T> type, PropertySheetTable pst) {
        this.initVal = initVal;
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
        this.pst = pst;

        // SpinnerNumberModel throws IllegalArgumentException if initVal lies outside min and max.
        model = new SpinnerNumberModel(this.initVal, this.min, this.max, this.stepSize);
        super.editor = new JSpinner(model);
        ((JSpinner)super.editor).setLocale(Locale.US);
        ((JSpinner)super.editor).setBorder(LookAndFeelTweaks.EMPTY_BORDER);
        ((JSpinner)super.editor).setOpaque(false);

        final JSpinner.NumberEditor numberEditor = (JSpinner.NumberEditor)((JSpinner)super.editor).getEditor();


        // customize format of number
        format = numberEditor.getFormat();
        // US symbols make '.' the decimal separator, which matches how getNumberOfFractionDigits
        // splits the text.
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US)); // support users from different languages
        numberEditor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                final String text = ((JSpinner.DefaultEditor)((JSpinner)editor).getEditor()).getTextField().getText();
                // If parsing fails, the value falls back to initVal, not the current value, so
                // leaving with unparseable text sets initVal.
                T value = JSpinnerPropertyEditor.this.initVal;
                try {
                    value = (T) format.parse(text);
                } catch (Exception ex) {
                    log.log(Level.WARNING, "Could not format ''{0}''", text);
                }
                setValue(value);
            }
        });
        final NumberFormatter numberFormatter = new NumberFormatter(format);
        // The formatter converts text into values of the given number class within min and max.
        numberFormatter.setValueClass(type);
        numberFormatter.setMinimum(min);
        numberFormatter.setMaximum(max);

        final JFormattedTextField textField = numberEditor.getTextField();
        textField.setFormatterFactory(new DefaultFormatterFactory(numberFormatter));

        // adjust the fraction digits of the format to the typed text
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Read on release, when the typed character is already in the text.
                final String text = textField.getText();
                T value = JSpinnerPropertyEditor.this.initVal;
                try {
                    value = (T) format.parse(text);
                } catch (Exception ex) {
                    log.log(Level.WARNING, "Could not format ''{0}''", text);
                }
                // Example: text "1.25" yields 2 fraction digits, so the format does not round the
                // typed digits away.
                format.setMaximumFractionDigits(getNumberOfFractionDigits(value));
            }
        });

        // select the current value of the property
        setValue(this.initVal);
    }

    @Override
    public Object getValue() {
        // The spinner's runtime value type is returned as it is.
        return ((JSpinner)super.editor).getValue();
    }

    @Override
    public void setValue(Object value) {
        final Object oldValue = getValue();
        // Null or unchanged values skip the whole update, including the table commit.
        if ((value != null) && !ObjectUtils.equals(value, oldValue)) {
            try {
                Number number = (Number) value;
                // Digits are set before the value so the text shows its full precision, for
                // example 0.125 with 3 digits.
                format.setMaximumFractionDigits(getNumberOfFractionDigits(number));
                ((JSpinner)super.editor).setValue(number);
                // commit immediately, so that the underlying model accepts the change
                super.setAsText(String.valueOf(value));
                ((JSpinner)super.editor).commitEdit();
            } catch (ParseException ex) {
                // only allow values within constraints (min/max)
                log.log(Level.WARNING, "Could not commit change ''{0}'' (min=''{1}'' max=''{2}'' stepSize=''{3}'')",
                        new Object[]{value, min, max, stepSize});
                // Goes back to the previous value with the same steps; if that also fails, it is
                // only logged.
                Number number = (Number) oldValue;
                format.setMaximumFractionDigits(getNumberOfFractionDigits(number));
                ((JSpinner)super.editor).setValue(number);
                super.setAsText(String.valueOf(oldValue));
                try {
                    ((JSpinner)super.editor).commitEdit();
                } catch (ParseException ex2) {
                    log.log(Level.WARNING, "Could not revert change ''{0}'' (min=''{1}'' max=''{2}'' stepSize=''{3}'')",
                        new Object[]{oldValue, min, max, stepSize});
                }
            }
            // Runs after both the successful path and the revert path.
            if (pst != null) {
                pst.commitEditing();
            }

            getCustomEditor().repaint();
            getCustomEditor().invalidate();
        }
    }

    public T getInitVal() {
        return initVal;
    }

    public Comparable<T> getMax() {
        return max;
    }

    public Comparable<T> getMin() {
        return min;
    }

    public T getStepSize() {
        return stepSize;
    }

    /**
     * Counts the digits after '.' in String.valueOf(number): 2.5 gives 1, 3 gives 0, null gives 0.
     */
    private int getNumberOfFractionDigits(Number number) {
        if (number == null) {
            return 0;
        }
        int ret = 0;
        String value = String.valueOf(number);
        if (value.contains(".")) {
            String[] values = StringUtils.split(value, ".");
            // Any split result other than exactly two parts is logged and counts as zero digits.
            if (values.length == 2) {
                ret = values[1].length();
            } else {
                log.log(Level.WARNING, "Number contained more than one point: {0}", value);
            }
        }

        if (ret < 0) {
            ret = 0;
        }
        return ret;
    }
}
