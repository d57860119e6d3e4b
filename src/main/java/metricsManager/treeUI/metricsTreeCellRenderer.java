/*
 * Chooses the icon and font for each metrics tree node from the metricsTreeObject held as that
 * node's user object. Both determine methods cast the user object, so every node drawn with this
 * renderer must carry a metricsTreeObject. Icons are loaded once into static fields, each with an
 * HTML tooltip text as its description.
 */
package metricsManager.treeUI;

import common.GenericTreeCellRenderer;

import ralrarex.QMTreeCellRenderer;

import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree cell renderer for metricsTreeObject nodes.
 */
public class metricsTreeCellRenderer extends GenericTreeCellRenderer {

		/**
		 * Metric type icons
		 */
		private static final String toolTipMetricType = "<html>Metric Type</html>";
		/**
		 * Icons are resolved relative to the metricsTreeObject class, so the images folder sits
		 * beside it in the package. The metric-kind root switches between these two icons as it
		 * expands and collapses.
		 */
		private static final ImageIcon metricsTypeCollapsedIcon = new ImageIcon(metricsTreeObject.class.getResource("images/metricType.gif"),toolTipMetricType);
		private static final ImageIcon folderExpandedIcon = new ImageIcon(metricsTreeObject.class.getResource("images/openMetricFolder.gif"),toolTipMetricType);
		
		/**
		* Metrics Icon
		*/
		protected static ImageIcon metricsIcon = new ImageIcon(metricsTreeObject.class.getResource("images/metricaGestor.gif"),toolTipMetricType);
		
		/**
		 * DomainElement
		 */
		private static final String toolTipDomainElement = "<html>Domain Element</html>";
		protected static ImageIcon domainElementIcon = new ImageIcon(metricsTreeObject.class.getResource("images/domainElement.gif"),toolTipDomainElement);
		
		/**
		 * Function Parameters
		 */
		private static final String toolTipFunctionParams = "<html>Function Parameters</html>";
		private static final ImageIcon functionParamIcon = new ImageIcon(metricsTreeObject.class.getResource("images/paramsFuncio.gif"),toolTipFunctionParams);
		
		/**
		 * Tuple Element
		 */
		private static final String toolTipTupleElement = "<html>Tuple Element</html>";
		private static final ImageIcon tupleElementIcon = new ImageIcon(metricsTreeObject.class.getResource("images/tupleElement.gif"),toolTipTupleElement);
		
		
		/**
		 * Evaluation Icon
		 */
		private static final String toolTipEvaluation = "<html>Metrics Assignment</html>";
		private static final ImageIcon evaluationIcon = new ImageIcon(metricsTreeObject.class.getResource("images/nodeMetrics.gif"),toolTipEvaluation);
		
		/**
		 * Quality model Metrics
		 */		
		private static final String toolTipQMMetrics = "<html>Quality Model Metrics</html>";
		private static final ImageIcon iconQualityModel = new ImageIcon(metricsTreeObject.class.getResource("images/metricsOfQM.gif"),toolTipQMMetrics);
		/**
		 * Check and Not check Icons
		 */
		private static final String toolTipCheck = "<html>Metrics considered for Entity</html>";
		private static final ImageIcon checkIcon = new ImageIcon(metricsTreeObject.class.getResource("images/check.gif"),toolTipCheck);
		private static final String toolTipNoCheck = "<html>Metrics not considered for Entity</html>";
		private static final ImageIcon noCheckIcon = new ImageIcon(metricsTreeObject.class.getResource("images/notCheck.gif"),toolTipNoCheck);

		
		/**
		 * Overwritten by each determine call, so it holds only the last node handled and carries
		 * no state between nodes.
		 */
		private metricsTreeObject userObject;
		

public metricsTreeCellRenderer() {}
public metricsTreeCellRenderer (int iconGap) {
	super (iconGap);
}

protected Vector determineIconsFromNode(DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf) {
	Vector icons = new Vector(0);
	// The cast throws ClassCastException for any other user object type.
	userObject = (metricsTreeObject) node.getUserObject();
	ImageIcon icon = null;
	
	// The node type picks the icon. Metric-kind roots open or close with expansion, entities take
	// the entity-kind icons of the quality model renderer, and unknown types fall back to the open
	// folder icon.
	int kind = userObject.getNodeType();
	if ( kind == metricsTreeObject.TYPE_QM_METRICS ) {
		icon = iconQualityModel;
	} else if ( kind == metricsTreeObject.TYPE_METRICS_KIND_ROOT ) {
		if ( expanded ) {
			icon = folderExpandedIcon;
		} else {
			icon = metricsTypeCollapsedIcon;
		}
	} else if ( kind == metricsTreeObject.TYPE_METRICS ) { 
		icon = metricsIcon;
	} else if ( kind == metricsTreeObject.TYPE_DOMAIN_VALUE ) { 
		icon = domainElementIcon;
	} else if ( kind == metricsTreeObject.TYPE_TUPLE_ELEM_NAME ) { 
			icon = tupleElementIcon;
	} else if ( kind == metricsTreeObject.TYPE_FUNC_PARAMS ) { 
		icon = functionParamIcon;	
	} else if ( kind == metricsTreeObject.TYPE_EVALUATION ) {
		icon = evaluationIcon;
	} else if ( kind == metricsTreeObject.TYPE_ENTITY ) {
		icon = QMTreeCellRenderer.getIconForEntityKind( userObject.getEntityKind(), expanded, leaf );
	} else {
		icon = folderExpandedIcon;
	}
	
	// Only the entity branch gets its icon from outside this class, so this check covers that
	// case; the vector holds at most one icon.
	if (icon != null) {
		icons.add(icon);
	}
	return icons;
}

protected Font determineFontFromNode(DefaultMutableTreeNode node, boolean selected, boolean expanded, boolean leaf) {
 	
 	// A fresh label supplies the default look-and-feel font on every call. Objects marked selected
 	// on the user object are drawn bold, independent of the tree selection flag passed in.
 	Font f = new JLabel().getFont();
 	userObject = (metricsTreeObject) node.getUserObject();
  	if (userObject.isSelected()) {
  		f = f.deriveFont( Font.BOLD );
   	}
  	return f;
 }
}
