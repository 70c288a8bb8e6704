import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$3 extends MouseAdapter {
   private final ARtool this$0;

   ARtool$3(ARtool tool) {
      this.this$0 = tool;
   }

   public void mouseClicked(MouseEvent event) {
      // Only a double click while ws.status is 0 sorts, by the clicked column.
      if(this.this$0.ws.status == 0 && event.getClickCount() >= 2) {
         int column = this.this$0.jTable_Itemsets.columnAtPoint(event.getPoint());
         // Under 50000 itemsets sort inline; larger sets go through sortThreaded.
         if(this.this$0.ws.itemsets.size() < 50000) {
            this.this$0.itemsets_table_model.sort(column);
         } else {
            this.this$0.sortThreaded(this.this$0.itemsets_table_model, column);
         }

      }
   }
}
