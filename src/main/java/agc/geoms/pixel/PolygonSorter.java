/*
 * Returns a reordered copy of the array, swapping any later polygon that contains an earlier one
 * ahead of it; the input array keeps its order.
 */
package agc.geoms.pixel;

public class PolygonSorter {
  public final static ColorPolygon[] apply(ColorPolygon[] poly) {
    ColorPolygon[] p = new ColorPolygon[poly.length];
    System.arraycopy(poly, 0, p, 0, poly.length);

    for(int i=0; i<p.length-1; i++)
      for(int j=i+1; j<p.length; j++)
        if (p[j].contains(p[i])) {
	  ColorPolygon t = p[i];
	  p[i] = p[j];
	  p[j] = t;
        }

    return p;
  }
}
