/*
 * Canvas that plots a polyline, read from a URL or a file, as an XYarrayCurve, with the range
 * given by the caller.
 */
package std.awt;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import std.basic.Vector2;

//
// [PolylineDrawer.java]
//  ポリラインのファイルを直接渡して描画する
//

public class PolylineDrawer extends GraphGenDbCanvas {
    public PolylineDrawer(URL fileURL, boolean closeFlag,
			  Vector2 _min, Vector2 _max,
			  int _w, int _h)  throws IOException {
	super (new XYarrayCurve(fileURL, closeFlag), _w, _h);
	// The given corners overwrite the inherited min and max fields.
	min = _min; max = _max;
    }

    public PolylineDrawer(File ppfile, boolean closeFlag,
			  Vector2 _min, Vector2 _max,
			  int _w, int _h)  throws IOException {
	super (new XYarrayCurve(ppfile, closeFlag), _w, _h);
	min = _min; max = _max;
    }
}
