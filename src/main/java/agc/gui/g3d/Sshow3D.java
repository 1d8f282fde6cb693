/*
 * Hands its drawing to a Shading3DBox component. The component gets size, view and graphics from
 * the GraphicsContext on each draw and then paints. The cull, ccw and lighting flags are turned
 * into the component's numeric cullMode and lightingType by resetFlags. Data name and value range
 * go into colorbarData, and each change makes the component recompute colors. main is a
 * stand-alone demo that loads one data file into a display window.
 */
package agc.gui.g3d;

import agc.gui.util.DisplayWindow;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import std.awt.ColorbarData;
import std.awt3d.GeomData3D;
import std.awt3d.GeomDataLoader;
import std.awt3d.Shading3DBox;
import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Minmax;
import std.basic.Str;

public class Sshow3D extends Object3D implements CommandExecuter {

	public Shading3DBox component;

	 public boolean cullFlag = G3dParams.defaultCullFlag;

	public boolean ccwFlag = G3dParams.defaultCcwFlag;

	public  boolean lightingMode = G3dParams.defaultLightingMode;

	protected ColorbarData colorbarData = new ColorbarData();



	public Sshow3D(){
		component = new Shading3DBox(this);
		component.edgeFlag = G3dParams.defaultEdgeFlag;
		component.fillFlag = G3dParams.defaultFillFlag;
		// The clip default and clipFlag property both drive threadedDraw.
		component.threadedDraw = G3dParams.defaultClipFlag;
		resetFlags();
	 }


	public void draw(GraphicsContext cx , Matrix44 setup){
		component.setSize(cx.size);
		component.setView(cx.view);
		component.setObject3DGraphics(cx.g);

		switch(cx.detailLevel){
			case 0:
				component.quickMoveMode = true;
				break;
			default:
				component.quickMoveMode = true;
		}
		component.paint(cx.g);
	}

	public String execute(Object source , String cmd){
		// Only logs the command; every command gets "OK".
		D.b("Sshow3D.execute():" + new StringBuffer().append("source=").append(source).append(" cmd=").append(cmd).toString() );
		return "OK";
	}

	public String[] getClassNameList(){
		String[] classNameList = super.getClassNameList();
		return Str.concatArray(classNameList , "Sshow3D");
	}

	public GeomDimension getDimension(){
		return null;
	}

	public static void main(String[] args){
		DisplayWindow fra = new DisplayWindow();
		fra.v3d.setBackground(Color.black);
		fra.pack();
		fra.setVisible(true);
		Sshow3D caster = new Sshow3D();
		String[] url = new String[1];
		url[0] = "test.mq2";
		// Loads the data from the fixed name "test.mq2".
		caster.component.setData( url , false);

		Object[] objs = caster.component.getAllData();
		// Until it is drawn the data is held by its loader; loading it now gives the first data.
		if(objs.length > 0 && objs[0] instanceof GeomDataLoader){
			((GeomDataLoader)objs[0]).immediateLoad();
			objs = caster.component.getAllData();
		}
		// The value list opens with "Gray", followed by the names of the first data set's named
		// values.
		if(objs.length > 0){
			Enumeration e = ((GeomData3D)objs[0]).namedData.keys();
			Vector v = new Vector();
			v.addElement("Gray");
			while(e.hasMoreElements()){
				v.addElement(e.nextElement());
			}
			String[] s = new String[v.size()];
			v.copyInto(s);
			fra.gpanel.setValueItems(s);

			View view = fra.v3d.getView();
			fra.v3d.setView(view);
		}
		fra.v3d.addData("obj" , caster);
	}

	void resetFlags(){
		// Cull off gives mode 1. Cull on gives 3 with ccwFlag and 2 without it.
		if(cullFlag){
			if(ccwFlag){
				component.cullMode = 3;
			}else{
				component.cullMode = 2;
			}
		}else{
			 component.cullMode = 1;
		}
		if(lightingMode){
			 component.lightingType = 1;
		}else{
			 component.lightingType = 0;
		}
	}

	public void setCcwFlag(boolean flag){
		// An unchanged value returns early, so the component modes are reset only on a real
		// change.
		if(this.ccwFlag == flag) return;
		this.ccwFlag = flag;
		resetFlags();
	}

	public void setCullFlag(boolean flag){
		if(this.cullFlag == flag) return;
		this.cullFlag = flag;
		resetFlags();
	}

	public void setDataName(String name){
		colorbarData.setName(name);
		// Colors are recomputed with the current colorbar settings under the new name.
		component.recomputeColors(name , colorbarData);
	}


	public void setLightingMode(boolean flag){
		if(this.lightingMode == flag) return;
		this.lightingMode = flag;
		resetFlags();
	}

	public void setProperties(Properties app){
		super.setProperties(app);
		// The value range is applied before the data name. If both are defined, the name's
		// recompute uses the new range.
		if(resource.isValueMinmaxDefined()){
			setValueMinmax( resource.getValueMinmax());
		}
		if(resource.isDataNameDefined()){
			setDataName( resource.getDataName());
		}
		if(resource.isEdgeFlagDefined()){
			component.edgeFlag = resource.getEdgeFlag();
		}
		if(resource.isFillFlagDefined()){
			component.fillFlag = resource.getFillFlag();
		}
		if(resource.isSortFlagDefined()){
			// The sortFlag property sets the component's zsortFlag rather than a field here.
			component.zsortFlag = resource.getSortFlag();
		}
		if(resource.isCullFlagDefined()){
			setCullFlag(resource.getCullFlag());
		}
		if(resource.isCcwFlagDefined()){
			setCcwFlag(resource.getCcwFlag());
		}
		if(resource.isLightingModeDefined()){
			setLightingMode(resource.getLightingMode());
		}
		if(resource.isClipFlagDefined()){
			component.threadedDraw = resource.getClipFlag();
		}
	}

	public void setValueMinmax(Minmax mm){
		colorbarData.setMinmax(mm);
		String dataName = colorbarData.getName();
		// The stored name is reused so only the range changes.
		component.recomputeColors( dataName, colorbarData);
	}

}
