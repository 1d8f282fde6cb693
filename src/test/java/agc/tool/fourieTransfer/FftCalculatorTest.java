/*
 * Checks the FFT on a constant-plus-sine signal, where the mean and the one frequency must show in
 * single bins and mremove must clear the mean bin. It also checks the window functions, which
 * scale each sample's deviation from the array's mean by the window's weight.
 */
package agc.tool.fourieTransfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The FFT of the Fourier tool, and the window functions applied before it. */
public class FftCalculatorTest {

    @Test
    public void findsAmplitudeAndFrequencyOfSine() {
        // 2 + sin with 4 periods in 32 samples of 0.5 s: 0.25 Hz, amplitude 1
        float[] x = new float[40];
        // 40 samples, with one period every 8 samples.
        for (int i = 0; i < x.length; i++) x[i] = (float) (2 + Math.sin(2 * Math.PI * 4 * i / 32));
        fftCalculator fft = new fftCalculator();
        fft.setData(x, 0.5f, 5);
        // 16 bins are expected from these 40 samples.
        assertEquals(16, fft.n22);
        // Bin 0 reads 4 for a mean of 2.
        assertEquals(4, fft.alltitude[0], 1e-4);
        assertEquals(1, fft.alltitude[4], 1e-4);
        // Bin 4 is 4 / (32 × 0.5 s) = 0.25 Hz.
        assertEquals(0.25, fft.t[4], 1e-6);
        for (int i = 1; i < 16; i++) if (i != 4) assertEquals(0, fft.alltitude[i], 1e-4);
        // 1 / (2 × 0.5 s) = 1 Hz.
        assertEquals(1.0, fftCalculator.fmax, 1e-9);
        fft.mremove();
        assertEquals(0, fft.alltitude[0], 1e-4);
    }

    @Test
    public void windowsScaleDeviationFromMean() {
        // The mean is 13 / 5 = 2.6.
        float[] x = {1, 3, 5, 3, 1};
        windowFunction wf = new windowFunction();
        float[] hanning = wf.getWindowFunctionFilterData(x, 2);
        // A Hanning window weighs the ends by 0, so they become the mean.
        assertEquals(2.6f, hanning[0], 1e-5);
        assertEquals(2.6f, hanning[4], 1e-5);
        assertEquals(5f, hanning[2], 1e-5);
        float[] hamming = wf.getWindowFunctionFilterData(x, 3);
        // The Hamming end weight here is 2/23, about 0.087.
        assertEquals(2.6 + (1 - 2.6) * 2 / 23.0, hamming[0], 1e-5);
        // Type 0 returns the very array it was given, and type 4 returns null.
        assertEquals(x, wf.getWindowFunctionFilterData(x, 0));
        assertEquals(null, wf.getWindowFunctionFilterData(x, 4));
    }
}
