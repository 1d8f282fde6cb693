/*
 * Circle or arc in 3D, sampled into a fixed ring of points and drawn as a closed polygon or an
 * open polyline. Construction picks two in-plane axes, sizes the point arrays from the sweep
 * angle, then fills points. draw maps those points through the camera matrix into
 * pointsTransformed, converts them to pixel coordinates in polygon, and paints. draw does not
 * recompute points, so later changes to radius or degrees show only after allocPoints and
 * computePoints run again.
 */
package agc.gui.g3d;

import java.awt.Dimension;
import java.awt.Polygon;

import std.basic.GeomDimension;
import std.basic.GeomException;
import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;

public class Circle3D
	extends Object3D{
	public Vector3	center = new Vector3();
	public float	radius=1.0f;
	public Vector3	normal=new Vector3(0, 0, 1);
	public float	degrees=360;
	public boolean	closed=true;						// then polygon, otherwise, polyline
	int		baseDivision=100;
	public int		ndivision;
	public Vector3	points[];
	Vector3	pointsTransformed[];
	Polygon	polygon=new Polygon();
	Vector3	uaxis;
	Vector3	vaxis;

	public Circle3D(Vector3 _center, float _radius, Vector3 _normal){
		center.set(_center);
		radius=_radius;
		normal.set(_normal);
		computeAxis();
		allocPoints();
		computePoints();
	}

	/**
	 * The radius is the distance from center to point, and the arc starts in the direction of
	 * point. A sweep of 359.999 degrees or more stays closed; anything smaller makes an open arc.
	 * A geometry failure while building the axes is rethrown as a RuntimeException.
	 */
	public Circle3D(Vector3 _center, Vector3 point, Vector3 _normal, float deg){
		center.set(_center);
		radius = Vect.distance(_center, point);
		normal.set(_normal);
		degrees=deg;
		if (degrees >= 359.999)
			deg=360;
		else
			closed=false;
		
		try {
			uaxis = Vect.unitDirection(point, _center);
			vaxis = Vect.outerProduct(_normal, uaxis).getNormalized();
		} catch (GeomException e) {
			e.printStackTrace();
			throw new RuntimeException("Bug");
		}
		allocPoints();
		computePoints();
	}


	void allocPoints()
	{
		// Scales 100 samples per full turn to the sweep, rounded: 90 degrees gives (int)(25+0.5) =
		// 25, and 360 gives 100.
		ndivision=(int)(baseDivision*degrees/360+0.5f);
		points=new Vector3[ndivision];
		for (int i=0; i<points.length; i++)
			points[i]=new Vector3();
		
		pointsTransformed=new Vector3[ndivision];
		for (int i=0; i<pointsTransformed.length; i++)
			pointsTransformed[i]=new Vector3();
		polygon.xpoints=new int[ndivision];
		polygon.ypoints=new int[ndivision];
		polygon.npoints=ndivision;
	}

	void computeAxis(){

		try {
			// The helper vector is the normal with its components reordered and one negated, used
			// to derive an in-plane axis; for normal (0,0,1) it is (0,-1,0).
			Vector3 convenience=new Vector3(normal.y, -normal.z, normal.x);
			uaxis = Vect.outerProduct(normal, convenience).getNormalized();
			vaxis = Vect.outerProduct(normal, uaxis);
		} catch (GeomException e) {
			e.printStackTrace();
			throw new RuntimeException("Bug");
		}
	}

	public void	computePixelXY(Dimension size){
		// Both axes scale by half the height so circles stay round in non-square windows, with the
		// origin at the centre and y flipped. For 400 by 300 the scale is 150 and the offsets are
		// 200 and 150, so transformed (1,1) lands at pixel (350, 0).
		float xscale = size.height / 2.0f;
		float yscale = size.height / 2.0f;
		float xoff = size.width / 2;
		float yoff = size.height / 2;

		for (int j = 0; j < ndivision; j++){
			polygon.xpoints[j] = (int) (pointsTransformed[j].x * xscale
													+ xoff + 0.5f);
			polygon.ypoints[j] = (int) (-pointsTransformed[j].y * yscale
													+ yoff + 0.5f);
		}
		polygon.npoints=ndivision;
	}

	void computePoints()
	{
		Vector3 uvect=new Vector3();
		Vector3 vvect=new Vector3();
		// Closed shapes split the sweep into ndivision steps, so the last point stops one step
		// short of the start. Open arcs use ndivision-1 steps so the last point lands on the end
		// angle, e.g. 90 degrees and 25 points put i=24 at exactly pi/2.
		float rate= (closed) ? 1.0F/ndivision :
				1.0F/(ndivision-1);
		for (int i=0; i<ndivision; i++){
			double angle = 2.0 * Math.PI * i * degrees / 360.0 * rate;
			double cosine = Math.cos(angle) * radius;
			double sine  = Math.sin(angle) * radius;
							
			uvect.multiply(uaxis, (float)cosine);
			vvect.multiply(vaxis, (float)sine);
			uvect.add(center);
			vvect.add(center);
			
			points[i].set(center);
			points[i].add(uvect);
			points[i].add(vvect);
		}
	}
	
	public void	computeTransformation(Matrix44 matrix){
		// Fills pointsTransformed from the first ndivision points through the given matrix.
		matrix.translate( pointsTransformed, points, ndivision);
	}

	public void	draw(GraphicsContext context, Matrix44 camera){

		// Runs in order: transform, project to pixels, then draw in the foreground colour.
		if (!visibility) return;
		computeTransformation(camera);
		computePixelXY(context.size);
				
		context.g.setColor(foreground);
		if (closed)
			context.g.drawPolygon(polygon);
		else
			context.g.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
	}
	public	GeomDimension	getDimension(){
		// Bounds come from the untransformed points.
		return new GeomDimension(points);
	}
}
