import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import laur.dm.ar.AssociationRule;

class ARtool$9 extends MouseAdapter {
   private final ARtool this$0;

   ARtool$9(ARtool tool) {
      this.this$0 = tool;
   }

   public void mouseClicked(MouseEvent event) {
      if(this.this$0.ws.status == 0 && event.getClickCount() >= 2) {
         int row = this.this$0.jTable_Rules.rowAtPoint(event.getPoint());
         this.this$0.ws.log("\n");

         // The last column is left out; the rule's measures are logged separately below.
         for(int i = 0; i < this.this$0.rules_table_model.getColumnCount() - 1; ++i) {
            this.this$0.ws.log("" + this.this$0.rules_table_model.getColumnName(i) + ": " + this.this$0.rules_table_model.getValueAt(row, i) + "\n");
         }

         // The clicked row indexes ws.rules directly, so table row order must match list order.
         AssociationRule rule = (AssociationRule)this.this$0.ws.rules.get(row);
         this.this$0.ws.log("Confidence: " + rule.computeConfidence() + "\n");
         this.this$0.ws.log("Piatetsky-Shapiro: " + rule.computePiatetskyShapiro() + "\n");
         this.this$0.ws.log("Lift: " + rule.computeLift() + "\n");
         this.this$0.ws.log("Influence: " + rule.computeInfluence() + "\n");
      }
   }
}
