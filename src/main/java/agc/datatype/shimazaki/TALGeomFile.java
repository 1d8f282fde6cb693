/*
 * Adapts a TALFile to the visualizer's GeomFile interface. load reads the file, builds the AMus
 * geometry, registers two colourable quantities with their colour ranges and creates the step
 * control panel with this object as its listener. setColoring or setValueName selects a quantity.
 * After that, each scrollbar move reaches actionPerformed, which recolours from the current step
 * and asks the target to redraw. createGeometry and the colour buffers reuse objects built on
 * earlier calls.
 */
package agc.datatype.shimazaki;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.APnd;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import std.basic.D;
import std.basic.GeomDimension;

public class TALGeomFile implements GeomFile,ActionListener{
	static final String TEMPERATURE_STRING = "Temperature";
	static final String ELEM_NUM_STRING = "Elem-Num";
	
	TALFile  data;
	String name;
	Geometry3D geometry;
	AGSModelObject modelObject;
	AMus agsData;
	Minmax3D minmax;
	Hashtable valueList;
	
	TALGeomControlPanel controlPanel;
	GeomModelData target;
	float[] elemColorBuffer;
	float[] nodeColorBuffer;
	int[] elemNumValues;
	String valueName;
	ColorbarData colorbarData;
	
	public TALGeomFile() {
	}
	
	// Implementation des Interface "GeomFile"
	public void load(String pathname) throws java.io.IOException{
		
		data = new TALFile( pathname );
		agsData = data.getAGS();
		setName(pathname);
		
		valueList = new Hashtable();
		// Temperature colours span 100 to 1000, and element-number colours span 1 to the element
		// count.
		valueList.put(TEMPERATURE_STRING, 
			new std.awt.ColorbarData(100.0,1000.0) );
		valueList.put(ELEM_NUM_STRING, 
			new std.awt.ColorbarData(1.0,(double)agsData.nelm) );
		controlPanel = new TALGeomControlPanel(data);
		controlPanel.addActionListener(this);
	}
	public void setName( String name ) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public Geometry3D createGeometry() {
		if( agsData==null ) {
			agsData = data.getAGS();
		}
		// A repeated call gives the existing model object the current data and clears the
		// geometry's old model objects instead of building new ones.
		if( modelObject==null ){
			modelObject = new AGSModelObject(agsData);
		} else {
            modelObject.setData(agsData);
        }
		if( geometry==null ) {
			geometry = new BaseGeometry3D();
			geometry.setPrimaryDimension( getModelDimension() );
		} else {
			geometry.removeAllModelObjects();
		}
		geometry.setModelObject(name,modelObject);
		return geometry;
	}

	public Minmax3D	getModelDimension() {
		// Bounds are computed only for APnd data; otherwise the value from an earlier call, or
		// null, is returned.
		if( agsData!=null && agsData instanceof APnd ) {
			APnd pnd = (APnd)agsData;
			GeomDimension gd = new GeomDimension( pnd.nd );
			minmax = gd.getMinmax3D();
		}
		D.b("TALGeomFile.getModelDimension :returns "+minmax);
		return minmax;
	}
	
    public Hashtable getValueList(){
		return valueList;
	}
	public Object getControlPanel(){
		return controlPanel;
	}
	public void setColoring( String valueName, ColorbarData colbarData ) {
		D.b("TALGeomFile.setColoring valueName="+valueName+" colbarData="+colbarData);
		this.valueName = valueName;
		this.colorbarData = colbarData;
		this.recomputeColors(valueName, colbarData);
		fireEvent();
	}
	
	public void setTarget( GeomModelData g ) {
		target = g;
		}
		
	public void setValueName(String valueName){
		D.b("TALGeomFile.setValueName valueName="+valueName);
           // A null name is ignored and the current colouring stays.
           if( valueName==null ) return;
		ColorbarData colbarData = 
			(ColorbarData)valueList.get(valueName);
		this.valueName = valueName;
		this.colorbarData = colbarData;
		this.recomputeColors(valueName, colbarData);
		fireEvent();
	}

	/**
	 * Relies on valueName having been set through setColoring or setValueName, because
	 * recomputeColors calls equals on it.
	 */
	public void actionPerformed( ActionEvent e ) {
		recomputeColors( valueName, colorbarData );
		fireEvent();
	}
        
        void fireEvent() {
            // With no target set, no redraw is requested.
            if( target!=null )
		target.updateViewers(false);
        }
	
	// TALGeomFile <==> ColorbarData
	void recomputeColors( String valueName, ColorbarData colbarData) {	
		if( agsData==null )
			return;
		
		// Element colouring uses three RGB floats per element and element numbers 1..nelm, built
		// once; node colours are cleared so only element colours apply.
		if( valueName.equals(ELEM_NUM_STRING)) {
			if( elemColorBuffer==null ){
				elemColorBuffer = new float[agsData.nelm*3];
			}
			if( elemNumValues==null ) {
				elemNumValues = new int[agsData.nelm];
				for( int i=0; i<elemNumValues.length; i++ ) {
					elemNumValues[i] = i+1;
				}
			}
			colbarData.valueToRGB( elemColorBuffer, elemNumValues, agsData.nelm );
			agsData.ve.vcol = elemColorBuffer;
			agsData.ve.addNamedData("ValueToShow",elemNumValues);
			agsData.vn.vcol = null;
		} else if( valueName.equals(TEMPERATURE_STRING) ) {
			// Node colouring uses the current step and clears element colours. The array stored as
			// ValueToShow is TALFile's shared buffer, so later value reads change its contents.
			// Any other name leaves the colours unchanged.
			if( nodeColorBuffer==null ) {
				nodeColorBuffer = new float[agsData.nnd*3];
			}
			float[] currentNodeValues = data.getCurrentNodeValues();
			colbarData.valueToRGB(nodeColorBuffer, currentNodeValues, agsData.nnd );
			agsData.vn.vcol = nodeColorBuffer;
			agsData.vn.addNamedData("ValueToShow",currentNodeValues);
			agsData.ve.vcol =null;
		}
	}
	    
}
