package std.awt3d;

/**
 * Abstract class of 3D full-rendring elements such as Trianges3D.
 */
public abstract class Surfaces3D extends GeomData3D {
	/**
	 * Normal vectors for the surface elements, filled by subclasses.
	 */
	public float[] normal;

	public Surfaces3D(String p , int n, float[] pxyz , int ne) {
		super(p,n,pxyz,ne);
	}

	public Surfaces3D(String p, int n, float[] pxyz, int ne, int[] ex) {
		super(p,n,pxyz,ne,ex);
	}
}
