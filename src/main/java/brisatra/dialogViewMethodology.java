/*
 * A modal dialog that presents a methodology as one tab per step. The caller constructs it with a
 * title and a controller, then calls initializeTabbedPane once for each step before showing it.
 * Each tab shows the step title, its HTML description and a row of resource buttons chosen by
 * numeric code. Resource codes 0, 1 and 2 forward clicks to the controller's wizard, quality-model
 * and pattern-catalogue actions. Closing the window disposes the dialog.
 */
package brisatra;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

//***************************************************************************

public class dialogViewMethodology extends JDialog{
    
    /**
     * Replaced in jbInit by the dialog's own content pane.
     */
    private JPanel contentPane = new JPanel();  
    /**
     * Gets one tab per initializeTabbedPane call, in call order.
     */
    private JTabbedPane jTabbedPane = new JTabbedPane();
    /**
     * Every resource button action calls into this controller, so it has to be set before any
     * button is clicked.
     */
    private controlViewMethodology control;     //element controller
    
    //Construct the dialog
    public dialogViewMethodology(JDialog dialog,String str_title,controlViewMethodology current_control) {
        // Modal, so showing the dialog blocks the caller until it closes; tabs therefore have to
        // be added before it is made visible.
        super(dialog,true);
        control = current_control;
        try {
            jbInit(str_title);
            centrateWindow();
        }catch (Exception ex) { ex.printStackTrace(); }
    }
    
    private void jbInit(String str_title)throws Exception{
        contentPane = (JPanel) this.getContentPane();        
        // A null layout, so the tabbed pane is placed only by its bounds.
        contentPane.setLayout(null);
        setSize(new Dimension(550, 300));
        setTitle(str_title);
        jTabbedPane.setBounds(new Rectangle(5, 5, 530, 260));
        contentPane.add(jTabbedPane,null);
    }

    //initialize the tabbed pane
    public void initializeTabbedPane(int num_step,String title,String description,Vector ressources){
        JPanel paneStep = new JPanel();
        FlowLayout flowLayout_panel = new FlowLayout();
        JPanel panel = new JPanel(flowLayout_panel);
        JLabel jLabelTitle = new JLabel();
        JEditorPane jEditorPane1 = new JEditorPane();
        JScrollPane scrollView = new JScrollPane(jEditorPane1);
        //-----------------
        panel.setLayout(null);
        panel.add(paneStep,null);
        panel.setBorder(BorderFactory.createEmptyBorder());
        //-----------------
        paneStep.setLayout(null);
        paneStep.setBounds(new Rectangle(10, 10, 510, 220));
        jLabelTitle.setFont(new Font("Arial", 1, 14));
        jLabelTitle.setBounds(new Rectangle(5, 5, 500, 20));
        jLabelTitle.setText(title);
        paneStep.add(jLabelTitle,null);
        //-----------------
        jEditorPane1.setBackground(paneStep.getBackground());
        jEditorPane1.setBorder(BorderFactory.createEmptyBorder());
        jEditorPane1.setFont(new Font("Arial", 0, 8));
        jEditorPane1.setBounds(new Rectangle(15, 30, 490, 125));
        jEditorPane1.setEditable(false);
        // The content type is set before setText so the description is parsed as HTML.
        jEditorPane1.setContentType("text/html");
        scrollView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollView.setBorder(BorderFactory.createEmptyBorder());
        scrollView.setBackground(contentPane.getBackground());
        scrollView.setBounds(new Rectangle(15, 30, 490, 135));
        jEditorPane1.setText(description);
        jEditorPane1.updateUI();
        // The background is set again after updateUI, which reinstalls the look-and-feel delegate
        // and can reset it.
        jEditorPane1.setBackground(paneStep.getBackground());
        paneStep.add(scrollView,null);
        //-----------------
        Rectangle[] positions;
        // Up to four resources use the single-row layout, and five or more use the two-row layout;
        // for example, three resources take button_four_pos[0..2], at x = 265, 140 and 15.
        if(ressources.size()<5) positions= interfaceMethodology.button_four_pos;
        else positions= interfaceMethodology.button_eight_pos;
        for(int i=0;i<ressources.size();i++){
            // The code selects both the button label and its action.
            int ressource_code = Integer.parseInt((String)ressources.get(i));
            JButton button_aux = createRessourceButton(positions,i,ressource_code);
            paneStep.add(button_aux,null);
        }
        //------------------
        jTabbedPane.addTab(new StringBuffer(stringMethodology.str_step).append(num_step).toString(),panel);
        jTabbedPane.updateUI();
    }
    //--------------------------------------------------------------------
    
    //create a button for a methodology ressource
    private JButton createRessourceButton(Rectangle[] positions,int pos,int ressource_code){
        JButton jButton_aux = new JButton();
        jButton_aux.setBorderPainted(true);
        // The width is the slot width plus 20, so a 115-pixel slot gives a 135-pixel button.
        jButton_aux.setBounds(positions[pos].x, positions[pos].y, positions[pos].width+20, positions[pos].height);
        //------------------
        switch(ressource_code){
            case 0:
                // The code is also the index into the label array, so code 0 shows "Taxonomy
                // Wiz...".
                jButton_aux.setText(interfaceMethodology.button[ressource_code]);
                jButton_aux.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jButtonWizard_actionPerformed(e);
                    }
                });
            break;
            //----
            case 1:
                jButton_aux.setText(interfaceMethodology.button[ressource_code]);
                jButton_aux.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jButtonConsultQM_actionPerformed(e);
                    }
                });
            break;
            //----
            case 2:
                jButton_aux.setText(interfaceMethodology.button[ressource_code]);
                jButton_aux.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jButtonPatternCatalogue_actionPerformed(e);
                    }
                });
            break;
            //----
        }
        return jButton_aux;
    }
    //---------------------------------  
    
    //manage events in the window----------------------------------------------------
    protected void jButtonConsultQM_actionPerformed(ActionEvent e) {
        // Opens the controller's quality-model choice.
        control.chooseQualityModel();
    }
    
    protected void jButtonWizard_actionPerformed(ActionEvent e) {
        // Opens the controller's taxonomy wizard.
        control.viewTaxonomyWizard();
    }
    
    protected void jButtonPatternCatalogue_actionPerformed(ActionEvent e){
        // Passes the click event on to the controller.
        control.valviRa(e);
    }
    
    //Overridden so the dialog is disposed when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e); 
        // Disposing releases the window once it closes, so a new instance is needed to show it
        // again.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)  this.dispose();
    } 
    
    //center the window
    protected void centrateWindow(){
        //Centrate the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }
}
//***************************************************************************
