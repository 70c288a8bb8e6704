import javax.swing.JTextField;

/**
 * Utility-class which deals with conversion of
 * user-input strings to numbers. The user input
 * is meant to come from a JTextField.
 *
 */
public class JTextTools {

    /**
     * Clears the field and moves focus to it so the user can retype, then always throws, so
     * callers never get a value back for bad input.
     */
    public static void dealWithInvalidValue(JTextField f) {
        f.setText("");
        f.requestFocus();
        throw new IllegalArgumentException();
    }

    /**
     * Gets a double from the JTextField. If TextField does not
     * contain a double, we report an error to the user.
     */
    public static double getDouble(JTextField f) {
        String text = f.getText();
        double d = 0.0;
        try {
            // Leading or trailing whitespace, an empty string or a null text all end in the catch.
            d = Double.parseDouble(text);
        } catch (NumberFormatException k) {
            dealWithInvalidValue(f);
        }
        // Reached only on a successful parse, because the catch always throws.
        return d;
    }

    /**
     * Gets an int from the JTextField. If TextField does not
     * contain an int, we report an error to the user.
     */
    public static int getInt(JTextField f) {
        String text = f.getText();
        int d = 0;
        try {
            // Decimals and values outside the int range throw NumberFormatException here too.
            d = Integer.parseInt(text);
        } catch (NumberFormatException k) {
            dealWithInvalidValue(f);
        }
        return d;
    }
}
