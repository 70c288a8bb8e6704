/*
 * On a double click in the rules table while the status is 0, logs the clicked row's column values
 * and then four measures computed from the matching AssociationRule.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import laur.dm.ar.AssociationRule;

class ARtool$9 extends MouseAdapter {
   private final ARtool tool;

   ARtool$9(ARtool tool) {
      this.tool = tool;
   }

   public void mouseClicked(MouseEvent event) {
      if(this.tool.ws.status == 0 && event.getClickCount() >= 2) {
         int row = this.tool.jTable_Rules.rowAtPoint(event.getPoint());
         this.tool.ws.log("\n");

         // The last column is left out of the dump, and the measures below come straight from the
         // rule object.
         for(int i = 0; i < this.tool.rules_table_model.getColumnCount() - 1; ++i) {
            this.tool.ws.log("" + this.tool.rules_table_model.getColumnName(i) + ": " + this.tool.rules_table_model.getValueAt(row, i) + "\n");
         }

         // The table row number is used directly as an index into ws.rules, so the table rows must
         // be in the same order as that list.
         AssociationRule rule = (AssociationRule)this.tool.ws.rules.get(row);
         this.tool.ws.log("Confidence: " + rule.computeConfidence() + "\n");
         this.tool.ws.log("Piatetsky-Shapiro: " + rule.computePiatetskyShapiro() + "\n");
         this.tool.ws.log("Lift: " + rule.computeLift() + "\n");
         this.tool.ws.log("Influence: " + rule.computeInfluence() + "\n");
      }
   }
}
