package std.awt;

//
// [ParametricSurf.java]
//    パラメトリック曲面
//

// 抽象クラス
public abstract class ParametricSurf extends GraphFunction {
    /**
     * u and v are the two surface parameters.
     */
    public abstract float getX(float u, float v);	// パラメータ値からX座標を求める
    public abstract float getY(float u, float v);	// パラメータ値からY座標を求める
}
