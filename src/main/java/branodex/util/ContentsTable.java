/*
 * Writes one index line per parsed class, sorted by name, giving the first line at which the class
 * appears in four text files: the inheritance, composite, discomposite and package listings. Each
 * reader is marked at its start, so every lookup can rewind and rescan from line one. A line looks
 * like "Foo,Inh：3,Cmp： -,DCmp：7,Pac：12", with " -" where the name was not found. The package
 * listing is searched for the name plus ".java".
 */
package branodex.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ContentsTable {
    TreeMap<String, String> clsMap = new TreeMap<String, String>();
    Hashtable<String, ClassModel> clsHash = new Hashtable<String, ClassModel>();

    public void getClassMap(String rootFolder) throws IOException {
        JavaParser jparser = new JavaParser();
        jparser.getClassHash(rootFolder, clsHash);
        Enumeration<String> helem = clsHash.keys();
        String key;
        while(helem.hasMoreElements()){
        	key = (String) helem.nextElement();
        	clsMap.put(key, key);
        }
	}
	/**
	 * Matches whole tokens split on spaces only, so a token such as "Foo," does not match Foo.
	 */
	public boolean existsKey(String line, String key){
		StringTokenizer st = new StringTokenizer(line," ");
		boolean res = false;
		String token = null;
		while(st.hasMoreTokens()){
			token = st.nextToken();
			if(token.equals(key)){
				res = true;
				break;
			}
		}
		return res;
	}
	/**
	 * Line numbers are 1-based. The reset needs the part read since the mark to stay within the
	 * limit set in getReader.
	 */
	public String getLineNoStr(BufferedReader br, String key) throws IOException{
		br.reset();
		String line = br.readLine();
		int lineNo = 1;
		int res = -1;
		while(line != null){
			if(existsKey(line, key)){
				res = lineNo;
				break;
			}
			line = br.readLine();
			lineNo++;
		}
		String resStr = " -";
		if(res >= 0){
			resStr = Integer.toString(res);
		}
		return resStr;
	}
	public void execute(String rootFolder, String inheriFile, String composFile, String discompFile, String packageFile, String outFile){
    	try {
			getClassMap(rootFolder);
			// Only the sorted names are needed from here on; the models are no longer used.
			clsHash = null;
			BufferedReader inhbr = getReader(inheriFile);
			BufferedReader combr = getReader(composFile);
			BufferedReader disbr = getReader(discompFile);
			BufferedReader pacbr = getReader(packageFile);
			PrintWriter pw = new PrintWriter(
					new BufferedOutputStream(new FileOutputStream(outFile))
					);
			Iterator<String> iter = clsMap.keySet().iterator();
			String clsName = null;
			while(iter.hasNext()){
				clsName = iter.next();
				String inhNo = getLineNoStr(inhbr, clsName);
				String comNo = getLineNoStr(combr, clsName);
				String disNo = getLineNoStr(disbr, clsName);
				String pacNo = getLineNoStr(pacbr, clsName  + ".java");
				pw.println(clsName + ",Inh：" + inhNo + ",Cmp：" + comNo + ",DCmp：" + disNo + ",Pac：" + pacNo);
			}
			inhbr.close();
			combr.close();
			disbr.close();
			pacbr.close();
			pw.close();;
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    public BufferedReader getReader(String filename) throws IOException {
    	BufferedReader br = 
    		new BufferedReader(new FileReader(filename));
    	// The large read-ahead limit lets reset return to the file start even after most of the
    	// file has been read.
    	br.mark(10000000);
    	return br;
    }

    public static void main(String[] args) {
        new ContentsTable().execute(args[0], args[1], args[2], args[3], args[4], args[5]);
    }
}
