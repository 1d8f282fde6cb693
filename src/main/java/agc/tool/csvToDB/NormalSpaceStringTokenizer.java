/*
 * Splits a line on spaces into items and keeps a double-quoted run as one item that may contain
 * spaces. It then serves the items in order in the manner of StringTokenizer. All parsing happens
 * in setString, which also resets the read position, so one instance can be reloaded with another
 * line.
 */
package agc.tool.csvToDB;

import java.util.StringTokenizer;
import java.util.Vector;

public class NormalSpaceStringTokenizer {
    private Vector vect = new Vector();
    private StringTokenizer st;
    private int counter;
    private int address = 0;
    private String retval = "";
    private String quotation = "\"";
    private String delim = " ";
    
    public NormalSpaceStringTokenizer(String text) {
		setString(text);
    }
	
    public void setString(String text){
        address = 0;
        vect.removeAllElements();
        // Spaces come back as tokens so they can be rejoined inside quotes. Outside quotes each
        // space token is skipped, so a run of spaces gives no empty items.
        st = new StringTokenizer(text, delim, true);
        int nTokens = st.countTokens();
        
        counter = 0;
        String tmpStr = "";
        
        for (int i = 0; i < nTokens; i++) {
            tmpStr = st.nextToken();
            if(!tmpStr.equals(" ")){
                if(tmpStr.startsWith("\"")){
                    if(tmpStr.endsWith("\"")){
                        counter++;
                        vect.addElement(cutQuotationCharacterAtStartAndEndPosition(tmpStr));
                    } else {
                        // join following tokens until the closing quotation
                        while(i < nTokens - 1){
                            if(tmpStr.endsWith("\"")) break;
                            i++;
                            tmpStr += st.nextToken();
                        }
                        counter++;
                        vect.addElement(cutQuotationCharacterAtStartAndEndPosition(tmpStr));
                    }
                } else {
                    counter++;
                    // Unquoted words also pass through the quote cutter, which leaves them
                    // unchanged unless they both start and end with a quote.
                    vect.addElement(cutQuotationCharacterAtStartAndEndPosition(tmpStr));
                }
            }
        }
	}

    public int countTokens(){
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
        if ((value.length() > 1) && (value.startsWith(quotation)) && (value.endsWith(quotation))){
          value = value.substring(1,value.length()-1);
        }
        return value;
    }


    public static void main(String args[]) {
        // Yields 5 items: a, b, c, d  asdf with both inner spaces kept, and e.
        String str = "a b c \"d  asdf\"   e";

        NormalSpaceStringTokenizer stz = new NormalSpaceStringTokenizer(str);
        System.out.println("String="+str);
        System.out.println("countTokens="+stz.countTokens());
        for(int i=0; i< stz.countTokens(); i++){
            if(stz.hasMoreTokens())
                  System.out.println(i+"="+stz.nextToken());
        }
    }
}
