package std.awt3d.light;

import java.io.Serializable;

import std.basic.Vcolor;
import std.basic.Vector3;

/**
 * 光源の抽象クラスです。 インスタンスでなくそれを継承したクラスを生成します。<br>
 */
public abstract class LightSource implements Serializable {
	/** 光源のイネーブル指定フラグ */
	boolean enabled = true;

	/**
	 * 各点、各面の光源からの強度を受け取り配列に加算します。floatの配列です
	 * 
	 * @param intensity
	 *            受け取るrgbのfloat[]
	 * @param offset
	 *            受け取り側の開始配置インデックス
	 * @param points
	 *            入力点座標配列
	 * @param normals
	 *            各点の法線の配列．サイズは点と等しくなければならない
	 * @param p1
	 *            開始位置
	 * @param n
	 *            処理数
	 */
	public abstract void addIntensity(float[] intensity, int offset, float[] points, float[] normals, int p1, int n);

	/**
	 * Scalar variant: one float per point rather than an r,g,b triplet.
	 */
	public abstract void addIntensity(float[] intensity, int offset, Vector3[] points, Vector3[] normals, int p1, int n);

	/**
	 * Implementations add into existing Vcolor elements rather than replacing them.
	 */
	public abstract void addIntensity(Vcolor[] intensity, int offset, Vector3[] points, Vector3[] normals, int p1, int n);

	/** 光源イネーブルを返します。 */
	public boolean getEnabled() {
		// Disabled sources return from addIntensity without touching the output.
		return enabled;
	}

	/** 光源イネーブルを直接設定します。 */
	public void setEnabled(boolean x) {
		enabled = x;
	}

	@Override
	public String toString() {
		// Subclasses append their own fields to this class description.
		return getClass().toString();
	}
}
