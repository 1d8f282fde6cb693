/*
 * Builds a composition tree from the Java sources under a folder and writes it to a file. Every
 * class's names are resolved into links before any links are copied into tree children, so each
 * link table is complete when copied. With showComp true, children are the classes a class refers
 * to, and the top level holds classes nobody else refers to. Otherwise children are the referring
 * classes, and the top level holds classes referring to none.
 */
package branodex.util;

import branodex.common.StaticMethod;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

public class CompositeTree {
    Hashtable<String, ClassModel> clsHash = new Hashtable<String, ClassModel>();
    /**
     * This field is static, so every instance and call in one process adds to the same root.
     */
    static ClassModel root = new ClassModel("[root]", "", true);
    static StaticMethod SM;
 	PrintWriter pw;

    void makeTree(String rootFolder, boolean showComp) throws IOException {
        JavaParser jparser = new JavaParser();
        jparser.getClassHash(rootFolder, clsHash);
		scanComposite(showComp);
    }
	void scanComposite(boolean showComp){
        Enumeration<ClassModel> elem = clsHash.elements();
        ClassModel cm = null;
		while(elem.hasMoreElements()){
			cm = (ClassModel) elem.nextElement();
			scanCompositeWork(cm);
		}
        elem = clsHash.elements();
		while(elem.hasMoreElements()){
			cm = (ClassModel) elem.nextElement();
			if(showComp){
				cm.copyCompToTreeNode();
				// A class referred to only by itself still counts as top-level, because && binds
				// before ||.
				if( cm.sizeOfDiscomposite() == 0 
						|| cm.sizeOfDiscomposite() == 1 
						&& cm.disComposite.containsKey(cm.getClassName())){
					root.add(cm);
				}
			}else{
				cm.copyDiscompToTreeNode();
				if( cm.sizeOfComposite() == 0){
					root.add(cm);
				}
			}
		}
	}
	void scanCompositeWork(ClassModel cm){
		Enumeration<String> elem = cm.elementsOfCompositeNames();
		String compName = null;
		ClassModel detectedCm = null;
		while(elem.hasMoreElements()){
			compName = (String) elem.nextElement();
			// Names with no parsed class are skipped.
			detectedCm = (ClassModel) clsHash.get(compName);
			if(detectedCm != null){
				cm.addToComposite(detectedCm);
			}
		}
	}
    public void execute(String rootFolder, String outFile, boolean showComp) {
    	try{
	        makeTree(rootFolder, showComp);
	        root.writeToFile(outFile, true);
    	}catch(IOException e){
    		e.printStackTrace();
    	}
    }

    public static void main(String[] args) {
    	boolean showComp = true;
        new CompositeTree().execute(args[0], args[1], true);
    }
}
