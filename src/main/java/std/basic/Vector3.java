/*
 * A mutable three-component float vector with in-place arithmetic, conversions between vector
 * arrays and flat float or double arrays, and text parsing and formatting. Most operations write
 * their result into this vector's fields instead of returning a new object, so callers reuse
 * instances. The string and angle constructors delegate to parse and setDirVector, and normalize
 * reuses length and scale. Arrays passed as the target of arraycopy must already hold instances,
 * which newArray supplies.
 */
package std.basic;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public final class Vector3
	implements Serializable
	{
 	static final long serialVersionUID = -3648778010031325913L;


 	public float x,y,z;


 	/**
 	 * Shared instance with public mutable fields; anything that modifies it changes it for every
 	 * code path that reads it.
 	 */
 	public static final Vector3 zero = new Vector3(0f,0f,0f);


 	public Vector3() {}

	public Vector3(float x, float y, float z)
		{
		this.x = x;
		this.y = y;
		this.z = z;
		}

	/**
	 * Double components are narrowed to float, so precision beyond float is lost.
	 */
	public Vector3(double x, double y, double z)
		{
		this.x = (float)x;
		this.y = (float)y;
		this.z = (float)z;
		}

	/**
	 * Reads only the first three elements; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Vector3(float[] array)
		{
		this.x = array[0];
		this.y = array[1];
		this.z = array[2];
		}

	public Vector3(Vector3 v)
		{
		x = v.x;
		y = v.y;
		z = v.z;
		}

	public Vector3(String vectorString)
		{
		parse(vectorString);
		}

	/**
	 * Builds a unit direction from two angles in degrees; see setDirVector for the convention.
	 */
	public Vector3(float azimuth, float zxAngle)
		{
		setDirVector(azimuth,zxAngle);
		}

	public final void add(Vector3 v)
		{
		x += v.x;
		y += v.y;
		z += v.z;
		}

	public final void add(Vector3 v1, Vector3 v2)
		{
		x = v1.x + v2.x;
		y = v1.y + v2.y;
		z = v1.z + v2.z;
		}

	/**
	 * Copies component values into the existing objects of vOut, so those slots must be non-null;
	 * the two arrays keep distinct Vector3 objects.
	 */
	public static final void arraycopy
		(Vector3[] vIn, int pos1, Vector3[] vOut, int pos2, int len)
		{
		for (int i=0; i<len; i++)
			{
			vOut[i+pos2].x = vIn[i+pos1].x;
			vOut[i+pos2].y = vIn[i+pos1].y;
			vOut[i+pos2].z = vIn[i+pos1].z;
			}
		}

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only where the argument's
	 * static type is Vector3; the comparison is exact float equality.
	 */
	public boolean equals(Vector3 v)
		{
		return x==v.x && y==v.y && z==v.z;
		}

	/**
	 * Groups consecutive triples; a trailing remainder is dropped, so 7 values yield 2 vectors and
	 * the last value is ignored.
	 */
	public static Vector3[] fromDoubleArray(double[] array)
		{
		Vector3[] ar=new Vector3[array.length/3];
		for (int i=0; i<ar.length; i++)
			ar[i] = new Vector3(array[3*i], array[3*i+1], array[3*i+2]);
		return ar;
		}

	/**
	 * Each row supplies x, y, z from its first three entries; any further entries are ignored.
	 */
	public static Vector3[] fromDoubleArray(double[][] array)
		{
		Vector3[] ar=new Vector3[array.length];
		for (int i=0; i<array.length; i++)
			ar[i] = new Vector3(array[i][0], array[i][1], array[i][2]);
		return ar;
		}

	public static Vector3[] fromFloatArray(float[] array)
		{
		Vector3[] ar=new Vector3[array.length/3];
		for (int i=0; i<ar.length; i++)
			ar[i] = new Vector3(array[3*i], array[3*i+1], array[3*i+2]);
		return ar;
		}

	public static Vector3[] fromFloatArray(float[][] array)
		{
		Vector3[] ar=new Vector3[array.length];
		for (int i=0; i<array.length; i++)
			ar[i] = new Vector3(array[i][0], array[i][1], array[i][2]);
		return ar;
		}

	/**
	 * Flattens only the first num vectors in x, y, z order; num 2 gives a 6-element array.
	 */
	public static final float[] getFloatArray(Vector3[] v, int num)
		{
		float[] farray = new float[num*3];
		int s=0;
		for(int i=0; i<num; i++)
			{
			farray[s++]=v[i].x;
			farray[s++]=v[i].y;
			farray[s++]=v[i].z;
			}
		return farray;
		}

	/**
	 * Returns a new unit vector and leaves this one unchanged; a zero length throws instead of
	 * dividing by zero.
	 */
	public final Vector3 getNormalized() throws GeomException
		{
		float length = length();
		if (length == 0)
			throw new GeomException("Can't normalize: zero vector "+this);
		return new Vector3(x/length, y/length, z/length);
		}

	public final float innerProduct(Vector3 v)
		{
		return x*v.x + y*v.y + z*v.z;
		}

	/**
	 * Linear blend: t 0 gives v1, t 1 gives v2, t 0.5 the midpoint; values outside 0..1
	 * extrapolate.
	 */
	public final void interpolate(Vector3 v1, Vector3 v2, float t)
		{
		x = (1-t)*v1.x + t*v2.x;
		y = (1-t)*v1.y + t*v2.y;
		z = (1-t)*v1.z + t*v2.z;
		}

	public final float length()
		{
		return (float)Math.sqrt(x*x + y*y + z*z);
		}

	public final float lengthSquared()
		{
		return x*x + y*y + z*z;
		}

	/**
	 * Adds v scaled by t, e.g. v (1,0,0) with t 2 shifts x by 2.
	 */
	public final void move(Vector3 v, float t)
		{
		x += v.x*t;
		y += v.y*t;
		z += v.z*t;
		}

	public final void multiply(Vector3 v, float t)
		{
		x = v.x*t;
		y = v.y*t;
		z = v.z*t;
		}

	public static Vector3[] newArray(int size)
		{
		Vector3[] array = new Vector3[size];
		for (int i=0; i<size; i++)
			array[i] = new Vector3();
		return array;
		}

	public static Vector3[][] newArray(int size1, int size2)
		{
		Vector3[][] array = new Vector3[size1][size2];
		for (int i=0; i<size1; i++)
			for (int j=0; j<size2; j++)
				array[i][j] = new Vector3();
		return array;
		}

	public final void normalize() throws GeomException
		{
		float length = length();
		if (length == 0)
			throw new GeomException("Can't normalize: zero vector "+this);
		scale(1f/length);
		}

	/**
	 * Cross product v1 × v2 written into this vector; the x-axis crossed with the y-axis gives
	 * (0,0,1).
	 */
	public final void outerProduct(Vector3 v1, Vector3 v2)
		{
		x = v1.y*v2.z - v1.z*v2.y;
		y = v1.z*v2.x - v1.x*v2.z;
		z = v1.x*v2.y - v1.y*v2.x;
		}

	/**
	 * Accepts commas and/or spaces as separators, so '1, 2, 3' and '1 2 3' both parse; any token
	 * count other than three, or a malformed number, raises NumberFormatException naming the whole
	 * input.
	 */
	public void parse(String vectorString)
		{
		try
			{
			StringTokenizer tokens = new StringTokenizer(vectorString,", ");

			if (tokens.countTokens() != 3) throw new NumberFormatException();

			x = Float.valueOf(tokens.nextToken()).floatValue(); 
			y = Float.valueOf(tokens.nextToken()).floatValue(); 
			z = Float.valueOf(tokens.nextToken()).floatValue();
			}
		catch (NumberFormatException e)
			{
			throw new NumberFormatException("'"+vectorString+"': can't parse as Vector3");
			}
		}

	/**
	 * Writes to standard error, not standard output.
	 */
	public void print()
		{
		print(System.err);
		}

	public void print(PrintStream stream)
		{
		stream.println(toString());
		}

	public final void scale(float t)
		{
		x *= t;
		y *= t;
		z *= t;
		}

	public final void set(double x, double y, double z)
		{
		this.x = (float)x;
		this.y = (float)y;
		this.z = (float)z;
		}

	public final void set(Vector3 v)
		{
		x = v.x;
		y = v.y;
		z = v.z;
		}

	/**
	 * Angles are in degrees: zxAngular is the elevation from the xy-plane and azimuth turns within
	 * that plane from +x toward +y, giving a unit vector; azimuth 90 with elevation 0 gives about
	 * (0,1,0).
	 */
	public final void setDirVector(float azimuth, float zxAngular)
		{
		z = (float)Math.sin((zxAngular*Math.PI)/180.0);
		double hypo = Math.cos((zxAngular*Math.PI)/180.0);
		x = (float)(hypo * Math.cos((azimuth*Math.PI)/180.0));
		y = (float)(hypo * Math.sin((azimuth*Math.PI)/180.0));
		}

	public final void subtract(Vector3 v)
		{
		x -= v.x;
		y -= v.y;
		z -= v.z;
		}

	public final void subtract(Vector3 v1, Vector3 v2)
		{
		x = v1.x - v2.x;
		y = v1.y - v2.y;
		z = v1.z - v2.z;
		}

	public static float[] toFloatArray(Vector3[] a)
		{
		float[] fa = new float[a.length*3];
		for (int i=0; i<a.length; i++)
			{
			fa[3*i]   = a[i].x;
			fa[3*i+1] = a[i].y;
			fa[3*i+2] = a[i].z;
			}
		return fa;
		}

	/**
	 * Shows full float precision separated by two spaces, unlike the rounded toString.
	 */
	public String toSimpleString()
		{
		return x+"  "+y+"  "+z;
		}

	public String toString()
		{
		return toString(x)+" "+toString(y)+" "+toString(z);
		}

	/**
	 * Rounds to three decimals: 1.23456 becomes 1.235.
	 */
	private static String toString(float v)
		{
		return String.valueOf( Math.round(v*1000f)/1000f );
		}

}
