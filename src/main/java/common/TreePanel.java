package common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  This class is the Panel used in the TreeCellRender in order to create
 *  the JTree effect of joining concrete TreeLabels in a single object.
 */
class TreePanel extends JPanel
{
    //A variable that contains the max length of the panel
    private double lastLabelLimit = 0;
    //the height of each label
    private int labelHeight;
    // The horizontal space left before each added icon
    private int iconGap ;

    /**
     *  The TreePanel constructor, with the gap left before each icon
     */
    public TreePanel(int iconSpace)
    {
        // Null layout: every label is placed by hand, so each one needs its own location and size,
        // which addTreeLabel sets.
        super(null,true) ; //Double Buffered
        iconGap = iconSpace;
    }

    /** This method acquires the ToolTipText of the object under the param
     *
     */
    public String getToolTipText(MouseEvent e) {
        // Returns the tooltip of the label under the pointer; anywhere else no tooltip is shown.
        Component comp = findComponentAt(e.getPoint());
        if (comp instanceof TreeLabel) {
            return ((TreeLabel)comp).getToolTipText();
        }
        else {
            return null;
        }
    }

    /**
     * This method resets the values of TreePanel for reuse it
     */
    protected void resetPanelAttributes()
    {
        this.setOpaque(false);
        if(this.getParent() != null) {
            this.setBackground(this.getParent().getBackground());
        }
        // Resetting the running x position and removing the old labels lets the same panel be
        // rebuilt from the left edge for each cell.
        lastLabelLimit = 0;
        this.removeAll();
    }
    /**
     * Sets the mainLabel and all its properties attribute of the TreePanel object.
     * the main label is the next one located
     *
     * @param  selected     If the label is drawn as selected
     * @param  labelText    The text that the label will show
     * @param  font         The font of the label
     * @param  icon         The icon to show
     * @param  toolTip      The text of the ToolTip
     * @param  iconToolTip  Not used
     */
    public void setMainLabel(boolean selected, String labelText, Font font, Icon icon, String toolTip, String iconToolTip)
    {
        // Call this before addIcon: labelHeight, used to centre the icons, is set here and is 0
        // until then.
        TreeLabel theLabel = addTreeLabel(labelText, font, icon, toolTip, 0, 0);
        if (selected){
            theLabel.setSelected(true);
        }
        labelHeight = (int)theLabel.getPreferredSize().getHeight();
    }
    /**
     * Adds a feature to the TreePanel object, it adds an icon that has a tooltip
     *
     * @param  icon         The icon to add
     * @param  iconToolTip  The ToolTip of the Icon
     */
    public void addIcon(Icon icon,String iconToolTip)
    {
        //This variable is used for centering icons smaller than the label
        //in the panel, in order to allow the alignation between them
        int vOffset = 0;
        int iconHeight = icon.getIconHeight();
        if (iconHeight < labelHeight) {
            // Centres the icon vertically, rounding up: a label 16 high and an icon 11 high give 2
            // + 1 = 3.
            vOffset = (labelHeight-iconHeight)/2 + (labelHeight - iconHeight)%2;
        }
        //The TreeLabel font has to be the same than the JLabel, without bolds or
        //form, because this Label has no Text
        TreeLabel iconLabel = addTreeLabel(null, new JLabel().getFont(), icon, iconToolTip, this.iconGap, vOffset);
        double iconLimit = iconLabel.getX() + iconLabel.getPreferredSize().getWidth();
        if(iconLimit  > lastLabelLimit){
            lastLabelLimit = iconLimit;
        }
    }

    /**
     * This method "socalls" to finish the panel, and has to be called when the panel is totally created
     */
    public void finishPanel()
    {
        this.setLocation(0,0);
        // The width is the sum of all label widths and gaps; an 80-pixel main label, a gap of 4
        // and a 16-pixel icon give 100. The height is fixed at 15.
        this.setPreferredSize(new Dimension((int)lastLabelLimit,15));
        this.setSize(this.getPreferredSize());
    }

    /**
     * This convenient method configurates the next label to add to the Panel
     *
     * @param  labelText  The text that the label will show
     * @param  font       The font of the label
     * @param  icon       The icon to show
     * @param  toolTip    The text of the ToolTip
     * @param  hOffset    The horizontal space left before the label
     * @param  vOffset    The vertical position of the label
     */
    private TreeLabel addTreeLabel(String labelText, Font font, Icon icon, String toolTip, int hOffset, int vOffset)
    {
        TreeLabel theLabel = new TreeLabel(labelText,font,icon,toolTip) ;
        //This horizontal space is to add a relative horizontal separation between labels
        lastLabelLimit += hOffset;
        //In the Y coord we use the vOffset variable for adjusting the vertical position
        theLabel.setLocation((int)lastLabelLimit, vOffset);
        theLabel.setSize(theLabel.getPreferredSize());
        lastLabelLimit += theLabel.getPreferredSize().getWidth();
        this.setPreferredSize(new Dimension((int)lastLabelLimit,15));
        this.add(theLabel, null);
        return theLabel;
    }
}
