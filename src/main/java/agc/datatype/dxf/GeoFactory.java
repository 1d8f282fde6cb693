package agc.datatype.dxf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;
import std.math.geom3d.PolygonTools;

public class GeoFactory {
	boolean segFlag=true;
	boolean colorFlag=true;
	boolean numericalLayerMode=false;

	/**
		a flag for whether to eliminate zero area polygon
	*/
	boolean eliminateZeroArea=true;

	DXFFile dxf;

	/**
		Layer list.
	*/
	String[] layerList;

	/**
		redundant hash for layerID;
	*/
	Hashtable layerHash=new Hashtable();

	/**
		Current layer
	*/
	String[] currentLayers;
	boolean layerExclusiveFlag;

	public GeoFactory(DXFFile dxf){
		this.dxf=dxf;
	}

	/**
		setting a flag whether to construct segment member in generated Mus
	*/
	public void setSegFlag(boolean flag){
		segFlag=flag;
	}
	/**
		set Color Flag
	*/
	public void setColorFlag(boolean flag) {
		this.colorFlag=flag;
	}
	/**
		set if the zero area patch is ignored or not
	*/
	public void setEliminateZeroArea(boolean flag) {
		this.eliminateZeroArea=flag;
	}
	/**
		set if the layer is numerical.
	*/
	public void setNumericalLayerMode(boolean flag) {
		numericalLayerMode=flag;
	}
	/**
		set current layer for collecting patches

		@param layer_name specify Layer name.
	*/
	public void setCurrentLayer(String layer_name){
		setCurrentLayers(new String[] {layer_name},false);
	}
	public void setCurrentLayer(String layer_name,boolean exclusive){
		setCurrentLayers(new String[] {layer_name},exclusive);
	}
	public void setCurrentLayers(String[] layer_names){
		setCurrentLayers(layer_names,false);
	}
	/**
		set current layer(s). if the exclusive is false, generateMus() picks up
		only the patches in the specified layer(s). (default behavior)
		if exclusive is true, current layer is treated negative and the generateMus()
		constructs Mus with all of patches except ones in the specified layer(s).

		@param layer_names specify Layer name.
		@param exclusive switch.
	*/
	public void setCurrentLayers(String[] layer_names,boolean exclusive){
		currentLayers=layer_names;
		layerExclusiveFlag=exclusive;
	}
	/** get Layer list
	*/
	public String[] getLayerList() {
		if(layerList!=null) return layerList;
		setupLayerList();
		return layerList;
	}

	void setupLayerList() {
		DXFEntities ent=dxf.getEntities();
		int num=ent.size();
		layerHash.clear();
		int k=1;

		for(int i=0;i<num;i++){
			Object obj=ent.getData(i);
			if(obj instanceof GeomObject) {
				String layername=((GeomObject)obj).layer;
				if(layername!=null) {
					if(layerHash.get(layername)==null) {
						// Only the first occurrence of a name gets a number, so duplicates keep
						// their original id and k counts distinct names plus one.
						layerHash.put(layername,new Integer(k));
						k++;
					}
				}
			}
		}
		// Layer numbers start at 1, so slot 0 stays null and number 0 means "no layer" in
		// getLayerNumber; with layers A and B the array is {null,A,B}.
		layerList=new String[k];

		Enumeration kenum=layerHash.keys();
		while(kenum.hasMoreElements()) {
			String name=(String)kenum.nextElement();
			int klayer=((Integer)layerHash.get(name)).intValue();
			layerList[klayer]=name;
		}
	}

	public final int getLayerNumber(String layerName){
		// In numerical mode the name itself is the number; a null or non-numeric name throws
		// instead of returning 0.
		if(numericalLayerMode) return Integer.parseInt(layerName.trim());
		// Builds the hash lazily, so a name lookup works even before getLayerList is called.
		if(layerList==null) setupLayerList();
		if(layerName==null) return 0;
		Object obj=layerHash.get(layerName);
		if(obj!=null) {
			return ((Integer)obj).intValue();
		} else return 0;
	}

	boolean isToBeSelected(GeomObject go){
		boolean b=false;
		if(currentLayers==null) return true;

		for(int i=0;i<currentLayers.length;i++){
			// Assumes the object has a layer; an entity with no layer code would fail here once a
			// layer filter is set.
			if(go.layer.equals(currentLayers[i])) {
				b=true;
				break;
			}
		}
		// Selected when membership differs from the exclusive flag: members pass in normal mode,
		// non-members pass in exclusive mode.
		if(b==layerExclusiveFlag) return false;
		else return true;
	}

	public Mus generateMus() {
		if(layerList==null) setupLayerList();
		DXFEntities ent=dxf.getEntities();
		int num_total=ent.size();
		Vector vec_list=new Vector();

		Vector patch_list=new Vector();
		Vector atlist=new Vector();

		PatchData patch_proto=null;
		// V tracks the common vertex count of all kept patches, or -1 as soon as two counts
		// differ; it decides the Mus subtype below.
		int V=-1;
		for(int i=0;i<num_total;i++){
			Object sobj=ent.getData(i);
			if(sobj instanceof PatchData){
				PatchData pd=(PatchData)sobj;
				if(! isToBeSelected(pd)) continue;
				int poly_node_num=pd.getNumberOfVertices();

				if(eliminateZeroArea) {
					Vector3[] ver_proto=new Vector3[poly_node_num];
					for(int k=0;k<poly_node_num;k++){
						ver_proto[k]=pd.getVertex(k).coord;
					}
					double area=PolygonTools.getArea(ver_proto);
					// Exact zero test, so nearly flat polygons are still kept.
					if(area==0f) {
						continue;
					}
				}

				int[] a=new int[poly_node_num];

				for(int k=0;k<poly_node_num;k++){
					VertexData vd=pd.getVertex(k);
					// Every patch gets its own copies of vertex indices; shared corners are not
					// merged, so three triangles give nine vertices.
					a[k]=vec_list.size();
					vec_list.addElement(vd.coord);
				}

				patch_list.addElement(a);
				// Layer and colour are stored per patch in the same order as patch_list so seg and
				// idx line up with poly.
				atlist.addElement(new int[]{getLayerNumber(pd.layer),pd.colorID});
				if(patch_proto==null) {
					patch_proto=pd;
					V=poly_node_num;
				} else if(V!=poly_node_num) V=-1;
			}
		}

		int[][] poly=new int[patch_list.size()][];
		patch_list.copyInto(poly);

		Vector3[] ver=new Vector3[vec_list.size()];
		vec_list.copyInto(ver);

		Mus mus;
		// The first kept patch decides: if it is a line, everything becomes an Edg, whatever later
		// patches are.
		if(patch_proto instanceof LineData) {
			mus=new Edg(ver,poly);
		}
		else
		switch(V) {
		case 3:
			mus=new Mt2(ver,poly);
			break;
		case 4:
			mus=new Mq2(ver,poly);
			break;
		default:
			mus=new Pol(ver,poly);
		}

		if(segFlag||colorFlag) { // construct Segment information
			int[] seg=null;
			int[] cid=null;
			if(segFlag) seg=new int[atlist.size()];
			if(colorFlag) cid=new int[atlist.size()];

			for(int i=0;i<atlist.size();i++){
				int[] as=(int[])atlist.elementAt(i);
				if(segFlag) seg[i]=as[0];
				if(colorFlag) cid[i]=as[1];
			}
			// When only one flag is set, the other array is written as null.
			mus.ve.seg=seg;
			mus.ve.idx=cid;
		}
		mus.pathname=dxf.pathname;
		return mus;
	}
}
