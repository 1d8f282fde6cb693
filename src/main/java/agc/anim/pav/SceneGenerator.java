/*
 * Gathers named ObjParam entries and writes, under the directory preStr, one scene file per entry
 * plus two csh job files once at least one scene exists. Only COLORBAR entries are handled; any
 * other type throws a RuntimeException. Scenes are visited in Hashtable enumeration order, not in
 * the order they were added.
 */
package agc.anim.pav;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import std.io.Fopen;

public class SceneGenerator {
	Hashtable   memberHash;
		
  /**
   *  Construct an SceneGenerator.
   */		   
	public SceneGenerator() {
		memberHash = new Hashtable();
	}
	
	public void addScene(String name, ObjParam param) {
		// Adding under an existing name replaces the earlier param.
		memberHash.put(name, param);
	}	
		
	void generateColorbar(String preStr, String name, ObjParam param) throws IOException {
		// write the colorbar scene file.
		String basline = "base -bg black -geometry " + param.geometry;
		// The title is inserted as given, so an empty title leaves two spaces before -font.
		String colbaLine = "colorbar -geometry +40+20 " + param.title + " -font " + param.font + " -scales " + param.scales;
		String fstr = preStr + File.separator + name + ".scene";
		PrintWriter pw = new Fopen(fstr, "w").getPrintWriter();
		pw.println(basline);
		pw.println(colbaLine);
		pw.close();
	}
	
	void generateJdsvJob(String preStr, String scenes[]) throws IOException {
		String fstr = preStr + File.separator + "JdsvStart.job";
		PrintWriter pw = new Fopen(fstr, "w").getPrintWriter();
		pw.println(getJdsvJobString(scenes));
		pw.close();
	}
	
	void generatePAVStartShell(String preStr, String scenes[]) throws IOException {
		String fstr = preStr + File.separator + "PavStart.job";
		PrintWriter pw = new Fopen(fstr, "w").getPrintWriter();
		pw.println(getPAVStartShellString());
		pw.close();
	}
	
	void generateScene(Vector scvc, String preStr, String name, ObjParam param) throws IOException{
		switch(param.type) {		
		case ObjParam.COLORBAR:
			generateColorbar(preStr, name, param);		
			// The recorded scene path is a fixed relative form that does not include preStr.
			scvc.addElement("SCENE/" + name + "/" + name + ".scene");
			break;
		default:
			throw new RuntimeException("bug!");
		}
	}
	
  /**
   *  Generate scene files.
 * @exception IOException
   */    
	public void generateScenes(String preStr) throws IOException {
		Vector scvc = new Vector();
		Enumeration e = memberHash.keys();
		while(e.hasMoreElements()) {
			String name = (String)e.nextElement();
			ObjParam param = (ObjParam)memberHash.get(name);
			generateScene(scvc, preStr, name, param);
		}
		
		String scenes[]  = new String[scvc.size()];
		// With no scenes, neither job file is written.
		if(scenes.length > 0) {
			scvc.copyInto(scenes);
			generateJdsvJob(preStr, scenes);
			generatePAVStartShell(preStr, scenes);
		}
	}
	
	String getJdsvJobString(String scenes[]){		
		String str = JdsvStartText;
		for(int i=0;i<scenes.length;i++) {
			// Each scene follows a backslash-newline so the jdsv command continues across lines,
			// e.g. two scenes give "jdsv -front \", "s1\" and "s2".
			str = str + "\\\n" + scenes[i];
		}
		return str;
	}
	
  	/**
  	 * Both texts start with a csh header using -e and -x, so the job stops at the first failing
  	 * command and echoes each one.
  	 */
  	static final String
  		// shell text
	JdsvStartText =
		"#!/bin/csh -ex\n" +
		"jdsv -front ",
		
	PAVStartText =
		"#!/bin/csh -ex\n" +
		"pav -setjdsv ";
		
  	String getPAVStartShellString() {
  		return PAVStartText;
  	}			
}
