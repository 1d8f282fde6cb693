package agc.prepost.geolib;

/**
 *<dl>
 *<dt><b>Purpose:</b>
 *<dd>The class Elemface is a face of an element.
 *</dl>
 */
public class Elemface{
    /**
     * Index of the element in the mesh's element list; face is an index into that element's face
     * array.
     */
    public int elem;
    public int face;

    public Elemface( int e, int f ){
	this.elem = e;
	this.face = f;
    }
}
