/*
 * For each data record of a target profile, slides the pattern's main profile values along the
 * record and scores every offset by the negative scaled sum of absolute differences, so 0 is a
 * perfect match. scan(Profile, Profile) picks the pattern values, aligns sample rates by reusing
 * or resampling, builds index masks from selected regions on both sides, and then runs the
 * per-series and per-array overloads. Each record's scores become a ProfileData with unit "MATCH"
 * inside a fresh "Scanned Result" profile kept in destination. The score array is also appended to
 * resultValues.
 */
package com.lanlaren.pleasure;

import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.util.ValueArray;

import java.util.Vector;

public class BaseScanner implements Scanner {
    /**
     * Gets one score array per call of scan(Profile, Profile), in call order; getResult(n) reads
     * it back, so n must be below the number of finished scans.
     */
    Vector resultValues;
    /**
     * Replaced at the start of each scan(Profile, Profile) call, so getResultProfile returns the
     * latest scan's profile, or null before any scan.
     */
    Profile destination;

    public BaseScanner() {
        this.resultValues = new Vector();
    }

    public float[] getResult(int n) {
        return (float[]) this.resultValues.elementAt(n);
    }

    public Profile getResultProfile() {
        return this.destination;
    }

    public void scan(Profile target, Profile pattern) {
        ProfileData mpData = pattern.getMainProfile();
        if (mpData == null) {
            throw new IllegalArgumentException("" + mpData + " does not have a main profile data!");
        }
        ProfileValues pVal = null;
        // Layers are tried from 3 down to 0, so the highest-numbered layer that has values is used
        // as the pattern.
        for (int _l = 3; _l >= 0; _l--) {
            pVal = mpData.getProfileValuesFor(_l);
            if (pVal != null) {
                break;
            }
        }
        if (pVal == null) {
            throw new IllegalArgumentException("" + mpData + " does not have a layer 0 entry data!");
        }
        ProfileData[] dArray = target.getProfiles();
        Vector valueVec = new Vector();
        this.destination = new Profile();
        this.destination.setType("Scanned Result");
        this.destination.setDescription("Scanned result for " + target.getName() + " by " + pattern.getName());
        float[] result = null;
        for (int d = 0; d < dArray.length; d++) {
            int j;
            ProfileData record = dArray[d];
            // Falls back in two steps when the record has no values matching the pattern: first it
            // looks through pattern values already resampled during this call (valueVec), then it
            // resamples the pattern itself.
            ProfileValues tPval = record.getMatchingProfileValues(pVal);
            ProfileValues refPval = pVal;
            if (tPval == null) {
                ProfileValues newPVal;
                D.b(" ....... Failed to find matching profile values ..");
                int i = 0;
                while (i < valueVec.size()) {
                    ProfileValues spv = (ProfileValues) valueVec.elementAt(i);
                    if (spv.matches(tPval)) {
                        D.b("Found matching resampled value.");
                        refPval = spv;
                        tPval = record.getMatchingProfileValues(refPval);
                        if (tPval == null) {
                            D.bug();
                        }
                        break;
                    } else {
                        i++;
                    }
                }
                if (tPval == null) {
                    double sampleRate;
                    // The record's closest values become the target series, and the pattern is
                    // resampled to their sample rate so both arrays step at the same rate; the
                    // copy is cached in valueVec for later records.
                    tPval = record.getClosestProfileValues(pVal);
                    if (tPval == null) {
                        D.bug();
                    }
                    D.b("   == BaseScanner Resumpling profile for " + tPval);
                    sampleRate = tPval.getSampleRate();
                    newPVal = pVal.resampleFor(sampleRate);
                    D.b("   == BaseScanner resampled profile " + newPVal);
                    valueVec.addElement(newPVal);
                    refPval = newPVal;
                }
            } else {
                D.b(" ....... Simply found matching profile values.. ");
            }
            int nx2 = refPval.getSize();
            int nt2 = tPval.getSize();
            // With no selection, the scale is 1 / pattern length, so each offset's score is the
            // mean absolute difference per pattern sample.
            float totalArea = 1.0f / ((float) nx2);
            boolean[] sel = null;
            int nx3 = nx2;
            int nsr = 0;
            D.b("BaseScanner: sel for pattern is ..");
            // Each selected region is given as fractions of the pattern width. It is clamped to
            // [0, 1] and mapped to sample indices by rounding (n-1)*fraction, with both ends
            // included.
            if ((nsr = pattern.getSelectedRegionCount()) > 0) {
                int nt3 = 0;
                sel = new boolean[nx3];
                for (int i2 = 0; i2 < nsr; i2++) {
                    Region selectedRegion = pattern.getSelectedRegionAt(i2);
                    D.b("  " + selectedRegion);
                    double x1 = selectedRegion.x;
                    double x2 = selectedRegion.x + selectedRegion.width;
                    if (x1 < 0.0d) {
                        x1 = 0.0d;
                    } else if (x1 >= 1.0d) {
                        x1 = 1.0d;
                    }
                    if (x2 < 0.0d) {
                        x2 = 0.0d;
                    } else if (x2 >= 1.0d) {
                        x2 = 1.0d;
                    }
                    // Example with 11 samples and x=0.25, width=0.5: xx1 = round(2.5) = 3 and xx2
                    // = round(7.5) = 8, so indices 3..8 are marked and six samples are counted.
                    int xx1 = (int) Math.round(((double) (nx3 - 1)) * x1);
                    int xx2 = (int) Math.round(((double) (nx3 - 1)) * x2);
                    for (int ii2 = xx1; ii2 <= xx2; ii2++) {
                        if (!sel[ii2]) {
                            sel[ii2] = true;
                            nt3++;
                            D.b("      ii=" + ii2);
                        }
                    }
                }
                // The scale becomes 1 / the number of distinct selected samples; the !sel check
                // keeps overlapping regions from being counted twice.
                totalArea = 1.0f / ((float) nt3);
                D.b("nx=" + nt2);
                D.b("scale=" + totalArea);
                if (nx3 == 0) {
                    System.exit(0);
                }
            }
            boolean[] ts = null;
            int nsr2 = 0;
            D.b("BaseScanner: sel for target is ..");
            // Target regions mark which start offsets are scored; unmarked offsets get -999 in the
            // per-array scan.
            if ((nsr2 = target.getSelectedRegionCount()) > 0) {
                ts = new boolean[nt2];
                for (int i3 = 0; i3 < nsr2; i3++) {
                    Region reg = target.getSelectedRegionAt(i3);
                    D.b("  " + reg);
                    double x12 = reg.x;
                    double x22 = reg.x + reg.width;
                    if (x12 < 0.0d) {
                        x12 = 0.0d;
                    } else if (x12 >= 1.0d) {
                        x12 = 1.0d;
                    }
                    if (x22 < 0.0d) {
                        x22 = 0.0d;
                    } else if (x22 >= 1.0d) {
                        x22 = 1.0d;
                    }
                    int xx12 = (int) Math.round(((double) (nt2 - 1)) * x12);
                    int xx22 = (int) Math.round(((double) (nt2 - 1)) * x22);
                    for (int ii3 = xx12; ii3 <= xx22; ii3++) {
                        ts[ii3] = true;
                    }
                }
            }
            D.b("Done..");
            // The score array is created and zero-filled for the first record and reused for each
            // later record, provided the length check passes.
            if (result == null) {
                result = new float[nt2];
                for (j = 0; j < nt2; j++) {
                    result[j] = 0.0f;
                }
            } else if (result.length != nt2 - nx2) {
                throw new RuntimeException("Unimplemented feature: Multiple profile search!");
            }
            scan(result, tPval, ts, refPval, sel, totalArea);
            double resultRate = tPval.getSampleRate();
            // Scores are stored with the target's sample rate, so index i lines up with the target
            // position where the pattern window starts.
            ProfileData resultData = new ProfileData(result, resultRate);
            resultData.setSourceURL(record.getSourceURL());
            resultData.setUnit("MATCH");
            this.destination.addProfile(resultData);
        }
        // Only the final score array is stored, once per call, after all records are processed.
        this.resultValues.addElement(result);
    }

    /**
     * Runs the array scan once for each of the five series (average, vmin, vmax, min, max) that
     * the pattern has, adding all of them into the same result, so the score is the sum of
     * penalties across series.
     */
    public void scan(float[] result, ProfileValues target, boolean[] ts, ProfileValues pattern, boolean[] sel, float scale) {
        D.b("BaseScanner scan target=" + target + " pattern=" + pattern + " scale=" + scale);
        ValueArray v = pattern.getAverage();
        if (v != null) {
            scan(result, target.getAverage(), ts, v, sel, scale);
        }
        ValueArray v2 = pattern.getVmin();
        if (v2 != null) {
            scan(result, target.getVmin(), ts, v2, sel, scale);
        }
        ValueArray v3 = pattern.getVmax();
        if (v3 != null) {
            scan(result, target.getVmax(), ts, v3, sel, scale);
        }
        ValueArray v4 = pattern.getMin();
        if (v4 != null) {
            scan(result, target.getMin(), ts, v4, sel, scale);
        }
        ValueArray v5 = pattern.getMax();
        if (v5 != null) {
            scan(result, target.getMax(), ts, v5, sel, scale);
        }
    }

    protected void scan(float[] result, ValueArray v, boolean[] ts, ValueArray vPattern, boolean[] sel, float scale) {
        D.b("   BaseScanner #1!!!!");
        // The float arrays from toFloatArray are passed back to free on their own ValueArray once
        // the scan has used them.
        float[] fVPattern = vPattern.toFloatArray();
        int np = vPattern.getNitem();
        float[] fV1 = v.toFloatArray();
        scan(result, fV1, ts, v.getNitem(), fVPattern, sel, np, scale);
        vPattern.free(fVPattern);
        v.free(fV1);
    }

    /**
     * Slides the pattern window over the target: for start offset i, it subtracts scale * sum
     * |v1[i+ii] - v2[ii+ip1]| from result[i], counting only the selected pattern samples.
     */
    protected void scan(float[] result, float[] v1, boolean[] ts, int nt, float[] v2, boolean[] sel, int np, float scale) {
        int i;
        D.b("...............................................................");
        D.b("  scan starts: nt=" + nt + " np=" + np + " scale=" + scale);
        D.b("...............................................................");
        int ip1 = 0;
        int np2 = np;
        // With a mask, the window shrinks to the span from the first to the last selected sample.
        // Example: np=8 with samples 2 and 5 selected gives ip1=2 and np2=4, so offset i compares
        // v1[i] with v2[2] and v1[i+3] with v2[5].
        if (sel != null) {
            ip1 = np;
            int ip2 = 0;
            for (i = 0; i < np; i++) {
                if (sel[i]) {
                    if (i < ip1) {
                        ip1 = i;
                    }
                    ip2 = i;
                }
            }
            np2 = (ip2 - ip1) + 1;
        }
        // Valid offsets run 0..nt-np2. Example: nt=10 and np2=4 give offsets 0..6, and the loop
        // ends with i=7.
        for (i = 0; i < (nt - np2) + 1; i++) {
            if (ts == null || ts[i]) {
                float dd = 0.0f;
                for (int ii = 0; ii < np2; ii++) {
                    if (sel == null || sel[ii + ip1]) {
                        float dif = v1[i + ii] - v2[ii + ip1];
                        if (dif < 0.0f) {
                            dif = -dif;
                        }
                        dd += dif;
                    }
                }
                // Subtracting rather than assigning lets repeated calls for different series add
                // up in one array.
                result[i] = result[i] - (dd * scale);
            } else {
                result[i] = -999.0f;
            }
        }
        // Offsets where the window would run past the end of the target (7..9 in the example
        // above) are marked -999.
        while (i < nt) {
            result[i] = -999.0f;
            i++;
        }
    }
}
