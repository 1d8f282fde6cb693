/*
 * Projects model elements along the light direction onto the plane of one polygon and clips each
 * projection in a 2D frame spanned by two of that polygon's edges, collecting the surviving pieces
 * as shadow polygons. Subclass constructors supply the clipper; setBaseData builds the frame (p0,
 * vx, vy, nx, ny, hx, hy) that compute uses to convert projected points to 2D and the clipper's
 * output back to 3D. setModels must run before compute because it sizes the projection buffer, and
 * a null light direction yields an empty shadow.
 */
package agc.cg.shadow;

import agc.geoms.base.Plane;
import agc.geoms.clipper.Clipper;

import std.basic.D;
import std.basic.Debug;
import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;

/**
 * Default implementation of ShadowComputer.<BR>
 * Centroids are used for this class, which has limited precision.<BR>
 * Elements which intersects far/nearSection may not be properly supported.<BR>
 */
public abstract class DefaultShadowComputer extends PlaneShadowComputer {
  private static boolean debug=false;

  Vector3 p0;         //point on plane where x and y is 0
  Vector3 vx, vy;     //2D vectors of plane
  Vector3 ex, ey;     //2D unit vectors of plane
  Vector3 nx, ny;     //3D vectors perpendicular to vx/vy
  float lvx, lvy;     //2D vector length of vx/vy
  /**
   * A point p0+a*vx+b*vy gives nx·r = a*hx because nx is perpendicular to vy, so dividing by hx
   * recovers a; likewise dividing by hy recovers b.
   */
  float hx, hy;       //3D vector length of vx/vy along nx/ny
  /**
   * Compared against a squared distance, so centroids within about 0.032 of the plane point are
   * treated as the plane's own element.
   */
  float epsilon=1e-3f;//comparison 3D

  Vector3 projectedPoints[];  //projected points

  static final int MAX_NVERTS=32;//max vertices handled per polygon
  /**
   * Scratch 2D coordinates reused for every element; their size is why polygons are cut to
   * MAX_NVERTS vertices.
   */
  float xx[]=new float[MAX_NVERTS];
  float yy[]=new float[MAX_NVERTS];
  /**
   * Assigned by each subclass constructor; compute calls it unconditionally.
   */
  Clipper clipper;

  /**
   * Construction counter; each instance stores its own sequence number, starting at 1.
   */
  static int curInstanceCount=0;
  int instanceCount;

  public
  DefaultShadowComputer(Vector3 p0,Vector3 dummy_normal,Vector3 origin,Vector3 vx,Vector3 vy) {
	Plane plane=new Plane(p0,dummy_normal);
	setBaseData(plane,origin,vx,vy,dummy_normal);
	instanceCount=(++curInstanceCount);
	if (debug) D.b("creating "+getClass());
  }

  public
  DefaultShadowComputer(Vector3[] p,int[] vidx,Vector3 normal) {
	setBaseData(p,vidx,normal);
	instanceCount=(++curInstanceCount);
	if (debug) D.b("creating "+getClass());
  }


  protected void
  allocElems(Surf m) {
  }

  public void
  compute() {
	shadow=new Pol();
	if (direction==null) return;
	int bm,be,j;
	Vector3 rp=new Vector3();

	if (Vect.innerProduct(plane.normal,direction)<=0)
	  return; //nothing is shown

	for(bm=0;bm<model.length;bm++) {
	  Surf s0=model[bm];
	  // Overwrites the shared buffer for each model, which setModels sized to the largest node
	  // count.
	  plane.project(projectedPoints,0,s0.nd,0,s0.nnd,direction);
	  for(be=0;be<s0.nelm;be++) {
		// The element defining this plane is skipped, matched either as the same centroid object
		// or by near distance.
		if (plane.point==centroids[bm][be]
			|| Vect.subtract(centroids[bm][be],plane.point)
			   .lengthSquared()<epsilon) {
		  continue; //itself, do not include it.
		}
		if ((farSection!=null &&
			 !farSection.isFrontSide(centroids[bm][be],1e-3f)) ||
			(nearSection!=null &&
			 !nearSection.isFrontSide(centroids[bm][be],1e-3f))) {
		  continue; //out of range
		}

		if (Vect.innerProduct(normal[bm][be],direction)<=0) {
		  continue; //back side
		}
		int vidx[]=s0.elm[be];
		int nvert=vidx.length;
		Vector3 cp[]=null;
		// Results 1 and 3 drop the element, 2 clips it against the plane; any other result falls
		// through and uses the precomputed projections.
		switch(plane.checkFrontOrBehind(s0.nd,s0.elm[be],0.1f,-1e-3f)) {
		case 1:
		case 3:
		  continue;
		case 2: //overlapped, clip
		  {
			Vector3 op[]=new Vector3[nvert];
			for(j=0;j<nvert;j++) {
			  op[j]=s0.nd[vidx[j]];
			}
			cp=plane.clipPolygon(op,nvert);
			if (cp==null) {
			  continue; //nothing left after clipping
			} else if (cp==op) {
			  cp=null; //not clipped, projected points are used
			} else {
			  nvert=cp.length;
			}
		  }
		}
		if (nvert>MAX_NVERTS) {
		  D.b("************************************************************");
		  D.b("DefaultShadowComputer: Polygon has too many vertices! "+nvert);
		  D.b("  Reduced to "+MAX_NVERTS);
		  D.b("  This is a kind of Bug and must be fixed in a future!");
		  D.b("************************************************************");
		  nvert=MAX_NVERTS;
		}
		if (cp!=null) {
		  for(j=0;j<nvert;j++) {
			rp.subtract(plane.project(cp[j],direction),p0);
			xx[j]=Vect.innerProduct(nx,rp)/hx;
			yy[j]=Vect.innerProduct(ny,rp)/hy;
		  }
		} else {
		  for(j=0;j<nvert;j++) {
			rp.subtract(projectedPoints[vidx[j]],p0);
			xx[j]=Vect.innerProduct(nx,rp)/hx;
			yy[j]=Vect.innerProduct(ny,rp)/hy;
		  }
		}

		clipper.set2DData(xx,yy,nvert);
		clipper.computeProduct();
		int nb=clipper.getNb();
		if (nb>=3) {
		  float bxa[]=clipper.getBx();
		  float bya[]=clipper.getBy();
		  Vector3[] np=new Vector3[nb];
		  // Maps clipper output back to 3D as p0+bx*vx+by*vy; for example bx=0.5, by=0 is the
		  // midpoint of the vx edge.
		  for(j=0;j<nb;j++) {
			np[j]=Vect.multiply(vx,bxa[j]);
			np[j].add(p0);
			rp.multiply(vy,bya[j]);
			np[j].add(rp);
		  }
		  if (Surf.getArea(np)>0) {
			int pidx[]=new int[nb];
			 // Indices are taken from the node count before appending, so they point at the nodes
			 // added next.
			 for(j=0;j<nb;j++) pidx[j]=shadow.nnd+j;
			 for(j=0;j<nb;j++) shadow.addNode(np[j]);
			 shadow.addElement(pidx);
		  }
		}
	  }
	}
  }

  public void
  setBaseData(Plane p,Vector3 o_,Vector3 vx_,Vector3 vy_,Vector3 normal) {
	setPlane(p);
	this.p0=o_;
	this.vx=vx_;
	this.vy=vy_;
	this.lvx=vx.length();
	this.lvy=vy.length();
	this.ex=Vect.divide(vx,lvx);
	this.ey=Vect.divide(vy,lvy);
	this.nx=Vect.outerProduct(this.ey,normal);
	this.ny=Vect.outerProduct(normal,this.ex);
	// A failed normalization is only printed when Debug.debug is set; hx and hy are still
	// computed.
	try {
	  nx.normalize();
	  ny.normalize();
	} catch(GeomException e) {
	  if (Debug.debug) e.printStackTrace();
	}
	this.hx=Vect.innerProduct(vx,nx);
	this.hy=Vect.innerProduct(vy,ny);
  }

  /**
   * For a triangle (a,b,c), vx=b-a and vy=c-a, so c maps to 2D (0,1); the plane passes through the
   * polygon centroid.
   */
  public void
  setBaseData(Vector3[] p,int[] vidx,Vector3 normal) {
	Vector3 origin=p[vidx[0]];
	Vector3 vx=Vect.subtract(p[vidx[1]],origin);
	Vector3 vy=Vect.subtract(p[vidx[vidx.length-1]],origin);
	Vector3 c=Mus.getCentroid(p,vidx);
	Plane plane=new Plane(c,normal);
	setBaseData(plane,origin,vx,vy,normal);
  }

  protected void
  setModels(Surf[] surfArray) {
	// Also fills centroids and normals; the override additionally sizes projectedPoints for the
	// largest model.
	super.setModels(surfArray);
	int m,max_nnd=0;
	for(m=0;m<surfArray.length;m++) {
	  Ary s0=surfArray[m];
	  if (s0.nnd>max_nnd) max_nnd=s0.nnd;
	}
	projectedPoints=Vector3.newArray(max_nnd);
	if (debug)
	  D.b("allocating projectedPoints "+this.projectedPoints);
  }

  public String
  toString() {
	return super.toString()+" p0="+
	  p0+" vx="+vx+" vy="+vy;
  }
}
