package talriLor;

import common.DialogGenericForm;
import common.globalValues;

import formulaParser.dialogUI.panelComponentReqPat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Edit dialog for one requirement pattern. It has a Formalization tab with the formula component
 * and an Attributes tab with the informal definition, the pattern variables and the related
 * patterns.
 */
public class dialogReqPat extends DialogGenericForm
{
	/**
	 * Generic dialog for requirement pattern library management
	 */

    //title of the new pattern dialog
    static final String newTitle = "New Requirement Pattern";

    //title of edit dialog
    String editTitle  = "Edit Requirement Pattern";

    /**
     * component used to display a requirement pattern formula
     */
    private panelComponentReqPat reqPatPanel;

    /**
     * manages commands from this dialog
     */
    private controlDialogReqPat control;

    /**
     * The window always opens with newTitle. editTitle is not passed to the superclass here.
     */
    public dialogReqPat(JFrame owner,controlDialogReqPat theControl,panelComponentReqPat theFormulaComponent)
    {
        super(newTitle,owner,theControl);
        control=theControl;
        // Must be assigned before initUI, which adds reqPatPanel to the Formalization tab.
        reqPatPanel = theFormulaComponent;
        // Field initializers have already run at this point, so the text area, buttons and list
        // models used by initUI exist.
        initUI();
        super.centrateWindow();
    }

    private void initUI()
    {
        //add all the components to the window
        this.setSize(new Dimension(550,500));
        JPanel panePatternTab = new JPanel(new BorderLayout());
        panePatternTab.add(reqPatPanel,BorderLayout.CENTER);
        jTabbedPane1.addTab("Formalization",panePatternTab);

        //creates the attributes pane and the tab for it
        JPanel paneAttributes = initAttributesPane();
        jTabbedPane1.addTab("Attributes",paneAttributes);
    }

    /**
     * text component containing the informal definition of the requirement pattern
     */
    private JTextArea textInformalDef =new JTextArea();

    //button invoked to insert the selected pattern variable in the informal definition
    private JButton buttonInsertVariable =new JButton("Copy");
    //button to search for the occurrence of the selected variable in the informal definition
    private JButton buttonSearchVariable =new JButton("Search");

    /**
     * create the panel used to show and manage the informal pattern definition of the pattern
     * @return the panel with the informal definition and the pattern variables
     */
    private JPanel initInformalPanel()
    {
        //creates the panel with the informal definition of the pattern (and its pattern variables)
        JPanel paneInformalLabel = new JPanel(new BorderLayout());
        paneInformalLabel.add(new JLabel("Informal pattern definition :"),BorderLayout.CENTER);
        paneInformalLabel.add(new JPanel(),BorderLayout.NORTH);
        paneInformalLabel.add(new JPanel(),BorderLayout.SOUTH);

        //creates the pane for the variable label
        JPanel paneLabelVarList = new JPanel(new BorderLayout());
        paneLabelVarList.add(new JLabel("Pattern Variables :"),BorderLayout.CENTER);
        paneLabelVarList.add(new JPanel(),BorderLayout.SOUTH);
        paneLabelVarList.add(new JPanel(),BorderLayout.WEST);

        //adjust the size of all buttons and disables them
        super.prepareThinComponent(buttonInsertVariable);
        super.prepareThinComponent(buttonSearchVariable);
        buttonInsertVariable.setEnabled(false);
        buttonSearchVariable.setEnabled(false);
        //creates a panel with the two buttons
        JPanel paneVarFlowButtons = new JPanel(new FlowLayout());
        paneVarFlowButtons.add(buttonInsertVariable);
        paneVarFlowButtons.add(buttonSearchVariable);
        //positions the two buttons properly inside a border layout
        JPanel paneVarButtons = new JPanel(new BorderLayout());
        paneVarButtons.add(paneVarFlowButtons,BorderLayout.CENTER);
        paneVarButtons.add(new JPanel(),BorderLayout.NORTH);
        paneVarButtons.add(new JPanel(),BorderLayout.WEST);

        //creates the list where user can see all the pattern variables
        varListModel = new DefaultListModel();
        // Holds only the names given to addVariableToList, so the selected value can be cast to
        // String.
        final JList listVariables = new JList(varListModel);
        listVariables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //event to enable and disable the two buttons when the user selects a variable
        listVariables.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Ignores the intermediate events fired while a selection is being dragged and
                // acts only on the final one.
                if(! e.getValueIsAdjusting())
                {   boolean enable=(listVariables.getSelectedIndex() != -1) && ! readOnly;
                    buttonInsertVariable.setEnabled(enable);
                    buttonSearchVariable.setEnabled(enable);
                }
            }
        });

        //attaches an event handler to the insert button
        buttonInsertVariable.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {   //gets the name of the selected variable
               String text=(String)listVariables.getSelectedValue();
               if(text != null) //null is returned if no item was selected
               {  //adds some spaces to reduce the chance to insert
                  //the new variable in the middle of a word
                  text= new StringBuffer(" ").append(text).append(" ").toString();
                  //gives the focus to the text component
                  textInformalDef.requestFocus();
                  //inserts the new variable in the position of the
                  //current caret
                  String oldInformalDef=textInformalDef.getText();
                  // The caret lies between 0 and the text length, so both substrings are in range.
                  // Example: text "ab", caret 1, variable "V" gives "a V b".
                  int pos=textInformalDef.getCaretPosition();
                  String newInformalDef=new StringBuffer(oldInformalDef.substring(0,pos))
                                    .append(text)
                                    .append(oldInformalDef.substring(pos))
                                    .toString();
                  // The selection covers the padded text, spaces included. In the example it runs
                  // from 1 to 4.
                  textInformalDef.setText(newInformalDef);
                  //selects the new variable inside the informal definition
                  textInformalDef.select(pos,pos+text.length());
            }
           }
        });
        //attaches an event handler to the search button
        buttonSearchVariable.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {   //gets the name of the selected variable
                String text=(String)listVariables.getSelectedValue();
                if(text != null) //null is returned if no item was selected
                {   //gets the name of the variable
                    // The search uses the bare name, without the spaces added on insertion.
                    text = new StringBuffer("").append(text).toString();
                    //gives the focus to the text component
                    textInformalDef.requestFocus();
                    //search for all the occurrences of the variable
                    //starting from the current position of the caret
                    int initialPos=textInformalDef.getCaretPosition();
                    String def=textInformalDef.getText();
                    // This is a plain substring match. A variable "X" also matches inside a longer
                    // word such as "XY".
                    int match=def.indexOf(text,initialPos);
                    // Wraps around. After the last occurrence, the next search finds the first one
                    // again.
                    if(match==-1) //try matching from the beginning of the def
                        match=def.indexOf(text);
                    // With no occurrence, the caret and selection are left as they were.
                    if(match != -1)
                    {   //select the occurrence found
                        //and adjust the caret position
                        textInformalDef.select(match,match+text.length());
                    }
                }
            }
        });

        //creates the scroll pane with the list of variables
        JScrollPane scrollVarList = new JScrollPane(listVariables, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        //creates the panel with the list of variables
        JPanel paneScrollList = new JPanel(new BorderLayout());
        paneScrollList.add(scrollVarList,BorderLayout.CENTER);
        paneScrollList.add(new JPanel(),BorderLayout.WEST);

        JPanel paneVarList = new JPanel(new BorderLayout());
        paneVarList.add(paneLabelVarList,BorderLayout.NORTH);
        paneVarList.add(paneScrollList,BorderLayout.CENTER);
        paneVarList.add(paneVarButtons,BorderLayout.SOUTH);
        paneVarList.add(new JPanel(),BorderLayout.EAST);
        paneVarList.add(new JPanel(),BorderLayout.WEST);

        //sets the text area to automatically wrap the text
        textInformalDef.setWrapStyleWord(true);
	    // Wraps long lines at word boundaries, so no horizontal scrolling is needed.
	    textInformalDef.setLineWrap(true);
        //creates a scoll pane for the text area with the informal definition
        JScrollPane scrollInformalDef = new JScrollPane(textInformalDef, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        //creates the panel for the text area with the informal definition
        JPanel panelTextInformal = new JPanel(new BorderLayout());
        panelTextInformal.add(new JPanel(),BorderLayout.EAST);
        panelTextInformal.add(new JPanel(),BorderLayout.WEST);
        panelTextInformal.add(scrollInformalDef,BorderLayout.CENTER);

        // The informal text is on the left and the variable list with its buttons is on the right.
        JSplitPane paneScrolls = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        paneScrolls.setResizeWeight(0); //extra space (resizing the splitter) gives more space to the item at the right
        paneScrolls.setLeftComponent(panelTextInformal);
        paneScrolls.setRightComponent(paneVarList);
        //remove the border around the split pane
        paneScrolls.setBorder(null);

        //creates the panel for the text area with the informal definition
        JPanel paneAllInformal = new JPanel(new BorderLayout());
        paneAllInformal.add(paneInformalLabel,BorderLayout.NORTH);
        paneAllInformal.add(paneScrolls,BorderLayout.CENTER);
        paneAllInformal.add(new JPanel(),BorderLayout.SOUTH);
        return paneAllInformal;
    }

    //array containing the various relationships between patterns
    private String[] relationTypes={"","Type A","Type B","Type C"};
    //array containing the description of the various relationships between patterns
    private String[] relationExpl={"","Relation Type A","Relation Type B","Relation Type C"};
    //combo box to allow the user select the type of relationship
    private JComboBox jComboRelation = new JComboBox(relationTypes);
    //text pane with a description of the current relationship
    private JEditorPane jEditorPaneRelDesc = new JEditorPane("text/html","");

    //the name of the selected requirement pattern
    private JTextField textCurrentReqPat=new JTextField("");
    //the button to add a new relation
    private JButton buttonAddReqPat=new JButton("Add");

    //the model containing the list of existing pattern relations
    private DefaultListModel relListModel = new DefaultListModel();

    /**
     * creates and initializes the panel with the information about the pattern relationships
     * @return the panel with the pattern relationships
     */
    private JPanel initRelationPanel()
    {
        //sets the pattern name as not editable
        textCurrentReqPat.setEditable(false);
        //disables the jEditorPaneRelDesc and changes its background
        jEditorPaneRelDesc.setEditable(false);
        // Marks the description pane as display-only.
        jEditorPaneRelDesc.setBackground(globalValues.COLOR);

         //resize the add button
        super.prepareThinComponent(buttonAddReqPat);
        //resize the textfield
        super.prepareThinComponent(textCurrentReqPat);

        //associates an action to the combo box for the relation type
        jComboRelation.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              //extract the description of the selected relation
              int selIndex=jComboRelation.getSelectedIndex();
              String text="";
              // relationTypes and relationExpl are parallel arrays. They must keep the same length
              // and order, or the wrong description shows or the index goes out of range. Index 0
              // is the empty "no relation" entry.
              if(selIndex != -1)
                  text= controlDialogReqPat.HTMLFormat(relationExpl[selIndex]);
              //updates the description in the editor pane
              jEditorPaneRelDesc.setText(text);
              //makes the text visible from the very beginning
              jEditorPaneRelDesc.setCaretPosition(0);
            }
        });
        // Starts on the empty entry and stays disabled until an entry is selected in the
        // related-patterns list (see relReqListSelection).
        jComboRelation.setSelectedIndex(0);
        jComboRelation.setEnabled(false);
        //event handler used to add the selected requirement pattern to the related ones
        buttonAddReqPat.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {   //adds the selected pattern to the list of relations
                // Duplicates are not checked, so the same pattern name can be added more than
                // once.
                relListModel.addElement(textCurrentReqPat.getText());
            }
        });

        //creates the list of requirement patterns related with the current one
        final JList jListRelReq = new JList(relListModel);
        jListRelReq.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListRelReq.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // The selected value is null when the list selection is cleared.
                relReqListSelection(jListRelReq.getSelectedValue());
            }
        });

        //creates the pane with the label for the relations
        JPanel paneRelationLabel = new JPanel(new BorderLayout());
        paneRelationLabel.add(new JLabel("Pattern relationships :"),BorderLayout.CENTER);
        paneRelationLabel.add(new JPanel(),BorderLayout.NORTH);
        paneRelationLabel.add(new JPanel(),BorderLayout.SOUTH);

        //creates a pane with the combo for the relation type
        JPanel paneRelCombo = new JPanel(new BorderLayout());
        paneRelCombo.add(jComboRelation,BorderLayout.CENTER);
        paneRelCombo.add(new JPanel(),BorderLayout.NORTH);
        paneRelCombo.add(new JPanel(),BorderLayout.EAST);
        paneRelCombo.add(new JPanel(),BorderLayout.SOUTH);
        paneRelCombo.add(new JPanel(),BorderLayout.WEST);

        //creates the combo box and the description of the relation type
        JPanel paneLabelRelDesc = new JPanel(new BorderLayout());
        paneLabelRelDesc.add(new JLabel("Relation Type :"),BorderLayout.CENTER);
        paneLabelRelDesc.add(paneRelCombo,BorderLayout.SOUTH);
        paneLabelRelDesc.add(new JPanel(),BorderLayout.WEST);

        //creates the scroll pane with the text with the description
        JScrollPane scrollRelDesc = new JScrollPane(jEditorPaneRelDesc, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        //creates the panel with the description of the relation
        JPanel paneScrollList = new JPanel(new BorderLayout());
        paneScrollList.add(scrollRelDesc,BorderLayout.CENTER);
        paneScrollList.add(new JPanel(),BorderLayout.WEST);

        JPanel paneRelDesc = new JPanel(new BorderLayout());
        paneRelDesc.add(paneLabelRelDesc,BorderLayout.NORTH);
        paneRelDesc.add(paneScrollList,BorderLayout.CENTER);
        paneRelDesc.add(new JPanel(),BorderLayout.SOUTH);
        paneRelDesc.add(new JPanel(),BorderLayout.EAST);
        paneRelDesc.add(new JPanel(),BorderLayout.WEST);

        // Leaves a 10-pixel horizontal gap between the label, the name field and the Add button.
        JPanel paneAddReqPat = new JPanel(new BorderLayout(10,0));
        paneAddReqPat.add(new JLabel("Selected Pattern : "),BorderLayout.WEST);
        paneAddReqPat.add(textCurrentReqPat,BorderLayout.CENTER);
        paneAddReqPat.add(buttonAddReqPat,BorderLayout.EAST);
        paneAddReqPat.add(new JPanel(),BorderLayout.SOUTH);

        //creates the scroll pane the list of relations
        JScrollPane scrollRelReqList = new JScrollPane(jListRelReq, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JPanel panelListRelReq =  new JPanel(new BorderLayout());
        panelListRelReq.add(new JPanel(),BorderLayout.WEST);
        panelListRelReq.add(scrollRelReqList,BorderLayout.CENTER);
        panelListRelReq.add(paneAddReqPat,BorderLayout.NORTH);

        JPanel panelListRelReq2 =  new JPanel(new BorderLayout());
        panelListRelReq2.add(new JPanel(),BorderLayout.EAST);
        panelListRelReq2.add(new JPanel(),BorderLayout.WEST);
        panelListRelReq2.add(panelListRelReq,BorderLayout.CENTER);

        // The related-patterns list is on the left and the relation type with its description is
        // on the right.
        JSplitPane paneScrolls = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        paneScrolls.setResizeWeight(0); //extra space (resizing the splitter) gives more space to the item at the right
        paneScrolls.setLeftComponent(panelListRelReq2);
        paneScrolls.setRightComponent(paneRelDesc);
        //remove the border around the split pane
        paneScrolls.setBorder(null);

        //creates the panel with the pattern relationships
        JPanel paneAllInformal = new JPanel(new BorderLayout());
        paneAllInformal.add(paneRelationLabel,BorderLayout.NORTH);
        paneAllInformal.add(paneScrolls,BorderLayout.CENTER);
        paneAllInformal.add(new JPanel(),BorderLayout.SOUTH);
        return paneAllInformal;
    }

    /**
     * called when the selection in the list of requirements
     * related to the currently selected one changes
     */
    private void relReqListSelection(Object selectedValue)
    {
       // With no related pattern selected, the relation type resets to the empty entry and cannot
       // be changed.
       if(selectedValue == null)
       {   jComboRelation.setSelectedIndex(0);
           jComboRelation.setEnabled(false);
       }
       else
           jComboRelation.setEnabled(true);
    }

    /**
     * creates and initializes the panel with all the attributes of the pattern
     * @return the panel with the informal definition and the relations
     */
    private JPanel initAttributesPane()
    {
        //creates the panel with the informal definition of the pattern (and its pattern variables)
        JPanel paneAllInformal = initInformalPanel();

        //fill the relation panel with the proper attributes and methods
        JPanel paneRelation = initRelationPanel();

        // The informal definition is on top and the relationships are below.
        JSplitPane split=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        split.setResizeWeight(0.5); //extra space (resizing the splitter) is shared equally by both items
        split.setTopComponent(paneAllInformal);
        split.setBottomComponent(paneRelation);
        //remove the border around the split pane
        split.setBorder(null);

        //creates the resulting panel, containing the informal description and the relations
        JPanel paneInformal = new JPanel(new BorderLayout());
        paneInformal.add(new JPanel(),BorderLayout.SOUTH);
        paneInformal.add(new JPanel(),BorderLayout.EAST);
        paneInformal.add(new JPanel(),BorderLayout.WEST);
        paneInformal.add(new JPanel(),BorderLayout.NORTH);
        paneInformal.add(split,BorderLayout.CENTER);
        return paneInformal;
    }

    /**
     * initializes the additional fields of the requirement pattern
     * @param string_formula
     */
    public void initializeDialogFields(String name,String explanation,String comments,
            Vector vector_sources,String string_formula,String textualFormula)
    {   //loads the common part of the pattern
        // Common fields are loaded first, then the formula, then the informal text.
        super.initializeCommonFields(name,explanation,vector_sources,comments);
        reqPatPanel.initializeFields(string_formula);
        //initializes the field with the textual definition and puts the caret at the beginning
        textInformalDef.setText(textualFormula);
        // Shows the text from the top. A following Search also starts from the beginning.
        textInformalDef.setCaretPosition(0);
    }

    /**
     * disable all editable components in read-only mode
     */
    public void disableFields()
    {
       reqPatPanel.disableAdditionalFields();
       // Only the formula component and the informal text are disabled here. The variable buttons
       // follow the readOnly check in the list listener.
       textInformalDef.setEnabled(false);
    }
    /**
     * checks if the pattern formula and the pattern name are correct
     * @return true if the pattern is correct, false otherwise
     */
    public boolean performChecks()
    {
        // The name is checked only when the formula parses. A parse failure returns false without
        // checking the name.
        boolean ok=control.parseFormula();
        if(ok)
            ok=control.isValidName();
        return ok;
    }

    /**
     * initializes the content of the given tree and enables to select variables
     */
    public void initializeVariableTree(JTree tree)
    {
        // Tree setup is delegated to the formula component.
        reqPatPanel.initializeVariableTree(tree);
    }

    /**
     * update the list of selected metrics
     */
    public void updateSelectedMetrics(JTree metricsTree)
    {
        reqPatPanel.updateSelectedMetrics(metricsTree);
    }


    //list of all existing variables
    private Vector existingVariables=new Vector(0);
    //the model used to display all the pattern variables
    private DefaultListModel varListModel;

    /**
     * adds the new metric to the list of possible variables
     * @param newName the name to be added
     */
    public void addVariableToList(String newName)
    {
        // varListModel is created in initInformalPanel. The constructor calls that through initUI,
        // so the model exists before any variable is added.
        varListModel.addElement(newName);
    }
    /**
     * gets the informal definition as currently presented
     * in the text component
     */
    public String getInformalDefinition()
    {
         // Leading and trailing whitespace is dropped. For example, inserting "V" into empty text
         // gives " V ", which is returned as "V".
         return textInformalDef.getText().trim();
    }

    /**
     * notifies that a user patter has been selected
     * in the pattern selection panel, or that nothing has been selected
     * @param patternName the name of the pattern
     */
    public void notifyPatternSelected(String patternName)
    {
       //enables the add button only when a requirement pattern is selected
       boolean enable = patternName!=null;
       String text="";
       // A null name is shown as an empty field, and the Add button is disabled.
       if(patternName==null)
           patternName="";
       //updates the current pattern chosen
       buttonAddReqPat.setEnabled(enable);
       // This is the name that Add appends to the relations list.
       textCurrentReqPat.setText(patternName);
    }
}
