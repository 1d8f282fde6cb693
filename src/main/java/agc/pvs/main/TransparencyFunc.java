/*
 * Gives atmospheric transparency as a fourth-degree polynomial in the cosine of the zenith angle,
 * with its value at 60 degrees cached.
 */
package agc.pvs.main;

/**
	Atmosphere transparency function.
*/

public final class TransparencyFunc
{
	static final float t60 = 
		TransparencyFunc.getTransparency((float)Math.cos(Math.PI * 60/180.0));

	static public float getTransparency(float coshz)
	{
		float v1 = coshz;

		return 2.862262F*v1 - 2.207856F*v1*v1 - 0.4347147F*v1*v1*v1 + 0.7846478F*v1*v1*v1*v1;
	}

	public static float getTransparency60()
	{
		return t60;
	}
}
