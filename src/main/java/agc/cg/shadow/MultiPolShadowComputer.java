package agc.cg.shadow;

import agc.geoms.base.Plane;

import java.awt.Color;

import std.awt3d.light.Lighting;
import std.basic.Vector3;
import std.geo.Pol;
import std.geo.Surf;

/**
 * Multiple polygon shadow computer.<BR>
 * Collects the shadow computers of each polygon.<BR>
 */
public class MultiPolShadowComputer implements ShadowComputer {
  private static final boolean debug=false;

  ShadowComputer comps[];

  public MultiPolShadowComputer() {
  }

  /**
   * Initialize MultiPolShadowComputer from polygons.<BR>
   * @param p a Vector3 array of temporary polygons. The array size may be
   *           greater than the nodes required for the polygons.
   * @param ne number of temporary polygons
   * @param vidx an index array of the polygons
   * @param normal an array of normal
   */
  public MultiPolShadowComputer(Vector3 p[],int ne,int vidx[][],Vector3 normal[]) {
	this(p,ne,vidx,normal,true);
  }

  /**
   * Initialize MultiPolShadowComputer from polygons.<BR>
   * @param p a Vector3 array of temporary polygons. The array size may be
   *           greater than the nodes required for the polygons.
   * @param ne number of temporary polygons
   * @param vidx an index array of the polygons
   * @param normal an array of normal
   * @param exitOnErr passed to the triangulation of general polygons
   */
  public MultiPolShadowComputer(Vector3 p[],int ne,int vidx[][],Vector3 normal[],boolean exitOnErr) {
	comps=new ShadowComputer[ne];
	for(int e=0;e<ne;e++) {
	  switch(vidx[e].length) {
	  case 3:
		comps[e]=new TriShadowComputer(p,vidx[e],normal[e]);
		break;
	  case 4:
		if (OrthoShadowComputer.isOrtho(p,vidx[e])) {
		  comps[e]=new OrthoShadowComputer(p,vidx[e],normal[e]);
		} else {
		  //non-orthogonal quads are split into triangles
		  comps[e]=new PolShadowComputer(p,vidx[e],normal[e],exitOnErr);
		}
		break;
	  default:
		comps[e]=new PolShadowComputer(p,vidx[e],normal[e],exitOnErr);
		break;
	  }
	}
  }

  public void
  setModels(Object[] m) {
	for(int i=0;i<comps.length;i++) {
	  if (comps[i]!=null) comps[i].setModels(m);
	}
  }

  public void
  setMaterialColor(Color foreground) {
	for(int i=0;i<comps.length;i++) {
	  if (comps[i]!=null) comps[i].setMaterialColor(foreground);
	}
  }

  public void
  setConsiderationSection(Plane farSection,Plane nearSection) {
	for(int i=0;i<comps.length;i++) {
	  if (comps[i]!=null)
		comps[i].setConsiderationSection(farSection,nearSection);
	}
  }

  public void
  setLighting(Lighting lighting) {
	for(int i=0;i<comps.length;i++) {
	  if (comps[i]!=null) comps[i].setLighting(lighting);
	}
  }

  public void
  compute() {
	for(int i=0;i<comps.length;i++) {
	  if (comps[i]!=null) comps[i].compute();
	}
  }

  /**
   * Merges the shadows of all sub-computers into one Pol; returns null when none of them produced
   * a shadow.
   */
  public Surf
  getShadow() {
	Pol total=null;
	for(int i=0;i<comps.length;i++) {
	  if (comps[i]!=null) {
		Pol p=(Pol)comps[i].getShadow();
		if (p!=null) {
		  // The accumulated shadow is merged into the newest one, which then becomes the total.
		  p.merge(total);
		  total=p;
		}
	  }
	}
	return total;
  }
}
