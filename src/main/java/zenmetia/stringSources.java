/*
 * Holds the titles, label and message texts shown by the source dialogs; as interface fields they
 * are all implicitly public, static and final.
 */
package zenmetia;

import common.stringGeneric;

public interface stringSources
extends stringGeneric
{
  //////////////////////////////////////////
  //***** dialog titles ******************//
  //////////////////////////////////////////
  public String title_select = " Select One or More Sources";
  public String title_new_source = " New Source";
  public String title_edit_sources = " Edit Source";

  //////////////////////////////////////////
  //***** labels and messages ************//
  //////////////////////////////////////////
  public String labelSource = "Source:";
  
  /**
   * The 255 here matches the length checked by the OK handler of dialogNewSource.
   */
  public String error_long_source = "The source can not have more thant 255 characters.";
  /**
   * Shown with OK and Cancel, where OK accepts the empty entry.
   */
  public String error_no_source = "This source is empty and will not be set";
  public String error_source_exist = "This source already exist, for this reason it won't be added again";
  public String error_source_name_exist = "A source with this name already exist, for this reason it won't be added again";

}
