/*
 * Builds an inheritance tree from the sources under a folder and writes it to a file. Each class
 * becomes a child of the class named by the first word after extends or implements, or of the
 * static root when neither word was found.
 */
package branodex.util;

import branodex.common.StaticMethod;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class InheritanceTree {
	Hashtable<String, ClassModel> clsHash = new Hashtable<String, ClassModel>();
    static ClassModel root = new ClassModel("", "");
    static StaticMethod SM;

    void makeTree(String rootFolder) throws IOException {
        JavaParser jparser = new JavaParser();
        jparser.getClassHash(rootFolder, clsHash);
        Enumeration<ClassModel> elem = clsHash.elements();
        ClassModel cm = null;
        ClassModel scm = null;
		// Set before any add, because add checks isRoot to flag top-level classes as second-level.
		root.setRoot(true);
		while(elem.hasMoreElements()){
			cm = (ClassModel) elem.nextElement();
			if( cm.getClassName().equals("SSHOW2LaunchModel")){
				int a = 0;
			}
			if(cm != null){
				if(cm.getSuperClassName() != null){
					scm = (ClassModel) clsHash.get(cm.getSuperClassName());
					// Classes whose named parent was not parsed from the folder are left out of
					// the tree.
					if(scm != null){
						scm.add(cm);
					}
				} else{
					root.add(cm);
				}
			}
		} // while(elem.hasMore.... 終わり
    }
    public void execute(String rootFolder, String outFilename) {
    	try {
			makeTree(rootFolder);
		    root.writeToFile(outFilename, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    public static void main(String[] args) {
    	new InheritanceTree().execute(args[0], args[1]);
    }
}
