/*
 * Extends the generic element form with a "Requirement Composition" tab that lists the patterns
 * composing the one being created or edited. That list is backed by vector_patterns, which
 * initializeDialogFields replaces with the caller's own vector. Choose, Edit and Remove modify
 * that same vector, either through controlRequirementPattern or directly, and then refresh the
 * JList. OK checks the name's length, that it is not blank and that it is unique, in that order,
 * before setting bool_dialogOK. The getters hand the current values back to the caller.
 */
package norvefen;

import common.controlGenericDialog;
import common.dialogGenericDialogForm;
import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import xml.common.NameIdNode;

public class dialogRequirementPattern extends dialogGenericDialogForm {

    /**
     * The same control object is also passed to the superclass; this field keeps it under its
     * specific type so that the composition methods can be called.
     */
    controlRequirementPattern control_specific;

    /**
     * Set only when exactly one list row is clicked. The Edit handler passes it on, so it must
     * match the row that enabled Edit.
     */
    NameIdNode current_node = null;     //current node selected

    /**
     * The JList shows this vector itself. After initializeDialogFields it is the caller's vector,
     * so removals and additions here change the caller's data in place.
     */
    Vector vector_patterns = new Vector();    //vector with the Requirement Patterns.
    JList jListPatterns = new JList();
    JScrollPane scrollPanePatterns = new JScrollPane(jListPatterns);

    JEditorPane jEditorPane1 = new JEditorPane();   //Editor to show.
    JScrollPane paternView = new JScrollPane(jEditorPane1);

    //Buttons
    JButton jButtonChoosePattern = new JButton();
    JButton jButtonEditPattern = new JButton();
    JButton jButtonRemovePattern = new JButton();

    /**
     * The superclass builds the common fields first; jbInit then adds the composition tab before
     * the window is centred.
     */
    public dialogRequirementPattern(String str_title, JDialog current_owner, controlRequirementPattern current_control_dialog) {
        super(str_title, current_owner, current_control_dialog);
        control_specific = current_control_dialog;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            centrateWindow();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // panel2 and paneAtt come from the superclass. Both use a null layout, so the bounds set
        // below decide where each component appears.
        panel2.setLayout(null);
        panel2.add(paneAtt, null);

        panel2.setBorder(BorderFactory.createEmptyBorder());

        paneAtt.setLayout(null);
        paneAtt.setBounds(new Rectangle(10, 40, 380, 55));
        paneAtt.setBorder(BorderFactory.createEmptyBorder());

        /*
        Create the panes of the TabbedPane.
         */
        //Add the pattern list
        jListPatterns.setBackground(Color.white);
        jListPatterns.setBorder(BorderFactory.createEtchedBorder());
        jListPatterns.setBounds(new Rectangle(10, 30, 260, 100));
        MouseListener mouseListener;
        {
            // Each click enables Remove. If exactly one row is selected, Edit is enabled and that
            // row's attributes are shown. If no row is selected, Remove is disabled again. If
            // several rows are selected, Remove stays enabled while Edit is disabled and the
            // editor is cleared.
            mouseListener = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    String str_aux = "";
                    jButtonRemovePattern.setEnabled(true);
                    int[] index = jListPatterns.getSelectedIndices();
                    if (index.length == 1) {
                        // The row index can be used directly on vector_patterns because the list
                        // data is that same vector.
                        current_node = (NameIdNode) vector_patterns.get(index[0]);
                        str_aux = control_dialog.getAttributes(current_node);
                        jButtonEditPattern.setEnabled(true);
                    }
                    else {
                        if (index.length == 0) {
                            jButtonRemovePattern.setEnabled(false);
                        }
                        str_aux = "";
                        jButtonEditPattern.setEnabled(false);
                    }
                    jEditorPane1.setText(str_aux);
                    jEditorPane1.updateUI();
                }
            };
        }
        jListPatterns.addMouseListener(mouseListener);
        jListPatterns.setListData(vector_patterns);
        scrollPanePatterns.setBounds(new Rectangle(10, 30, 260, 100));
        // Installs the list as the scroll pane's view, so the list's own bounds do not decide
        // where it appears.
        scrollPanePatterns.getViewport().add(jListPatterns, null);
        scrollPanePatterns.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        paneAtt.add(scrollPanePatterns, null);

        //Attributes of the selected pattern.
        jEditorPane1.setBackground(globalValues.COLOR);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setBounds(new Rectangle(10, 140, 350, 100));
        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");

        paternView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        paternView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        paternView.setBounds(new Rectangle(10, 140, 350, 100));
        paneAtt.add(paternView,null);

        //Button to choose another requirement
        jButtonChoosePattern.setText("Choose...");
        jButtonChoosePattern.setBorderPainted(true);
        jButtonChoosePattern.setBounds(new Rectangle(280, 30, 80, 20));
        jButtonChoosePattern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonChoosePattern_actionPerformed(e);
            }
        });
        paneAtt.add(jButtonChoosePattern, null);

        jButtonEditPattern.setText("Edit...");
        jButtonEditPattern.setEnabled(false);
        jButtonEditPattern.setBorderPainted(true);
        jButtonEditPattern.setBounds(new Rectangle(280, 60, 80, 20));
        jButtonEditPattern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEditPattern_actionPerformed(e);
            }
        });
        paneAtt.add(jButtonEditPattern,null);

        jButtonRemovePattern.setText("Remove");
        jButtonRemovePattern.setEnabled(false);
        jButtonRemovePattern.setBorderPainted(true);
        jButtonRemovePattern.setBounds(new Rectangle(280, 110, 80, 20));
        jButtonRemovePattern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemovePattern_actionPerformed(e);
            }
        });
        paneAtt.add(jButtonRemovePattern, null);


        // The composition page becomes one more tab of the superclass's tabbed pane.
        jTabbedPane1.addTab(stringRequirements.tabbed_requirement_composition , paneAtt);
    }

    /**
     * The superclass takes the sources vector before the comments, unlike the parameter order of
     * this method.
     */
    public void initializeDialogFields(String name, String explanation, String comments, Vector vector_sources, Vector vector_composition)
    {
        super.initializeCommonFields(name, explanation, vector_sources, comments);
        // Keeps a reference to the caller's vector, not a copy, so getPatternComposition later
        // returns that same object.
        vector_patterns = vector_composition;
        jListPatterns.setListData(vector_composition);
    }

    //get the Requirement Pattern name.
    public String getPatternName()  {
      return super.getElementName();
    }

    public String getPatternExplanation()  {
      return super.getElementExplanation();
    }

    public Vector getPatternSources() {
        return super.getElementSources();
    }

    public String getPatternComments(){
      return super.getElementComments();
    }

    /**
     * Returns the working vector, including every choose and remove made while the dialog was
     * open.
     */
    public Vector getPatternComposition() {
        return vector_patterns;
    }

    protected void jButtonChoosePattern_actionPerformed(ActionEvent e)
    {
        // The control adds the chosen successors into vector_patterns, with this dialog as the
        // owner of any child dialog. The buttons are then disabled because the list selection no
        // longer matches the refreshed data.
        control_specific.getAddedSuccessors(vector_patterns, this);
        jListPatterns.setListData(vector_patterns);
        jListPatterns.updateUI();
        jButtonRemovePattern.setEnabled(false);
        jButtonEditPattern.setEnabled(false);
    }

    protected void jButtonEditPattern_actionPerformed(ActionEvent e)
    {
        // Edits the last single-clicked pattern, then reloads both the list and its attribute
        // view, since the control may have changed it.
        control_specific.editExistentSuccessor(current_node, this);
        jListPatterns.setListData(vector_patterns);
        jListPatterns.updateUI();
        String str_aux = control_specific.getAttributes(current_node);
        jEditorPane1.setText(str_aux);
        jEditorPane1.updateUI();
        jButtonRemovePattern.setEnabled(false);
        jButtonEditPattern.setEnabled(false);
    }

    protected void jButtonRemovePattern_actionPerformed(ActionEvent e)
    {
        // Walks from the end so that a removal does not shift rows that are still to be checked.
        // With rows 1 and 3 selected out of 5, row 3 goes first and row 1 still points at the
        // right element.
        for (int i = vector_patterns.size() - 1; i >= 0; i--) {
            if (jListPatterns.isSelectedIndex(i))
                vector_patterns.remove(i);
        }
        jListPatterns.setListData(vector_patterns);
        jEditorPane1.setText("");
        jEditorPane1.updateUI();
        jButtonRemovePattern.setEnabled(false);
        jButtonEditPattern.setEnabled(false);
    }

    /**
     * Overrides the superclass OK handler. A 256-character name fails the first check. A name of
     * only spaces becomes "" after removeSpaces and fails the second. A name that the control
     * reports as existing fails the third. Only a name passing all three sets bool_dialogOK before
     * dispose.
     */
    protected void jButtonOK_actionPerformed(ActionEvent e)
    {
        //Verify the name is not too long.
        if (jTextFieldName.getText().length() > 255) {
            JOptionPane.showConfirmDialog(null, stringRequirements.error_long_pattern_name,  "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        else {
            //Verify is it not exists an empty name.
            if (controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals("") ) {
                JOptionPane.showConfirmDialog(null, stringRequirements.warning_pattern_empty_fields,  "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                //Verify if it not exists a pattern with the same name.
                if (control_dialog.checkElementExists(jTextFieldName.getText()))  {
                    JOptionPane.showConfirmDialog(null, stringRequirements.error_exists_pattern,  "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    bool_dialogOK = true;
                    this.dispose();
                }
            }
        }
    }
}
