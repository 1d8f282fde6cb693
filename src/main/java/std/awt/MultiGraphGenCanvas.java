/*
 * Extends the single-graph canvas so that extra curves are drawn underneath the main one.
 * Functions queued with addFunction are drawn in subColor into offScreen first, inside the
 * margins, and then super.draw() paints the main graph over them.
 */
package std.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

//
// [MultiGraphGenCanvas.java]
//    複数のグラフを表示することが出来るGraphGenCanvas
//

public class MultiGraphGenCanvas extends GraphGenDbCanvas {
    public Color subColor = Color.black;        // 副グラフを描く色

    private GraphFunction[] subFunc = new GraphFunction[NCHAN]; // 副グラフの設定
    private int numSubFunc = 0;         // サブグラフの本数

    private static final int NCHAN = 10;    // 最多同時副グラフ

    // コンストラクタ
    public MultiGraphGenCanvas(GraphFunction _func, int _w, int _h) {
        super(_func, _w, _h);
    }

    // 描画
    public void draw() {
        Dimension sz = size();
        // まずサブグラフを描画する
        offScreen.setColor(subColor);
        drawSubGraph(offScreen, marginWidth, marginHeight,
                     sz.width - marginWidth * 2, sz.height - marginHeight * 2);
        super.draw();       // 本来のグラフを描画する
    }

    // 副グラフの追加
    public void addFunction(GraphFunction _f) {
        // Holds at most NCHAN (10) sub-functions because the array is never grown, so an eleventh
        // call throws ArrayIndexOutOfBoundsException.
        subFunc[numSubFunc++] = _f;
    }

    // 副グラフの描画
    private void drawSubGraph(Graphics g, int x, int y, int w, int h) {
        for(int i=0; i<numSubFunc; i++) {
            // Each sub-function must be an XYcurve, or this cast fails.
            drawXYcurve(g, x, y, w, h, (XYcurve) subFunc[i]);
        }
    }

}
