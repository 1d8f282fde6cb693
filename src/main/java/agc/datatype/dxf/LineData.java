/*
 * Adds nothing to PatchData; if the first selected patch is one, GeoFactory builds an Edg.
 */
package agc.datatype.dxf;

public class LineData extends PatchData {
}
