/*
 * Axis-aligned bounding box with a centroid, built from corners, a center and radius, a Minmax3D,
 * or nodes given as Vector3 objects or packed x,y,z floats. The node constructors use the static
 * getMinMax helpers, which return min, max and centroid together and sample only about
 * maxNodesToConsider nodes from large inputs. computeCentroid sets the centroid to the midpoint of
 * min and max, not the mean of the nodes, and union grows the box in place and recomputes it.
 */
package std.basic;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.ags.APnd;

/**
 */
public class GeomDimension extends MinmaxBox {
/**
 * Above this many nodes getMinMax checks only every step-th node, so the box covers the sampled
 * nodes only.
 */
static public int maxNodesToConsider=10000;
public Vector3 centroid;
/**
 */
public GeomDimension() {
	this(new Vector3(),1.0f);
}
/**
 */
public GeomDimension(Minmax3D minmax3d) {
	min=new Vector3(minmax3d.xmin,minmax3d.ymin,minmax3d.zmin);
	max=new Vector3(minmax3d.xmax,minmax3d.ymax,minmax3d.zmax);
	centroid=new Vector3();
	computeCentroid(centroid,min,max);
}
public GeomDimension(APnd pndComponent) {
	this(pndComponent.nd,pndComponent.nnd);
}
public GeomDimension(GeomDimension origin) {
	super(origin.min,origin.max);
	// The centroid object is shared with origin, not copied.
	this.centroid=origin.centroid;
}
public GeomDimension(Vector3 centroid, float radius) {
	super(centroid,radius);
	// Keeps the caller's vector as the centroid.
	this.centroid=centroid;
}
public GeomDimension(Vector3 min, Vector3 max) {
	super(min,max);
	centroid=new Vector3();
	// Needs centroid allocated first because computeCentroid writes into it.
	computeCentroid();
}
/**	
	すでにnew Vector3が済んでいる参照が渡されるものとし、ここでnewはしない。
 */
public GeomDimension(Vector3 min, Vector3 max,Vector3 centroid) {
	super(min,max);
	this.centroid=centroid;
}
/**
 */
public GeomDimension(float[] nodeBuf) {
	this(nodeBuf,0,nodeBuf.length/3);
}
public GeomDimension(float[] nodeBuf,int nodeBufSize) {
	this(nodeBuf,0,nodeBufSize);
}
public GeomDimension(float[] nodeBuf,int nodeBufIndex,int nodeBufSize) {
	// Results are returned as min, max, centroid in that order.
	Vector3[] a=getMinMax(nodeBuf,nodeBufIndex,nodeBufSize);
	min=a[0];
	max=a[1];
	centroid=a[2];
}
/**
 */
public GeomDimension(Vector3[] nd) {
	this(nd,0,nd.length);
}
public GeomDimension(Vector3[] nd,int length) {
	this(nd,0,length);
}
public GeomDimension(Vector3[] nd,int ndIndex,int ndLength) {
	Vector3[] a=getMinMax(nd,ndIndex,ndLength);
	min=a[0];
	max=a[1];
	centroid=a[2];
}
/**
 */
public GeomDimension(Vector3[] nd,int[] indices) {
	Vector3[] a=getMinMax(nd,indices);
	min=a[0];
	max=a[1];
	centroid=a[2];
}

/**
 */
public void computeCentroid() {
	computeCentroid(centroid,min,max);
}
/**
 */
public static void computeCentroid(Vector3 centroid,Vector3 min,Vector3 max) {
	centroid.set((min.x+max.x)/2.0f,(min.y+max.y)/2.0f,(min.z+max.z)/2.0f);
}
/**
 */
public final Vector3 getCentroid() {
	return centroid;
}
/**
 */
public final float getEpsilon() {
	// Tolerance scaled to the box: 1e-5 of its largest size.
	return getMaxSize()*1e-5f;
}
/**
 */
public static final Vector3[] getMinMax(float[] nodeBuf,int nodeBufIndex,int nodeBufSize) {
	Vector3 min=new Vector3(Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE);
	Vector3 max=new Vector3(-Float.MAX_VALUE,-Float.MAX_VALUE,-Float.MAX_VALUE);
	Vector3 p=new Vector3();
	// 節点数がmaxNodesToConsiderを超えるときは間引いて調べる
	int step= nodeBufSize <=maxNodesToConsider ? 1 : nodeBufSize/maxNodesToConsider;
	// nodeBufIndex and nodeBufSize count nodes, not floats; node i occupies floats 3i to 3i+2.
	for (int i=nodeBufIndex;i<nodeBufIndex+nodeBufSize;i+=step) {
		p.x=nodeBuf[i*3];
		p.y=nodeBuf[i*3+1];
		p.z=nodeBuf[i*3+2];

		if (p.x<min.x)	min.x=p.x;
		if (p.y<min.y)	min.y=p.y;
		if (p.z<min.z)	min.z=p.z;

		if (p.x>max.x)	max.x=p.x;
		if (p.y>max.y)	max.y=p.y;
		if (p.z>max.z)	max.z=p.z;
	}
	// With no nodes, min stays at Float.MAX_VALUE and max at -Float.MAX_VALUE, so the centroid
	// comes out at 0.
	Vector3 centroid=new Vector3();
	computeCentroid(centroid,min,max);
	return new Vector3[] { min,max,centroid };
}
/**
 */
public static final Vector3[] getMinMax(Vector3[] nd,int index,int length) {
	Vector3 min=new Vector3(Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE);
	Vector3 max=new Vector3(-Float.MAX_VALUE,-Float.MAX_VALUE,-Float.MAX_VALUE);
	// 節点数がmaxNodesToConsiderを超えるときは間引いて調べる
	int step= length <=maxNodesToConsider ? 1 : length/maxNodesToConsider;
	for (int i=index;i<index+length;i+=step) {
		Vector3 p=nd[i];

		if (p.x<min.x)	min.x=p.x;
		if (p.y<min.y)	min.y=p.y;
		if (p.z<min.z)	min.z=p.z;

		if (p.x>max.x)	max.x=p.x;
		if (p.y>max.y)	max.y=p.y;
		if (p.z>max.z)	max.z=p.z;
	}
	Vector3 centroid=new Vector3();
	computeCentroid(centroid,min,max);
	return new Vector3[] { min,max,centroid };
}
/**
	指定したインデックスの節点について、最小座標、最大座標、中心を返す。
 */
public static final Vector3[] getMinMax(Vector3[] nd,int[] ndIndices) {
	Vector3 min=new Vector3(Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE);
	Vector3 max=new Vector3(-Float.MAX_VALUE,-Float.MAX_VALUE,-Float.MAX_VALUE);
	// 節点数がmaxNodesToConsiderを超えるときは間引いて調べる
	int length=ndIndices.length;
	int step= length <=maxNodesToConsider ? 1 : length/maxNodesToConsider;
	// Sampling steps through the index array, not through nd itself.
	for (int i=0;i<ndIndices.length;i+=step) {
		Vector3 p=nd[ndIndices[i]];

		if (p.x<min.x)	min.x=p.x;
		if (p.y<min.y)	min.y=p.y;
		if (p.z<min.z)	min.z=p.z;

		if (p.x>max.x)	max.x=p.x;
		if (p.y>max.y)	max.y=p.y;
		if (p.z>max.z)	max.z=p.z;
	}
	Vector3 centroid=new Vector3();
	computeCentroid(centroid,min,max);
	return new Vector3[] { min,max,centroid };
}
public Minmax3D getMinmax3D() {
	return new Minmax3D(min.x,min.y,min.z,max.x,max.y,max.z);
}
public String toString() {
	return super.toString()+" centroid="+centroid;
}
/**
	指定したボックスを含むように広げ、中心を計算し直す。
 */
public void union(MinmaxBox b) {
	// A null box leaves this box unchanged.
	if (b==null)
		return;
	
	min.x=(min.x < b.min.x) ? min.x: b.min.x;
	min.y=(min.y < b.min.y) ? min.y: b.min.y;
	min.z=(min.z < b.min.z) ? min.z: b.min.z;

	max.x=(max.x > b.max.x) ? max.x: b.max.x;
	max.y=(max.y > b.max.y) ? max.y: b.max.y;
	max.z=(max.z > b.max.z) ? max.z: b.max.z;

	// The centroid is rewritten in place, so any object sharing it sees the new value.
	computeCentroid();
}
}
