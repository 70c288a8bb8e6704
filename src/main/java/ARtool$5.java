import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$5 extends MouseAdapter {
   private final ARtool this$0;

   ARtool$5(ARtool tool) {
      this.this$0 = tool;
   }

   /**
    * Any click on this component, single or double, selects jRadioButton_in_antc.
    */
   public void mouseClicked(MouseEvent event) {
      this.this$0.jRadioButton_in_antc.setSelected(true);
   }
}
