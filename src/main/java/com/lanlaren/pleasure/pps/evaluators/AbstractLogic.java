/*
 * Builds a reference curve from a plot model by averaging its plottable columns point by point,
 * and records the time span the viewport shows. It also hands subclasses the average column span
 * so they can set up calibration bounds. While calibration mode is on, it tracks the lowest and
 * highest scores reported through caribrate. Set the sample count before calling setSampleData,
 * because that call sizes its buffers from the count.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.ControlFlag;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.EvaluationLogic;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

/**
 * this class defines some basic function for all evaluation logics.
 */
public abstract class AbstractLogic
implements EvaluationLogic {
    static final boolean debug = true;

    /**
     * Number of reference points; setSampleData sizes its buffers from this value, so change it
     * before that call.
     */
    int sampleCount = 512;
    /**
     * Averaged reference curve with one entry per sample point; points with no data hold -1E30f,
     * and readers treat any value not above -1E29 as missing.
     */
    float[] sampleValues;
    /**
     * Viewport span clipped to the model's time range; subclasses scale their domain size against
     * its duration.
     */
    TimeRange sampleRange;

    /**
     * Calibration bounds, either set from outside, built by setupCalibrationData, or derived
     * lazily from recorded scores.
     */
    Minmax caribrationData;
    boolean caribrationMode;
    /**
     * valueCount, valueMin and valueMax accumulate scores through caribrate and are reset whenever
     * calibration mode is switched on.
     */
    int valueCount;
    float valueMin;
    float valueMax;

    public void setSampleData(PlotModel m) {
        // A pooled buffer that is already large enough is reused; only a shorter one goes back to
        // the pool. A longer buffer is kept, so only its first sampleCount entries carry meaning.
        if (sampleValues == null) {
            sampleValues = MemoryPool.allocFloatArray(sampleCount);
        } else if (sampleValues.length < sampleCount) {
            MemoryPool.freeFloatArray(sampleValues);
            sampleValues = MemoryPool.allocFloatArray(sampleCount);
        }

        int nc = m.getPlottableColumnCount();
        float[] tempValues = MemoryPool.allocFloatArray(sampleCount);
        int[] tempCounts = MemoryPool.allocIntArray(sampleCount);
        for (int i = 0; i< sampleCount; i++) {
            sampleValues[i] = 0.0f;
            tempCounts[i] = 0;
        }

        // Asks for raw, unnormalized values and waits for the download, so every column should
        // fill all sampleCount points; a short fill is reported through D.bug.
        ControlFlag f = new ControlFlag();
        f.setNormalize(false);
        f.setWaitDownload(true);

        double yrangeSum = 0.0;

        for (int cnt = 0; cnt< nc; cnt++) {
            int ic = m.getPlottableColumnAt(cnt);
            int cc = m.fillYValuesInto(tempValues, 0, sampleCount,
                AlphaRange.unit, ic, f);

            if (cc != sampleCount)
                D.bug();

            // add values of this column to sample values
            for (int i = 0; i< sampleCount; i++) {
                // Missing values are skipped, so each point averages only the columns that had
                // data there; for example, 2.0, 4.0 and one missing value give a sum of 6 over a
                // count of 2, which is 3.0.
                if (tempValues[i] > -1E29) {
                    sampleValues[i] += tempValues[i];
                    tempCounts[i]++;
                }
            }
            // Each column's current span is summed; dividing by the column count gives the average
            // span, so spans of 10 and 30 give 20.
            double oymin = m.getCurrentColumnMin(ic);
            double oymax = m.getCurrentColumnMax(ic);
            yrangeSum += (oymax-oymin);
        }

        double avgYRange = yrangeSum / nc;

        // calc average of sample values
        for (int i = 0; i< sampleCount; i++) {
            // Points that no column covered get the missing-value sentinel.
            if (tempCounts[i] > 0)
                sampleValues[i] /= tempCounts[i];
            else sampleValues[i] = -1E30f;
        }

        // free temp buffers
        MemoryPool.freeFloatArray(tempValues);

        // The viewport's x and width are used as an alpha range; the model's indexing must be a
        // TimeIndexing, or the cast throws ClassCastException.
        Rect2D vp = m.getViewport();
        AlphaRange ar = new AlphaRange(vp.x, vp.width);
        sampleRange = ((TimeIndexing)m.getIndexing()).getTimeRange().getClip(ar);

        setupCalibrationData(avgYRange);
    }

    /**
     * Hook for subclasses; this default leaves the calibration data unchanged.
     */
    protected void setupCalibrationData(double avgYRange) {
    }

    public int getSampleCount() {
        return sampleCount;
    }
    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public float[] getSampleValues() {
        return sampleValues;
    }

    public void setSampleValues(float[] sampleValues) {
        this.sampleValues = sampleValues;
    }

    public TimeRange getSampleRange() {
        return sampleRange;
    }

    public void setSampleRange(TimeRange sampleRange) {
        this.sampleRange = sampleRange;
    }

    /**
     * When no bounds are set and at least two scores were recorded, builds a Minmax from the
     * midpoint of the observed range and 0.0; for example, scores from -40 to -10 give (-25, 0).
     * The result is cached until it is replaced.
     */
    public Minmax getCaribrationData() {
        if (caribrationData == null && valueCount >= 2) {
            float min = valueMin;
            float interval = valueMax-valueMin;
            float scale = 0.5f;
            float adj = interval * scale;

            float a = min + adj;
            float b = 0.0f;

            caribrationData = new Minmax(a, b);
        }

        return caribrationData;
    }

    public void setCaribrationData(Minmax caribrationData) {
        this.caribrationData = caribrationData;
    }

    /**
     * Switching the mode on resets the accumulators to opposite extremes, so the first recorded
     * score sets both bounds; switching it off keeps them.
     */
    public void setCaribrationMode(boolean caribrationMode) {
        this.caribrationMode = caribrationMode;
        if (caribrationMode) {
            valueCount = 0;
            valueMin = +Float.MAX_VALUE;
            valueMax = -Float.MAX_VALUE;
        }
    }

    /**
     * Widens the running bounds and counts the score; ValueLogic calls this only while calibration
     * mode is on.
     */
    protected final void caribrate(float value) {
        if (value < valueMin) valueMin = value;
        if (value > valueMax) valueMax = value;
        valueCount++;
    }

    public abstract int getPreferredMarkCount();
    public abstract AlphaRange getDomainRange();
    public abstract void setDataFragment(DataFragment f);
    public abstract float evaluate(double alpha);
}
