/*
 * Color constants used by XYPlotCanvas for the margins, the plot background, the frame and labels,
 * and the dotted grid lines.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.Color;

public interface XYPlotCanvasStyle {

  /**
   * グラフ背景色
   */
  Color GraphAreaBackGroundColor = Color.white;

  /**
   * キャンパス部分の背景色
   */
  Color CanvasBackGroundColor = Color.lightGray;

  /**
   * グラフの縁の色
   */
  Color GraphFrameColor = Color.black;
  /**
   * 点線の色
   */
  Color
	SideDotLineColor=Color.gray;
}
