/*
 * Fixed colours for the plot area, canvas background, frame and grid lines, shared by implementing
 * classes.
 */
package agc.tool.fourieTransfer;

import java.awt.Color;

public interface XYPlotCanvasStyle{
	public static final Color GraphAreaBackGroundColor = Color.white;
	public static final Color CanvasBackGroundColor = Color.lightGray;
	public static final Color GraphFrameColor =Color.black;
	public static final Color SideDotLineColor = Color.gray;
}
