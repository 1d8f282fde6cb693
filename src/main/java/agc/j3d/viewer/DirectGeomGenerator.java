/*
 * Turns an AMus mesh into a Java 3D geometry. It works on a clone and can add texture coordinates.
 * Without a texture it can build colors: element colors first make each element get its own copies
 * of its nodes, optional lighting is applied through lightingManager, and element colors are then
 * spread onto those nodes. The mesh class then picks lines, triangles or quads; polygons become
 * either line strips or an indexed triangle mesh. Arrays taken from MemoryManager are added to
 * allocations.
 */
package agc.j3d.viewer;

import agc.geoms.meshgen.MeshGenerator;
import agc.geoms.meshgen.SimpleTriGenerator;

import com.lanlaren.pub.appl.MemoryManager;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.APol;

import java.util.Vector;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.TriangleArray;

import std.basic.AGSUtil;
import std.basic.D;
import std.geo.AGSXchg;
import std.geo.Pol;

public class DirectGeomGenerator extends GeomGenerator {
	private static final boolean debug=false;
	private static final boolean ADVANCED_TRIANGULATION=false;
	private static final boolean USE_BY_REFERENCE=false;

	// builds the geometry from a copy of org; arrays allocated on the way are added to allocations
	public Geometry generate(Vector allocations,  AMus org, int axis, boolean applyLighting, boolean withColor, boolean doNotTriangulate) {

		// The nnd, nd and elm fields are reassigned below on the clone only, so these rewrites
		// never replace org's fields.
		AMus clone=(AMus) org.clone();

		int nVert=clone.getNVert();

	//-------------------------
	// colors
		float[] vertexColors=null;
		float[] ematColor=null;
		float[] normals=null;

		float[] remapColors=null;
		float[] textureUV=null;
		if(textureFlag) {
		   float[] tu=(float[])clone.vn.get("TextureU");
		   float[] tv=(float[])clone.vn.get("TextureV");
		   if(tu!=null && tv!=null) {
		      D.b("Valid texture is available.");
		      textureUV=MemoryManager.getDefault().allocFloat(2*clone.nnd);

		      // Maps a texture value t to t/4+0.5, so -2 becomes 0 and 2 becomes 1.
		      float div=4;
		      for(int i=0;i<clone.nnd;i++) {
		         float xx=tu[i]/div+0.5f;
		         float yy=tv[i]/div+0.5f;
		         D.b("xx="+xx+" yy="+yy);
		         textureUV[i*2+0]=xx;
		         textureUV[i*2+1]=yy;
		      }
		   }
		}

		// With a texture, no colors are built and no lighting is applied.
		if(textureUV==null && (withColor || applyLighting)) {
		if(withColor) {
			if(clone.vn.vcol!=null) {
				vertexColors=clone.vn.vcol;
			} else {
				ematColor=clone.ve.vcol;
			}
// No node colors means colors are per element. Each element then needs nodes of its own, or
// elements that share a node would fight over its color.
if(vertexColors==null) {
	// give every element its own copy of its nodes

	if(!(clone instanceof APol)) {
		remapColors=MemoryManager.getDefault().allocFloat(clone.nelm*nVert*3);
		allocations.addElement(remapColors);

		int[] t=MemoryManager.getDefault().allocInt(clone.nelm*nVert);
		allocations.addElement(t);

		// Node j of element i becomes new node i*nVert+j, and its coordinates are copied there.
		// For example, with triangles, element 1's third node becomes node 5. The array named
		// remapColors holds coordinates at this step.
		for(int i=0;i<clone.nelm;i++) {
			for(int j=0;j<nVert;j++) {
				int ii=i*nVert+j;
				int n=clone.elm[ii];
				float x=clone.nd[n*3+0];
				float y=clone.nd[n*3+1];
				float z=clone.nd[n*3+2];
				t[ii]=ii;
				remapColors[ii*3+0]=x;
				remapColors[ii*3+1]=y;
				remapColors[ii*3+2]=z;
			}
		}
		clone.nnd=clone.nelm*nVert;
		clone.nd=remapColors;
		clone.elm=t;

	} else {

		APol cloneP=(APol) clone;
		int indexMax=cloneP.getNVertSum();
		remapColors=MemoryManager.getDefault().allocFloat(indexMax*3);
		allocations.addElement(remapColors);

		int[] t=MemoryManager.getDefault().allocInt(clone.elm.length);
		allocations.addElement(t);
		// The first nelm entries of elm are kept as they are; only the node entries after them are
		// renumbered to running node numbers n.
		System.arraycopy(cloneP.elm,0,t,0,cloneP.nelm);

		int n=0;
		for(int i=0;i<cloneP.nelm;i++) {
			int nVert1=cloneP.getNVertAt(i);
			for(int j=0;j<nVert1;j++) {
				int ii=cloneP.indexAt(i)+j;
				int n1=cloneP.elm[ii];
				float x=cloneP.nd[n1*3+0];
				float y=cloneP.nd[n1*3+1];
				float z=cloneP.nd[n1*3+2];
				t[ii]=n;
				remapColors[n*3+0]=x;
				remapColors[n*3+1]=y;
				remapColors[n*3+2]=z;
				n++;
			}
		}

		clone.nnd=indexMax;
		clone.nd=remapColors;
		clone.elm=t;
	}
}
		}// withColor

	      if(applyLighting) {
	         // Lighting happens only if the "Lighting" value from params (defaulting to
	         // defaultLightingType) is non-zero and shadingFlag is set.
	         int lightingType=params.getInt("Lighting",defaultLightingType);
	         // lighting type 0 means no lighting
	         if(lightingType!=0 && shadingFlag) {
		      if(vertexColors!=null) {
			      // Node colors need node normals, so these are derived from the element normals
			      // when only those exist.
			      if(clone.vn.nrm==null && clone.ve.nrm!=null) {
					   normals=MemoryManager.getDefault().allocFloat(clone.nnd*3);
					   allocations.addElement(normals);
				      AGSUtil.elmToNdVector3(clone.nnd,clone.nelm,nVert,clone.elm,normals,clone.ve.nrm);
				      clone.vn.nrm=normals;
		         }
			      if(clone.vn.nrm!=null) {
				      remapColors=MemoryManager.getDefault().allocFloat(clone.nnd*3);
				      allocations.addElement(remapColors);
				      lightingManager.applyLightingV(
						   remapColors,
						   clone,vertexColors,
						   axis,
						   lightingType);
		      			vertexColors=remapColors;
		      		}
		      } else if(clone.ve.nrm!=null){
			      remapColors=MemoryManager.getDefault().allocFloat(clone.nelm*3);
			      allocations.addElement(remapColors);
			      lightingManager.applyLightingE(
					   remapColors,
 					   clone,ematColor,
			   		axis,
					   lightingType);
		      		ematColor=remapColors;
		      	}
		   }
	      }
// Each element's color is written to its nodes. After duplication no node is shared. If no
// duplication took place, the element written last decides a shared node's color.
if(vertexColors==null && ematColor!=null) {
	// spread the element colors onto their nodes
	remapColors=MemoryManager.getDefault().allocFloat(clone.nnd*3);
	allocations.addElement(remapColors);
	if(clone instanceof APol) {
		APol cloneP=(APol) clone;
		for(int i=0;i<cloneP.nelm;i++) {
			int nVert1=cloneP.getNVertAt(i);
			for(int j=0;j<nVert1;j++) {
				int index=cloneP.elmAt(i,j);
				remapColors[index*3+0]=ematColor[i*3+0];
				remapColors[index*3+1]=ematColor[i*3+1];
				remapColors[index*3+2]=ematColor[i*3+2];
			}
		}
	} else {
	for(int i=0;i<clone.nelm;i++) {
		for(int j=0;j<nVert;j++) {
			int n=clone.elm[i*nVert+j];
			remapColors[n*3+0]=ematColor[i*3+0];
			remapColors[n*3+1]=ematColor[i*3+1];
			remapColors[n*3+2]=ematColor[i*3+2];
		}
	}
	}
	vertexColors=remapColors;
}

}
	// Vertex format flags: coordinates always; colors, normals and texture coordinates only when
	// present.
	int vf=GeometryArray.COORDINATES;
		if(vertexColors!=null) {
		vf|=GeometryArray.COLOR_3;
		}
		if(clone.vn.nrm!=null) {
		vf|=GeometryArray.NORMALS;
		}
		if(textureUV!=null) {
		vf|=GeometryArray.TEXTURE_COORDINATE_2;
		}

		 Object geom=null;
		 // These non-indexed arrays read clone.nd in order, so they rely on nodes being in element
		 // order, as the duplication step makes them.
		 if(clone instanceof AEdg) {
			geom=new LineArray(clone.nelm*nVert,vf);
        	((LineArray)geom).setCoordinates(0,clone.nd);
			if(vertexColors!=null)    {
	        	((LineArray)geom).setColors(0,vertexColors);
			}
		} else if(clone instanceof AMt2) {
			geom=new TriangleArray (clone.nnd*nVert,vf);
        	((TriangleArray)geom).setCoordinates(0,clone.nd);
			if(vertexColors!=null)  {
				((TriangleArray)geom).setColors(0,vertexColors);
			}
		} else if(clone instanceof AMq2) {
			geom=new QuadArray (clone.nnd*nVert,vf);
        	((QuadArray)geom).setCoordinates(0,clone.nd);
			if(vertexColors!=null)    {
	        	((QuadArray)geom).setColors(0,vertexColors);
			}
			if(textureUV!=null) {
				((QuadArray)geom).setTextureCoordinates(0,textureUV);
D.b("settting textureUV");

for(int i=0;i<textureUV.length;i++) {
D.b("i="+i+" textureUV[i]="+textureUV[i]);
}
			}


		} else if(clone instanceof APol) {
        int[] ppElm=null;

        int ne=((APol)clone).nelm;
		// The first ne entries of elm act as running end offsets, so their differences give each
		// polygon's vertex count; for example, 3 and 7 give 3 and 4.
		int[] cVert=new int[ne];		// vertex counts
        ppElm=new int[((APol)clone).indexAt(ne)-ne];
		cVert[0]=((APol)clone).elm[0];
		for(int i=1;i<ne;i++) {
			cVert[i]  =((APol)clone).elm[i]-((APol)clone).elm[i-1];
		}
		// node indices following the per-polygon offsets
        System.arraycopy(((APol)clone).elm,ne,ppElm,0,ppElm.length);

if(doNotTriangulate) {

		// Outline mode draws one strip per polygon, with no colors, and returns at once.
		geom=new LineStripArray(((APol)clone).nnd,vf,cVert);
        ((LineStripArray)geom).setCoordinates(0,clone.nd);
	return (Geometry)geom;
}
		Pol pGeom=(Pol)AGSXchg.fromAGS((APol)clone);

		MeshGenerator generator=new SimpleTriGenerator();
		generator.generate(pGeom);
		int nTri=generator.getNumberOfElements();
		// A null return signals that triangulation gave no triangles.
		if(nTri==0) {
			return null;
		}
		int[][] elm=generator.getElm();
		int[] triElm=new int[nTri*3];
		for(int i=0;i<nTri;i++) {
			triElm[i*3+0]=elm[i][0];
			triElm[i*3+1]=elm[i][1];
			triElm[i*3+2]=elm[i][2];
		}
		geom=new IndexedTriangleArray(clone.nnd,vf,nTri*3);
        ((IndexedTriangleArray)geom).setCoordinates(0,clone.nd);
        ((IndexedTriangleArray)geom).setCoordinateIndices(0,triElm);
		// Colors are per node, so the color indices are the same as the coordinate indices.
		if(vertexColors!=null)    {
        	((IndexedTriangleArray)geom).setColors(0,vertexColors);
        	((IndexedTriangleArray)geom).setColorIndices(0,triElm);
		}
		} else {
		// Any other mesh class is refused.
		throw new RuntimeException("Unexpected data type: "+clone.getClass());
		}

		return (Geometry)geom;
	}
	/**
	 * Computes the vector from the first to the second node listed in ppElm.
	 */
	private void checkValidity(float[] nd,int[] ppElm,int now) {
		int v0=ppElm[0];
		int v1=ppElm[0+1];
		float sx=nd[v1*3+0]-nd[v0*3+0];
		float sy=nd[v1*3+1]-nd[v0*3+1];
		float sz=nd[v1*3+2]-nd[v0*3+2];
	}
}
