/*
 * Sorts the rules table by the column under a double click, but only while the workspace status is
 * 0; single clicks are ignored.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ARtool$8 extends MouseAdapter {
   private final ARtool tool;

   ARtool$8(ARtool tool) {
      this.tool = tool;
   }

   public void mouseClicked(MouseEvent event) {
      if(this.tool.ws.status == 0 && event.getClickCount() >= 2) {
         int column = this.tool.jTable_Rules.columnAtPoint(event.getPoint());
         // Lists under 50000 rules are sorted right here on the event thread, and larger ones go
         // through sortThreaded.
         if(this.tool.ws.rules.size() < 50000) {
            this.tool.rules_table_model.sort(column);
         } else {
            this.tool.sortThreaded(this.tool.rules_table_model, column);
         }

      }
   }
}
