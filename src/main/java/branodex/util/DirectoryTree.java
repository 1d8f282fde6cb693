/*
 * Writes a text tree of the folder named by the first argument into the file named by the second.
 * Each folder lists its subfolders first, then its files whose extension is java in any letter
 * case; other files are left out. scanTree prints one line per entry with a branch glyph and adds
 * a marker for folders. It then recurses with the indent widened by a bar, or by blank space when
 * the entry was its parent's last.
 */
package branodex.util;

import branodex.common.StaticMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class DirectoryTree {
    static PrintWriter pw;
    static StaticMethod SM;
    Vector<File> files;
    
    boolean first = true;

    public void scanTree(String indent, File f, boolean isend) {
		if(f == null){
			return;
		}
		String tempIndent = "";
		if (isend) {
			tempIndent += "  └";
		} else {
			tempIndent += "  ├";
		}
		if(f.isDirectory()){
			tempIndent += "▼ ";
		}else{
			tempIndent += " ";
		}
		pw.println(indent + tempIndent + f.getName());
        boolean endf = false;
        if (isend) {
            indent += "  　";
        } else {
            indent += "  │";
        }
		if(f.isDirectory()){
			Vector<File> files = getFiles(f);
			// Stops one short so only the last entry gets the closing glyph. An empty folder
			// prints only the indent line below.
			for(int i = 0; i < files.size() - 1;i++ ){
				scanTree(indent, files.elementAt(i), false);
			}
			if(files.size() > 0){
				scanTree(indent, files.elementAt(files.size() - 1), true);
			}
			pw.println(indent);
			files = null;
		}
    }
    public Vector<File> getFiles(File folder){
	  Vector<File> v = new Vector<File>();
	  File[] l = folder.listFiles();
	  for(int i = 0; i < l.length; i++){
		  if(l[i].isDirectory()){
			  v.add(l[i]);
		  } 
	  }
	  for(int i = 0; i < l.length; i++){
		  if(l[i].isFile()){
			  if(SM.extractFileExt(l[i].getName()).toLowerCase().equals("java")){
				 v.add(l[i]);
		      } 
		  } 
	  }
	  return v;
    }
    /**
     * Compares the lower-cased extension, so express must be lowercase to match anything.
     */
    public int getFileCount(String express, Vector<File> vec){
       Iterator<File> iter = vec.iterator();
       File fi;
       int res = 0;
       while(iter.hasNext()){
		   fi = (File) iter.next();
		  String filename = fi.getName();
		  if(SM.extractFileExt(filename).toLowerCase().equals(express)){
			 res++;
		  }
       }
       return res;
    }
    public static void main(String[] args){
        try {
        	File f = new File(args[1]);
        	if(!f.exists()){
        		f.createNewFile();
        	}
    	    pw = new PrintWriter( new FileOutputStream(f));
            File root = new File(args[0]);
            new DirectoryTree().scanTree("",root, true);
            pw.close();
	    }catch (java.io.IOException e){
	            e.printStackTrace();
	    }
    }
}
