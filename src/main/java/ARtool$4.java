/*
 * On a double click in the itemsets table while the status is 0, writes each column name and its
 * value for the clicked row to the workspace log, one per line.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$4 extends MouseAdapter {
   private final ARtool tool;

   ARtool$4(ARtool tool) {
      this.tool = tool;
   }

   public void mouseClicked(MouseEvent event) {
      if(this.tool.ws.status == 0 && event.getClickCount() >= 2) {
         int row = this.tool.jTable_Itemsets.rowAtPoint(event.getPoint());
         // A blank line keeps each row dump apart from earlier log output.
         this.tool.ws.log("\n");

         for(int i = 0; i < this.tool.itemsets_table_model.getColumnCount(); ++i) {
            this.tool.ws.log("" + this.tool.itemsets_table_model.getColumnName(i) + ": " + this.tool.itemsets_table_model.getValueAt(row, i) + "\n");
         }

      }
   }
}
