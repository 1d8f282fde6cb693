/*
 * Chooses and creates a GeomFile reader for a file name. Suffixes map to type names, and the
 * static block registers each type under the "Loader" category with its implementing class.
 * newInstance asks the class instance generator for the Loader of the resolved type. A suffix with
 * no entry resolves to "*", which the last plug-in row maps to the generic loader.
 */
package agc.view3d;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.visualizer.GeomFile;

import java.io.IOException;
import java.util.Hashtable;

import std.io.Filename;

/**
 * GeomFile の新しい実装を生成するクラス．
 */
public class GeomFileLoader{
    static Hashtable typeTable;

    /**
     * Must match the type in the last plug-in row so unmatched suffixes still find a loader.
     */
    static String defaultType="*";
    static String[][] defaultAssignTable={
	{".cfd", "CFD"},
	{".spt", "PARTICLE"},
	{".imesh", "IMESH"},
	{".prof", "PLEASURE-PROF"},
	{".tal", "SAMPLE-TAL"},
    };

    static String typeName;

    static String[][] defaultPlugInTable={
	{"Loader", "CFD", "agc.view3d.customizer.loaders.CFDPostFile"},
	{"Loader", "PARTICLE", "agc.view3d.customizer.loaders.AdvancedParticleGeomFile"},
	{"Loader","IMESH","agc.view3d.customizer.voxel.VOXELGeomFile"},
	{"Loader","PLEASURE-PROF","com.lanlaren.pleasure.viewer3d.ProfileView3D"},
	{"Loader","SAMPLE-TAL","agc.datatype.shimazaki.TALGeomFile"},
	{"Loader","*","agc.view3d.customizer.loaders.AdvancedGeomFile"}
    };

    static {
	typeTable=new Hashtable();
	for(int i=0;i<defaultAssignTable.length;i++){
	    typeTable.put(defaultAssignTable[i][0],defaultAssignTable[i][1]);
	}
	// Each row is passed as category, type name and class name.
	for(int i=0;i<defaultPlugInTable.length;i++){
	    ClassInstanceGenerator.installUninstalledPlugIn(
		defaultPlugInTable[i][0], defaultPlugInTable[i][1],
		defaultPlugInTable[i][2]
	    );
	}
    }

    public static GeomFile newInstance(String fname) throws IOException{
	String suffix=getSuffix(fname);
	// For example, "run.cfd" resolves to "CFD", while "run.xyz" has no entry and falls back to
	// "*".
	String type=(String)typeTable.get(suffix);
	if(type==null){
	    type=defaultType;
	}
	return (GeomFile)ClassInstanceGenerator.getInstance("Loader",type);
    }

    static String getSuffix(String fname){
	return Filename.getSuffix(fname);
    }
}
