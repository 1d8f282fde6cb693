/*
 * Compares shapes rather than absolute levels. After averaging, the reference sample is shifted to
 * a zero mean. Each candidate window is then shifted by its own mean before squared differences
 * are taken, so two curves that differ only by a constant offset score 0. Its calibration bound is
 * twenty times narrower than the one ValueLogic uses.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.PlotModel;

public class LocalValueLogic
extends ValueLogic {
    protected void setupCalibrationData(double avgYRange) {
        // The lower bound is minus the square of a tenth of the average span; for example, a span
        // of 50 gives -25.
        caribrationData = new Minmax(-avgYRange*avgYRange/10/10, 0.0);
    }

    public void setSampleData(PlotModel m) {
        super.setSampleData(m);

        int sc = getSampleCount();
        float sum = 0.0f;
        int cnt = 0;
        for (int i = 0; i< sc; i++) {
            float v = sampleValues[i];
            if (v > -1E29) {
                sum += v;
                cnt++;
            }
        }

        // Subtracts the mean of the valid points and leaves missing points at the sentinel; for
        // example, 1 and 3 become -1 and 1.
        float avg = sum / cnt;
        for (int i = 0; i< sc; i++) {
            if (sampleValues[i] > -1E29) {
                sampleValues[i] -= avg;
            }
        }
    }

    /**
     * Overrides ValueLogic.evaluate(int), so evaluate(double) dispatches here. The window runs
     * from valueIndex for sampleCount points and must lie inside domainValues. It returns the
     * sentinel when fewer than half the points match or more than a third are missing.
     */
    public float evaluate(int valueIndex) {
        int limit = sampleCount;
        double v = 0.0;
        int ct_ok = 0, ct_bad = 0;
        float sum = 0.0f;
        int cnt = 0;
        for (int i = 0; i< limit; i++) {
            float t = domainValues[i + valueIndex];
            if (t > -1E29) {
                sum += t;
                cnt++;
            }
        }

        float avg = (sum / cnt);
        for (int i = 0; i<limit; i++) {
            float a = sampleValues[i];
            float b = domainValues[i + valueIndex];
            if (!(a > -1E29 && b > -1E29)) {
                ct_bad++;
                continue;
            }
            // A window of 11 and 13 has a mean of 12; against a centered sample of -1 and 1, both
            // differences are 0, so the score is 0.
            float diff = b - avg - a;
            v += (double) (diff * diff);
            ct_ok++;
        }

        int minOK = (sampleCount/2);
        int maxBad = (sampleCount/3);
        if (ct_ok < minOK) {
            return -1E30f;
        }
        if (ct_bad > maxBad) {
            return -1E30f;
        }

        return (float)(- v / ct_ok);
    }
}
