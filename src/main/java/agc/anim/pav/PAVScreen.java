/*
 * Keeps screen and particle rendering settings and moves them between a labelled text file (load
 * and save) and a Properties map (getProperties and setProperties) that uses the same keys
 * ObjParam.setProps writes. load reads values by row position in fileFormat, so the table, load
 * and save must list fields in the same order. save leaves an existing file untouched when
 * overwriteFlag is false.
 */
package agc.anim.pav;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import std.basic.Minmax;
import std.basic.Msg;
import std.basic.SmartProperties;
import std.basic.Vcolor;
import std.io.Fopen;
import std.io.FormattedParamFile;

public class PAVScreen {
    public int     clearScreen = 1;
    public Vcolor  colorTone   = new Vcolor(1,1,1);
    public Vcolor  colorOffset = new Vcolor(0,0,0);
    public Vcolor  backColor   = new Vcolor(0,0,0);
    public Minmax  minmax      = new Minmax(10,30);
    public String  partFile = "0PartShape20.surf";
    public float   partSize = 0.005f;
    public int     partStartFrame = 0;
    public int     partTopStep = 0;
    public int     partLastStep = 9999;
    public int		partIntervalSteps = 10000;
    public float	partIncrementSteps = 1.0f;
    
    public boolean overwriteFlag = true;

    /**
     * One row per setting: a label followed by the value types FormattedParamFile parses; load
     * addresses rows only by their index here.
     */
    static final String fileFormat[][] = { 
		{"ClearScreen:", "$Float", "$Float", "$Float"},
		{"ColorTone:", "$Float", "$Float", "$Float"},
		{"ColorOffset:", "$Float", "$Float", "$Float"},
		{"BackColor:", "$Float", "$Float", "$Float"},
		{"MinMax:", "$Float", "$Float"},
		{"PartFile:", "$String"},
		{"PartSize:", "$Integer"},
		{"PartStartFrame:", "$Integer"},
		{"PartTopStep:", "$Integer"},
    	{"PartLastStep:", "$Integer"},
    	{"PartIntervalSteps:", "$Integer"},
    	{"PartIncrementSteps:", "$Integer"},
    };
    
    /**
     * Keeps every field default.
     */
    public PAVScreen(){}
    
    public PAVScreen(String path)throws IOException { 
		load(path); 
	}

    /**
     * setProperties reads these same keys back, casting the colour and range entries to Vcolor and
     * Minmax.
     */
    public Properties getProperties(){
    	SmartProperties prop = new SmartProperties(); 
    	
    	prop.put("clearScreen", clearScreen);
    	prop.put("colorTone",	colorTone);
    	prop.put("colorOffset",	colorOffset);
    	prop.put("backColor",	backColor);
    	prop.put("minmax",		minmax);
    	prop.put("partFile",	partFile);
    	prop.put("partSize",	partSize);
    	prop.put("partStartFrame", partStartFrame);
    	prop.put("partTopStep", partTopStep);
    	prop.put("partLastStep", partLastStep);
    	prop.put("partIntervalSteps", partIntervalSteps);
    	prop.put("partIncrementSteps", partIncrementSteps);
    	return prop;
	}

    public void load(String name) throws IOException {
		FormattedParamFile fpf = new FormattedParamFile(fileFormat);
		fpf.load(name);
		// i is the row index; it advances once per setting, which is why the colour rows step it
		// separately after their three reads from the same row.
		int i=0;

		// i++ reads row 0 first, then moves to the ColorTone row.
		clearScreen = fpf.getInt(i++, 0);
		colorTone.set   (fpf.getFloat(i, 0), fpf.getFloat(i, 1), fpf.getFloat(i, 2));
		i++;
		colorOffset.set (fpf.getFloat(i, 0), fpf.getFloat(i, 1), fpf.getFloat(i, 2));
		i++;
        backColor.set   (fpf.getFloat(i, 0), fpf.getFloat(i, 1), fpf.getFloat(i, 2));
		i++;
        minmax.set      (fpf.getFloat(i, 0), fpf.getFloat(i, 1)); 
		i++;
		partFile   = fpf.getString(i, 0)  ; i++;
		partSize   = fpf.getFloat(i, 0)   ; i++;
		partStartFrame = fpf.getInt(i, 0) ; i++;
		partTopStep = fpf.getInt(i, 0)	   ; i++;
		partLastStep = fpf.getInt(i, 0)   ; i++;
		partIntervalSteps = fpf.getInt(i, 0)  ; i++;
		// Last row, so i is not advanced.
		partIncrementSteps = fpf.getInt(i, 0);
    }

	void save(String path) throws IOException {

	// With overwriteFlag false an existing file is only logged, never rewritten.
	if(!overwriteFlag && new File(path).exists()) {
		Msg.infoln("File " + path + " exists and not modified.");
		return;
	} 
		PrintWriter pw = new Fopen(path, "w").getPrintWriter();
		// Labels and tab separators match the first column of fileFormat, and lines follow its row
		// order, so load can read the file back.
		pw.println("ClearScreen:\t" + clearScreen);
		pw.println("ColorTone:\t" +
						colorTone.r + " " + colorTone.g + " " + colorTone.b);
		pw.println("ColorOffset:\t" +
						colorOffset.r + " " + colorOffset.g + " " + colorOffset.b);
		pw.println("BackColor:\t" +
						backColor.r + " " + backColor.g + " " + backColor.b);
		pw.println("MinMax:\t"  + minmax.min   + " " + minmax.max);
		pw.println("PartFile:\t"  + partFile);
		pw.println("PartSize:\t"  + partSize);
		pw.println("PartStartFrame:\t"  + partStartFrame);
		pw.println("PartTopStep:\t"  + partTopStep);
		pw.println("PartLastStep:\t"  + partLastStep);
		pw.println("PartIntervalSteps:\t"  + partIntervalSteps);
		pw.println("PartIncrementSteps:\t"  + partIncrementSteps);
		pw.close();
	}
	
    public void setProperties(Properties p){
    	// Each lookup passes the field's current value with the key, so settings not named in p
    	// stay as they were.
    	SmartProperties prop = new SmartProperties(p);
    	clearScreen		= prop.get("clearScreen",	clearScreen);
    	colorTone		= (Vcolor)prop.get("colorTone",	colorTone);
    	colorOffset		= (Vcolor)prop.get("colorOffset",colorOffset);
    	backColor		= (Vcolor)prop.get("backColor",	backColor);
    	minmax			= (Minmax)prop.get("minmax",		minmax);
    	partFile		= prop.get("partFile",	partFile);
    	partSize		= prop.get("partSize",	partSize);
    	partStartFrame	= prop.get("partStartFrame",partStartFrame);
    	partTopStep		= prop.get("partTopStep",	partTopStep);
    	partLastStep	= prop.get("partLastStep",partLastStep);
    	partIntervalSteps= prop.get("partIntervalSteps",partIntervalSteps);
    	partIncrementSteps= prop.get("partIncrementSteps",partIncrementSteps);
	}
}
