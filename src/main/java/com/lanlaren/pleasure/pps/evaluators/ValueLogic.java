/*
 * Scores each position along a longer series by how closely it matches the reference sample, using
 * the negated mean squared difference, so scores nearer 0 are better. setDataFragment resamples
 * the fragment's clipped time range into domainValues at the same point density as the sample.
 * That is why setSampleData must run first to set sampleRange. evaluate(double) maps alpha to a
 * window start, scores the window with evaluate(int), and records the score while calibration mode
 * is on.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

public class ValueLogic
extends AbstractLogic {
    DataFragment dataFragment;
    float[] domainValues;
    int domainSize;

    /**
     * The lower bound is minus twenty times the square of a tenth of the average span; for
     * example, a span of 50 gives -500.
     */
    protected void setupCalibrationData(double avgYRange) {
        caribrationData = new Minmax(-avgYRange*avgYRange/10/10*20, 0.0);
    }

    /**
     * Returns the previous domain buffer to the pool before the new one is built.
     */
    public void setDataFragment(DataFragment f) {
        if (domainValues != null) {
            MemoryPool.freeFloatArray(domainValues);
            domainValues = null;
        }

        dataFragment = f;
        TrendData td = f.getTrendData();
        AlphaRange r = f.getRange();
        TimeIndexing ti = (TimeIndexing) td.getIndexing();
        TimeRange tr = ti.getTimeRange();

        tr = tr.getClip(r);

        D.b("ValueLogic: setDataFragment d="+f);
        D.b("            trendData="+td);
        D.b("            range="+r);
        D.b("            ti="+ti);
        D.b("            tr="+tr);

        // The domain gets the same points per unit time as the sample; with a sampleCount of 512
        // and a fragment twice the sample's duration, this gives 1024. If the domain is no longer
        // than the sample, domainValues stays null and evaluate(double) returns the sentinel.
        domainSize = (int) (sampleCount * tr.duration / sampleRange.duration);

        if (domainSize <= sampleCount)
            return;

        domainValues = MemoryPool.allocFloatArray(domainSize);
        int tvc = td.getValueCount();
        // Converts the fragment's alpha range into a start index and a count in the trend data;
        // for example, alpha 0.25 and width 0.5 over 1000 values start at 250 and take 500.
        int ty = (int) Math.round(r.alpha * tvc);
        int th = (int) Math.round(r.width * tvc);

        td.resampleInto(domainValues, ty, 0, th, domainSize);
    }

    /**
     * Counts the possible window starts; for example, 1024 - 512 + 1 = 513.
     */
    public int getPreferredMarkCount() {
        int limit = sampleCount;
        int expected = domainSize - limit + 1;
        return expected;
    }

    /**
     * The fraction of the domain where a window can start, such as 513/1024.
     */
    public AlphaRange getDomainRange() {
        int limit = sampleCount;
        int expected = domainSize - limit + 1;
        return new AlphaRange(0.0, ((double)expected) / domainSize);
    }

    public float evaluate(double alpha) {
        if (domainSize <= sampleCount)
            return -1E30f;

        int limit = sampleCount;
        int algpa_count = domainSize - limit + 1;
        // Maps alpha from 0 to 1 onto the window starts and clamps the result; alpha 0.5 with 513
        // starts gives round(256.0) = 256.
        int index = (int) Math.round((algpa_count-1) * alpha);
        if (index < 0) index = 0;
        if (index >= algpa_count) index = algpa_count-1;

        float v = evaluate(index);

        if (caribrationMode) {
            caribrate(v);
        }
        return v;
    }

    /**
     * Only points where both values are valid count toward the score. With a sampleCount of 512, a
     * score needs at least 256 valid points and at most 170 missing ones, or it becomes the
     * sentinel.
     */
    public float evaluate(int valueIndex) {
        int limit = sampleCount;
        double v = 0.0;
        int ct_ok = 0, ct_bad = 0;

        for (int i = 0; i<limit; i++) {
            float a = sampleValues[i];
            float b = domainValues[i + valueIndex];

            if (!(a > -1E29 && b > -1E29)) {
                ct_bad++;
                continue;
            }
            float diff = b - a;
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
