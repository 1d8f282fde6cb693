/*
 * Splits one CSV line on commas into items and keeps double-quoted items that contain commas
 * whole. It then hands the items out one at a time in the manner of StringTokenizer. setString
 * parses everything up front into a Vector and resets the read position, so one instance can be
 * reloaded with a new line. countTokens, hasMoreTokens and nextToken only read that Vector.
 */
package agc.tool.csvToDB;

import java.util.StringTokenizer;
import java.util.Vector;

public class NormalCSVStringTokenizer {
    private Vector vect = new Vector();
    private StringTokenizer st;
    private int counter;
    private int address = 0;
    private String retval = "";
    private String quotation = "\"";
    private String delim = ",";
    
    public NormalCSVStringTokenizer(String text) {
		setString(text);
    }
	
    public void setString(String text){
        address = 0;
        vect.removeAllElements();
        // Commas are returned as tokens so that two adjacent commas can be seen as an empty item.
        st = new StringTokenizer(text, delim, true);
        int nTokens = st.countTokens();
        
        counter = 0;
        String tmpStr = "";
        String prevToken = "";
        String buffer = "";
        int    quotation_mode = 0;
        
        for (int i = 0; i < nTokens; i++) {
            prevToken = tmpStr;
            tmpStr = st.nextToken();
            // Any token that opens with a quote starts a quoted item. A token such as "x" opens
            // and closes in the same pass.
            if(tmpStr.startsWith(quotation)){
                buffer = "";
                quotation_mode = 1;
            }
            
            if(quotation_mode == 1){
                // a quoted item may span several tokens until the closing quotation
                if(tmpStr.endsWith(quotation)){
                    quotation_mode = 0;
                    buffer = buffer + tmpStr;
                    vect.addElement(cutQuotationCharacterAtStartAndEndPosition(buffer));
                    counter++;
                } else {
                    // Comma tokens inside the quotes are appended as well, so the quoted item
                    // "a,b" is rebuilt as a,b.
                    buffer = buffer + tmpStr;
                }
            } else {
                // Outside quotes, a comma yields an empty item only when the previous token was
                // also a comma. a,,b gives a, "", b, while a leading or trailing comma adds
                // nothing.
                if(tmpStr.equals(delim)){
                    if(prevToken.equals(delim)){
                        vect.addElement("");
                        counter++;
                    }
                } else {
                    vect.addElement(tmpStr);
                    counter++;
                }
            }
        }
	}

    public int countTokens(){
        // Number of parsed items. nextToken does not lower it.
        return counter;
    }
	
    public boolean hasMoreTokens(){
        if( address < vect.size() ){
            return true;
        }else{
            return false;
        }
    }
	
    public String nextToken(){
		if( address < vect.size() ){
			String token = (String)vect.elementAt(address);
			address++;
			return token;
		}else{
			// Past the end it returns null rather than throwing.
			return null;
		}
    }
    
    /**
     * 項目の先頭と最後にあるダブルクォーテーション文字を削除する
     * @param value 項目の文字列
     * @return ダブルクォーテーション文字が削除された項目の文字列 
     */
	private String cutQuotationCharacterAtStartAndEndPosition(String value){        
        // The length must be over 1, so a lone quote character is kept as it is.
        if ((value.length() > 1) && (value.startsWith(quotation)) && (value.endsWith(quotation))){
          value = value.substring(1,value.length()-1);
        }

        return value;
    }


    public static void main(String args[]) {
        // This sample prints countTokens=2, followed by Ta,,g1 and Channel-1,afgsadfs.
        String str = "\"Ta,,g1\",\"Channel-1,afgsadfs\"";
        NormalCSVStringTokenizer stz = new NormalCSVStringTokenizer(str);

        System.out.println("String="+str);
        System.out.println("countTokens="+stz.countTokens());
        for(int i=0; i< stz.countTokens(); i++){
            if(stz.hasMoreTokens())
                  System.out.println(i+"="+stz.nextToken());
        }
    }
}
