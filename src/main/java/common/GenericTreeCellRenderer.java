/*
 * Renders each tree node as a TreePanel: the node text with a leading icon, followed by any
 * further icons, each with its ImageIcon description. Subclasses choose the icons per node and may
 * override the font. The same component is reset and refilled for every painted cell.
 */
package common;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;


public abstract class GenericTreeCellRenderer extends TreePanel implements TreeCellRenderer {


    private int rightIconMargin;

    /**
     * Default margin of 10, also passed to TreePanel.
     */
    protected GenericTreeCellRenderer() {
        super(10);
        this.rightIconMargin = 10;
    }

    protected GenericTreeCellRenderer(int margin) {
        super(margin);
        rightIconMargin = margin;
    }


    /**
     * Must return a non-null vector; element 0 becomes the label's icon and the rest are appended
     * in order, and a null element gets a null description.
     */
    protected abstract Vector determineIconsFromNode(DefaultMutableTreeNode mutTmp, boolean sel, boolean expand, boolean leaf);

    /**
     * Defaults to the font of a fresh JLabel, i.e. the look and feel's label font.
     */
    protected Font determineFontFromNode(DefaultMutableTreeNode mutTmp, boolean sel, boolean expand, boolean leaf) {
        return new JLabel().getFont();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // The one panel is reused for every row, so earlier contents are cleared first.
        super.resetPanelAttributes();

        // Throws ClassCastException if the tree holds other node types.
        DefaultMutableTreeNode mutTmp = (DefaultMutableTreeNode) value;

        Vector icons = determineIconsFromNode(mutTmp, sel, expanded, leaf);
        Font font = determineFontFromNode(mutTmp, sel, expanded, leaf);

        // Number of icons after the first: 3 icons give 2, and an empty vector gives -1, so the
        // loop below does not run and the label has no icon.
        int iconCount = icons.size()-1;

        String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

        ImageIcon leftIcon = icons.size() > 0 ? (ImageIcon) icons.get(0) : null;
        super.setMainLabel(sel, stringValue, font, leftIcon, leftIcon != null ? leftIcon.getDescription() : null, null);

        for (int i = 0; i < iconCount; i++) {
            ImageIcon imageTmp =(ImageIcon) icons.get(i+1);

            String descr = null;
            if (imageTmp !=null) descr=imageTmp.getDescription();

            super.addIcon(imageTmp, descr);

        }

        finishPanel();


        return this;
    }

}
