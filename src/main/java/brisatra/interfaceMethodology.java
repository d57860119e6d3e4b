/*
 * Shared constants for the methodology screens: assistant names with their indexes, resource
 * button labels, dialog result codes, and fixed button slots. Interface fields are implicitly
 * public, static and final.
 */
package brisatra;

import java.awt.Rectangle;

public interface interfaceMethodology{
    
    /**
     * The INT_ASSIT_* values below are the indexes of these names.
     */
    public static String[] assistants= {"Taxonomy Wizard","Choose a QM","Quality Patterns","Validate Quality Model"};
    public static int INT_ASSIT_WIZ=0;
    public static int INT_ASSIT_CQM=1;
    public static int INT_ASSIT_QPA=2;
    public static int INT_ASSIT_VAL=3;
    
    /**
     * Indexed by resource code when the step tabs create their buttons.
     */
    public static String[] button={"Taxonomy Wiz...","QM Choose...","Quality Patterns...","Validate QM..."};
    public static int INT_CODE_CANCEL=0;
    public static int INT_CODE_OK=1;
    public static int INT_CODE_PREVIOUS=2;
    public static int INT_CODE_NEXT=3;
    
    /**
     * Four slots on one row at y 185; the first three are filled from the middle toward the left
     * edge, and the fourth is at the far right.
     */
    public static Rectangle[] button_four_pos = {
    new Rectangle(265,185,115,20),
    new Rectangle(140,185,115,20),
    new Rectangle(15,185,115,20),
    new Rectangle(390,185,115,20)
    };
    
    /**
     * Eight slots: the lower row at y 200 is filled right to left, then the upper row at y 175.
     */
    public static Rectangle[] button_eight_pos = {
    new Rectangle(390,200,115,20),
    new Rectangle(265,200,115,20),
    new Rectangle(140,200,115,20),
    new Rectangle(15,200,115,20),
    new Rectangle(390,175,115,20),
    new Rectangle( 265,175,115,20),
    new Rectangle(140,175,115,20),
    new Rectangle(15,175,115,20)
    };
}
