/*
 * Reads a Shift-JIS settings file of key=value lines and tag-delimited comma tables, searching
 * from the start on every lookup. find rewinds to the mark set in the constructor and leaves the
 * reader just past the matching line. getTable relies on that position to read the rows that
 * follow the opening tag.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class InputFileReader {
    BufferedReader br;
    StaticMethod SM;

    public InputFileReader(String fileName) throws Exception {
        try{
            br = new BufferedReader(
                    new InputStreamReader(
                        new FileInputStream(fileName),
                        "SJIS" ));
            // reset works only while fewer than 100000 characters have been read since this mark,
            // so a lookup reaching further fails with 301.
            br.mark(100000);
        }catch(IOException e){
            throw new Exception( "301");
        }
    }

    /**
     * Matching is case-insensitive and done after comments are removed; it returns the first
     * matching line, lowercased, or null.
     */
    public String find(String target) throws Exception{
        try{
            target = target.toLowerCase();
            br.reset();
            String res = null;
            String lineStr;
            while ((lineStr = br.readLine())!= null){
                lineStr = StaticMethod.exceptComment(lineStr);
                lineStr = lineStr.toLowerCase();
                if(lineStr.indexOf(target) >= 0){
                    res = lineStr;
                    break;
                }
            }
            return res;
        }catch(IOException e){
            throw new Exception( "301");
        }
    }


    /**
     * A missing opening tag or any read error yields null. Rows end at the closing tag, and cells
     * are split on commas, trimmed and cleaned of comments. Empty cells and empty rows are
     * dropped, so every returned row has at least one cell.
     */
    public Vector getTable(String tag){
        Vector table = new Vector();
        try{
            tag = tag.toLowerCase();
            if((find("<"+ tag+ ">")).equals(null) ){ return null; }
            String lineStr;
            while ((lineStr = br.readLine())!= null){
                if(lineStr.toLowerCase().indexOf("</"+ tag +">") >= 0)
                    break;
                lineStr = StaticMethod.exceptComment(lineStr);
                StringTokenizer st = new StringTokenizer(lineStr, ",");
                Vector line = new Vector();

                while(st.hasMoreTokens()){
                    String word = StaticMethod.exceptComment((st.nextToken()).trim());
                    if(!word.equals(""))  line.add(word);
                }

                if(!line.isEmpty())  table.add(line);
            }
        }catch(Exception e){
            table= null;
        }
        return table;
    }


    /**
     * Returns the text between the first and second "=", trimmed and lowercased, so "a = b = c"
     * gives "b". A missing label or an empty value throws.
     */
    public String getValue(String label) throws Exception{
        String res=null;
        String lineStr = find(label.toLowerCase());
        StringTokenizer st = new StringTokenizer(lineStr,"=");
        try{
            st.nextToken();
            res = (st.nextToken()).trim();
        }catch(Exception e){
            throw new Exception( "301");
        }
    	return res;
    }
}
