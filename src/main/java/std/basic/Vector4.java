package std.basic;

import java.io.Serializable;

/**
 * Mutable homogeneous (x,y,z,w) float vector, as written by Matrix44.translate.
 */
public final class Vector4
	implements Serializable
	{
	public float x,y,z,w;


	public Vector4() {}

	public Vector4(float x, float y, float z, float w)
		{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		}

	public Vector4(double x, double y, double z, double w)
		{
		this.x = (float)x;
		this.y = (float)y;
		this.z = (float)z;
		this.w = (float)w;
		}

	public final void set(Vector4 v)
		{
		x = v.x;
		y = v.y;
		z = v.z;
		w = v.w;
		}

	/**
	 * Fills every slot so callers can write into the elements directly.
	 */
	public static Vector4[] newArray(int size)
		{
		Vector4[] array = new Vector4[size];
		for (int i=0; i<size; i++)
			array[i] = new Vector4();
		return array;
		}

	public String toString()
		{
		return x+" "+y+" "+z+" "+w;
		}

}
