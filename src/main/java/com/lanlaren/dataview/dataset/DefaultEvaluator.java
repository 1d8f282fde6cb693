/*
 * Scores a DataFragment with an EvaluationLogic at evenly spaced positions and turns the score
 * curve into marked sub-fragments. In calibration mode, evaluate only feeds every position to the
 * logic and returns null. Otherwise the scores are normalized with the logic's calibration Minmax
 * and smoothed by a sliding window sum. Each peak that beats markBorderLimit becomes a
 * MarkedDataFragment clipped out of the input. init clears the abort flag, abort sets it to stop
 * the scoring loop, and the optional listener gets one TaskUpdateEvent per scored position.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.task.TaskUpdateEvent;
import com.lanlaren.apputil.util.FloatVector;
import com.lanlaren.apputil.util.IntVector;
import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.IndexingFactory;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;
import com.lanlaren.dataview.time.UniformTimeIndexing;

import java.awt.event.ActionListener;

public class DefaultEvaluator implements Evaluator
{
    EvaluationLogic logic;
    /**
     * Threshold read only by toEvaluationData2; nothing in this class changes it from 0.
     */
    float limitMark = 0;
    boolean caribrationMode;
    /**
     * Minimum normalized mark a peak needs to be kept by toEvaluationData; nothing in this class
     * changes it from 0.
     */
    float markBorderLimit = 0;
    ActionListener updateAction;
    /**
     * Set by abort and cleared by init, and checked before each scoring step, so init must be
     * called before reusing the evaluator after an abort.
     */
    boolean abortIssued;

    public DefaultEvaluator(EvaluationLogic logic)
    {
        this.logic = logic;
    }

    public void init()
    {
        abortIssued = false;
    }

    public void abort()
    {
        abortIssued = true;
    }

    public void setUpdateAction(ActionListener a)
    {
        updateAction = a;
    }

    /**
     * Keeps the local flag and the logic's flag in step.
     */
    public void setCaribrationMode(boolean flag)
    {
        caribrationMode = flag;
        logic.setCaribrationMode(flag);
    }

    public boolean isCaribrationMode()
    {
        return caribrationMode;
    }

    /**
     * True once the logic has a calibration Minmax, which evaluate reads to normalize when more
     * than one mark is requested outside calibration mode.
     */
    public boolean isCaribrationDataAvailable()
    {
        return logic.getCaribrationData() != null;
    }

    public EvaluationData evaluate(DataFragment dfr)
    {
        logic.setDataFragment(dfr);
        int preferredMarkCount = logic.getPreferredMarkCount();
        if (caribrationMode == true) {

            for (int i = 0; i < preferredMarkCount; i++) {
                // Position a runs from 0 to 1. With 5 marks it takes 0, 0.25, 0.5, 0.75 and 1;
                // with a single mark the division is 0/0 and gives NaN.
                double a = (double)i / (double)(preferredMarkCount - 1);
                logic.evaluate(a);
            }
            return null;
        }

        // Borrowed from MemoryPool and freed only after toEvaluationData has read it. The result
        // holds positions and marks copied out of it, not the array itself.
        float marks[] = MemoryPool.allocFloatArray(preferredMarkCount);

        Minmax mm = logic.getCaribrationData();
        // With one mark or fewer, the scoring loop is skipped and the array reaches
        // toEvaluationData unfilled.
        if (preferredMarkCount > 1) {
            float bestMark = -Float.MAX_VALUE;
            // Each step reports progress of 1/preferredMarkCount, for example 0.01 for 100 marks.
            TaskUpdateEvent ev = new TaskUpdateEvent(this, 1.0F / (float)preferredMarkCount);
            for (int i = 0; i < preferredMarkCount; i++) {
                // After an abort the loop stops early, entries from that index on keep whatever
                // the array held, and the partial curve is still processed.
                if (abortIssued == true) {
                    D.b("DefaultEvaluator: abortIssued = true");
                    break;
                }
                double a = (double)i / (double)(preferredMarkCount - 1);
                float mark = logic.evaluate(a);
                // bestMark is only logged; the result is built from the normalized marks.
                if (mark > bestMark)
                    bestMark = mark;
                // Normalizes against the calibration range: with min 2 and max 6, a raw mark of 5
                // becomes 0.75. Raw marks outside the range fall outside 0..1.
                marks[i] = (float)((mark - mm.min) / (mm.max - mm.min));
                if (updateAction != null) {
                    updateAction.actionPerformed(ev);
                }
            }
            D.b("DefaultEvaluator: bestMark=" + bestMark);
            D.b("                  mm=" + mm);
        }
        // The window passed is half the logic's sample count, by integer division, so 64 samples
        // give a 32-position window. The logic's domain range sets the clip widths.
        EvaluationData r = toEvaluationData(marks, preferredMarkCount, dfr, logic
          .getDomainRange(), logic.getSampleCount() / 2);
        MemoryPool.freeFloatArray(marks);
        return r;
    }

    /**
     * Wraps the mark curve itself as MemoryTrendData over the fragment's clipped time range. It
     * copies count marks so the pooled array can be freed afterwards.
     */
    EvaluationData toEvaluationData1(float marks[], int count, DataFragment dfr,
      AlphaRange range)
    {
        TrendData srcTrendData = dfr.getTrendData();
        AlphaRange clipper = dfr.getRange();
        TimeRange tr1 = ((TimeIndexing)srcTrendData.getIndexing()).getTimeRange();
        TimeRange tr2 = tr1.getClip(clipper);
        UniformTimeIndexing indexing = IndexingFactory.getUniformTimeIndexing(tr2
          .start, tr2.duration);
        float tmp[] = new float[count];
        System.arraycopy(marks, 0, tmp, 0, count);
        MemoryTrendData td = new MemoryTrendData(srcTrendData.getName(), tmp, 0, count,
          indexing);

        EvaluationData r = new EvaluationData();
        r.getItemList().addItem(td);
        return r;
    }

    /**
     * For each window position it finds the highest raw mark and keeps it only when that mark lies
     * in the window's interior and exceeds limitMark. Each kept position adds an unmarked clip of
     * the fragment.
     */
    EvaluationData toEvaluationData2(float marks[], int count, DataFragment dfr,
      AlphaRange range, int windowSize)
    {
        int windowSizeHalf = windowSize / 2;
        EvaluationData r = new EvaluationData();
        for (int k = windowSizeHalf; k < count + windowSizeHalf - windowSize; k++) {

            // Get best mark
            float maxMark = -Float.MAX_VALUE;
            int maxSigrit = -1;
            for (int i = 0; i < windowSize; i++) {
                float mk = marks[k + i - windowSizeHalf];
                if (mk > maxMark) {
                    maxMark = mk;
                    maxSigrit = i;
                }
            }
            // accept maxMark in middle
            if (maxSigrit <= 2 || maxSigrit > windowSize - 2)
                continue;

            // Get best position
            float mark = maxMark;
            float pos = maxSigrit + k - windowSizeHalf;

            if (mark > limitMark) {
                double start = (double)k / (double)count;
                double duration = 1.0 - range.width;
                AlphaRange xrange = new AlphaRange(start * range.width, duration);
                DataFragment dfx = dfr.getClip(xrange);
                r.getItemList().addItem(dfx);
            }
        }
        return r;
    }

    EvaluationData toEvaluationData(float marks[], int count, DataFragment dfr,
      AlphaRange range, int windowSize)
    {
        EvaluationData r = new EvaluationData();
        // With no more marks than the window size, no full window fits and the result is empty.
        if (count <= windowSize)
            return r;

        // sum marks
        float sumMark = 0;
        // Sum of the first window, marks 0 through windowSize-1.
        for (int k = 0; k < windowSize; k++) {
            sumMark += marks[k];
        }
        float sumMarkPrev = sumMark;
        int markPeakPos = -1;
        IntVector vpos = new IntVector();
        FloatVector vmark = new FloatVector();
        // Step k slides the window to marks k..k+windowSize-1 by adding the new right element and
        // dropping marks[k-1]. Window starts run from 1 to count-windowSize-1.
        for (int k = 1; k < count - windowSize; k++) {
            // sliding window sum
            sumMark += marks[k + windowSize - 1] - marks[k - 1];
            // find peak
            if (sumMark > sumMarkPrev) {
                // A rising sum records k; later rises move it forward, so markPeakPos ends as the
                // last rising step before a fall.
                markPeakPos = k;
            } else if (sumMark != sumMarkPrev && markPeakPos != -1) {
                // A falling sum after a recorded rise means the smoothed curve peaked between
                // markPeakPos and k. An unchanged sum neither records nor ends a peak.
                float maxMark = -Float.MAX_VALUE;
                int maxSigrit = -1;
                // Get best position
                int fk = ((markPeakPos + k) / 2) + windowSize / 2;
                // The search span centres half a window past the midpoint of the rise and the
                // fall. With markPeakPos 10, k 14 and windowSize 8, fk is 16 and marks 12 through
                // 20 are searched.
                int p1 = fk - windowSize / 2;
                int p2 = fk + windowSize / 2;
                if (p1 < 0)
                    p1 = 0;
                // Keeps the search inside the array when the span runs past the last mark.
                if (p2 >= count)
                    p2 = count - 1;
                for (int n = p1; n <= p2; n++) {
                    float mk = marks[n];
                    if (mk > maxMark) {
                        maxMark = mk;
                        maxSigrit = n;
                    }
                }
                // Only a peak above markBorderLimit is kept, and only then is markPeakPos cleared.
                // A weaker peak leaves it set, so the next falling step searches again around a
                // later midpoint.
                if (maxMark > markBorderLimit) {
                    vpos.addElement(maxSigrit);
                    vmark.addElement(maxMark);
                    markPeakPos = -1;
                }
            }
            sumMarkPrev = sumMark;
        }

        for (int i = 0; i < vpos.size(); i++) {
            // add marked data fragment
            double start = (double)vpos.elementAt(i) / (double)count;
            double duration = 1.0 - range.width;
            AlphaRange xrange = new AlphaRange(start * range.width, duration);
            DataFragment dfx = dfr.getClip(xrange);
            float mark = vmark.elementAt(i);
            D.b("DefaultEvaluator: adding dataFragment: mark=" + mark);
            // The clip is wrapped with the normalized peak mark found in the search span.
            MarkedDataFragment mfx = new MarkedDataFragment(dfx, mark);
            r.getItemList().addItem(mfx);
        }
        vpos.dispose();
        vmark.dispose();

        return r;
    }

}
