/*
 * Keeps a Control and a static handle to the latest instance, as MainFrame does, but builds no
 * window.
 */
package gui;

import control.Control;

public class MainFrameDummy {
    private static MainFrameDummy INSTANCE;
    private Control control;
    
    public MainFrameDummy(Control control) {
        INSTANCE = this;
        this.control = control;
    }
    
    public static MainFrameDummy getInstance() {
        return INSTANCE;
    }
    
    public Control getControl() {
        return control;
    }
}
