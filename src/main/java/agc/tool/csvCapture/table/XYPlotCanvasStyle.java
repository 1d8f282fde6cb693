package agc.tool.csvCapture.table;

import java.awt.Color;

/**
 * <p>
 * Title: ＸＹプロットキャンバススタイル
 * </p> 
 * <p>
 * Description: キャンバスのスタイルを定義します
 * </p>
 */
public interface XYPlotCanvasStyle {
	
	/**
	 * グラフエリアの背景色
	 */
	Color GraphAreaBackGroundColor = Color.white;
	
	/**
	 * 全体の背景色
	 */
	Color CanvasBackGroundColor = Color.lightGray;
	
	/**
	 * グラフ枠線色
	 */
	Color GraphFrameColor = Color.black;
	
	/**
	 * Ｙ軸ガイドライン色
	 */
	Color SideDotLineColor = Color.gray;
	
}
