/*
 * Applies a taper window (square, triangle, Hanning or Hamming, chosen by an index into
 * windowFunctionName) to a sample array. Each sample's deviation from the array mean is scaled by
 * the window weight, so the mean level is kept while the ends are drawn toward it.
 */
package agc.tool.fourieTransfer;

import agc.tool.capture.PropertyList;

public class windowFunction {

	public static String[] windowFunctionName = { PropertyList.squareWindow, PropertyList.triangleWindow,
			PropertyList.hanningWindow, PropertyList.hammingWindow };

	// kind: 0 = square, 1 = triangle, 2 = hanning, 3 = hamming (same order as windowFunctionName)
	public float[] getWindowFunctionFilterData(float[] x, int kind) {
		// Kind 0 returns the input array itself; any kind outside 0 to 3 returns null after the
		// mean is computed.
		if (kind == 0)
			return x;
		float sum = 0.0f;
		float[] outX = new float[x.length];
		for (int i = 0; i < x.length; i++) {
			sum += x[i];
		}
		sum = sum / x.length;
		System.out.println("average=" + sum);

		// the window is applied to the deviation from the average
		if (kind == 1) {

			for (int i = 0; i < x.length; i++) {
				// With 50 samples, half is 25: i = 0 gives weight 0, i = 24 gives 24/24 = 1, i =
				// 25 gives 1, and i = 49 gives 1 - 24/24 = 0.
				if (i < x.length / 2) {
					outX[i] = (float) (i / (x.length / 2.0 - 1));
				}
				if (i >= x.length / 2) {
					outX[i] = (float) (1 - (i - x.length / 2.0) / (x.length / 2.0 - 1));
				}
				outX[i] = (x[i] - sum) * outX[i] + sum;

			}

		} else if (kind == 2) {

			for (int i = 0; i < x.length; i++) {
				outX[i] = (float) (0.5 * (1.0 - Math.cos(2.0 * Math.PI * i / (x.length - 1))));
				outX[i] = (x[i] - sum) * outX[i] + sum;

			}

		} else if (kind == 3) {

			for (int i = 0; i < x.length; i++) {
				// The two coefficients sum to 1, so the middle weight is 1 and the end weights are
				// about 0.087.
				outX[i] = (float) (0.5434782608695652 - 0.4565217391304348 * Math.cos(2.0 * Math.PI * i / (x.length - 1)));
				outX[i] = (x[i] - sum) * outX[i] + sum;

			}

		} else
			return null;
		return outX;
	}

	public static void main(final String[] args) {
		// Test run: a ramp from 0 to 49 windowed with Hamming, printed as index,value.
		float[] xx = new float[50];
		for (int i = 0; i < xx.length; i++) {
			xx[i] = i;
		}
		windowFunction wfc = new windowFunction();
		float[] filterX = wfc.getWindowFunctionFilterData(xx, 3);
		for (int i = 0; i < xx.length; i++) {
			System.out.println(i + "," + filterX[i]);
		}

	}
}
