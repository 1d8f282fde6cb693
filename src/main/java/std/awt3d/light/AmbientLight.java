package std.awt3d.light;

import std.basic.Vcolor;
import std.basic.Vector3;

/** 環境光を表す<code>LightSource</code>の具象クラスです。
 */
public class AmbientLight extends LightSource {

    /** ambient intensity. */
    public Vcolor color;

    /**
     * No-arg constructor leaves color null, so addIntensity on such an instance fails unless color
     * is assigned first.
     */
    protected AmbientLight(){};
    /** 各光の3原色の強度をdoubleで指定してインスタンスを生成します． <br> */
    public AmbientLight(double r, double g, double b) {
        this(new Vcolor(r, g, b));
    }
    public AmbientLight(float m) {
        this(m , m , m);
    }
    /** 各光の3原色の強度を<code>Vcolor</code>で指定してインスタンスを生成します． <br> */
    public AmbientLight(Vcolor col) {
        // Stores the given Vcolor itself, so later changes by the caller show in this light.
        color = col;
    }
    /** 各点、各面の光源からの強度を引数に応じた配列に加算します． <br>
     * @param intensity 結果の強度の配列．各点は[r,g,b]の3要素
     * @param intoffset	書き込み開始位置
     * @param points 入力点座標配列
     * @param normals 各点の法線の配列．サイズは点と等しくなければならない
     * @param p1 開始位置
     * @param n 処理数
     *
     */
    public void addIntensity(
        float[] intensity,int intoffset,
        float[] points, float[] normals, int p1, int n)
    {
        if (!enabled)
            return;

        // Touches triplets for output points intoffset..intoffset+n-1, adding the same color to
        // each regardless of position or normal; n of 0 or less adds nothing.
        for (int i = p1; i < p1 + n; i++) {
            int ii = i + intoffset - p1;
            intensity[ii * 3		] += color.r;
            intensity[ii * 3 + 1] += color.g;
            intensity[ii * 3 + 2] += color.b;
        }
    }
    public void addIntensity(
        float[] intensity,int intoffset,
        Vector3[] v3, Vector3[] normals, int p1, int n)
    {
        if (!enabled)
            return;

        // This overload fills one scalar per point, so the color is collapsed to a single
        // intensity first.
        float col = color.getIntensity();
        for (int i = p1; i < p1 + n; i++)
            intensity[i + intoffset - p1] += col;
    }
    /** 各点、各面の光源からの強度を引数に応じた配列に加算します． <br>
     * @param intensity 結果の強度の配列
     * @param intoffset	書き込み開始位置
     * @param v3 入力点座標配列
     * @param normals 各点の法線の配列．サイズは点と等しくなければならない
     * @param p1 開始位置
     * @param n 処理数
     *
     */
    public void addIntensity(Vcolor[] intensity,int intoffset,
        Vector3[] v3, Vector3[] normals, int p1, int n)
    {
        // Each target Vcolor is modified in place, so the array slots must already hold distinct
        // non-null instances.
        if (!enabled)
            return;

        for (int i = p1; i < p1 + n; i++)
            intensity[i + intoffset - p1].add(color);
    }
}
