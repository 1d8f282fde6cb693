/*
 * Builds rough class models from Java source text by word scanning, not full parsing. getClassHash
 * walks a file or folder tree. For each .java file, getClass loads the text through a new parser,
 * names the class after the file, takes its superclass from the first word after extends or
 * implements, and collects every name following new. The text is split into statements at
 * semicolons and into words at single spaces, so a keyword glued to other characters is not seen.
 */
package branodex.util;

import branodex.common.ByteArrayTokenizer;
import branodex.common.StaticMethod;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class JavaParser {
    private byte[] contents;
    private StaticMethod SM;
    private int contentsSize = 0;

    public JavaParser(String filename){
        getContents(filename);
    }
    
    public JavaParser(){
    }

    // reads the source file, dropping comments and turning line breaks into spaces
    public void getContents(String filename) {
        contents = null;
        if( ! SM.extractFileExt(filename).equals("java") ){
            return;
        }
        try {
            BufferedInputStream br =
                new BufferedInputStream( new FileInputStream(filename));
            File f = new File(filename);
            int len = (int) f.length();
            contents = new byte[len];
            byte[] precont = new byte[len];
            br.read(precont);
            br.close();
            boolean commentin = false;
            boolean lineCommentin = false;
            // Each step decides whether to write prevch, the byte before ch, so a two-byte comment
            // marker is recognised as a pair before its first byte could be written.
            byte ch = precont[0];
            byte prevch = 0;
            int contPos = 0;
            byte writech = 0;
            boolean first = true;
            for(int i = 1; i < len; i++ ){
                if(prevch == 47 && ch == 47){
                    lineCommentin = true;
                }
                if(prevch == 47 && ch == 42){
                    commentin = true;
                }
                if(prevch == 42 && ch == 47){
                    commentin = false;
                    ch = 32;
                }
                writech = prevch;
                // Line-break bytes are written as spaces so that words on separate lines stay
                // apart.
                if(prevch == 10 || prevch == 13){
                    writech = 32;
                }
                if(!lineCommentin && !commentin && prevch != 0 && !first){
                    contents[contPos] = writech;
                    contPos++;
                }
                // The line-comment flag clears only after the write decision, so the line break
                // itself is kept, as a space.
                if( ch == 10){ lineCommentin = false; }
                prevch = ch;
                ch = precont[i];
                first = false;
            }
            if(!lineCommentin && !commentin && prevch != 0){
                contents[contPos] = prevch;
                contPos++;
            }
            contentsSize = contPos;
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the word after the first extends or implements in the first statement containing
     * either, passed through delLastDelim with { and then with a comma; returns null when there is
     * none. Whichever keyword comes first wins, so "class A implements B" gives B.
     */
    public String getDefinition(String definition0, String definition1){
        ByteArrayTokenizer bat = new ByteArrayTokenizer(contents,(byte) ';');
        String res = null;
        String tmp = null;
        while(bat.hasNext()){
            String line = bat.next();
            tmp = getDefinitionLine(line, definition0, definition1);
            if(tmp == null){
                continue;
            }
            res = SM.delLastDelim(tmp, "{");
            res = SM.delLastDelim(res, ",");
            break;
        }
        return res;
    }
    /**
     * Scans every statement but takes only the word after the first new in each one, so a second
     * new in the same statement is missed.
     */
    public void getDefinistionList(String label, ClassModel cm){
        ByteArrayTokenizer bat = new ByteArrayTokenizer(contents,(byte) ';');
        String value = null;
        String tmp = null;
        while(bat.hasNext()){
            String line = bat.next();
            tmp = getDefinitionLine(line, label, "");
            if(tmp == null){
                continue;
            }
            value = SM.getLeftWordFirstDelim(tmp,"{");
            value = SM.getLeftWordFirstDelim(value,"(");
            cm.addToCompsiteNames(value);
        }
    }
    /**
     * Returns the token after the first match, or null if no token matches or the match is the
     * last token. An empty definition1 never matches, since StringTokenizer yields no empty
     * tokens.
     */
    private String getDefinitionLine(String line, String definition0, String definition1){
        StringTokenizer st = new StringTokenizer(line," ");
        String token = "";
        String res = null;
        boolean find = false;
        while(st.hasMoreTokens()){
            token = st.nextToken();
            if(find){
                res = token;
                break;
            }
            if(token.equals(definition0) || token.equals(definition1)){
                find = true;
            }
        }
        return res;
    }

    /**
     * A file gives at most one model, and a later file with the same class name replaces the
     * earlier one in clsHash.
     */
    void getClassHash(String file, Hashtable<String, ClassModel> clsHash) throws IOException {
		File f = new File(file);
		if(f.isFile()){
			ClassModel cm = getClass(f);
			if(cm != null){
			   clsHash.put(cm.getClassName(), cm);
			}
		}else{
			File[] item = f.listFiles();
			for(int i = 0; i < item.length;i++){
				getClassHash(item[i].getPath(),clsHash);
			}
		}
	}
    ClassModel getClass(File f) throws IOException {
        if(!SM.extractFileExt(f.getName()).equals("java")){
            return null;
        }
        JavaParser jparser = new JavaParser(f.getPath());
        // The class name comes from the file name alone, so a file yields one model however many
        // types it declares.
        String className = SM.extractFileNameOnly(f.getName());
  		if(className.equals("AbstractLaunchModel")){
 			int a = 0;
		}
        if(className == null){
        	return null;
        }
        String superClassName = jparser.getDefinition("extends", "implements");
        ClassModel c = new ClassModel(className, superClassName);
        jparser.getDefinistionList("new", c);
        return c;
    }
}
