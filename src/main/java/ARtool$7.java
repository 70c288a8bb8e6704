import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$7 extends MouseAdapter {
   private final ARtool this$0;

   ARtool$7(ARtool tool) {
      this.this$0 = tool;
   }

   /**
    * Any click on this component, single or double, selects jRadioButton_to_ignore.
    */
   public void mouseClicked(MouseEvent event) {
      this.this$0.jRadioButton_to_ignore.setSelected(true);
   }
}
