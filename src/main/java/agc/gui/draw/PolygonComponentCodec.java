package agc.gui.draw;

import java.awt.Component;
import java.awt.Polygon;
import java.util.Properties;

import std.basic.Str;

public class PolygonComponentCodec extends DrawComponentCodec {
    /*
     * Encode the information up the class chain. The superclass part comes first,
     * followed by the polygon points.
     */
    protected String encodeComponent(Component comp) {
        String str = super.encodeComponent(comp);

        if (comp instanceof PolygonComponent) {
            // The polygon part is appended after the superclass fields, split off by the codec's
            // separator.
            str += separator;
            str += encodePolygonComponent((PolygonComponent) comp);
        }
        return str;
    }

    protected String encodePolygonComponent(PolygonComponent comp) {
        Polygon poly = comp.polygon;

        String polyStr = "";
        for (int t = 0; t < poly.npoints; t++) {
            if (t != 0) polyStr += "~";
            // Format: "x:y" pairs joined with "~". For example, a triangle becomes
            // "pol=0:0~10:0~5:8".
            polyStr += poly.xpoints[t] + ":" + poly.ypoints[t];
        }
        polyStr = "pol=" + polyStr;

        return polyStr;
    }

    /**
     * The formal decode vector
     */
    protected void decodeComponent(Properties props, Component comp) {
        super.decodeComponent(props, comp);

        if (comp instanceof PolygonComponent) {
            decodePolygonComponent(props, (PolygonComponent) comp);
        }
    }

    protected void decodePolygonComponent(Properties props, PolygonComponent comp) {
        // When "pol" is missing, the polygon already on the component is kept.
        String polyStr = props.getProperty("pol"); // rudimental form. not an array

        if (polyStr != null) {
            // build a new polygon from the encoded points
            String[] strs = Str.toArray(polyStr, "~");
            int len = strs.length;

            int[] xp = new int[len], yp = new int[len];
            for (int t = 0; t < len; t++) {
                // Each "x:y" token is parsed as two ints; non-numeric text throws
                // NumberFormatException and stops the decode.
                String[] xy = Str.toArray(strs[t], ":", 2); // force array size
                xp[t] = Integer.parseInt(xy[0]);
                yp[t] = Integer.parseInt(xy[1]);
            }

            // The new polygon replaces the whole field, so earlier references to the old polygon
            // no longer reflect the component.
            comp.polygon = new ReshapablePolygon(xp, yp, len);
        }
    }
}
