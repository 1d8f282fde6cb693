/*
 * Delegates to a Colorbar set to the given range and division count, narrowing values to float.
 */
package brivolor.contour;

import java.awt.Color;

/**
 * 値を色に変換する。色の段階はColorbarの青-水色-緑-黄-赤の配色をそのまま使う。
 */
public class ValueToColor {
	Colorbar bar = new Colorbar();

	public ValueToColor(double low, double high, int div) {
		bar.setValueOfColor((float) low, (float) high, div);
	}

	public Color GetColor(double value) {
		return bar.GetColorOfValue((float) value);
	}
}
