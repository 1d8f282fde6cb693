/*
 * Basic shadow computer: compute projects every node of every model along the normalized light
 * direction onto the plane and copies each element whose centroid lies in front of the plane and
 * whose normal faces the light, renumbered into one combined node list. Calls go setPlane (or the
 * constructor), setModels, setLighting, compute, then getShadow, which reads the shadow compute
 * builds. The section planes are only stored here; this class's compute does not consult them.
 */
package agc.cg.shadow;

import agc.geoms.base.Plane;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;

import std.awt3d.light.Lighting;
import std.awt3d.light.ParallelLight;
import std.basic.GeomException;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Pol;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

/**
 * Primitive shadow computer<BR>
 */
public
class PlaneShadowComputer implements  ShadowComputer {
  private static final boolean debug=false;

  protected Color materialColor=Color.white;

  protected Plane plane; //base plane to project elements
  protected Surf model[]; //target meshes to be projected
  protected Vector3 direction; //projection direction
  /**
   * Per model, per element; filled by setModels and indexed [model][element] in compute.
   */
  protected Vector3[][] centroids;
  protected Vector3[][] normal;
  protected Surf shadow;  // save data
  private int totalNnd;
  private int totalNelm;
  private int elems[][][]; //cached elements references points model points
  protected Plane farSection;
  protected Plane nearSection;

  public
  PlaneShadowComputer() {
  }

  public
  PlaneShadowComputer(Plane plane) {
	setPlane(plane);
  }

  public void
  setMaterialColor(Color foreground) {
	this.materialColor=foreground;
  }

  public Plane
  getPlane() {
	return this.plane;
  }

  public void
  setPlane(Plane plane) {
	this.plane=plane;
  }

  /** sets models; Solid models are converted to Surf */
  public void
  setModels(Object[] surfs) {
	// Model order is kept; any entry that is neither Surf nor Solid, including null, throws
	// IllegalArgumentException.
	Vector vec=new Vector();
	int i;
	for(i=0;i<surfs.length;i++) {
	  if (surfs[i] instanceof Surf) {
		vec.addElement(surfs[i]);
	  } else if (surfs[i] instanceof Solid) {
		Surf ss=Xchg.solidToOptimizedSurf((Solid)surfs[i]);
		vec.addElement(ss);
		Msg.warnln("Warning: ShadowComputer.setModels receiving Solid !");
		Msg.warnln("Severe performance damage expected!");
	  } else {
		throw new IllegalArgumentException("Unsupported model: "+surfs[i]);
	  }
	}
	Surf models[]=new Surf[vec.size()];
	vec.copyInto(models);
	setModels(models);
  }

  protected void
  setModels(Surf[] surfArray) {
	this.model=surfArray;
	centroids=new Vector3[surfArray.length][];
	this.normal=new Vector3[surfArray.length][];
	totalNnd=totalNelm=0;
	for(int i=0;i<surfArray.length;i++) {
	  // Centroids are read from the model's named data, and when absent are computed and stored
	  // there so later calls reuse them; normals come from ve.nrm or are recomputed on every call.
	  if ((centroids[i]=(Vector3[])surfArray[i].ve.getNamedData("Centroid"))==null) {
		Msg.warnln("ShadowComputer: Warning: model "+i
				   +" centroids are not set as ve.addNamedData('Centroid')!");
		centroids[i]=surfArray[i].getCentroid();
		surfArray[i].ve.addNamedData("Centroid",centroids[i]);
	  }
	  if (surfArray[i].ve.nrm==null) {
		normal[i]=surfArray[i].getElemNormal();
	  } else {
		normal[i]=surfArray[i].ve.nrm;
	  }
	  totalNnd+=surfArray[i].nnd;
	  totalNelm+=surfArray[i].nelm;
	}
  }

  /**just for storing */
  public void
  setConsiderationSection(Plane farSection,Plane nearSection) {
	this.farSection=farSection;
	this.nearSection=nearSection;
  }

  protected void
  allocElems(Surf m[]) {
	// Offsets each model's node indices by the node counts of the models before it, matching the
	// node layout compute builds: with models of 4 and 6 nodes, element [0,1,2] of the second
	// becomes [4,5,6].
	int bm,be,j,idx=0;
	elems=new int[m.length][][];
	for(bm=0;bm<m.length;bm++) {
	  elems[bm]=new int[m[bm].nelm][];
	  for(be=0;be<m[bm].nelm;be++) {
		elems[bm][be]=new int[m[bm].elm[be].length];
		for(j=0;j<m[bm].elm[be].length;j++) {
		  elems[bm][be][j]=idx+m[bm].elm[be][j];
		}
	  }
	  idx+=m[bm].nnd;
	}
  }

  public void
  setLighting(Lighting lighting) {
	// A null lighting, or a main parallel light that is absent or disabled, leaves direction null
	// so compute yields no shadow; a zero-length light direction ends the process with status 1.
	if (lighting==null) {
	  direction=null;
	} else {
	  ParallelLight pl=lighting.getMainParallelLight();
	  if (pl!=null&&pl.getEnabled()) {
		Vector3 v=pl.direction;
		this.direction=new Vector3(v);
		try {
		  this.direction.normalize();
		} catch(GeomException e) {
		  e.printStackTrace();
		  System.exit(1);
		}
	  } else {
		direction=null;
	  }
	}
  }

  public void
  compute() {
	// A fresh Pol each call, so results never accumulate across calls.
	shadow=new Pol();

	if (direction==null) return;

	if (Vect.innerProduct(plane.normal,direction)<=0) {
	  return; //nothing is shown
	}

	int bm,be;
	int idx=0;

	for(bm=0;bm<model.length;bm++) {
	  Surf s=model[bm];

	  // Projected nodes of model bm start at idx, the sum of earlier models' node counts.
	  plane.project(shadow.nd,idx,s.nd,0,s.nnd,direction);
	  idx+=s.nnd;

	  for(be=0;be<s.nelm;be++) {
		if (plane.isFrontSide(centroids[bm][be])) {
		  if (Vect.innerProduct(normal[bm][be],direction)<=0) {
			continue; //back side is omitted.
		  }
		} else {
		  continue; //back side is omitted.
		}

		// The renumbered index table is built once, on the first kept element, and reused
		// afterwards.
		if (elems==null) allocElems(model);
		shadow.addElement(elems[bm][be]);
	  }
	}
  }

  public Surf
  getShadow() {
	// Null when nothing was kept, including when no light direction was set.
	if (shadow.nelm==0) return null;
	shadow.reallocNodes(shadow.nnd);
	shadow.reallocElements(shadow.nelm);
	// You have to know how to paint(in this case,
	// foreground color setting is assumption only).
	// Multiple color of models are not supported in this class.
	shadow.foreground=materialColor;
	return shadow;
  }

  public String
  toString() {
	return this.getClass()+":plane="+plane;
  }

  public static void
  main(String[] arg) {
	try {
	  Plane p_zPlus1=new Plane(new Vector3(0,0,0),new Vector3(0,0,1));
	  PlaneShadowComputer psc=new PlaneShadowComputer(p_zPlus1);
	  Surf model=Geogroup.loadSurf("test.mt2");
	  psc.setModels(new Surf[] {model});
	  psc.setLighting(Lighting.getStdSolarLighting(new Vector3(-1,-1,-1)));
	  psc.compute();
	  Surf shadow=psc.getShadow();
	  shadow.save("shadow.mt2");
	} catch (IOException e) {
	  e.printStackTrace();
	}
  }
}
