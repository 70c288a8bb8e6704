package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Finds components and showing dialogs, and presses buttons on the event thread. */
public class SwingHelper {

    /**
     * The search is depth first with the root first. A JMenu keeps its items in its popup, not in
     * getComponents, so those are searched separately.
     */
    public static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
                found.addAll(find(child, type));
        if (root instanceof javax.swing.JMenu)
            for (Component child : ((javax.swing.JMenu) root).getMenuComponents())
                found.addAll(find(child, type));
        return found;
    }

    /**
     * The first match in search order wins. Menus are skipped so that pressing opens an item, not
     * a menu of the same name.
     */
    public static AbstractButton button(Component root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class))
            if (text.equals(button.getText()) && !(button instanceof javax.swing.JMenu))
                return button;
        throw new AssertionError("no button " + text);
    }

    /** Waits up to a minute for a showing dialog with this title. */
    public static Dialog dialog(String title) throws InterruptedException {
        // 600 tries of 100 ms give the one-minute limit.
        for (int i = 0; i < 600; i++) {
            for (Window window : Window.getWindows())
                if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle()))
                    return (Dialog) window;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Presses the button later on the event thread, for a button that opens a modal dialog. */
    public static void pressLater(AbstractButton button) {
        // invokeLater returns at once, so the caller can go on to wait for the dialog.
        SwingUtilities.invokeLater(button::doClick);
    }

    public static void press(AbstractButton button) throws Exception {
        // This waits for the click and its listeners, and it must not be called from the event
        // thread.
        SwingUtilities.invokeAndWait(button::doClick);
    }
}
