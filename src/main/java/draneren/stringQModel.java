/*
 * Label texts for the quality-model dialog's version and date fields.
 */
package draneren;

import common.stringGeneric;

public interface stringQModel extends stringGeneric
{
    final static String label_version="Version* :";
    final static String label_date="Date* :";
}
