/*
 * Gathers, from the "solar.samplepoints" model object of a geometry, one array per layer of
 * irradiation factors, one of sample areas and a zeroed output buffer, along with each layer's
 * total area and sample count. It then adds five PV factors per layer from the panel database.
 * PowerComputer.setData takes these public arrays.
 */
package agc.pvs.main;

import com.lanlaren.pub.enterprize.RelationalDatabase;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;

import std.basic.D;
import std.geo.GeneralGeo;
import std.geo.Pnd;

/**
 *  Preprocessed data for a PVA data generating operation.
 */

public class PowerComputerData {
    
    public float[][] ip;
    public float[][] val;
    public float[][] areas;
    public int lay_nelm[];
    public float lay_area[];

    public float[][] lay_prop;


    public PowerComputerData(Geometry3D geometry, String[] selectedLayers,
			     RelationalDatabase availableLayers, RelationalDatabase pvDatabase){
        
	setData(geometry, selectedLayers, availableLayers, pvDatabase);
    }

    /**
     * prepares the data for quick access.
     */
    
    public void setData(Geometry3D geometry, String[] selectedLayers,
			RelationalDatabase availableLayers, RelationalDatabase pvDatabase){
        
	setGeometry(geometry, selectedLayers);
	setPVProps(availableLayers, pvDatabase);
    }


    static final String LAYER1 = "sec";
    static final String LAYER2 = "pv";

    public void setGeometry(Geometry3D geometry, String[] selectedLayers ){

	ModelObject model 
	  = geometry.getModelObject("solar.samplepoints");

	// Without sample points or GEO data the geometry arrays stay as they were, which is null on
	// first construction; setData still goes on to fill lay_prop.
	if (model == null)
	  return;

	GeneralGeo[] list 
	  = (GeneralGeo[])model.getGeometryFactory("GEO").getData();
        
	if (list == null)
	  return;
        
	ip = new float[list.length][];
	val = new float[list.length][];
	areas = new float[list.length][];
	lay_nelm = new int[list.length];
	lay_area = new float[list.length];
        
	for (int i = 0; i < list.length; ++ i){
            
	    Pnd pp = (Pnd)list[i];

	    
	    float[] value 
	      = (float[])pp.vn.getNamedData("ip");
	    
	    if (value == null) throw new RuntimeException("Bug!!");

	    // ip and areas hold the arrays obtained from pp.vn, not copies made here; only val is
	    // newly allocated.
	    ip[i] = value;
	    val[i] = new float[ pp.nnd ];
	    areas[i] = pp.vn.v;

	    for (int j = 0; j < pp.nnd; ++ j){
		// The null check runs only when the layer has samples. lay_area sums the areas, so 0.5,
		// 0.5 and 1 give 2.
		if (areas[i] == null)
		  throw new RuntimeException
		    ("pp.vn.v not set at layer " + i);
		lay_area[i] += areas[i][j];
		if (areas[i][j] == 0)
		  D.b("Warning: area of the sample mesh("
		      + i+","+j+ 
		      " is zero!");
	    }
	    
	    lay_nelm[i] = pp.nnd;
	}
    }

    /**
     * sets panel propertys from the panel database.
     */

    public void setPVProps(RelationalDatabase pvLayers, RelationalDatabase pvDatabase){
            
	this.lay_prop  = new float[pvLayers.getRowCount()][5];

	for (int i = 0; i < lay_prop.length; ++ i){
	    // Column 1 of row i names a setting, which is looked up in column 0 of pvDatabase; that
	    // row's columns 1 to 5 become lay_prop[i][0..4]. Row i must describe sample-point layer i,
	    // because compute indexes both by the same i.
	    int index = pvDatabase.getRowIndex(0, pvLayers.getStringAt(i, 1));
	    for (int j = 0; j < 5; ++ j){
		this.lay_prop[i][j] 
		  = pvDatabase.getFloatAt(index,j+1);
	    }
	}
    }
}
