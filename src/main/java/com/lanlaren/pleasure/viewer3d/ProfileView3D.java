/*
 * Turns the profiles of a ProfileModel into a 3D scene held in one BaseGeometry3D, which
 * createGeometry hands to the viewer. update3DScene runs when a model is set, when the profile
 * model reports a change, and when the control model reports a change. Each rebuild copies scaled
 * values into per-profile buffers, then stores an "axis" object chosen by grid type and a "Trend"
 * object chosen by model type. Grids and the surface geometry are built once and cached in fields,
 * and the colorbar picked through getValueList, setColoring or setValueName colours the surface.
 */
package com.lanlaren.pleasure.viewer3d;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.util.FloatVector;
import com.lanlaren.pleasure.viewer.MultiProfileModel;
import com.lanlaren.pleasure.viewer.ProfileModel;
import com.lanlaren.pleasure.viewer.ProfileModelEvent;
import com.lanlaren.pleasure.viewer.ProfileView;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.ASurf;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.awt.Color;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.AGSUtil;
import std.basic.Vector3;
import std.geo.DefaultModelObject;
import std.geo.Edg;
import std.geo.Mq2;
import std.geo.Pnd;
import std.io.uds.AGSLoader;

public class ProfileView3D implements GeomFile, ProfileView, ControlModelListener{
	ControlModel controlModel=new DefaultControlModel();
	String name;
	String valueName;
	GeomModelData target;
	ColorbarData colorbarData;
	Hashtable valueList;
	ControlPanel controlPanel=new ControlPanel();
	Minmax3D modelDimension=new Minmax3D(-0.5,-0.5,-0.5,0.5,0.5,0.5);
	ProfileModel dataModel;
	BaseGeometry3D geometry3D=new BaseGeometry3D();
	boolean resetView=true;
	Vector floatBuffers=new Vector();
	/**
	 * Half of the unit cube edge; every scene object lies within [-0.5, 0.5] on each axis.
	 */
	static final float E=0.5f;//extent in X direction
	Edg gridSimple;// for simple axis
	Edg []gridMesh;// for mesh lines axis
	ASurf modelGeom;
	
	
	public ProfileView3D(){
		this(new MultiProfileModel());
	}
	
	public ProfileView3D(ProfileModel dataModel){
		setModel(dataModel);
		controlModel.addControlModelListener(this);
	}
	
	
	public void controlUpdated(ControlModelEvent e){
		update3DScene();
	}
	
	
	/**
	 * Grid type 0 gives three axis lines and 1 gives the mesh grid plus those axes; any other type
	 * throws.
	 */
	ModelObject createAxisModelObject(){
		switch(controlModel.getGridType() ){
			case 0:// simple axis
				Edg grid=createGridSimple();
				return new DefaultModelObject(grid);
			case 1:// mesh lines axis
				Edg []editlist=createGridMesh();
				return new DefaultModelObject(editlist);
		}
		throw(new RuntimeException("Bug!"));
	}
	/**
		value has size count
	*/
	Edg createEdg(float[] value,int valueOffset,int count,double viewPortX,double viewPortWidth,double z,Color color){
		// x runs 0..1 across the profile, is mapped through the viewport, and samples outside it
		// are dropped; e.g. count 5, viewport x 0.25 and width 0.5 keep only i=1..3, at x -0.5, 0
		// and 0.5.
		Edg edg=new Edg();
		edg.foreground=color;
		for(int i=0;i<count;i++){
			double x=((double)i)/(count-1);
			x=(x-viewPortX)/viewPortWidth;
			if(x<0){
				continue;
			}
			if(x>1){
				continue;
			}
			x-=0.5d;
			double y=value[i+valueOffset];
			// The profile value goes on the third axis, so profiles stand upright while z spreads
			// them along the second axis.
			edg.addNode(new Vector3(x,z,y));
		}
		int first,last;
		first=0;
		last=edg.nnd;
		// Kept nodes are joined in order, so n kept samples give n-1 segments and fewer than two
		// give none.
		for(int i=first;i<last-1;i++){
			edg.addElement(new int[]{i,i+1});
		}
		return edg;
	}
	
	public Geometry3D createGeometry(){
		return geometry3D;
	}
	
	/**
		Return edge list of a 3D frame (with consisted mesh)
	*/
	Edg[] createGridMesh(){
		Edg grid0, grid1;
		// Built once; the mesh array also holds the simple axes as its second element.
		if(gridMesh==null){
			// x,y,z
			double [] node = new double[]{
				// nodes along X
				-0.5,-0.5,0,
				-0.375,-0.5,0,
				-0.25,-0.5,0,
				-0.125,-0.5,0,
				-0.0,-0.5,0,
				0.125,-0.5,0,
				0.25,-0.5,0,
				0.375,-0.5,0,
				0.5,-0.5,0,
				-0.5,-0.5,0,
				-0.375,0.5,0,
				-0.25,0.5,0,
				-0.125,0.5,0,
				-0.0,0.5,0,
				0.125,0.5,0,
				0.25,0.5,0,
				0.375,0.5,0,
				0.5,0.5,0,
				// nodes along Y
				-0.5,-0.5,0,
				-0.5,-0.375,0,
				-0.5,-0.25,0,
				-0.5,-0.125,0,
				-0.5,-0.0,0,
				-0.5,0.125,0,
				-0.5,0.25,0,
				-0.5,0.375,0,
				-0.5,0.5,0,
				0.5,-0.5,0,
				0.5,-0.375,0,
				0.5,-0.25,0,
				0.5,-0.125,0,
				0.5,-0.0,0,
				0.5,0.125,0,
				0.5,0.25,0,
				0.5,0.375,0,
				0.5,0.5,0
			};
			
			//line
			int[][]line=new int[][]{
				{0,9},{1,10},{2,11},{3,12},{4,13},{5,14},{6,15},{7,16},{8,17},
				{18,27},{19,28},{20,29},{21,30},{22,31},{23,32},{24,33},{25,34},{26,35}
			};
			Edg edg=new Edg(node,line);
			edg.setColor(Color.green);
			grid0=edg;
			grid1=createGridSimple();
			gridMesh=new Edg[]{grid0,grid1};
		}
		return gridMesh;
	}
	
	/**
		Return edge list of the 3D axes
	*/
	Edg createGridSimple(){
		// The local variable shadows the field, so the assignment below is what caches it for
		// later calls.
		if(gridSimple==null){
			// x,y,z
			float [] node = new float[]{
				-0.5f,-0.5f,0,
				0.5f,-0.5f,0,
				0.5f,0.5f,0,
				-0.5f,0.5f,0,
				-0.5f,-0.5f,0.5f,
				0.5f,-0.5f,0.5f,
				0.5f,0.5f,0.5f,
				-0.5f,0.5f,0.5f
			};
	
			//line
			int [][] line=new int[][]{
				{0,1},
				{0,3},
				{0,4}
			};

			Edg gridSimple=new Edg(node,line);
			this.gridSimple=gridSimple;
			gridSimple.setColor(Color.white);
		}
		return gridSimple;
	}
	
	
	/**
		@param buffer	values per profile
	*/
	ModelObject createModelObject(int count,Vector buffer,ProfileModel model){
		// Spacing is at least 2, so z = i/dcount - 0.5 stays in [-0.5, 0.5); for 4 profiles z is
		// -0.5, -0.25, 0 and 0.25.
		double dcount=count < 2 ? 2 : count;
		switch(controlModel.getModelType() ){
			case 0:{// lines
				Pnd []pnd=new Pnd[count];
				for(int i=0;i<count;i++){
					double viewPortX=model.getViewportX();
					double viewPortWidth=model.getViewportWidth();
					double z=i/(dcount)-0.5;
					Color color=model.getColorAt(i);
					FloatVector fv=(FloatVector)buffer.elementAt(i);
					pnd[i]=createEdg(fv.buf,0,fv.size(),viewPortX,viewPortWidth,z,color);
				}
				return new DefaultModelObject(pnd);
			}
			case 1:{// quad mesh between neighbouring profiles
				// One strip per neighbouring pair, so count profiles give count-1 strips, coloured
				// by the lower profile.
				Pnd []pnd=new Pnd[count-1];
				for(int i=0;i<count-1;i++){
					double viewPortX=model.getViewportX();
					double viewPortWidth=model.getViewportWidth();
					double z0=i/(dcount)-0.5;
					double z1=(i+1)/(dcount)-0.5;
					Color color=model.getColorAt(i);
					FloatVector fv0=(FloatVector)buffer.elementAt(i);
					FloatVector fv1=(FloatVector)buffer.elementAt(i+1);
					pnd[i]=createMq2(
						fv0.buf,fv0.size(),
						fv1.buf,fv1.size(),
						viewPortX,viewPortWidth,
						z0,z1,
						color);
				}

				return new DefaultModelObject(pnd);
			}
			case 2:{// surface model
				AMus model1=getModelGeom();
				if(model1==null){
					D.b("geo==null");
					D.bug();
				}
				if(model1.ve.seg==null){
					D.b("geove.seg==null");
					D.bug();
				}
				
				// The surface uses one current value per profile rather than the whole profile
				// buffer.
				float []value=new float[count];
				for(int i=0;i<count;i++){
					value[i]=(float)model.getCurrentValueAt(i);
				}
				
				if(model1.ve.v==null){
					model1.ve.v=new float[model1.nelm];
				}
				for(int i=0;i<model1.nelm;i++){
					// Each element's segment number divided by 20 picks its profile, so segments
					// 0..19 take profile 0's value; indexes outside the profile range leave the
					// element unchanged.
					int i1=model1.ve.seg[i]/20;// distribute value equally for each points along the same slice 
					if(i1<0 || i1>=count)continue;
					model1.ve.v[i]=(float)value[i1];
				}
				
				if(model1.vn.v==null){
					model1.vn.v=new float[model1.nnd];
				}
				// Derives per-node values from the element values just set, which the colour
				// mapping below needs.
				AGSUtil.elmToNd(
					model1.nnd,model1.nelm,model1.getNVert(),model1.elm,
					model1.vn.v,model1.ve.v);
				
				if(model1.vn.vcol==null){
					model1.vn.vcol=new float[model1.nnd*3];
				}
				// Without a colorbar the vertex colours keep whatever they held before.
				if(colorbarData!=null){
					colorbarData.valueToRGB(model1.vn.vcol,model1.vn.v,model1.nnd);
				}
				model1.ve.put("ValueToShow",model1.ve.v);
				return new AGSModelObject(model1);
			}
			default:D.bug();
		}
		D.bug();
		return null;
	}
	
	

	/**
		A strip of quads between two profiles (Mesh quad 2D)
	*/
	
	
	Mq2 createMq2(float[] value1,int count1,float[] value2,int count2,double viewPortX,double viewPortWidth,double z1,double z2,Color color){
		Mq2 edg=new Mq2();
		edg.foreground=color;
		// Only samples present in both profiles are used.
		int count=count1<count2?count1:count2;
		int valueOffset=0;
		for(int i=0;i<count;i++){
			double x=((double)i)/(count-1);
			x=(x-viewPortX)/viewPortWidth;
			if(x<0){
				continue;
			}
			if(x>1){
				continue;
			}
			x-=0.5d;
			double y1=value1[i+valueOffset];
			double y2=value2[i+valueOffset];
			edg.addNode(new Vector3(x,z1,y1));
			edg.addNode(new Vector3(x,z2,y2));
		}
		int inc=2;
		// Each kept sample adds a node pair (z1, z2); quad i joins pairs i and i+1, e.g. 3 samples
		// give 6 nodes and 2 quads.
		int elementCount=edg.nnd/inc-1;
		for(int i=0;i<elementCount;i++){
			
			edg.addElement(
				new int[]{inc*i,inc*i+2,inc*i+3,inc*i+1}
			);
		}
		// Element normals are computed first, converted to vertex normals, then dropped so only
		// the vertex normals remain.
		edg.setElemNormal();
		edg.vn.nrm=new Vector3[edg.nnd];// vertex normal 
		edg.elmToNd(edg.vn.nrm,edg.ve.nrm );
		edg.ve.nrm=null;
		return edg;
	}
	
	
	public Object getControlPanel(){
		return controlPanel;
	}
	
	
	public ProfileModel getModel(){
		return dataModel;
	}
	
	
	public Minmax3D getModelDimension(){
		return modelDimension;
	}
	
	
	
	AMus getModelGeom(){
		// Loaded once; if loading fails the field stays null and the next call tries again.
		if(modelGeom==null){
			Profile profile=dataModel.getProfile();
			// A MultiProfileModel without a current profile falls back to its main profile.
			if(profile==null && dataModel instanceof MultiProfileModel){
				profile=((MultiProfileModel)dataModel).getMainProfile();
				if(profile==null){
					D.bug();// this should not happen!	
				}
			}
			String url=profile.getURL();
			// Backslashes are turned into slashes so toDBurl can split the path; the model file
			// sits two levels above the profile file.
			String dbUrl=toDBurl(url.replace('\\','/') );
			String modelFile=dbUrl+"/geomdat/model1.mq2";
			try{
				modelGeom=AGSLoader.loadSurf(modelFile);
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return modelGeom;
	}
	
	
	public String getName(){
		return name;
	}
	
	
	
	public Hashtable getValueList(){
		// First call creates the "Trend" colorbar for 0..500 and also makes it the active
		// colorbar.
		if(valueList==null){
			colorbarData=new std.awt.ColorbarData(0.0,500.0);
		
			valueList=new Hashtable();
			valueList.put("Trend",colorbarData);
		}
		return valueList;
	}
	
	public void load(String url) throws IOException{
		setModel(new MultiProfileModel(url));
	}
	
	public void profileChanged(ProfileModelEvent e){
		update3DScene();
	}
	
	
	public void setColoring(String valueName,ColorbarData colorbarData){
		this.valueName=valueName;
		this.colorbarData=colorbarData;
		
	}

	
	public void setGridType(int type){
		controlModel.setGridType(type);
	}
	
	
	public void setModel(ProfileModel model){
		// A MultiProfileModel becomes the data model and gets wired to the listener and control
		// panel; any other model is handed to the current data model, which must already be a
		// MultiProfileModel.
		if(model instanceof MultiProfileModel){
			dataModel=model;
			dataModel.addProfileModelListener(this);
			controlPanel.setModel((MultiProfileModel)dataModel);
			controlPanel.setControlModel(controlModel);
			update3DScene();
		}
		else{
			((MultiProfileModel)dataModel).setProfileModel(model);
			update3DScene();
		}
		
	}
	
	
	public void setModelType(int type){
		controlModel.setModelType(type);
	}
	
	
	public void setName(String name){
		this.name=name;
	}
	
	
	public void setTarget(GeomModelData target){
		this.target=target;
	}
	
	
	public void setValueName(String name){
		D.b("valueName="+name);
		valueName=name;
		if(name!=null){
			// The colorbar only changes once getValueList has built the list; before that only the
			// name is stored.
			if(valueList!=null){
				colorbarData=(ColorbarData)valueList.get(name);
			}
		}
	}
	
	static String toDBurl(String profileUrl){
		// Drops the last two path segments: "a/b/c.prof" gives "a"; null when the path has fewer
		// than two slashes.
		int index=profileUrl.lastIndexOf('/');
		if(index==-1){
			return null;
		}
		String s=profileUrl.substring(0,index);
		D.b("s="+s);
		int index2=s.lastIndexOf('/' );
		if(index2==-1){
			return null;
		}
		String s2=s.substring(0,index2);
		D.b("s2="+s2);
		return s2;

	}
	
	
	void update3DScene(){
		// Dimensions are only set when the geometry object is recreated here.
		if(geometry3D==null){
			geometry3D=new BaseGeometry3D();
			geometry3D.setPrimaryDimension(modelDimension);
			geometry3D.setSecondaryDimension(modelDimension);
		}
			int contentCount=dataModel.getContentCount();
			// Buffers only grow, so one FloatVector exists per content index.
			if(floatBuffers.size()<contentCount){
				for(int j=floatBuffers.size();j<contentCount;j++){
					floatBuffers.addElement(new FloatVector() );
				}
			}
			dataModel.getName();
			geometry3D.removeAllModelObjects();
			geometry3D.setModelObject("axis",createAxisModelObject());
			for(int i=0;i<contentCount;i++){
				// Hidden profiles keep their previous buffer contents, and createModelObject still
				// receives every buffer.
				if(dataModel.isVisibleAt(i)==false){
					continue;
				}
				ProfileModel.FloatBuffer fb=dataModel.getScaledValuesAt(i,0);
				((FloatVector)floatBuffers.elementAt(i)).copyFrom(fb.values,fb.offset,fb.nitems);
			}
			// The whole content count is passed, so the model type decides how buffers become
			// geometry.
			ModelObject mo=createModelObject(contentCount,floatBuffers,dataModel);
			geometry3D.setModelObject("Trend",mo);
			// Viewers are told to refresh only after both objects are in place.
			if(target!=null){
				target.updateViewers(true);
			}
			if(resetView){
				resetView=false;
			}
	}
}
