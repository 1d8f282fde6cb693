/*
 * Reads a text config file whose lines are split on ',' and '=' through one BufferedReader that
 * openFile marks at the start. Every query method resets to that mark, so each call rescans the
 * file from the top and calls can come in any order. openFile must succeed before any query, and
 * closeFile ends use. getElementMap also groups lines into named sections opened by "<name>" lines
 * and closed by "</" lines, and getDevidedMap picks one column out of such a section.
 */
package agc.pleasure.std;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigLoader{
	
	protected BufferedReader br;
	String lineStr;
	StringTokenizer st;
	String configFileName;

	public ConfigLoader(){
	}
	
	public boolean openFile( String fileName ){
		boolean result = false;
		configFileName = fileName;
		File f = new File(fileName);
		if(!f.exists()){
			return result;
		}

		try {
			br = new BufferedReader( new InputStreamReader( new FileInputStream( fileName )));
			// The mark holds only while the reads since it stay within 8000 characters; a later
			// reset past that limit throws IOException, which every caller catches and prints.
			br.mark(8000);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean closeFile(){
		boolean result = false;
		try {
			br.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the trimmed second field of the first line whose trimmed first field equals item, so
	 * "Identifier = abc" gives "abc". The item itself is not trimmed. Returns null when no line
	 * matches or reading fails.
	 */
	public String getValue(String item){
		String result = null;
		try {
			br.reset();
			while( (lineStr = br.readLine()) != null ){
				st = new StringTokenizer( lineStr, ",=" );
				// Lines with fewer than two fields are skipped, so the second nextToken always
				// exists.
				if( st.countTokens() > 1 && item.equals( st.nextToken().trim() )){
					result = st.nextToken().trim();
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	// Falls back to defaultValue when the item is missing or not an integer
	public int getNumber( String item, int defaultValue ){
		String value = getValue( item );
		int result;
		if( value != null ){
			try {
				result = Integer.valueOf( value ).intValue();
			} catch (NumberFormatException e) {
				result = defaultValue;
			}
		}else{
			result = defaultValue;
		}
		return result;
	}

	/**
	 * Builds one Vector of trimmed fields per line, in file order; a blank line adds an empty
	 * Vector. Returns null if reading fails.
	 */
	public Vector getSimpleTable(){
		Vector result = new Vector();

		try {
			br.reset();
			Vector rec;
			while( (lineStr = br.readLine()) != null ){
				st = new StringTokenizer( lineStr, ",=" );
				rec = new Vector();
				while( st.hasMoreTokens() ){
					rec.add( st.nextToken().trim());
				}
				result.add( rec );
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Stores the first two fields of each line untrimmed and ignores any further fields. A later
	 * duplicate key overwrites an earlier one. Returns true only after the whole file was read.
	 */
	public boolean setItemToHashtable( Hashtable ht ){
		boolean result = false;
		try {
			br.reset();
			String key, value;
			while( (lineStr = br.readLine()) != null ){
				st = new StringTokenizer( lineStr, ",=" );
				key = null;
				value = null;
				if( st.hasMoreTokens() ) key = st.nextToken();
				if( st.hasMoreTokens() ) value = st.nextToken();
				if( key != null && value != null ){
					ht.put( key, value );
				}
			}
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Left empty if the file cannot be read.
	 */
	public Hashtable getHashtable(){
		Hashtable result = new Hashtable();
		setItemToHashtable(result);
		return result;
	}

	/**
	 * For a "<Name>" line, maps "Name" to a map that the following lines fill up to the next "</"
	 * line. Under line "a = 1, 2, 3" that map holds "a" -> ["1","2","3"]. Lines outside sections
	 * are ignored. Returns null if reading fails.
	 */
	public Map getElementMap(){
		Map result = new HashMap();

		try {
			br.reset();
			while( (lineStr = br.readLine()) != null ){
				if( lineStr.startsWith("<") && !lineStr.startsWith("</") ){
					Map aMap = new HashMap();
					// Splitting on '<' and '>' leaves the text between them, so "<Name>" yields
					// "Name".
					st = new StringTokenizer( lineStr, "<>" );
					result.put( st.nextToken().trim(), aMap );
					// This loop consumes the closing line, so the outer loop carries on after the
					// section.
					while( (lineStr = br.readLine()) != null && !lineStr.startsWith("</") ){
						st = new StringTokenizer( lineStr, ",=" );
						String key = null;
						ArrayList value = new ArrayList();
						// A blank line inside a section yields no key and is not stored.
						if( st.hasMoreTokens() ) key = st.nextToken().trim();
						while( st.hasMoreTokens() ){
							value.add( st.nextToken().trim() );
						}
						if( key != null && value != null ){
							aMap.put( key, value );
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Maps each key to the element at index in its ArrayList, so {a=[1,2,3]} with index 1 gives
	 * {a=2}. A shorter list throws IndexOutOfBoundsException.
	 */
	public Map getDevidedMap( Map aMap, int index ){
		Map result = new HashMap();
		String strKey;
		for( Iterator ite = aMap.keySet().iterator();ite.hasNext(); ){
			strKey = ite.next().toString();
			result.put( strKey, ((ArrayList)aMap.get(strKey)).get(index));
		}
		return result;
	}


	public static void main(String[] args) {
		ConfigLoader ckit = new ConfigLoader();
		ckit.openFile( "Integrated_DB.ini" );
		System.out.println( ckit.getValue("Identifier"));
		Map elementMap = (HashMap)ckit.getElementMap();
		Map child;
		ArrayList tmp;
		String strTmp;
		for( Iterator ite = elementMap.keySet().iterator();ite.hasNext(); ){
			strTmp = ite.next().toString();
			System.out.println( strTmp );
			child = (HashMap)elementMap.get( strTmp );
			for( Iterator ite2 = child.keySet().iterator();ite2.hasNext(); ){
				strTmp = ite2.next().toString();
				tmp = (ArrayList)child.get(strTmp);
				// Assumes every section entry has at least three fields.
				System.out.println( strTmp + ", " + tmp.get(0) + ", " + tmp.get(1) + ", " + tmp.get(2));
			}
		}
		ckit.closeFile();
	}
}
