/*
 * Plain holder for one min/average/max triple and its increment index, used as the Vector element
 * in BufferingMinMaxAverageInc.
 */
package agc.dbController;

public class MinMaxAverageIncValue {

	public float min;
	public float max;
	public float average;
	public int inc;

	public MinMaxAverageIncValue() {
	}
}
