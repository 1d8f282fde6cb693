/*
 * Simulates sunlight mirrored by reflector quads onto screens and builds a yellow solid that shows
 * the reflected beams. setGeometry loads the surfaces and makes one shadow computer per screen.
 * For each screen and each sunlit reflector quad, compute loads that quad into a one-surface
 * buffer, aims the shared parallel light along the mirrored ray, and extrudes the screen's shadow
 * back to the reflector plane.
 */
package agc.solar.sim;

import agc.cg.shadow.MultiPolShadowComputer;
import agc.cg.shadow.ShadowComputer;
import agc.geoms.base.Plane;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.visualizer.Solar3DViewer;

import java.awt.Color;

import std.awt3d.light.LightSource;
import std.awt3d.light.Lighting;
import std.awt3d.light.ParallelLight;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.DefaultGeometry3D;
import std.geo.DefaultModelObject;
import std.geo.Mq2;
import std.geo.Pol;
import std.geo.Surf;

public class V1LightReflectionSimulator extends BaseSolarSimulator {
	ShadowComputer []screenBoards;
	Surf rsurf [], ssurf [];
	Solar3DViewer solar3D;
	Mq2 reflBuf;
	Surf singleRefl [];
	Lighting lighting = new Lighting (new LightSource [] {
			new ParallelLight ()
	});
	Plane reflPlane = new Plane ();
	Pol lightSolid;
	
	public V1LightReflectionSimulator() {
	}
	
	public void compute () {
		if (screenBoards == null)
			return;
		
		lightSolid = new Pol ();
		lightSolid.foreground = Color.yellow;
		
		Vector3 l = getSunDirection ();
		l.x = -l.x;
		l.y = -l.y;
		l.z = -l.z;
		
		Vector3 r = lighting.getMainParallelLight ().direction; 
		
		for (int j=0; j<screenBoards.length; j++) {
			for (int k=0; k<rsurf.length; k++) 
				for (int n=0; n<rsurf [k].nelm; n++) {
					if (rsurf [k].elm [n].length != 4)
						continue;
					Vector3 v = rsurf [k].ve.nrm [n];
					float v2 = Vect.innerProduct (l, v);
					
					// Quads whose normal gives a negative product with the negated sun vector l
					// are skipped.
					if (v2 < 0.0f)
						continue;
					
					// Flipping the normal and reversing the node order keeps the buffer quad's
					// winding consistent with its normal.
					reflBuf.ve.nrm [0].x = -v.x;
					reflBuf.ve.nrm [0].y = -v.y;
					reflBuf.ve.nrm [0].z = -v.z;
					
					for (int m=0; m<4; m++)
						reflBuf.nd [3-m] = rsurf [k].nd [rsurf [k].elm [n][m]];
					
					screenBoards [j].setModels (singleRefl);
					// reflected light direction
					r.x = -2 * v2 * v.x + l.x;
					// For a unit normal this is l − 2(l·v)v: v=(0,0,1) and l=(0.6,0,0.8) give
					// v2=0.8 and r=(0.6,0,-0.8).
					r.y = -2 * v2 * v.y + l.y;
					r.z = -2 * v2 * v.z + l.z;
					
					// r is the lighting's own direction object, so this shadow pass uses the ray
					// set just above.
					screenBoards [j].setLighting (lighting);
					screenBoards [j].compute ();
					
					Surf s = screenBoards [j].getShadow ();
					
					if (s != null) {
						// The plane passes through the buffer's first node with normal v, and p2
						// gets one point per shadow node, taken along r.
						reflPlane.point = reflBuf.nd [0];
						reflPlane.normal = v;
						
						Vector3 []p2 = Vector3.newArray (s.nnd);
						reflPlane.project (p2, 0, s.nd, 0, p2.length, r);
						createSolid (s, p2);
					}
				}
		}
		
		updateViewer ();
	}
	
	/**
	 * Appends a closed solid to lightSolid: first the shadow nodes, then the p2 nodes (offsets
	 * base and base2), then a cap per shadow element, a reversed cap on the p2 side and one side
	 * quad per edge. A triangle (0,1,2) with base 0 and base2 3 adds (0,1,2), (5,4,3), (1,0,3,4),
	 * (2,1,4,5) and (0,2,5,3).
	 */
	void createSolid (Surf s, Vector3 []p2) {
		int base = lightSolid.nnd;
		for (int j=0; j<s.nnd; j++)
			lightSolid.addNode (s.nd [j]);
		
		int base2 = lightSolid.nnd;
		for (int j=0; j<s.nnd; j++)
			lightSolid.addNode (p2 [j]);
		
		for (int j=0; j<s.nelm; j++) {
			int []e = new int [s.elm [j].length];
			for (int k=0; k<e.length; k++)
				e [k] = s.elm [j][k] + base;
			lightSolid.addElement (e);
		}
		
		for (int j=0; j<s.nelm; j++) {
			int []e = new int [s.elm [j].length];
			for (int k=0; k<e.length; k++)
				e [e.length - 1 - k] = s.elm [j][k] + base2;
			lightSolid.addElement (e);
		}
		
		for (int j=0; j<s.nelm; j++) {
			int k = s.elm [j].length;
			
			for (int m=0; m<k; m++) {
				int []e = new int [4];
				e [0] = s.elm [j][(m + 1) % k] + base;
				e [1] = s.elm [j][(m + 0) % k] + base;
				e [2] = s.elm [j][(m + 0) % k] + base2;
				e [3] = s.elm [j][(m + 1) % k] + base2;
				lightSolid.addElement (e);
			}
	
		}
	}

	/**
	 * If either the reflectors or the screens are missing, screenBoards is cleared and compute
	 * then does nothing.
	 */
	public void setGeometry (Geometry3D g3d) {
		ModelObject mo = g3d.getModelObject ("solar.reflectors");
		if (mo == null) {
			screenBoards = null;
			return;
		}
		ModelObject mo2 = g3d.getModelObject ("solar.screens");
		if (mo2 == null) {
			screenBoards = null;
			return;
		}
		
		GeometryFactory gf = mo.getGeometryFactory ("GEO");
		GeometryFactory gf2 = mo2.getGeometryFactory ("GEO");
		rsurf = (Surf [])gf.getData ();
		ssurf = (Surf [])gf2.getData ();
		
		for (int j=0; j<rsurf.length; j++)
			rsurf [j].setElemNormal ();
		
		screenBoards = new ShadowComputer [ssurf.length];
		for (int j=0; j<screenBoards.length; j++) {
			ssurf [j].setElemNormal ();
			screenBoards [j] = new MultiPolShadowComputer (
				ssurf [j].nd, ssurf [j].nelm, ssurf [j].elm, ssurf [j].ve.nrm);
		}
		
		// Scratch quad whose four nodes and single normal compute overwrites for each reflector
		// quad.
		reflBuf = new Mq2 (
			new float [] {
				0, 0, 0,
				0, 0, 0,
				0, 0, 0,
				0, 0, 0
			}, new int [][] {
				new int [] {0, 1, 2, 3}
			}
		);
		reflBuf.ve.nrm = new Vector3 [] {new Vector3 ()};
		singleRefl = new Surf [] {reflBuf};
	}
	
	public void setSolar3DViewer (Solar3DViewer sv3d) {
		solar3D = sv3d;
	}

	/**
	 * solar3D must be set before this runs, and LightSolid is added only if at least one element
	 * was built.
	 */
	void updateViewer () {
		Geometry3D g3d = new DefaultGeometry3D ();
		
		if (lightSolid.nelm != 0)
			g3d.setModelObject ("LightSolid", new DefaultModelObject (lightSolid));
		
		solar3D.setExtraGeometry (g3d);
	}
}
