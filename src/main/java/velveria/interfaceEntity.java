package velveria;

/**
 * Constants for the return values of the Entity dialogs.
 */
public interface interfaceEntity {

  /**
   * codeCANCEL equals the initial closing code held by dialogEditEntity.
   */
  public static final int
          codeCANCEL = -1,
          codeOK = 0,
          codePREVIOUS = 1,
          codeNEXT = 2,
          codePARENT = 3,
          codeDESCOMPOSE = 4;

}
