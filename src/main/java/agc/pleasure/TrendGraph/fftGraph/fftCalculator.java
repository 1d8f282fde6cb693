/*
 * Computes a radix-2 FFT of a real signal in place and derives its one-sided amplitude spectrum
 * with a matching frequency axis. setData copies the first 2^n0 samples into the real array x,
 * zeroes the imaginary array y and runs calc; calc applies nu butterfly stages, reorders the
 * result with the bit reversal from ibr, then fills alltitude and t for the first n/2 bins. dt,
 * fmin and fmax are static, so every instance shares the sample interval last set.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.Frame;

public class fftCalculator {

    public float[] x;            // real part; receives the samples
    public float[] y;            // imaginary part; initially 0

    public int n;                // number of samples (2^nu)
    public int nu;               // exponent of the sample count

    public int r;
    public int n22;              // n/2

    /**
     * Sample interval in seconds; written by setData and read by calc.
     */
    public static double dt;
    public static double fmin;   // fmin=1/(dt*n)
    public static double fmax;   // fmax=1/(2*dt)

    public Frame input;
    public float[] alltitude;    // amplitude spectrum
    public float[] t;            // frequency axis


    /**
     * y1 must hold at least 2^n0 samples; only that prefix is used. With n0 = 5, n is 32 and
     * alltitude and t get 16 entries each.
     */
    public void setData(float[] y1, float dt0, int n0) {
        n = (int) Math.pow(2.0, n0);
        x = new float[n];
        y = new float[n];
        alltitude = new float[(int) Math.pow(2.0, n0 - 1)];
        t = new float[(int) Math.pow(2.0, n0 - 1)];

        dt = dt0;
        nu = n0;
        r = n0;

        for (int i = 0; i < n; i++) {
            x[i] = y1[i];
            y[i] = 0.0f;
        }
        calc();
    }

    //--------------------------------------------------------------
    public void mremove() {
        float sumx = 0.0f;

        for (int i = 0; i < n; i++) {
            sumx += x[i];
        }
        double xmean = sumx / n;
        for (int i = 0; i < n; i++) {
            x[i] = (float) (x[i] - xmean);
        }
        calc();
    }

    //----------------------------------------------------
    // Returns j with its lowest nu bits reversed.
    public int ibr(int j) {
        int ib, m, ip, k;
        ib = 0;
        // Peels bits from the low end of j and pushes them onto ib from the low end, so with nu =
        // 3, j = 6 (binary 110) yields 3 (011) and j = 1 yields 4.
        for (m = 1; m <= nu; m++) {
            ip = j / 2;
            k = j - 2 * ip;
            ib = 2 * ib + k;
            j = ip;
        }
        return ib;
    }

    //--------------------------------------------------------------
    public void calc() {
        int mx, mmax;
        int m, j, k, l0;

        double w;
        double arg;
        double tr, ti;

        fmax = (1 / (2 * dt));
        fmin = (1 / (dt * n));
        // w is the angle step for twiddle factors; each butterfly rotates by m*w, with m taken
        // from the bit-reversed block index.
        w = 6.283185307 / n;
        // mx is the butterfly span: half the block size, starting at n/2 and halving after each of
        // the r stages.
        mx = n / 2;
        mmax = r - 1;
        k = 0;
        //----------### main routine ###----------
        l0 = 1;
        while (l0 <= r) {
            // Within a stage, k runs over mx pairs (k, k+mx) in one block, then skips the upper
            // half already written, so each element is touched once per stage.
            while (k <= (n - 2)) {
                for (j = 1; j <= mx; j++) {
                    // k / 2^mmax gives the block's index at this stage; reversing its bits gives
                    // the twiddle exponent, which is why the output comes out in bit-reversed
                    // order.
                    m = ibr((int) (k / Math.pow(2.0, mmax)));
                    arg = m * w;
                    // tr + i*ti is the lower element times e^(-i*arg); the pair becomes the sum on
                    // top and the difference below.
                    tr = x[k + mx] * Math.cos(arg) + y[k + mx] * Math.sin(arg);
                    ti = y[k + mx] * Math.cos(arg) - x[k + mx] * Math.sin(arg);
                    x[k + mx] = (float) (x[k] - tr);
                    y[k + mx] = (float) (y[k] - ti);
                    x[k] = (float) (x[k] + tr);
                    y[k] = (float) (y[k] + ti);

                    k = k + 1;
                }
                k = k + mx;
            }
            l0 = l0 + 1;
            mx = mx / 2;
            mmax = mmax - 1;
            k = 0;
        }

        //----------### bit reverse ###----------
        for (k = 0; k <= n - 1; k++) {
            m = ibr(k);
            // Swapping only when m > k exchanges each pair once; a second swap would undo it.
            if (m > k) {
                double wx;
                wx = x[k];
                x[k] = x[m];
                x[m] = (float) wx;

                double wy;
                wy = y[k];
                y[k] = y[m];
                y[m] = (float) wy;
            }
        }

        n22 = n / 2;
        // Amplitude of bin k is |X_k| divided by n/2, so a sine of amplitude A falling exactly on
        // a bin reads A, while bin 0 reads twice the mean.
        for (k = 0; k < n22; k++) {
            alltitude[k] = x[k] * x[k] + y[k] * y[k];
            alltitude[k] = (float) Math.sqrt(alltitude[k]);
            alltitude[k] = alltitude[k] / n22;
        }

        for (k = 0; k < n22; k++) {
            // Bin k lies at k/(n*dt); with n = 32 and dt = 0.1 the step is 0.3125 and the last bin
            // is 4.6875, just under fmax = 5.
            t[k] = (float) (k / (n * dt));
        }
    }

    public static void main(String[] args) {
        float[] ys = new float[300];
        float dts = 0.1f;
        // Exponent, not a count: 2^5 = 32 of the 300 samples are transformed.
        int ns = 5;//2^n data

        for (int i = 0; i < 300; i++) {
            ys[i] = (float) Math.sin(6.283185307 * i * dts) + 2.0f;
        }

        fftCalculator f = new fftCalculator();
        f.setData(ys, dts, ns);

        for (int i = 0; i < f.n / 2; i++) {
            // Prints the square root of each amplitude, not the amplitude itself.
            System.out.println(f.t[i] + "," + Math.sqrt(f.alltitude[i]));
        }

    }


}
