package common;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

/**
 *  This class shows the generic operations for the generic edition options and
 * popup
 */
public class controlGenericMenu
{
    protected String html_sources ="<BR><B>sources:</B>";

    /** This method converts a given String to one the can be viewed in HTML.
     * It basically converts <&>
     */
    public static String filterTextForHTML(String text)
    {
        // & is escaped first; doing it later would turn the &lt; and &gt; produced below into
        // &amp;lt; and &amp;gt;. Example: "a<b&c" becomes "a&lt;b&amp;c".
        String newText = text.replaceAll("&", "&amp;");
        newText = newText.replaceAll("<", "&lt;");
        newText = newText.replaceAll(">", "&gt;");
        return newText;
    }

    /** This method converts a AttibuteValueList to an string formated in html
     * As default it doesn't parse the content to HTML format, and does not format the
     * resultant string
     */
    public static String convertAttValHTML(AttributeValueList att_val_list)
    {
        // The defaults escape the text and return it without the HTML wrapper.
        return convertAttValHTML(att_val_list,false,false);
    }

    /** This method converts a AttibuteValueList to an string formated in html
      * @param interpretHTML This flag indicates if the HTML tags have to be interpreted or
      * escaped with "&lt;", "&gt;" and "&amp;"
      * @param doFormat indicates if you want the resultant HTML string has to be
      * inserted inside the HTML tags (<html><body>...</body></html>)
     */
    public static String convertAttValHTML(AttributeValueList att_val_list,boolean interpretHTML, boolean doFormat)
    {
        //It is a marker for differing the beginning of the string from second element
        //and the rest
        String str_br = "";
        //The resulting string
        String str_ret = "";
        //The aiding string variable for custom operations
        String str_att, str_val;
        //We initialize
        att_val_list.prepareListIterator();

        while (att_val_list.iteratorHasNext()) {
            str_att = att_val_list.getCurrentAttribute();
            str_val = att_val_list.getCurrentValue();
            // With interpretHTML set, tags in attributes and values reach the output unchanged.
            if(!interpretHTML){
                str_att = filterTextForHTML(str_att);
                str_val = filterTextForHTML(str_val);
            }
            str_ret = str_ret + str_br + "<B>" + str_att + ": </B>" + str_val;
            // str_br is empty only for the first entry, so <BR> appears between entries and never
            // before the first: "<B>a: </B>1<BR><B>b: </B>2". An empty list gives "".
            str_br = "<BR>";
            att_val_list.prepareIteratorNext();
        }
        if(doFormat){
            str_ret = HTMLFormat(str_ret);
        }
        return str_ret;
    }

    /** This method converts a NameIdList to a string in HTML format, it has an item identificator,
     * this method can be used in generating the tooltip for the HTML sources list
     */
    public static String convertNameIdHTML(NameIdList name_id_list)
    {
        //The resulting string
        String str_ret = "";
        //The aiding string variable for custom operations
        String str_val;
        //We initialize
        name_id_list.prepareListIterator();

        while (name_id_list.iteratorHasNext()) {
            str_val = filterTextForHTML(name_id_list.getCurrentName());
            // Each name is preceded by a break, so the result starts with <BR> and can follow
            // other text directly; an empty list gives "".
            str_ret = str_ret + "<BR>- " + str_val;
            name_id_list.prepareIteratorNext();
        }
        return str_ret;
    }

    /** This method converts a vector with strings to a string in HTML format.
     */
    public static String convertVectorHTML(Vector in_vector)
    {
        //The resulting string
        String str_ret = "";
        //The aiding string variable for custom operations
        String str_val;
        for (int i = 0; i < in_vector.size(); i++) {
            // Every element must be a String.
            str_val = filterTextForHTML((String) in_vector.get(i));
            str_ret = str_ret + "<BR>- " + str_val;
        }

        return str_ret;
    }

    /** This method formats and returns a HTML string
     */
    public static String HTMLFormat(String html_in)
    {
        String html_out = "<HTML><HEAD></HEAD><BODY>";
        html_out += "<FONT face=\"arial\" size=\"3\">";
        html_out += html_in;
        html_out += "<BR></FONT></BODY></HTML>";
        return html_out;
    }

    /** This method converts a AttibuteValueList and a source list to an string formated in html
     */
    public static String convertHTML(AttributeValueList att_val_list, NameIdList source_list)
    {
        //It is a marker for differing the beginning of the string from second element
        //and the rest
        String str_br = "";
        //The resulting string
        String str_ret = "";
        //The aiding string variable for custom operations
        String str_att, str_val;
        //We initialize
        att_val_list.prepareListIterator();

        while (att_val_list.iteratorHasNext()) {
            // Unlike convertAttValHTML, this always escapes and always wraps the result with
            // HTMLFormat.
            str_att = filterTextForHTML(att_val_list.getCurrentAttribute());
            str_val = filterTextForHTML(att_val_list.getCurrentValue());
            str_ret = str_ret + str_br + "<B>" + str_att + ": </B>" + str_val;
            str_br = "<BR>";
            att_val_list.prepareIteratorNext();
        }
        //Now, we are Onto the source list
        str_ret = str_ret + "<BR><B>sources:</B>";
        source_list.prepareListIterator();

        while (source_list.iteratorHasNext()) {
            str_val = filterTextForHTML(source_list.getCurrentName());
            str_ret = str_ret + "<BR>- " + str_val;
            source_list.prepareIteratorNext();
        }
        return HTMLFormat(str_ret);
    }

}
