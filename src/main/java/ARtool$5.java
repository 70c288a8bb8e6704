/*
 * Selects jRadioButton_in_antc on any click of the component this listener is attached to, single
 * clicks included.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$5 extends MouseAdapter {
   private final ARtool tool;

   ARtool$5(ARtool tool) {
      this.tool = tool;
   }

   public void mouseClicked(MouseEvent event) {
      this.tool.jRadioButton_in_antc.setSelected(true);
   }
}
