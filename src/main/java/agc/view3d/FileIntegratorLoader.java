/*
 * Maps file suffixes to FileIntegrator plug-in names and creates instances through the class
 * instance generator. The static block fills the suffix table and registers the plug-in list once,
 * when the class loads. newInstance returns null for suffixes not in the table.
 */
package agc.view3d;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.FileIntegrator;

import java.util.Hashtable;

import std.io.Filename;

/**
 * FileIntegrator の新しい実装を生成するクラス．
 */
public class FileIntegratorLoader{
    static Hashtable suffixTable;

    /**
     * Lookup is case-sensitive, so lower- and upper-case forms are listed separately, and a
     * mixed-case suffix such as ".Imesh" finds no entry. The repeated ".FACEDATA" row writes the
     * same value again.
     */
    static String[][] defaultSuffixList={
	{".imesh", "FileIntegrator-IMESH"},
	{".IMESH", "FileIntegrator-IMESH"},
    	{".facedata", "FileIntegrator-FACEDATA"},
    	{".FACEDATA", "FileIntegrator-FACEDATA"},
    	{".FACEDATA", "FileIntegrator-FACEDATA"},
    	{".ascval","FileIntegrator-ASCVALUE"},
	{".ASCVAL","FileIntegrator-ASCVALUE"},
    };

    static String[][] defaultPlugInList={
	{
	    "FileIntegrator-IMESH",
	    "NONE",
	    "agc.datatype.ikawa.DefaultFileIntegrator"
	},
    	{
	    "FileIntegrator-FACEDATA",
	    "NONE", 
	    "agc.datatype.oze.FACEDATAFileIntegrator"
	},
	{
    		"FileIntegrator-ASCVALUE",
    		"agc.datatype.oze.ASCValueFileIntegrator",
    		"agc.datatype.son.ASCValueFileIntegrator" 
	},
    };

    static {
	suffixTable=new Hashtable();
	for(int i=0;i<defaultSuffixList.length;i++){
	    suffixTable.put(defaultSuffixList[i][0],defaultSuffixList[i][1]);
	}
	ClassInstanceGenerator.installUninstalledPlugIn(defaultPlugInList);
    }

    public static FileIntegrator newInstance(String fname){
	String suffix=getSuffix(fname);
	// The suffix from Filename.getSuffix is looked up as-is against keys that include the leading
	// dot. For example, "model.imesh" resolves to "FileIntegrator-IMESH".
	String className=(String)suffixTable.get(suffix);
	if(className==null){
	    return null;
	}
	else{
	    return (FileIntegrator)ClassInstanceGenerator.getInstance(className);
	}
    }

    static String getSuffix(String fname){
	return Filename.getSuffix(fname);
    }
}
