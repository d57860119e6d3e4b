package ralrarex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of the file chooser: it shows the directories and the files with the given
 * extension (written without the dot, as "qm").
 */
public class ExampleFileFilter extends FileFilter {

  private String extension;
  private String description;

  public ExampleFileFilter(String str_extension, String str_description){
    extension = str_extension;
    description = str_description;
  }

  /** Directories are accepted so that the user can browse through them */
  public boolean accept(File f){
    if(f.isDirectory())
      return true;
    return f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
  }

  /** The description is followed by the extension, as "Quality Model Definition XML File (*.qm)" */
  public String getDescription(){
    return description + " (*." + extension + ")";
  }
}
