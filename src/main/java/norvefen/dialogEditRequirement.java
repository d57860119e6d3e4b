/*
 * A modal Swing dialog for editing one requirement, with three tabs: the requirement pattern, its
 * associated metrics, and its sources and comments. The layout is absolute and is built once by
 * jbInit. Each button handler hands the real work (choosing, creating or editing a pattern, adding
 * metrics or sources, checking for duplicates, producing HTML attribute text) to the
 * controlEditRequirement controller and then refreshes the widgets. A caller constructs the dialog
 * and may call initializeDialogFields before showing it. Because the dialog is modal, showing it
 * blocks until it is disposed; afterwards the caller reads getDialogOK and the getters. The metric
 * and source vectors are edited in place, so the caller holding those vectors sees every add and
 * remove whichever button closes the dialog.
 */
package norvefen;

import common.controlGenericDialog;
import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import xml.common.NameIdNode;

/**
 * This class is the Swing dialog to modify the attributes
 * of a requirement: its requirement pattern, associated
 * metrics, sources and comments.
 *	
 * This class must be used in a controlling class
 */

public class dialogEditRequirement extends JDialog
{
	
	/**
	 * Controller that every handler delegates to; it must be non-null before any button or list
	 * click is handled.
	 */
	controlEditRequirement control_dialog;
	
	// Divider Panel
	JPanel contentPane = new JPanel();
	/**
	 * Each tab's content sits in a paneX inside a panelN, and jbInit gives every one of them a
	 * null layout and fixed bounds.
	 */
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel paneRequirement = new JPanel(); 
	JPanel paneMetrics = new JPanel();
	JPanel paneDocu = new JPanel();	
	FlowLayout flowLayout1_panel1 = new FlowLayout();
	FlowLayout flowLayout1_panel2 = new FlowLayout();
	FlowLayout flowLayout1_panel3 = new FlowLayout();
	JPanel panel1 = new JPanel(flowLayout1_panel1);
	JPanel panel2 = new JPanel(flowLayout1_panel2);
	JPanel panel3 = new JPanel();		
	
	// PANEL PATRON DE REQUISITO
   JButton jButtonChooseReq = new JButton();
   JButton jButtonNewReq = new JButton(); 
   JLabel jLabelReq = new JLabel();
   JTextField jTextFieldReq = new JTextField(255);
   JEditorPane jEditorPaneReq = new JEditorPane();
   JScrollPane reqView = new JScrollPane(jEditorPaneReq);
   JButton jButtonEditReq = new JButton();
		
	// PANEL METRICAS
	NameIdNode current_metric = null;
	/**
	 * Backing data for jListMetrics, holding NameIdNode elements. setListData is called again
	 * after every change, so a list row index always equals the vector index used by the click and
	 * remove handlers.
	 */
	Vector vector_metrics = new Vector();
	JList jListMetrics = new JList();
	JScrollPane scrollPaneMetrics = new JScrollPane(jListMetrics);
	JEditorPane jEditorPaneMetric = new JEditorPane();
	JScrollPane metricView = new JScrollPane(jEditorPaneMetric);
	JButton jButtonAddMetric = new JButton();
	JButton jButtonEditMetric = new JButton();
	JButton jButtonRemoveMetric = new JButton();

	// PANEL DOCUMENTACION
	int table_index = -1;
	JLabel jLabelSources = new JLabel();
	/**
	 * Collects each distinct clicked source row as an Integer; contains uses Integer.equals, so a
	 * repeated click on the same row adds nothing.
	 */
	Vector vector_index = new Vector(0);
	/**
	 * Backing data for jListSources; it is replaced by the caller's vector in
	 * initializeDialogFields and then changed in place by the add and remove handlers.
	 */
	Vector vector_sources = new Vector(0);
	JList jListSources = new JList();
	JScrollPane scrollPaneSources = new JScrollPane(jListSources);
	JButton jButtonAdd = new JButton();
	JButton jButtonRemove = new JButton();
		
	JLabel jLabelComments = new JLabel();
	JTextArea jTextAreaComments = new JTextArea();
	JScrollPane scrollPaneComments = new JScrollPane (jTextAreaComments);
	   
	/**
	 * Set to true only after OK passes both checks, so it stays false after Cancel, a window close
	 * or a rejected OK.
	 */
	boolean bool_dialogOK = false; // Flag to test pressed button
	JButton jButtonOK = new JButton();
	JButton jButtonCANCEL = new JButton();
	
	/**
	 * Basic Constructor. 
	 */
	public dialogEditRequirement(String str_title, JDialog owner, 
	controlEditRequirement current_control_dialog)
	{
	  // A modal owner makes the caller's setVisible(true) block until dispose. The window event
	  // mask routes the close box through processWindowEvent. Any exception from jbInit is only
	  // printed, so the dialog can still open partly built.
	  super(owner, true);
	  control_dialog = current_control_dialog;
	  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	  try
	  {
		jbInit(str_title);
		centrateWindow();
	  }
	  catch(Exception e)
	  {
		e.printStackTrace();
	  }
	}

	/**
	 * Basic Constructor. 
	 */		
	public dialogEditRequirement(String str_title, JFrame owner,
	controlEditRequirement current_control_dialog)
	{
		// Same as the JDialog-owned constructor, but with a frame as owner.
		super(owner, true);
		control_dialog = current_control_dialog;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
		  jbInit(str_title);
		  centrateWindow();
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
	}
		

	/**
	 * Method to initialize swing components
	 */
	private void jbInit(String str_title) throws Exception
	{
	 contentPane = (JPanel) this.getContentPane();
	 contentPane.setLayout(null);
	 // With a null layout everything is placed in pixels: a 400x340 dialog holds the 385x270 tab
	 // pane at (5,5), which leaves the band at y=285 free for OK and Cancel.
	 this.setSize(new Dimension(400, 340));
	 this.setTitle(str_title);
		
	 jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 270));
	   
	 // These replace the panels created at field initialisation; their FlowLayouts are then
	 // overridden by setLayout(null) just below.
	 panel1 = new JPanel(flowLayout1_panel1);
	 panel2 = new JPanel(flowLayout1_panel2);
	 panel3 = new JPanel(flowLayout1_panel3);
	   
	 // Pestaña del patrón de requisito
	 panel1.setLayout(null);
	 panel1.add( paneRequirement, null );
	 panel1.setBorder(BorderFactory.createEmptyBorder());
	 paneRequirement.setLayout(null);
	 paneRequirement.setBounds(new Rectangle(0, 10, 380, 210));
	 paneRequirement.setBorder(BorderFactory.createEmptyBorder());
	   
	 // Elegir patrón de Requisito
	 jLabelReq.setText("Requirement Pattern Name* :");
	 jLabelReq.setBounds(new Rectangle(10, 10, 150, 20));
	
	 jTextFieldReq.setBounds(new Rectangle(160, 10, 200, 20));
	 // The name can change only through initializeDialogFields or the Choose, New and Edit
	 // handlers, never by typing.
	 jTextFieldReq.setEditable(false);		 
	 paneRequirement.add(jLabelReq, null);
	 paneRequirement.add(jTextFieldReq, null);

	 // Grey marks the state where no pattern is loaded; every path that loads a pattern switches
	 // the background to globalValues.COLOR.
	 jEditorPaneReq.setBackground(globalValues.COLOR_GREY);
	 jEditorPaneReq.setBorder(BorderFactory .createEtchedBorder());
	 jEditorPaneReq.setFont(new Font("Arial", 0, 10));
	 jEditorPaneReq.setBounds(new Rectangle(30, 50, 220, 120));
	 jEditorPaneReq.setEditable(false);
	 jEditorPaneReq.setContentType("text/html");   
	 reqView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	 reqView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	 // The scroll pane's bounds set the visible area, since the editor pane lives inside its
	 // viewport.
	 reqView.setBounds(new Rectangle(30, 50, 240, 120));
	 paneRequirement.add(reqView, null);
	   
	 jButtonChooseReq.setText("Choose...");
	 jButtonChooseReq.setBorderPainted(true);
	 jButtonChooseReq.setBounds(new Rectangle(280, 50, 80, 20));
	 jButtonChooseReq.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		 jButtonChooseReq_actionPerformed(e);
	   }
	 });
	 paneRequirement.add(jButtonChooseReq, null);
	   
	 jButtonNewReq.setText("New...");
	 jButtonNewReq.setBorderPainted(true);
	 jButtonNewReq.setBounds(new Rectangle(280, 80, 80, 20));
	 jButtonNewReq.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		 jButtonNewReq_actionPerformed(e);
	   }
	 });
	 paneRequirement.add(jButtonNewReq, null);
	
	 jButtonEditReq.setText("Edit...");
	 // Stays disabled until a pattern has been loaded, because editing needs a current pattern in
	 // the controller.
	 jButtonEditReq.setEnabled(false);
	 jButtonEditReq.setBorderPainted(true);
	 jButtonEditReq.setBounds(new Rectangle(280, 110, 80, 20));
	 jButtonEditReq.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		   jButtonEditReq_actionPerformed(e);
	   }
	 });
	 paneRequirement.add(jButtonEditReq, null);


	 // Pestaña de Metricas relacionadas
	 panel2.setLayout(null);
	 panel2.add(paneMetrics, null);
	 panel2.setBorder(BorderFactory.createEmptyBorder());
	 paneMetrics.setLayout(null);
	 paneMetrics.setBounds(new Rectangle(0, 10, 380, 210));
	 paneMetrics.setBorder(BorderFactory.createEmptyBorder());
		
	 jListMetrics.setBackground(Color.white);
	 jListMetrics.setBorder(BorderFactory.createEtchedBorder());
	 jListMetrics.setBounds(new Rectangle(10, 10, 260, 100));
	 // Every click enables Remove. Exactly one selected row shows that metric's HTML attributes
	 // and enables Edit. Any other count clears the panel and disables Edit, and zero rows also
	 // disables Remove. For example, ctrl-clicking two rows gives a length of 2: the panel
	 // empties, Edit is disabled and Remove stays enabled.
	 MouseListener mouseListener = new MouseAdapter(){
	   public void mouseClicked(MouseEvent e){
	   	String str_aux = "";
		jButtonRemoveMetric.setEnabled(true);
		int[] index = jListMetrics.getSelectedIndices();
		if(index.length == 1)
		{
		  current_metric = ((NameIdNode)vector_metrics.get(index[0]));
		  str_aux = control_dialog.getAttributes(current_metric);
		  jButtonEditMetric.setEnabled(true);
		}
		else
		{
		  if(index.length == 0){ jButtonRemoveMetric.setEnabled(false); }
		  str_aux = "";
		  jButtonEditMetric.setEnabled(false);
		}
		jEditorPaneMetric.setText(str_aux);
		// updateUI reapplies the look and feel so that the newly set HTML is laid out again.
		jEditorPaneMetric.updateUI();
	   }
	  };
	 jListMetrics.addMouseListener(mouseListener);
	 jListMetrics.setListData(vector_metrics);
	 scrollPaneMetrics.setBounds(new Rectangle(10, 10, 260, 100));
	 // Makes the list the viewport's view; the scroll pane's bounds, not the list's, decide what
	 // is shown.
	 scrollPaneMetrics.getViewport().add(jListMetrics, null);
	 scrollPaneMetrics.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	 paneMetrics.add(scrollPaneMetrics, null);
	   
	 jEditorPaneMetric.setBackground(globalValues.COLOR);
	 jEditorPaneMetric.setBorder(BorderFactory.createEtchedBorder());
	 jEditorPaneMetric.setFont(new Font("Arial", 0, 10));
	 jEditorPaneMetric.setBounds(new Rectangle(10, 120, 330, 90));
	 jEditorPaneMetric.setEditable(false);
	 jEditorPaneMetric.setContentType("text/html");
	 metricView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	 metricView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	 metricView.setBounds(new Rectangle(10, 120, 350, 90));
	 paneMetrics.add(metricView, null);	 

	 jButtonAddMetric.setText("Add...");
	 jButtonAddMetric.setBorderPainted(true);
	 jButtonAddMetric.setBounds(new Rectangle(280, 10, 80, 20));
	 jButtonAddMetric.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		 // Although this button is labelled Add, it routes to the Choose-metric handler, which
		 // asks the controller to append a metric.
		 jButtonChooseMetric_actionPerformed(e);
	   }
	 });
	 paneMetrics.add(jButtonAddMetric, null);
	 
	 jButtonEditMetric.setText("Edit...");
	 jButtonEditMetric.setEnabled(false);
	 jButtonEditMetric.setBorderPainted(true);
	 jButtonEditMetric.setBounds(new Rectangle(280, 40, 80, 20));
	 jButtonEditMetric.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		 jButtonEditMetric_actionPerformed(e);
	   }
	 });
	 paneMetrics.add(jButtonEditMetric, null);
	 
	 jButtonRemoveMetric.setText("Remove");
	 jButtonRemoveMetric.setEnabled(false);
	 jButtonRemoveMetric.setBorderPainted(true);
	 jButtonRemoveMetric.setBounds(new Rectangle(280, 90, 80, 20));
	 jButtonRemoveMetric.addActionListener(new ActionListener(){
	   public void actionPerformed(ActionEvent e)
	   {
		 jButtonRemoveMetric_actionPerformed(e);
	   }
	 });
	 paneMetrics.add(jButtonRemoveMetric, null);
	   
	 // Pestaña de los documentos relacionados con el uso del patrón
	 panel3.setLayout(null);
	 panel3.add(paneDocu, null);
	 panel3.setBorder(BorderFactory.createEmptyBorder());
	 paneDocu.setLayout(null);
	 paneDocu.setBounds(new Rectangle(0, 10, 380, 210));
	 paneDocu.setBorder(BorderFactory.createEmptyBorder());
		
	 jLabelSources.setText("Sources:");
	 jLabelSources.setBounds(new Rectangle(10, 10, 100, 20));
	   	  
	 jListSources.setBackground(Color.white);
	 jListSources.setBorder(BorderFactory.createEtchedBorder());
	 jListSources.setBounds(new Rectangle(20, 35, 260, 70));
	 MouseListener mouseListener2 = new MouseAdapter()
	 {
	   public void mouseClicked(MouseEvent e) {
	    // locationToIndex returns the nearest row, so a click in the blank space below the last
	    // row records the last row's index; only an empty list gives -1.
	    table_index = jListSources.locationToIndex(e.getPoint());
	    if(!vector_index.contains(new Integer(table_index))){
	      vector_index.addElement(new Integer(table_index));
	    }
	    }
	  };
	 jListSources.addMouseListener(mouseListener2);
	 scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
	 scrollPaneSources.getViewport().add(jListSources, null);
	 scrollPaneSources.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	   
	 jButtonAdd.setText("Add...");
	 jButtonAdd.setBorderPainted(true);
	 jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
	 jButtonAdd.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		jButtonAdd_actionPerformed(e);
	   }
	 });
	 jButtonRemove.setText("Remove");
	 jButtonRemove.setBorderPainted(true);
	 jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
	 jButtonRemove.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		 jButtonRemove_actionPerformed(e);
	   }
	 });
	
	 paneDocu.add(jLabelSources, null);
	 paneDocu.add(scrollPaneSources, null);
	 paneDocu.add(jButtonAdd, null);
	 paneDocu.add(jButtonRemove, null);
		
	 jLabelComments.setText("Personal Comments (only used for traceability):");
	 jLabelComments.setBounds(new Rectangle(10, 110, 300, 20));
	 // Wraps at word boundaries, which keeps the horizontal extent inside the fixed 350-pixel
	 // scroll pane.
	 jTextAreaComments.setLineWrap(true);
	 jTextAreaComments.setWrapStyleWord(true);
	 jTextAreaComments.setBounds(new Rectangle (25, 135, 330, 80));
	 scrollPaneComments.setBounds(new Rectangle (25, 135, 350, 75));
	 scrollPaneComments.getViewport().add(jTextAreaComments, null);
	 scrollPaneComments.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	
	 paneDocu.add(jLabelComments, null);
	 paneDocu.add(scrollPaneComments, null);
		
	 // Botones OK y CANCEL 
	 jButtonOK.setText("OK");
	 jButtonOK.setBorderPainted(true);
	 jButtonOK.setBounds(new Rectangle(210, 285, 80, 20));
	 jButtonOK.addActionListener(new ActionListener()
	 {
	  public void actionPerformed(ActionEvent e)
	  {
	   jButtonOK_actionPerformed(e);
	  }
	 });
	
	 jButtonCANCEL.setText("Cancel");
	 jButtonCANCEL.setBorderPainted(true);
	 jButtonCANCEL.setBounds(new Rectangle(300, 285, 80, 20));
	 jButtonCANCEL.addActionListener(new ActionListener()
	 {
	   public void actionPerformed(ActionEvent e)
	   {
		jButtonCANCEL_actionPerformed(e);
	   }
	 });
	
	 contentPane.add(jTabbedPane1, null);
	 // Tabs are indexed 0, 1 and 2 in the order they are added here.
	 jTabbedPane1.addTab("Requirement Pattern", panel1);
	 jTabbedPane1.addTab("Associated Metrics", panel2);
	 jTabbedPane1.addTab("Documentation", panel3);
	
	 contentPane.add(jButtonOK, null);
	 contentPane.add(jButtonCANCEL, null);
	
	}  	
	
	/**
	 * Loads an existing requirement: call it after construction and before showing. The vectors
	 * are kept by reference rather than copied, so later edits land in the caller's own vectors.
	 * Edit is enabled on the assumption that a pattern is now set.
	 */
	public void initializeDialogFields(String pattern_name, String pattern_html,
	Vector vec_metrics, String req_comments, Vector vec_sources)
	{
		jTextFieldReq.setText(pattern_name);
		jEditorPaneReq.setBackground(globalValues.COLOR);
	   jEditorPaneReq.setText(pattern_html);
	   jEditorPaneReq.updateUI();
	   jButtonEditReq.setEnabled(true); 
		vector_metrics = vec_metrics;
	   jListMetrics.setListData( vector_metrics );
	   vector_sources = vec_sources;
	   jListSources.setListData( vector_sources );
	   jTextAreaComments.setText( req_comments );
	}
	
	/**
	 * Meaningful only once the modal dialog has been disposed and control has returned to the
	 * caller.
	 */
	boolean getDialogOK()
	{
	  return bool_dialogOK;
    }
	 
   String getPatternName()
	{
		return jTextFieldReq.getText();
	}
	
	/**
	 * Returns the same Vector object the list displays, including any in-place additions and
	 * removals.
	 */
	Vector getVectorMetrics()
	{
		return vector_metrics;
	}
	
	Vector getRequirementSources()
	{
		return vector_sources;
	}
	
	String getRequirementComments()
	{
		return jTextAreaComments.getText();
	}
	
	
	// MANEJADORES DE BOTONES
   protected void jButtonNewReq_actionPerformed(ActionEvent e)
   {
	  // An empty name means nothing was created, and the display is left unchanged. A null return
	  // would throw NullPointerException on equals. On success, the HTML comes from whatever
	  // pattern the controller now holds as current.
	  String pattern_name = control_dialog.createNewRequirementPattern( this );
     if(!pattern_name.equals(""))
	  { 
	    jTextFieldReq.setText( pattern_name );
	    jEditorPaneReq.setBackground( globalValues.COLOR );
	    String metric_html = control_dialog.getCurrentPatternAttributesHTML();
	    jEditorPaneReq.setText( metric_html );
	    jEditorPaneReq.updateUI();
	    jButtonEditReq.setEnabled( true );     
	  }		
   }
	 
	protected void jButtonChooseReq_actionPerformed(ActionEvent e)
	{
	  // Follows the same flow as New, but for an existing pattern picked through the controller.
	  String pattern_name = control_dialog.getChoosedPattern( this );
     if(!pattern_name.equals(""))
	  { 
	    jTextFieldReq.setText( pattern_name );
	    jEditorPaneReq.setBackground( globalValues.COLOR );
	    String metric_html = control_dialog.getCurrentPatternAttributesHTML();
	    jEditorPaneReq.setText( metric_html );
	    jEditorPaneReq.updateUI();
	    jButtonEditReq.setEnabled( true );     
	  }
   }
   
	protected void jButtonEditReq_actionPerformed(ActionEvent e)
   {
	  // Same refresh flow, fed by the controller's pattern edit; the name may change if it was
	  // edited.
	  String pattern_name = control_dialog.getEditedPattern( this );
	  if(!pattern_name.equals(""))
	  { 
	    jTextFieldReq.setText( pattern_name );
	    jEditorPaneReq.setBackground( globalValues.COLOR );
	    String metric_html = control_dialog.getCurrentPatternAttributesHTML();
	    jEditorPaneReq.setText( metric_html );
	    jEditorPaneReq.updateUI();
	    jButtonEditReq.setEnabled( true );     
	  }
	}

	protected void jButtonChooseMetric_actionPerformed(ActionEvent e)
   {
	  	// The controller appends any new metric directly to vector_metrics; setListData then makes
	  	// the list show the grown vector.
	  	control_dialog.createNewMetric(vector_metrics, this );
	  	jListMetrics.setListData( vector_metrics );
      if( vector_metrics.size() == 0 )
        return;
      jEditorPaneMetric.setBackground( globalValues.COLOR );
      // The last element is shown on the assumption that a new metric was just appended. If the
      // user added nothing, this is the metric that was already last.
      String metric_html = control_dialog.getAttributes((NameIdNode)vector_metrics.get(vector_metrics.size()-1));
      jEditorPaneMetric.setText( metric_html );
      jEditorPaneMetric.updateUI();	
	}
	
	protected void jButtonEditMetric_actionPerformed(ActionEvent e)
   {
	  // Message type 0 is JOptionPane.ERROR_MESSAGE; metrics cannot be edited from this dialog.
	  JOptionPane.showMessageDialog(null,"This functionality is disabled temporarily. Please use the Metrics Manager instead","Error",0);
	}
	
	protected void jButtonRemoveMetric_actionPerformed(ActionEvent e)
	{
	  // Walking backwards keeps lower indices valid while removing. With rows 1 and 3 selected out
	  // of 5, row 3 goes first and row 1 second; a forward walk would shift the former row 4 into
	  // slot 3.
	  for(int i = vector_metrics.size()-1; i>=0; i--)
	  {
	   if( jListMetrics.isSelectedIndex( i ) )
	   {
	     vector_metrics.remove( i );
	   }
	  }
	  // Replacing the list data clears the selection, which is why Edit and Remove are both
	  // disabled afterwards.
	  jListMetrics.setListData( vector_metrics );
	  jEditorPaneMetric.setText("");
     jEditorPaneMetric.updateUI();	
	  jButtonEditMetric.setEnabled( false ) ;
	  jButtonRemoveMetric.setEnabled( false ) ;      
	}
	
	protected void jButtonAdd_actionPerformed(ActionEvent e)
	{
		// The controller appends the chosen sources to vector_sources in place, and the list is
		// then rebound to the grown vector.
		control_dialog.getAddedSources( vector_sources );
		jListSources.setListData( vector_sources );
	}
	
	protected void jButtonRemove_actionPerformed(ActionEvent e)
	{
	  // Removes rows back to front for the same index-shifting reason as metric removal.
	  for(int i = vector_sources.size() - 1; i>=0; i--)
	  {
	  	if( jListSources.isSelectedIndex( i ) )
	   {
	     vector_sources.remove(i);
	   }
	  }
	  jListSources.setListData( vector_sources );      
	}
	
	protected void jButtonCANCEL_actionPerformed(ActionEvent e)
	{
	  // Closing leaves bool_dialogOK false, but any vector changes already made stay in effect.
	  this.dispose();
	}
	
	protected void jButtonOK_actionPerformed(ActionEvent e)
	{
		// Rejects a name that is blank once spaces are removed; since the field is read-only, this
		// means no pattern has been set yet. The second check asks the controller whether this
		// entity already has this pattern. Either failure keeps the dialog open.
		if(controlGenericDialog.removeSpaces( jTextFieldReq.getText() ).equals(""))
		{
		  JOptionPane.showConfirmDialog(null, "Is mandatory to set the Requirement Pattern", 
		  "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}		
		else if (control_dialog.checkEntityRequirementExists( jTextFieldReq.getText() ) )
		{
			JOptionPane.showConfirmDialog( null, "This Requirement Pattern is already set onto this Entity",
			"ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
		else
		{
		  // Valores todos correctos
		  bool_dialogOK = true;
	     // Disposing only after the flag is set ensures the caller's blocked setVisible returns
	     // with OK recorded.
	     this.dispose();
		}
	}

	/**
	 * Method to checking any interesting events
	 */
	protected void processWindowEvent(WindowEvent e)
	{	
	 // Permite capturar eventos de ventana asignados
	 super.processWindowEvent(e);
	 // The close box is handled like Cancel: the window is disposed and the flag stays false.
	 if(e.getID() == WindowEvent.WINDOW_CLOSING)
	 {
	  this.dispose();
	 }
	}

	/**
	 * Method to centre the dialog on the desktop.
	 */
	protected void centrateWindow()
	{
	 // Clamping to the screen keeps the offsets from going negative. For a 1280x800 screen and a
	 // 400x340 dialog, the location becomes (440, 230).
	 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	 Dimension frameSize = this.getSize();
	   
	 if(frameSize.height > screenSize.height)
	 { frameSize.height = screenSize.height; }
	   
	 if(frameSize.width > screenSize.width)
	 { frameSize.width = screenSize.width; }
	  
	 this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

}
