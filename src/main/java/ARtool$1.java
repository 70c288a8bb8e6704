import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ARtool$1 extends WindowAdapter {
   private final ARtool this$0;

   ARtool$1(ARtool tool) {
      this.this$0 = tool;
   }

   /**
    * Window close requests are handed to exitFrame on the owning ARtool.
    */
   public void windowClosing(WindowEvent event) {
      this.this$0.exitFrame();
   }
}
