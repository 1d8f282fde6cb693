/*
 * Implements the view for flat 2D display. center and modeldim map world coordinates onto a window
 * frame spanning 2 units, and setupMatrix applies zoom and z-rotation on top of that. getPosition
 * converts mouse pixels back to world coordinates, and the pick methods use it to build a
 * world-space rectangle and test points against it. motion1 and motion2 pan the center, while
 * motion3 scales modeldim exponentially.
 */
package std.awt3d;

import java.util.Vector;

import std.basic.Matrix44;
import std.basic.Vector2;
import std.basic.Vector3;

/**
 * View control for 2D graphics.
 */

public class View2D extends View {
	/**
	 * Natural log of 2, used so that motion3 scales modeldim by powers of two.
	 */
	private static final float LOG2 = (float) Math.log(2.0);

	public View2D() {
		reset(new Vector2(0f,0f),1f);
	}

	/**
	 * Set center and model dimension from the passed 2D-point and size.
	 */
	public void reset(Vector2 c, float mdim) {
		setCenter(c);
		setDimension(mdim);
	}

	public void reset(Vector3 c, float mdim) {
		setCenter(c);
		setDimension(mdim);
	}

	/**
	 * Also clears zoom and rotation, so every reset starts unzoomed and unrotated.
	 */
	public void setDimension(float mdim) {
		modeldim = mdim;
		zoom = 1f;
		angc = 0f;
	}

	/**
	 * Sets up translation Matrix44.
	 */
	public void setupMatrix(Matrix44 m) {
		m.identity();

		m.move(-center.x, -center.y, 0f);
		// Maps a model span of modeldim onto a width of 2; for example, modeldim 4 gives a scale
		// of 0.5.
		float s = 2.0f / modeldim;
		m.scale(s,s,s);
		if (zoom != 0f) m.scale(zoom, zoom, 1f);
		if (angc != 0f)	m.rotateZ(angc);
	}

	/**
	 * w/h == window size
	 */
	public Vector2 getPosition(int mx,int my, int w, int h) {
		mx -= w/2;
		my = (int) (my - h/2.0);
		float r = h/2.0f;
		// Pixel offsets from the window center are divided by half the height, and y is negated
		// because screen y grows downward. For example, with h=200 and my=50 the result is 0.5
		// upward; with modeldim 4 and zoom 1 that becomes 1.0 plus center.y.
		Vector2 result = new Vector2 (mx/r, -my/r);
		result.x *= modeldim/2f/zoom;
		result.y *= modeldim/2f/zoom;
		result.x += center.x;
		result.y += center.y;
		return result;
	}

	public Vector3 getViewPoint() {
		return new Vector3 (center.x,center.y,Float.POSITIVE_INFINITY);
	}

	public int pick(int mx, int my, int w, int h, Vector3[] sp, int nsp, boolean[] visible, int nt) {
		int result = -1;

		Vector2 mpoint = getPosition(mx,my,w,h);
		// Half-width of the pick square in world units, worth pickAllowance/2 pixels. For example,
		// with 50, h=500, modeldim 10 and zoom 1 it is 0.5, which is 25 pixels at 0.02 each.
		float ps = pickAllowance * modeldim / h / 2f / zoom;
		float mx0 = mpoint.x - ps;
		float my0 = mpoint.y - ps;
		float mx1 = mpoint.x + ps;
		float my1 = mpoint.y + ps;
		for (int i = 0; i < nsp ; i++) {
			// visible is indexed per group of nt consecutive points, so with nt=3, points 0 to 2
			// share visible[0].
			if (visible != null && (! visible[i/nt])) {
				continue;
			}
			if (sp[i].x < mx0) continue;
			if (sp[i].y < my0) continue;
			if (sp[i].x > mx1) continue;
			if (sp[i].y > my1) continue;
			// Returns the first point inside the square, not the nearest one.
			return i;
		}
		return -1;
	}


	public boolean isPickable(int mx, int my, int w, int h, Vector3 vpoint) {
		// Converts the centered test into the corner form: a 2·pickAllowance pixel square whose
		// corner lies pickAllowance pixels up and left of the cursor.
		return isPickable(mx-pickAllowance, my-pickAllowance, pickAllowance*2,pickAllowance*2, w,h, vpoint);
	}
	public boolean
		isPickable(int mx, int my, int dx, int dy, int w, int h, Vector3 vpoint) {
		// Converts pixel extents to world units with the factor modeldim/(h·zoom), the same factor
		// getPosition uses.
		float psx = dx * modeldim/h/zoom;
		float psy = dy * modeldim/h/zoom;
		// Uses the bottom-left pixel (y+dy) because world y rises as screen y falls, so this pixel
		// gives the world minimum corner.
		Vector2 mpoint = getPosition(mx,my+dy,w,h);

		float mx0 = mpoint.x;
		float my0 = mpoint.y;
		float mx1 = mpoint.x + psx;
		float my1 = mpoint.y + psy;
		System.err.println("min/max="+mx0+" "+my0+" "+mx1+" "+my1+" point="+vpoint);
		if (vpoint.x < mx0) { return false; }
		if (vpoint.y < my0) { return false; }
		if (vpoint.x > mx1) { return false; }
		if (vpoint.y > my1) { return false; }
		return true;
	}

	/**
	 * Multiple hits.
	 */
	public int[] pick(int mx, int my, int psx, int psy, int w, int h, Vector3[] sp, int nsp, boolean[] visible, int nt) {
		// The bottom-left and top-right pixels give the world minimum and maximum corners
		// respectively.
		Vector2 mina = getPosition(mx,my+psy,w,h);
		Vector2 maxa = getPosition(mx+psx,my,w,h);

		Vector result = new Vector();

		System.err.println("x="+mx+" y="+my+" width="+psx+" height="+psy);
		System.err.println("min="+mina+" max="+maxa);
		for (int i = 0; i < nsp ; i++) {
			if (visible != null && (! visible[i/nt])) {
				continue;
			}
			if (sp[i].x < mina.x) continue;
			if (sp[i].y < mina.y) continue;
			if (sp[i].x > maxa.x) continue;
			if (sp[i].y > maxa.y) continue;
			result.addElement(new Integer(i));
		}

		int n = result.size();
		// Returns null rather than an empty array when no point is inside.
		if (n == 0) return null;
		int[] ix = new int[n];
		for (int i = 0; i < n; i++) {
			ix[i] = ((Integer) result.elementAt(i)).intValue();
		}
		return ix;
	}

	public void motion1(int dx, int dy) {
		// The pan step scales with modeldim, so a drag moves the same fraction of the view at any
		// size.
		Vector3 delta = new Vector3(deltaCenterX*dx*modeldim, deltaCenterY*dy*modeldim, 0f);
		center.add(delta);
	}

	/**
	 * Same as motion1.
	 */
	public void motion2(int dx ,int dy) {
		motion1(dx, dy);
	}

	public void motion3(int dx ,int dy) {
		// Computes modeldim·2^(dy·deltaModeldim); with deltaModeldim 0.03, a 100-pixel drag
		// multiplies modeldim by 2^3 = 8.
		modeldim = (float) Math.exp(Math.log(modeldim) + dy*deltaModeldim*LOG2);
	}

	public String toString() {
		return "Center="+center.x+" "+center.y+" "+super.toString();
	}

}
