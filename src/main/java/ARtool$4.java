import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$4 extends MouseAdapter {
   private final ARtool this$0;

   ARtool$4(ARtool tool) {
      this.this$0 = tool;
   }

   public void mouseClicked(MouseEvent event) {
      // A double click while ws.status is 0 logs the clicked row after a blank line, one "column:
      // value" line per column.
      if(this.this$0.ws.status == 0 && event.getClickCount() >= 2) {
         int row = this.this$0.jTable_Itemsets.rowAtPoint(event.getPoint());
         this.this$0.ws.log("\n");

         for(int i = 0; i < this.this$0.itemsets_table_model.getColumnCount(); ++i) {
            this.this$0.ws.log("" + this.this$0.itemsets_table_model.getColumnName(i) + ": " + this.this$0.itemsets_table_model.getValueAt(row, i) + "\n");
         }

      }
   }
}
