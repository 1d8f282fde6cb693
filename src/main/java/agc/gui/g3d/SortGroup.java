/*
 * Groups named child objects and draws them in an order set by depth sorting. Any change to the
 * children only raises needSetup. setupBuffers later rebuilds the child array, centroid copies,
 * the union bounding dimension, an identity index table and the sort keys. Each draw can transform
 * the centroids, fill zTable and let the sorter reorder indexTable, then draws children in that
 * order and the group shadow last. Lighting, properties and shadowing objects are passed down to
 * every child.
 */
package agc.gui.g3d;

import java.util.Properties;
import java.util.Vector;

import std.awt3d.light.Lighting;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;
import std.math.gen.QuickSorter;
import std.math.geom3d.MonoDirection;

public  class SortGroup extends Object3D{

	private static boolean debug = false;

	public boolean sortFlag = G3dParams.defaultSortFlag;

	public final static int NON_SORTED = 0;

	public final static int NON_DIRECTED = 1;

	public final static int SINGLE_DIRECTED = 2;

	protected int type = NON_DIRECTED;

	/**
	 * Owns the children by name; subdata, centroids and indexTable are only rebuilt from it by
	 * setupBuffers.
	 */
	protected CastTable objectTable = new CastTable();

	protected Object3D[] subdata;

	protected int numChildren;

	protected Vector extraData;

	/**
	 * Draw order: indexTable[k] is the subdata position drawn k-th, reset to 0..n-1 on each
	 * rebuild.
	 */
	protected int[] indexTable;

	protected Vector3[] centroids;

	protected Vector3[] centroidsTransformed;

	/**
	 * Sort keys, one per child, filled by sortCentroids and read by the sorter.
	 */
	protected float[] zTable;

	protected Vector3 w_origin;

	protected Vector3 w_axis;


	protected Vector3 w_axisTransformed = new Vector3();

	protected GeomDimension geomDimension;


	/**
	 * Group centroid as built, so getDimension can re-apply the current motion to it without
	 * adding up earlier moves.
	 */
	protected Vector3 origCentroid = new Vector3();

	private boolean needSetup;

	QuickSorter sorter = new QuickSorter();


	public SortGroup(){
		type = NON_DIRECTED ;
	}

	public SortGroup(int t){
		type = t ;
	}

	public SortGroup(Vector3 w){
		w_axis = w;
		type = SINGLE_DIRECTED ;
	}

	public SortGroup(Vector3 c , Vector3 w){
		w_origin = c;
		w_axis = w;
		type = SINGLE_DIRECTED ;
	}

	public void addData(String name, Object3D d){
		d.parent = this;
		objectTable.add(name , d);
		needSetup = true;
	}

	public void addExtraData(String name, Object3D d){
		addData(name, d);

		if(extraData == null) extraData = new Vector();
		extraData.addElement(d);
	}

	public void draw(GraphicsContext cx , Matrix44 setup){
		if(! visibility) return;

		if(needSetup){
			setupBuffers();
			needSetup = false;
		}
		if(sortFlag){
			 sortCentroids(setup , cx.dirMtx , cx.vp);
		}
		if(detailLevel < cx.detailLevel){
			// A copy of the context carries the lower detail level, so children draw at no more
			// than this group's level and the caller's context stays unchanged.
			cx = new GraphicsContext(cx);
			cx.detailLevel = detailLevel;
		}
		for(int i=0 ; i<numChildren ; i++){
			int index = indexTable[i];
			subdata[index].draw( cx , setup);
		}
		if(shadow != null && shadowFlag && ! altColorMode) shadow.draw(cx , setup);
	}

	public Object3D getData(String name){
		return (Object3D)objectTable.get(name);
	}

	public Object3D getDataAt(int i){
		return (Object3D) objectTable.elementAt(i);
	}

	public int getDataCount(){
		return objectTable.size();
	}

	public GeomDimension getDimension(){
		if(needSetup){
			setupBuffers();
			needSetup = false;
		}
		if(motion != null){
			// Writes the motion-moved original centroid into the shared dimension, which is
			// therefore valid only after this call.
			motion.getMatrix().translate(geomDimension.centroid, origCentroid);
		}
		return geomDimension;
	}

	public void  insertDataAt(String name, Object3D d, int index){
		d.parent = this;
		objectTable.insertAt(name,d,index);
		needSetup = true;
	}

	public void removeAllData(){
		for(int i=0 ; i<objectTable.size(); i++){
			Object obj = objectTable.elementAt(i);
			// Only Cast entries have their parent link cleared before the table is emptied.
			if(obj instanceof Cast){
				((Cast)obj).parent = null;
			}
		}
		objectTable.removeAll();
		needSetup = true;
	}

	public void removeData(String name){
		((Cast)objectTable.get(name)).parent = null;
		objectTable.remove(name);
		needSetup = true;
		setupBuffers();
	}

	public void replaceData(String name , Object3D ob){
		ob.parent = this;
		objectTable.replace(name , ob);
		needSetup = true;
	}

	/**
	 * Replaces the drawn set with objs[index[0..nobj-1]] plus any extra data, for example nobj=3
	 * with two extras gives five children. This needs subdata sized by setupBuffers to at least
	 * that total. Any later add or remove sets needSetup, and the next draw goes back to the full
	 * child list.
	 */
	public void setClippedChildren(Object3D[] objs, int[] index, int nobj){
		if(needSetup){
			setupBuffers();
			needSetup = false;
		}
		for(int i=0 ; i<nobj ; i++){
			subdata[i] = objs[index[i]];
		}
		if(extraData != null){
			int n = extraData.size();
			for(int i=0 ; i<n ; i++){
				subdata[nobj + i]  = (Object3D) extraData.elementAt(i);
			}
			nobj += n;
		}
		numChildren = nobj;
		for(int i=0 ; i<nobj ; i++){
			// Centroids here refer to each child's own centroid rather than copies, so child
			// motion shows up without a refresh.
			centroids[i] = subdata[i].getDimension().centroid;
			indexTable[i] = i;
		}
	}

	public void setDirectionParams(Vector3 w_origin, Vector3 w_axis){
		this.w_origin = w_origin;
		this.w_axis = w_axis;
	}

	public void setLighting(Lighting sun){
		super.setLighting(sun);

		Object3D[] objs = objectTable.getObject3DList();
		for(int i=0 ; i<objs.length ; i++){
			if(objs[i] instanceof Object3D){
				((Object3D)objs[i]).setLighting(sun);
			}
		}
	}

	public void setProperties(Properties app){
		super.setProperties(app);
		Object3D[] objs = objectTable.getObject3DList();
		for(int i=0 ; i<objs.length ; i++){
			// Children flagged as sharing properties take them from their parent through
			// setSharedProperties instead of from app.
			if(! objs[i].propShared) objs[i].setProperties(app);
			else objs[i].setSharedProperties();
		}

		// A sortFlag in the resource overrides the one inherited from a parent group.
		if(resource.isSortFlagDefined()){
			sortFlag = resource.getSortFlag();
		}
	}

	public void setShadowingObjects(Object[] list){
		Object3D[] objs = objectTable.getObject3DList();
		for(int i=0 ; i<objs.length ; i++){
			if(debug) D.b("SortGroup.setShadowingObjects " + i);
			objs[i].setShadowingObjects(list);
		}

	}

	public void setSharedProperties(){
		super.setSharedProperties();
		if(parent instanceof SortGroup){
			SortGroup parent = (SortGroup) this.parent;
			sortFlag = parent.sortFlag;
		}
	}

	public void setType(int t){
		type = t ;
	}

	void setupBuffers(){
		// Each GeomDimension that is not null is merged into the first one found. A child with no
		// dimension keeps a centroid from Vector3.newArray and adds nothing to the bounds.
		subdata = objectTable.getObject3DList();
		numChildren = subdata.length;
		centroids = Vector3.newArray(numChildren);
		centroidsTransformed = new Vector3[numChildren];
		GeomDimension gd = null;
		for(int i=0 ; i<numChildren ; i++){
			GeomDimension GeomDi = subdata[i].getDimension();
			if(GeomDi != null){
				centroids[i].set(GeomDi.centroid);
				if(gd == null)gd = GeomDi;
				else gd.union(GeomDi);
			}
			centroidsTransformed[i] = new Vector3();
		}
		geomDimension = gd;
		if(geomDimension != null){
			origCentroid.set(geomDimension.centroid);
		}

		indexTable = new int[numChildren];
		for(int i=0; i< indexTable.length ; i++){
			indexTable[i] = i;
		}
		zTable = new float[numChildren];
	}

	void sortCentroids(Matrix44 setup , Matrix44 dirMtx , Vector3 vp){
		// Only moving children get a fresh centroid; the others keep the copies made at setup.
		for(int i= 0 ; i < numChildren ; i++){
			Object3D d = subdata[i];
			if(d.motion != null){
				centroids[i] = subdata[i].getDimension().centroid;
			}
		}
		// Centroids go through the setup matrix before keys are taken, so depth is measured in
		// view space.
		setup.translate(centroidsTransformed , centroids , numChildren);
		switch (type){
			case NON_SORTED:
			{
				// The order left by earlier calls is kept; after a rebuild that is insertion
				// order.
				return;
			}
			case NON_DIRECTED:
			{
				for(int i= 0 ; i < numChildren ; i++){
					// The key is the view-space z of each centroid.
					zTable[i] = centroidsTransformed[i].z;
				}
				sorter.apply(indexTable , 0 , numChildren , zTable);
				break;
			}
			case SINGLE_DIRECTED:
			{
				if(w_axis == null){
					// With no axis given, one is derived once from the current centroids and kept
					// for later frames.
					MonoDirection wd = new MonoDirection(centroids);
					w_axis = wd.w_axis;
				}
				if(w_origin == null){
					dirMtx.translate(w_axisTransformed , w_axis);
					// The transformed axis's z sign flips the keys, so the order follows which way
					// the axis faces the viewer.
					if(w_axisTransformed.z > 0){
						for(int i= 0 ; i < numChildren ; i++){
							zTable[i] = Vect.innerProduct(w_axisTransformed, centroidsTransformed[i]);
						}
					}else{
						for(int i= 0 ; i < numChildren ; i++){
							zTable[i] = - Vect.innerProduct(w_axisTransformed, centroidsTransformed[i]);
						}
					}
				}else{
					// f is the viewpoint's side of the plane through w_origin normal to w_axis.
					// For example vp=(0,0,10), w_origin at zero, w_axis=(0,0,1) gives f=10, so the
					// keys are the positive projections, and a viewpoint at z=-10 negates them.
					float f = Vect.innerProduct(Vect.subtract(vp , w_origin) , w_axis);
					dirMtx.translate(w_axisTransformed , w_axis);
					if( f > 0){
						for(int i= 0 ; i < numChildren ; i++){
							zTable[i] = Vect.innerProduct(w_axisTransformed, centroidsTransformed[i]);
						}
					}else{
						for(int i= 0 ; i < numChildren ; i++){
							zTable[i] = - Vect.innerProduct(w_axisTransformed, centroidsTransformed[i]);
						}
					}
				}
				sorter.apply(indexTable , 0 , numChildren , zTable);
				break;
			}
		}
	}

}
