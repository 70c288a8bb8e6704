/*
 * Hands the window-closing event to the owning tool's exitFrame method.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ARtool$1 extends WindowAdapter {
   private final ARtool tool;

   ARtool$1(ARtool tool) {
      this.tool = tool;
   }

   public void windowClosing(WindowEvent event) {
      this.tool.exitFrame();
   }
}
