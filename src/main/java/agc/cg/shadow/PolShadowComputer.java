/*
 * Shadow computer for a general polygon: it triangulates the polygon and gives each triangle its
 * own TriShadowComputer, and the inherited MultiPolShadowComputer calls forward to those
 * triangles.
 */
package agc.cg.shadow;

import agc.geoms.meshgen.AdvancedTriGenerator;
import agc.geoms.meshgen.SimpleTriGenerator;

import std.basic.Vector3;
import std.geo.Pol;

/**
 * Polygon shadow computer based on Tri shadow computer.<BR>
 */
public
class PolShadowComputer extends MultiPolShadowComputer {
  private static final boolean debug=false;

  public
  PolShadowComputer(Vector3 p[],int vidx[],Vector3 normal) {
	this(p,vidx,normal,true);
  }

  public
  PolShadowComputer(Vector3 p[],int vidx[],Vector3 normal,boolean exitOnErr) {
	SimpleTriGenerator stg=new SimpleTriGenerator();
	stg.setErrorExit(exitOnErr);
	stg.generate(p,vidx,normal);
	int e;
	int newElm[][];
	int newNe;
	// Only when exitOnErr is set and the simple generator flags an error is the polygon
	// re-triangulated by the advanced generator, with node generation off and at most 50 elements.
	if (exitOnErr && stg.getErrorDetected()) {
	  //retry with the advanced generator
	  Pol newPol=new Pol(p,new int[][] {vidx});
	  newPol.ve.nrm=new Vector3[] {normal};
	  AdvancedTriGenerator atg=new AdvancedTriGenerator(true);
	  atg.setNodeGenerationEnabled(false);
	  atg.setMaxElemsPerPolygon(50);
	  atg.setMeshSize(999999f);
	  atg.generate(newPol);
	  newElm=atg.getElm();
	  newNe=atg.getNumberOfElements();
	} else {
	  newElm=stg.getElm();
	  newNe=stg.getNumberOfElements();
	}
	comps=new ShadowComputer[newNe];
	for(e=0;e<newNe;e++) {
	  // Every triangle reuses the polygon's normal and the shared point array p.
	  comps[e]=new TriShadowComputer(p,newElm[e],normal);
	}
  }
};
