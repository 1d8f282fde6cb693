/*
 * Holds one process-wide scale factor that stays unset until setScale is called, and uses it to
 * convert widths, heights and positions. The int forms round by adding 0.5 before truncating: 101
 * at scale 0.5 gives 50.5+0.5 = 51.
 */
package std.basic;

public class ScreenScaling
{
	/////////////////////////////////////////////////////////////////////////
	private static float scale_y;
	private static float scale_x;
	private static boolean defined = false;

	/////////////////////////////////////////////////////////////////////////
	static public boolean isDefined()
	{
		return defined;
	}
	static public float scaleHeight(float h)
	{
		return h * scale_y;
	}
	static public int scaleHeight(int h)
	{
		// Truncation goes toward zero, so a negative input such as -3 at scale 0.5 gives
		// (int)(-1.5+0.5) = -1.
		return (int)(h * scale_y + 0.5f );
	}
	static public float scaleWidth(float w)
	{
		return w * scale_x;
	}
	static public int scaleWidth(int w)
	{
		return (int)(w * scale_x + 0.5f );
	}
	static public float scaleX(float x)
	{
		return x * scale_x;
	}
	static public int scaleX(int x)
	{
		return (int)(x * scale_x + 0.5f );
	}
	static public float scaleY(float y)
	{
		return y * scale_y;
	}
	static public int scaleY(int y)
	{
		return (int)(y * scale_y + 0.5f );
	}

	static public void setScale(float a)
	{
		scale_x = a;
		scale_y = a;
		// Until this runs, both factors are 0 and every scale call returns 0, so callers such as
		// ScreenGeometry check isDefined first.
		defined = true;
	}
}
