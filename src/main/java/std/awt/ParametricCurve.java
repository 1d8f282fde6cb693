package std.awt;

//
// [ParametricCurve.java]
//    パラメトリック曲線
//

// 抽象クラス
public abstract class ParametricCurve extends GraphFunction {
    /**
     * t is the curve parameter; the caller chooses its range.
     */
    public abstract float getX(float t);        // パラメータ値からX座標を求める
    public abstract float getY(float t);        // パラメータ値からY座標を求める
}
