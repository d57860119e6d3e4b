package common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 *  This class creates a JTree label that draws the selection color as background
 *  behind its text when it is selected.
 */
class TreeLabel extends JLabel {
    private boolean paintBackground;
    /**
     * Default selection background, a dark navy, drawn behind the text when selected.
     */
    private Color selectionColor = new Color(0, 0, 128);

    /**
     * Sets the SelectionColor attribute of the TreeLabel object
     *
     * @param  newSelectionColor  The new SelectionColor value
     */
    public void setSelectionColor(Color newSelectionColor)
    {
        selectionColor = newSelectionColor;
    }



   /**
    *  The default constructor
    */
    public TreeLabel()
    {
        this("", null, null,"");
        paintBackground = false;
        setOpaque(false);
    }

   /**
    *  This constructor makes a JLabel with the next properties
    *
    * @param  text     The text that the label will show
    * @param  font     The font to use, or null to keep the default one
    * @param  icon     The icon to show
    * @param  ToolTip  The text of the ToolTip
    */
    public TreeLabel(String text, Font font, Icon icon,String ToolTip)
    {
        super(text);
        super.setIcon(icon);
        if (font != null) {
            super.setFont(font);
        }
        super.setToolTipText(ToolTip);
    }

    /**
     * Sets the paintBackground attribute of the TreeLabel object
     *
     * @param  newValue  The new Selected value
     */
    public void setSelected(boolean newValue)
    {
        // Only changes the flag; the new look appears on the next paint.
        paintBackground = newValue;
    }


   /**
    * Method for painting the Label on screen
    *
    * @param  g  The graphics procedure for the label
    */
    public void paint(Graphics g)
    {
        Icon currentI = getIcon();
        Color bColor ; //Default background color
        Color fColor = Color.BLACK; //Default foreground color
        // Selected labels draw white text on the selection colour; others draw black text on the
        // parent's background.
        if(paintBackground) {
            fColor = Color.WHITE;
            bColor = this.selectionColor;
        }
        else {
            if (this.getParent().getParent() != null) {
                bColor = getParent().getBackground();
            }
            else {
                bColor = getBackground();
            }
        }
        setForeground(fColor);
        // Kept non-opaque so super.paint does not fill the whole bounds; only the rectangle filled
        // below is coloured.
        setOpaque(false);
        g.setColor(bColor);
        // Labels lacking an icon or text get no fill at all.
        if (currentI != null && getText() != null) {
            // The fill starts after the icon and its gap so the icon is not highlighted; with a
            // 16-pixel icon and a gap of 4, filling starts at x = 19.
            int offset = (currentI.getIconWidth() + getIconTextGap());
            if (getComponentOrientation().isLeftToRight()) {
                g.fillRect(offset - 1, 0, getWidth()+1 - offset,
                    getHeight() - 1);
            } else {
                g.fillRect(0, 0, this.getWidth() + 50, getHeight() - 1);
            }
        }
        super.paint(g);
        g.dispose();
    }
}
