/*
 * Estimates view factors from one surface element to all others by sampling point view factors on
 * a regular lattice over the mesh bounds and interpolating. create first caches per-element
 * centroids, unit normals and areas, then calls recompute. recompute bins centroids into the
 * nx×ny×nz cells and computes a full per-element vector only at lattice corners that touch an
 * occupied cell. getPointVF trilinearly interpolates those vectors for an arbitrary point, and
 * getVF applies it at an element centroid weighted by the emitter's cosine. main runs this on a
 * loaded surface for element 0 and saves the result as the surface's values.
 */
package agc.geoms.vf;

import agc.gui.timeview.RuntimeMonitor;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.ags.ASurf;

import java.io.IOException;

import std.basic.AGSUtil;
import std.basic.Cmdline;
import std.basic.D;
import std.basic.GeomDimension;
import std.geo.AGSXchg;
import std.geo.GeneralGeo;
import std.io.uds.AGSLoader;

/**
 * View factor solver.
 */

public class TestViewFactor
{	
	ASurf surf;
	
	/**
	 * centroid and normal hold x,y,z triples per element; area holds one value per element.
	 */
	float[] centroid;
	float[] normal;
	float[] area;

	Minmax3D bounds;
	int nx, ny, nz;
	int[] occupied;
	/**
	 * Indexed by lattice corner ix+iy*(nx+1)+iz*(nx+1)*(ny+1); entries stay null for corners not
	 * touching an occupied cell.
	 */
	float[][] pointVF; // [nn1][nelm]
	
	public void getVF(float[] vf, int i)
	{
		float X = centroid[i*3];
		float Y = centroid[i*3+1];
		float Z = centroid[i*3+2];
		getPointVF(vf, X, Y, Z);
		float nx1 = normal[i*3];
		float ny1 = normal[i*3+1];
		float nz1 = normal[i*3+2];
		float sum = 0f;
		for (int j=0; j<surf.nelm; j++)
		{
			if (j == i) continue;
			float x = centroid[j*3];
			float y = centroid[j*3+1];
			float z = centroid[j*3+2];
			float a = x - X;
			float b = y - Y;
			float c = z - Z;
			float s = (float)Math.sqrt(a*a + b*b + c*c);
			// Projection of the direction to element j on element i's unit normal; divided by
			// distance it is the cosine, clamped to zero behind the element.
			float ab = a*nx1 + b*ny1 + c*nz1;
			float v;
			if (ab <= 0f) v = 0f;
			else v = ab / s;
			vf[j] *= v;
			sum += vf[j];
		}
		D.b("sum="+sum);
	}

	// Gets view factor of a surface point specified by 
	// its global Cartesian coordinates.
	public void getPointVF(float[] vf, float X, float Y, float Z)
	{
		double xmin = bounds.xmin;
		double xmax = bounds.xmax;
		double ymin = bounds.ymin;
		double ymax = bounds.ymax;
		double zmin = bounds.zmin;
		double zmax = bounds.zmax;
		
		// Example: nx 10, span 0..5, X 1.3 gives fx 2.6, so cell ix 2 with fraction 0.6; points
		// outside the bounds snap to the nearest boundary face.
		double fx = nx*(X-xmin)/(xmax-xmin);
		int ix = (int)fx;
		fx = fx - ix;
		if (ix < 0)
		{
			ix = 0; fx = 0.0;
		}
		else if (ix >= nx)
		{
			ix = nx-1; fx = 1.0;
		}
		
		double fy = ny*(Y-ymin)/(ymax-ymin);
		int iy = (int)fy;
		fy = fy - iy;
		if (iy < 0)
		{
			iy = 0; fy = 0.0;
		}
		else if (iy >= ny)
		{
			iy = ny-1; fy = 1.0;
		}
		
		double fz = nz*(Z-zmin)/(zmax-zmin);
		int iz = (int)fz;
		fz = fz - iz;
		if (iz < 0)
		{
			iz = 0; fz = 0.0;
		}
		else if (iz >= nz)
		{
			iz = nz-1; fz = 1.0;
		}
		
		float[] tmp = new float[8];
		
		for (int j=0; j<surf.nelm; j++)
		{
			// The eight corners of the enclosing cell must all have been filled by recompute,
			// which holds for any cell that contains a centroid.
			int ix1 = ix + iy*(nx+1) + iz*(nx+1)*(ny+1);
			
			double x = centroid[j*3] - X;
			double y = centroid[j*3+1] - Y;
			double z = centroid[j*3+2] - Z;

			tmp[0] = pointVF[ix1][j];
			tmp[1] = pointVF[ix1+1][j];
			tmp[2] = pointVF[ix1+1+(nx+1)][j];
			tmp[3] = pointVF[ix1+(nx+1)][j];
			tmp[4] = pointVF[ix1+(nx+1)*(ny+1)][j];
			tmp[5] = pointVF[ix1+(nx+1)*(ny+1)+1][j];
			tmp[6] = pointVF[ix1+(nx+1)*(ny+1)+1+(nx+1)][j];
			tmp[7] = pointVF[ix1+(nx+1)*(ny+1)+(nx+1)][j];
			
			// Interpolates along x on the four cell edges, then along y, then along z.
			double a = tmp[0]*(1.0-fx) + tmp[1]*fx;
			double b = tmp[3]*(1.0-fx) + tmp[2]*fx;
			double c = tmp[4]*(1.0-fx) + tmp[5]*fx;
			double d = tmp[7]*(1.0-fx) + tmp[6]*fx;
			
			double ax = a*(1.0-fy) + b*fy;
			double bx = c*(1.0-fy) + d*fy;
			
			vf[j] = (float)(ax*(1.0-fz) + bx*fz);
		}
	}
	
	public void setMesh(ASurf surf)
	{
		this.surf = surf;
		// Arrays are reallocated only when the element count changes.
		if (centroid == null || centroid.length != this.surf.nelm * 3)
		{
			centroid = new float[this.surf.nelm * 3];
			normal = new float[this.surf.nelm * 3];
			area = new float[this.surf.nelm];
		}
		AGSUtil.computeElemCentroid(centroid, this.surf);
		AGSUtil.computeElemNormal(normal, this.surf, false);

		for (int i = 0; i < this.surf.nelm; i++)
		{
			float nx = normal[i * 3 + 0];
			float ny = normal[i * 3 + 1];
			float nz = normal[i * 3 + 2];
			float norm = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// The length of each normal is taken as twice the element area before the normal is
			// scaled to unit length.
			area[i] = norm / 2.0f;
			normal[i * 3 + 0] /= norm;
			normal[i * 3 + 1] /= norm;
			normal[i * 3 + 2] /= norm;
		}
	}
	
	public void create(ASurf surf, int nx, int ny, int nz, Minmax3D bounds)
	{
		setMesh(surf);
		this.nx = nx;
		this.ny = ny;
		this.nz = nz;
		this.bounds = bounds;
		recompute();
	}

	/**
	 * Cell offsets to test per axis: {0} at the low boundary, {-1} at the high boundary, {-1,0} in
	 * the interior, so each corner checks only the cells that exist around it.
	 */
	static final int[][] cases = { { 0 }, { -1 }, { -1, 0 } };

	void recompute()
	{
		int nn0 = nx * ny * nz;
		int nn1 = (nx + 1) * (ny + 1) * (nz + 1);
		D.b("nn0=" + nn0);
		D.b("nn1=" + nn1);
		if (occupied == null || occupied.length != nn0)
		{
			occupied = new int[nn0];
			pointVF = new float[nn1][];
		} else
		{
			for (int i = 0; i < nn0; i++)
				occupied[i] = 0;
			for (int i = 0; i < nn1; i++)
				pointVF[i] = null;
		}
		
		// Counts elements per cell
		for (int i = 0; i < surf.nelm; i++)
		{
			float fx = centroid[i*3+0];
			float fy = centroid[i*3+1];
			float fz = centroid[i*3+2];
			
			int ix = (int)(nx*(fx-bounds.xmin)/(bounds.xmax-bounds.xmin));
			if (ix < 0) ix = 0;
			else if (ix >= nx) ix = nx-1;
			int iy = (int)(ny*(fy-bounds.ymin)/(bounds.ymax-bounds.ymin));
			if (iy < 0) iy = 0;
			else if (iy >= ny) iy = ny-1;
			int iz = (int)(nz*(fz-bounds.zmin)/(bounds.zmax-bounds.zmin));
			if (iz < 0) iz = 0;
			else if (iz >= nz) iz = nz-1;
			
			// Cells use strides nx and nx*ny, while corners use nx+1 and (nx+1)*(ny+1).
			occupied[ix + iy*nx + iz*nx*ny]++;
		}

		// Goes through all grid points and computes the view factors
		// of those touching an occupied cell
		int count = 0;
		int done = 0;
		for (int iz = 0; iz <= nz; iz++)
		{
			for (int iy = 0; iy <= ny; iy++)
			{
				for (int ix = 0; ix <= nx; ix++)
				{
					// Cell-stride index of the corner, so adding the offsets from cases reaches
					// the adjacent cells.
					int index = ix + iy * nx + iz * nx * ny;

					int a, b, c;

					if (ix == 0) a = 0;
					else if (ix == nx) a = 1;
					else a = 2;

					if (iy == 0) b = 0;
					else if (iy == ny) b = 1;
					else b = 2;

					if (iz == 0) c = 0;
					else if (iz == nz) c = 1;
					else c = 2;

					boolean flag = false;
					for (int i = 0; i < cases[a].length && !flag; i++)
					{
						for (int j = 0; j < cases[b].length && !flag; j++)
						{
							for (int k = 0; k < cases[c].length; k++)
							{
								if (occupied[index + cases[a][i] + cases[b][j]
										* nx + cases[c][k] * nx * ny] != 0)
								{
									flag = true;
									break;
								}
							}
						}
					}
					count++;
					if (flag)
					{
						done++;
						double x = bounds.xmin
							+ (float)ix / nx * (bounds.xmax - bounds.xmin);
						double y = bounds.ymin
							+ (float)iy / ny * (bounds.ymax - bounds.ymin);
						double z = bounds.zmin
							+ (float)iz / nz * (bounds.zmax - bounds.zmin);

						int index1 = ix + iy * (nx + 1) + iz * (nx + 1)
								* (ny + 1);
						
						D.b("done="+done+" / "+count);
						
						pointVF[index1] = new float[surf.nelm];
						computePointVF(pointVF[index1], x, y, z);
						RuntimeMonitor.printValues();
					}
				}
			}
		}
		D.b("count="+count);
	}

	void computePointVF(float[] vf, double X, double Y, double Z)
	{
		for (int i = 0; i < surf.nelm; i++)
		{
			double x = centroid[i * 3 + 0] - X;
			double y = centroid[i * 3 + 1] - Y;
			double z = centroid[i * 3 + 2] - Z;

			if (intersecting(X, Y, Z, x, y, z, i))
			{
				vf[i] = 0.0f;
			} else
			{
				double sq = x * x + y * y + z * z;
				double dist = Math.sqrt(sq);

				// Cosine between the element normal and the vector from the point to the centroid;
				// a positive value means the element faces away and contributes zero.
				double f = (x * normal[i * 3 + 0] + y * normal[i * 3 + 1] + z
						* normal[i * 3 + 2])
						/ dist;
				if (f > 0.0)
					vf[i] = 0.0f;
				else
				{
					// A point on a centroid is only logged, leaving that entry at its initial
					// zero.
					if (sq == 0.0)
						D.b("dist2=" + sq);
					else
						vf[i] = -area[i] * (float) (f / sq);
				}
			}
		}
	}

	boolean intersecting(double X, double Y, double Z, double x, double y,
			double z, int i)
	{
		return false;
	}

	public static void main(String[] args) throws IOException
	{
		Cmdline cmd = new Cmdline("TestViewFactor", args);
		cmd.gs("Surf-file");
		String outfile = cmd.gs("Output-file");
		cmd.check();

		TestViewFactor vf = new TestViewFactor();
		ASurf surf = AGSLoader.loadSurf(args[0]);

		// Bounds come from the node coordinates, so every centroid falls inside the lattice.
		Minmax3D bounds = new GeomDimension(surf.nd, surf.nnd).getMinmax3D();

		D.b("Creating view factor");

		vf.create(surf, 10, 10, 10, bounds);

		D.b("Getting face to face vf");

		float[] vec = new float[surf.nelm];
		vf.getVF(vec, 0);

		// The view-factor vector from element 0 replaces the surface's per-element values before
		// the surface is converted and saved.
		surf.ve.v = vec;
		
		GeneralGeo x = AGSXchg.fromAGS(surf);
		x.save(outfile);
	}
}
