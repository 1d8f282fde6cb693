/*
 * Turns a mesh into a Java 3D indexed geometry. It works on a clone of the mesh and may first give
 * every element its own nodes. It then builds per-node colors from vertex or element colors,
 * optionally lit through lightingManager, and maps TextureU/TextureV into texture coordinates.
 * Finally it picks a line, triangle, quad, line-strip or triangulated array by the mesh's runtime
 * type. Arrays from MemoryManager are appended to the caller's buffers vector, except the texture
 * array.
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
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.IndexedLineArray;
import javax.media.j3d.IndexedLineStripArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.IndexedTriangleArray;

import std.basic.AGSUtil;
import std.basic.D;
import std.geo.AGSXchg;
import std.geo.Pol;

public class IndexedGeomGenerator extends GeomGenerator
{
   private static final boolean debug = false;
   private static final boolean ADVANCED_TRIANGULATION = false;
   private static final boolean USE_BY_REFERENCE = false;

   public Geometry
   generate (
      Vector buffers,
      AMus mus1,
      int reservedNumMat,
      boolean lighting,
      boolean sg,
      boolean wireframe)
   {
		// Later steps reassign nd, elm, nnd and vn.nrm on this object, not on mus1.
		AMus mus = (AMus) mus1.clone();
		// nvt is the fixed per-element stride into elm for non-polygon meshes.
		int nvt = mus.getNVert();
		float[] vs = null;
		float[] ev = null;
		float[] tex  = null;
		float[] tmp = null;
		float[] tlb = null;

		if(sg || lighting)
		{
			if( sg && ! textureFlag)
			{
				// Vertex colors win; otherwise element colors in ev are spread to nodes at the end
				// of this block.
				if(mus.vn.vcol != null)
					vs = mus.vn.vcol;
				else 
					ev  = mus.ve.vcol;

				// give every element its own copy of its vertices
				if(	vs == null &&  lighting && 
					mus.vn.nrm == null ) 
				{
					// Each slot i*nvt+j gets its own copy of the three nd floats of the node it
					// referenced, and elm becomes 0,1,2,…; e.g. nelm=2, nvt=3 gives 6 nodes, 18
					// floats and elm 0..5. Without this, a node shared by two elements would take
					// only one element's color in the spreading loop below.
					if( ! (mus instanceof APol))
					{
						tmp = MemoryManager.getDefault().allocFloat( mus.nelm*nvt*3 );
						buffers.addElement(tmp);
						float[] nd = tmp;
               
						int[] elm = MemoryManager.getDefault().allocInt( mus.nelm*nvt );
						buffers.addElement(elm);
						for(int i=0; i<mus.nelm; i++)
						{
							for( int j=0; j<nvt; j++)
							{
								int ilm = j+i*nvt;
								int iv = mus.elm[ilm];
								float nx = mus.nd[3*iv+0];
								float ny = mus.nd[3*iv+1];
								float nz = mus.nd[3*iv+2];
								elm[ilm] = ilm;
								nd[3*ilm+0] = nx;
								nd[3*ilm+1] = ny;
								nd[3*ilm+2] = nz;
                     }
                  }
            
						// nnd, nd and elm are replaced together so every later array sized by nnd
						// matches the new indices.
						mus.nnd = mus.nelm*nvt;
						mus.nd = tmp;
						mus.elm = elm;
					}
					else 
					{ // for polygon mesh
						APol mus0 = (APol) mus;
						int nnd = mus0.getNVertSum();

						tmp = MemoryManager.getDefault().allocFloat( nnd*3 );
						buffers.addElement(tmp);
						float[] nd = tmp;
               
						int[] elm = MemoryManager.getDefault().allocInt( mus.elm.length );
						buffers.addElement(elm);
						// Copies the first nelm header entries unchanged; the loop overwrites only
						// the index entries located by indexAt.
						System.arraycopy(mus0.elm, 0, elm, 0, mus0.nelm);

						// ilmpol numbers polygon vertices consecutively across all polygons,
						// reaching getNVertSum at the end.
						int ilmpol = 0;
						for(int i=0; i<mus0.nelm; i++)
						{
							int nepol = mus0.getNVertAt(i);
							for( int j=0; j<nepol; j++)
							{
								int ilm = j+mus0.indexAt(i);
								int iv = mus0.elm[ilm];
								float nx = mus0.nd[3*iv+0];
								float ny = mus0.nd[3*iv+1];
								float nz = mus0.nd[3*iv+2];
								elm[ilm] = ilmpol;
								nd[3*ilmpol+0] = nx;
								nd[3*ilmpol+1] = ny;
								nd[3*ilmpol+2] = nz;
                  
								ilmpol ++;
                     }
                  }
            
						mus.nnd = nnd;
						mus.nd = tmp;
						mus.elm = elm;
					}
				}
			}
			if( lighting) 
         {
				// A lighting type of 0 leaves colors unlit.
				int lighting_type = params.getInt("Lighting", GeomGenerator.defaultLightingType);
				if(lighting_type != 0 && shadingFlag)
				{
	            if( vs != null) 
                {
	               // Node normals are derived from element normals so applyLightingV has vn.nrm to
	               // work with.
	               if(mus.vn.nrm == null && mus.ve.nrm != null) 
					   {
	                  tlb = MemoryManager.getDefault().allocFloat( mus.nnd*3 );
	                  buffers.addElement(tlb);

							AGSUtil.elmToNdVector3(
                              mus.nnd, mus.nelm,nvt,mus.elm,
			   							tlb,mus.ve.nrm);

	                  mus.vn.nrm = tlb;
	               }
					
	               if(mus.vn.nrm != null) 
	               {
						   tlb = MemoryManager.getDefault().allocFloat( mus.nnd*3 );
	                  buffers.addElement(tlb);
	                  // The lit result replaces vs, so the color arrays set below carry lighting.
	                  lightingManager.applyLightingV(tlb, mus, vs, reservedNumMat, lighting_type );
	                  vs = tlb;
	               }
	            }
	            else 
	            {
	               // With no vertex colors, vs is passed as null; the element-lit ev is used only
	               // through the spreading step below.
	               if( mus.vn.nrm != null ) 
	               {
						   tlb = MemoryManager.getDefault().allocFloat( mus.nnd*3 );
	                  buffers.addElement(tlb);
	                  lightingManager.applyLightingV(tlb, mus, vs, reservedNumMat, lighting_type );
	                  vs = tlb;
	               }
					
	               if( mus.ve.nrm != null) 
	               {
						   tlb = MemoryManager.getDefault().allocFloat( mus.nelm*3 );
	                  buffers.addElement(tlb);
	                  lightingManager.applyLightingE(tlb, mus, ev, reservedNumMat, lighting_type );
	                  ev = tlb;
	               }
					}
				}
			}
			// Copies each element's color to every node it lists, e.g. element 2's ev[6..8] goes
			// to tmp[3k..3k+2] for each of its nodes k. A node shared by several elements keeps
			// the last element's color.
			if( vs == null && ev != null) 
         {
				tmp = MemoryManager.getDefault().allocFloat( mus.nnd*3 );
				buffers.addElement(tmp);
				int i,j,k;
				if( mus instanceof APol)
				{
					APol mus0 = (APol) mus;
					for( i=0; i<mus0.nelm; i++)
					for( j=0; j<mus0.getNVertAt(i); j++)
               {
						k = mus0.elmAt(i,j);
						tmp[3*k+0] = ev[i*3+0];
						tmp[3*k+1] = ev[i*3+1];
						tmp[3*k+2] = ev[i*3+2];
               }
            }
				else
				{
					for( i=0; i<mus.nelm; i++)
					for( j=0; j<nvt; j++)
               {
						k = mus.elm[j+i*nvt];
						tmp[3*k+0] = ev[i*3+0];
						tmp[3*k+1] = ev[i*3+1];
						tmp[3*k+2] = ev[i*3+2];
               }
            }
				vs = tmp;
         }
      }
// -- texture --
      if( textureFlag)
		{
         float[] m1 = (float[]) mus.vn.get("TextureU");
         float[] m2 = (float[]) mus.vn.get("TextureV");
         
         if((m1 != null) && (m2 != null)) 
			{
            D.b("Valid texture is available.");
				tex  = MemoryManager.getDefault().allocFloat( mus.nnd*2 );

            for(int i = 0; i < mus.nnd; i++)
            {
               // Maps u/2+0.5, so -1 becomes 0, 0 becomes 0.5 and 1 becomes 1.
               tex[i*2+0] = m1[i]/2.0f + 0.5f;
               tex[i*2+1] = m2[i]/2.0f + 0.5f;
            }
				
				}
	   	}
// -- build mesh --
		int mode = GeometryArray.COORDINATES;
		// The format bits fix which arrays the Java 3D geometry accepts, so they must match the
		// setColors and setTextureCoordinates calls below.
		if(vs != null) mode |= (GeometryArray.COLOR_3);
		if(mus.vn.nrm != null) mode |= (GeometryArray.NORMALS);
		if(tex != null) mode |= GeometryArray.TEXTURE_COORDINATE_2;
		GeometryArray ga = null;
		IndexedGeometryArray iga = null;

		// For edge, triangle and quad meshes, elm serves as the coordinate, color and texture
		// index list, with nelm*nvt entries.
		if(mus instanceof AEdg)
		{
			iga = new IndexedLineArray(mus.nnd, mode, mus.nelm*nvt);
			iga.setCoordinateIndices(0, mus.elm);
			ga = (GeometryArray) iga;
         ga.setCoordinates(0, mus.nd);
			if(vs != null)
         {
				iga.setColorIndices(0, mus.elm);
            ga.setColors(0, vs);
         }
		}
		else if(mus instanceof AMt2)
		{
			iga = new IndexedTriangleArray(mus.nnd, mode, mus.nelm*nvt);
			iga.setCoordinateIndices(0, mus.elm);
			ga = (GeometryArray) iga;
         ga.setCoordinates(0, mus.nd);
			if(vs != null)
         {
				iga.setColorIndices(0, mus.elm);
            ga.setColors(0, vs);
         }
			if(tex != null)
			{
				iga.setTextureCoordinateIndices(0, mus.elm);
            ga.setTextureCoordinates(0, tex);
			}
		}
		else if(mus instanceof AMq2)
		{
			iga = new IndexedQuadArray( mus.nnd, mode, mus.nelm*nvt);
			iga.setCoordinateIndices(0, mus.elm );

			ga = (GeometryArray)iga;
         ga.setCoordinates(0, mus.nd);
			if( vs != null) 
         {
				iga.setColorIndices(0, mus.elm);
            ga.setColors(0, vs);
         }
			if( tex != null)
			{
				iga.setTextureCoordinateIndices(0, mus.elm);
            ga.setTextureCoordinates(0, tex);
			}
		}
		else if(mus instanceof APol)
		{
			APol mus0 = (APol) mus;
			int nloop = mus0.nelm;

			// The header holds running end positions, so stript gets per-polygon counts, e.g.
			// header [3,7] gives [3,4]. strind takes the indices that follow the header.
			int[] stript = new int[nloop];
			int[] strind = new int[mus0.indexAt(nloop)-nloop];
			stript[0] = mus0.elm[0];
			for(int i=1; i<nloop; i++)
				stript[i] = mus0.elm[i]-mus0.elm[i-1];
			System.arraycopy(mus0.elm, nloop, strind, 0, strind.length);

			// Each polygon outline is drawn as one line strip using stript as strip lengths.
			if( wireframe){
      			iga =	new IndexedLineStripArray(	mus0.nnd,
	                              			mode,
	                              			strind.length,
											stript);
			iga.setCoordinateIndices(0,strind);
			ga = (GeometryArray)iga;
         ga.setCoordinates(0, mus.nd);

         return ga;
			}
			else
			{
				// Polygons are triangulated by SimpleTriGenerator; getElm rows are triangles of
				// existing node numbers, so mus.nd is reused unchanged.
				Pol pl = (Pol) AGSXchg.fromAGS(mus0);
				MeshGenerator meshgen = new SimpleTriGenerator();
				meshgen.generate(pl);
            
				int nSum = meshgen.getNumberOfElements();
				// An empty triangulation returns null instead of a geometry.
				if( nSum == 0 )
					return null;

				int[][] value = meshgen.getElm();
				// Triangle i occupies entries i*3 to i*3+2.
				int[] forTriangularArray = new int[nSum*3];
				for( int i=0; i<nSum; i++) 
            {
					forTriangularArray[i*3+0] = value[i][0];
					forTriangularArray[i*3+1] = value[i][1];
					forTriangularArray[i*3+2] = value[i][2];
            }
				iga = new IndexedTriangleArray ( mus.nnd, mode, nSum*3 );
				iga.setCoordinateIndices(0, forTriangularArray );

				ga = (GeometryArray)iga;
            ga.setCoordinates(0, mus.nd);
				if( vs != null) 
            {
					iga.setColorIndices(0,forTriangularArray);
               ga.setColors(0, vs);
            }

				return (Geometry) iga;
			}
		}
		else {
			// Any mesh type other than these four is rejected.
			String msg = "Unexpected data type: "+mus.getClass();
			throw new RuntimeException(msg);
		}
		return (Geometry) iga;
	}

// debug.
	private void checkValidity(float[] nd, int[] elm, int ilm)
	{
		int i0 = elm[0];
		int i1 = elm[1];
		float dx = nd[3*i1+0]-nd[3*i0+0];
		float dy = nd[3*i1+1]-nd[3*i0+1];
		float dz = nd[3*i1+2]-nd[3*i0+2];
	}
}
