import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$8 extends MouseAdapter {
   private final ARtool this$0;

   ARtool$8(ARtool tool) {
      this.this$0 = tool;
   }

   public void mouseClicked(MouseEvent event) {
      // Same rule as the itemsets table: double click with ws.status 0 only.
      if(this.this$0.ws.status == 0 && event.getClickCount() >= 2) {
         int column = this.this$0.jTable_Rules.columnAtPoint(event.getPoint());
         // Rule lists of 50000 or more are sorted through sortThreaded.
         if(this.this$0.ws.rules.size() < 50000) {
            this.this$0.rules_table_model.sort(column);
         } else {
            this.this$0.sortThreaded(this.this$0.rules_table_model, column);
         }

      }
   }
}
