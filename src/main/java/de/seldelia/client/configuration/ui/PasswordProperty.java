/*
 * Property sheet entry that holds a password but shows only echo characters. getValue returns the
 * mask and getPassword the real value. setValue ignores input made only of echo characters, so
 * committing the displayed mask does not overwrite the password.
 */
package de.seldelia.client.configuration.ui;

import com.l2fprod.common.propertysheet.DefaultProperty;

public class PasswordProperty extends DefaultProperty {

    private static final long serialVersionUID = -697205217093422198L;
    /**
     * Real password, kept in this field rather than in the base class's value, which this class
     * never sets.
     */
    private Object value;
    private char echoChar = '*';

    public char getEchoChar() {
        return echoChar;
    }

    public Object getPassword() {
        return value;
    }

    @Override
    public Object getValue() {
        if (value == null) {
            return "";
        }
        // The mask has the same length as the password, for example "abc" becomes "***".
        final char[] chars = value.toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = echoChar;
        }
        return new String(chars);
    }

    public void setEchoChar(char echoChar) {
        this.echoChar = echoChar;
    }

    @Override
    public void setValue(Object value) {
        // this is to prevent resetting the password
        // after a change has been commited
        if ((value != null) && !"".equals(value)) {
            final char[] charVal = value.toString().toCharArray();
            int echoCount = 0;
            for (int i = 0; i < charVal.length; i++) {
                if (charVal[i] == echoChar) {
                    echoCount++;
                }
            }
            // Input is accepted only if at least one character is not the echo character: with '*',
            // "***" is ignored and "a**" is stored.
            if (echoCount != charVal.length) {
                final Object oldValue = this.value;
                this.value = value;
                if ((value != oldValue)
                        && ((value == null) || !value.equals(oldValue))) {
                    // The event carries the masked text as its new value, not the password.
                    firePropertyChange(oldValue, getValue());
                }
            }
        } else {
            // Null or empty input clears the password to "" and always fires a change.
            Object oldValue = this.value;
            this.value = "";
            firePropertyChange(oldValue, getValue());
        }
    }
}
