/*
 * Turns coordinate and color arrays into a Java 3D shape drawn as 2-pixel points.
 */
package agc.j3d.viewer;

import com.lanlaren.pub.geom.ags.APnd;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.Shape3D;

/**
 * Builds colored point shapes.
 */
public class PointShape {
	protected static Shape3D toShape3D(APnd vg)
	{
		// Uses node coordinates, vertex colors and the node count from the point set.
		return toShape3D(vg.nd,vg.vn.vcol,vg.nnd);
	}
	protected static Shape3D toShape3D(float[] coord,float[] color,int vertexCount)
	{
		Geometry geometry=toGeometry(coord,color,vertexCount);
		Shape3D shape=new Shape3D();
		shape.setGeometry(geometry);
		Appearance appearance=new Appearance();
		PointAttributes pointAttributes=new PointAttributes();
		pointAttributes.setPointSize(2);
		appearance.setPointAttributes(pointAttributes);
		shape.setAppearance(appearance);
		return shape;
	}

	public static Geometry toGeometry(float[] crd,float[] col,int vertexCount)
	{
		// Coordinates and COLOR_3 colors both take three floats per vertex, so each array must
		// hold at least 3*vertexCount values.
		PointArray pa = new PointArray( vertexCount,
									 GeometryArray.COORDINATES | GeometryArray.COLOR_3 );
		pa.setCoordinates(0, crd);
		pa.setColors(0, col);
		return pa;
  	}

}
