/*
 * Runs a quality-model edit dialog and turns its result into output lists. The constructor copies
 * the incoming attributes and sources into dialogQualityModel and shows it. Only if the dialog
 * reports OK does it read the edited fields back into an attribute list and a numbered-source
 * list, which callers fetch through getNewQMAttributes and getNewQMSources. The string fields
 * first hold the incoming values and are overwritten with the edited ones after OK.
 */
package draneren;

import common.controlGenericDialogForm;

import java.util.Vector;

import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import zenmetia.dialogNewSource;

public class controlQualityModel extends controlGenericDialogForm
{
  dialogQualityModel model_dialog;
  protected String name = "";
  protected String version = "";
  protected String date = "";
  protected String description = "";
  protected String comments = "";
  protected String taxonomy_level = "";
  protected Vector vector_sources;
  /**
   * Set true only after the dialog reports OK and the outputs have been built; dialogOk reports
   * it.
   */
  boolean dialogok=false;
  
  /**
   * Both outputs stay null unless OK was pressed, since returnedParametresTreatment is their only
   * writer.
   */
  AttributeValueList att_val_out;
  NameIdList sources_out;

    public controlQualityModel(AttributeValueList qm_attributes, NameIdList qm_sources, JFrame dialog_owner, String title, boolean read_only)
  {
      model_dialog=new dialogQualityModel(title,dialog_owner,this, read_only); 
      // A null source list becomes an empty vector, so the dialog always receives a list.
      Vector vector_src=new Vector(0);
      if(qm_sources!=null)
      {
         qm_sources.copyToVector(vector_src);
      }
      initializeDialogFields(qm_attributes, vector_src);
      // The OK result is read right after setVisible returns, so the code below works on the
      // dialog's final state.
      model_dialog.setVisible(true);
      if(model_dialog.getDialogOK())
      {
          returnedParametresTreatment();
          dialogok=true;
      }
  }

  private void initializeDialogFields(AttributeValueList qm_attributes, Vector qm_sources)
  {
    name = qm_attributes.getValueByAttribute("name");
    version = qm_attributes.getValueByAttribute("version");
    date = qm_attributes.getValueByAttribute("date");
    description = qm_attributes.getValueByAttribute("description");
    comments = qm_attributes.getValueByAttribute("comments");
    taxonomy_level = qm_attributes.getValueByAttribute("taxonomy_level");
    String html_taxonomy = "Taxonomy Classification, Comming Soon!!!";
    
    model_dialog.initializeDialogFields(name, description, comments,qm_sources,version, date);
  }

  protected void returnedParametresTreatment()
  {
     name = model_dialog.getQModelName();
         version = model_dialog.getQModelVersion();
         date = model_dialog.getQModelDate();
         description = model_dialog.getQModelDescription(); 
         comments = model_dialog.getQModelComments();
         
         // The output carries these five attributes; taxonomy_level, read on input, is not among
         // them.
         att_val_out=new AttributeValueList(0);
         att_val_out.addAttributeValue("name", name);
         att_val_out.addAttributeValue("version", version);
         att_val_out.addAttributeValue("date", date);
         att_val_out.addAttributeValue("description", description);
         att_val_out.addAttributeValue("comments", comments);

         // The sources keep the dialog's order; each one's id is its place in the list.
         sources_out=new NameIdList(0);
         Vector vector_src=model_dialog.getQModelSources();
         // For example, sources ["ISO", "Web"] become ("ISO", "1") and ("Web", "2"), because
         // counting starts at i + 1.
         for(int i=0; i<vector_src.size(); i++)
             sources_out.addNameId((String)vector_src.get(i), ""+(i+1));
  }
  
  public AttributeValueList getNewQMAttributes()
  {
      return att_val_out;
  }
  
  public NameIdList getNewQMSources()
  {
      return sources_out;
  }
  
  public void getAddedSources(Vector vector_ret)
  {
      // The entry goes through removeSpaces before the checks. An empty result, or a source
      // already in vector_ret, is dropped without a message, and vector_ret is changed in place.
      String source = removeSpaces(new dialogNewSource(model_dialog, this).getSourceEdit());
      if(!source.equals("") && !vector_ret.contains(source))
          vector_ret.add(source);
  }

  public boolean dialogOk()
  {
    return dialogok;
  }
  
  /**
   * Before OK this is the incoming name attribute; after OK it is the trimmed text from the
   * dialog.
   */
  public String getQualityModelName()
  {
    return name;
  }

  public String getQualityModelVersion()
  {
    return version;
  }
  
  public String getAttributes(NameIdNode current_node)
  {
     String html_ret="";
     
     return html_ret;
  }
  
  public boolean checkElementExists(String str_qmodel_name)
  {
      return false;
  }
}
