package formulaParser.parser;

import java.util.Vector;

/**
 * This class is used for modelling of a semantic error. Which the front end when is correcting the formula. In this
 * way, the language surface can be able of making more useful of<BR>
 * The errors that the class Checker throws on the grammar (using the method isCorrectType) are objects of this class<BR>
 * The <CODE>err</CODE> vector consists in two elements, with relevant information of semantic error that is detected<BR>
 * <UL>
 * <LI>First component is the line information of the error</LI>
 * <LI>Second component is the error kind</LI>
 * </UL>
 * A simple explanation of the error is stored apart
 */
public class TypeCheckError
{
  /** This vector contains the information of the correction type in mode of vector */
  private Vector err = new Vector( 0 );

  /** This String stores the explanation of the error. */
  private String explanation;

  /**
   * Constructor<BR>
   * @param lineInf The first component of <CODE>err</CODE> vector
   * @param errKind The second component of <CODE>err</CODE> vector
   * @param expl The explanation of the error
   */
  public TypeCheckError( String lineInf, String errKind, String expl )
  {
    // Insertion order fixes the indices: 0 holds the line info and 1 holds the error kind. The
    // getters read those positions.
    err.add( lineInf );
    err.add( errKind );
    explanation = expl;
  }

  /**
   * Gets the error kind
   * @return String of the error kind that the frontEnd can show
   */
  public String getErrorKind()
  {
    // Always index 1, so the constructor must keep adding the error kind second.
    return ( String ) err.get( 1 );
  }

  /**
   * Gets the explanation of the error
   * @return String with the explanation of the error. Note that can be null
   */
  public String getExplanation()
  {
    return explanation;
  }

  /**
   * Gets the line information
   * @return String of the line information where the error had been produced
   */
  public String getLineInfo()
  {
    // Always index 0, which is the first value the constructor adds.
    return ( String ) err.get( 0 );
  }

  /**
   * Gets the vector for the error
   * @return Vector with the information of the error
   */
  public Vector getErrVector()
  {
    // This returns the internal vector itself. Changes made by the caller are seen by getLineInfo
    // and getErrorKind.
    return err;
  }
}
