/*
 * Selects jRadioButton_to_ignore on any click of the component this listener is attached to,
 * single clicks included.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$7 extends MouseAdapter {
   private final ARtool tool;

   ARtool$7(ARtool tool) {
      this.tool = tool;
   }

   public void mouseClicked(MouseEvent event) {
      this.tool.jRadioButton_to_ignore.setSelected(true);
   }
}
