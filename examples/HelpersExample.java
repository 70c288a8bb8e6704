/*
 * Builds an owner frame and a dialog, centers the dialog and prints where it lands, then reads a
 * double and an int from text fields. It then shows that non-numeric text makes getDouble throw
 * IllegalArgumentException, prints what the field holds afterwards, and disposes both windows.
 */
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Short example of CenteredJDialog and JTextTools. Start from the repository root, under a display:
 * java -cp target/testbench.jar examples/HelpersExample.java
 */
public class HelpersExample {

    public static void main(String[] args) {
        JFrame frame = new JFrame("Owner");
        frame.setBounds(100, 50, 800, 600);
        CenteredJDialog dialog = new CenteredJDialog(frame, "Centered");
        dialog.setSize(200, 100);
        // With the owner at (100,50) sized 800x600 and the dialog 200x100, the owner's middle is
        // (500,350), so the dialog's corner lands at (400,300).
        dialog.center();
        System.out.println("Dialog location: " + dialog.getLocation());

        System.out.println("getDouble(\"0.25\"): " + JTextTools.getDouble(new JTextField("0.25")));
        System.out.println("getInt(\"12\"): " + JTextTools.getInt(new JTextField("12")));

        JTextField bad = new JTextField("abc");
        try {
            JTextTools.getDouble(bad);
        } catch (IllegalArgumentException e) {
            System.out.println("getDouble(\"abc\") threw IllegalArgumentException; the field now holds \""
                    + bad.getText() + "\"");
        }
        dialog.dispose();
        frame.dispose();
    }
}
