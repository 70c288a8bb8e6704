/*
 * A JDialog whose constructors pass straight to JDialog and which adds center() to place it over
 * the middle of its parent. The position uses the dialog's current size, so size it (for example
 * with pack) before calling center().
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;

/**
 * JDialog centered relatively to its parent's Frame/Dialog location.
 */

public class CenteredJDialog extends JDialog {

    /** Creates a new instance of CenteredJDialog */

    public CenteredJDialog() {
    }

    public CenteredJDialog( Frame owner ) {
        super( owner );
    }

    public CenteredJDialog( Frame owner, boolean modal ) {
        super( owner, modal );
    }

    public CenteredJDialog( Frame owner, String title ) {
        super( owner, title );
    }

    public CenteredJDialog( Frame owner, String title, boolean modal ) {
        super( owner, title, modal );
    }

    public CenteredJDialog( Dialog owner ) {
        super( owner );
    }

    public CenteredJDialog( Dialog owner, boolean modal ) {
        super( owner, modal );
    }

    public CenteredJDialog( Dialog owner, String title ) {
        super( owner, title );
    }

    public CenteredJDialog( Dialog owner, String title, boolean modal ) {
        super( owner, title, modal );
    }

    /**
     * Centers this JDialog
     * on its parent.
     * @return this reference for convenience
     */

    public CenteredJDialog center() {
        if ( getParent() == null ) {
            // no parent, no sense
            return this;
        }

        // For a parent at (100, 50) sized 800x600 and a 200x100 dialog, the location is (100 +
        // 300, 50 + 250) = (400, 300). A dialog larger than its parent gets a negative offset and
        // overhangs both edges.
        Point location = getParent().getLocation();
        Dimension parentSize = getParent().getSize();
        Dimension dialogSize = getSize();

        setLocation( location.x + (parentSize.width - dialogSize.width) / 2,
                location.y + (parentSize.height - dialogSize.height) / 2 );
        // Returning this lets a call chain go on, as in center().setVisible(true).
        return this;
    }

}
