/*
 * Picks the icons for nodes in the quality-pattern tree. A static block loads three images
 * relative to the FrameQualPatManager class. determineIconsFromNode chooses icons for
 * QPatNodeObject nodes and hands any other node to QMTreeCellRenderer.
 */
package valviRa;

import common.GenericTreeCellRenderer;

import ralrarex.QMTreeCellRenderer;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class QualityPatternTreeCellRenderer
    extends GenericTreeCellRenderer{

  protected static ImageIcon qualityPatternIcon;
  protected static ImageIcon folderIcon;
  protected static ImageIcon metricIcon;

  /**
   * Caches the class used to resolve image paths, so the three loads below look it up by name only
   * once.
   */
  static Class frameQualPatManagerClass;
  static {
    Class cl = frameQualPatManagerClass;
    if (cl == null) {
      try {
        cl = Class.forName("valviRa.FrameQualPatManager");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      frameQualPatManagerClass = cl;
    }
    // getResource resolves the path relative to FrameQualPatManager's package, not this
    // renderer's.
    qualityPatternIcon = new ImageIcon(cl.getResource("images/qualityPattern.gif"),
                                              "Quality Pattern");

    cl = frameQualPatManagerClass;
    if (cl == null) {
      try {
        cl = Class.forName("valviRa.FrameQualPatManager");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      frameQualPatManagerClass = cl;
    }
    folderIcon = new ImageIcon(cl.getResource("images/folder.gif"), "Quality Pattern");

    cl = frameQualPatManagerClass;
    if (cl == null) {
      try {
        cl = Class.forName("valviRa.FrameQualPatManager");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      frameQualPatManagerClass = cl;
    }
    metricIcon = new ImageIcon(cl.getResource("images/metric.gif"), "This Quality Pattern has Metrics Assignments");

  }



  /**
   * Returns a Vector of one or two icons, drawn in order, for the given node.
   */
  protected Vector determineIconsFromNode(DefaultMutableTreeNode node,
                                        boolean sel, boolean expanded, boolean leaf){
    ImageIcon icon1;
    ImageIcon icon2;

    Object userObj = node.getUserObject();

    if (userObj instanceof QPatNodeObject){

      icon1 = qualityPatternIcon;
      icon2 = null;

      QPatNodeObject nodeObj = (QPatNodeObject)userObj;
      switch (nodeObj.getNodeType()){
        // A pattern node keeps the pattern icon and adds the metric icon only if it has metric
        // assignments, giving two icons.
        case 2: // quality pattern node
            if (nodeObj.patternHasMetrics()){
              icon2 = metricIcon;
            }
        break;
        // Any other node type replaces the pattern icon with the folder icon, and only that one
        // icon is returned.
        default:
            icon1 = folderIcon;
      }

      Vector icons = new Vector(0);
      icons.add(icon1);
      if (icon2 != null){
        icons.add(icon2);
      }
      return icons;

    }else{

      // Nodes that do not hold a QPatNodeObject, such as quality-model nodes, get the icons a new
      // QMTreeCellRenderer computes.
      QMTreeCellRenderer rend = new QMTreeCellRenderer();
      return rend.getOfflineIconsFromNode(node, sel, expanded, leaf);

    }

  }



}
