/*
 * Metric dialog with only the common fields: its extra checks always pass and it has nothing extra
 * to disable, so the base class does all the work.
 */
package welveren;

import java.awt.AWTEvent;
import java.util.Vector;

import javax.swing.JDialog;

public class dialogJustMetric extends dialogGenericMetric {

  public dialogJustMetric(String str_title, JDialog current_owner, controlGenericMetric current_control_dialog) {
    super(str_title, current_owner, current_control_dialog);

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      jbInit();
      centrateWindow();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
  }

  private void jbInit() throws Exception {
  }


  public void initializeDialogFields(String name, String explanation, String comments, Vector vector_sources) {
    super.initializeCommonFields(name, explanation, vector_sources, comments);
  }

  /**
   * Returning true leaves the duplicate-name check in performChecks as the only validation.
   */
  protected boolean performAdditionalChecks() {

      return true;
  }


  protected void disableAdditionalFields() {

  }

  
}
