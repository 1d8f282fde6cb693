/*
 * Computes a power spectrum. The constructor copies 2^Nu samples and mremove subtracts their mean.
 * calc then runs an in-place radix-2 FFT on x (real) and y (imaginary), puts the results back in
 * natural order by bit reversal, and fills pow and t for the lower n/2 bins.
 */
package agc.pleasure.TrendGraph;

import java.awt.Frame;

public class Fft {
  public float[] x, y;
  public int n;
  public int nu;
  public int r;
  public int n22;
  /**
   * Static, so all instances share the latest dt and its frequency limits.
   */
  public static double dt, fmin, fmax;
  public Frame input;
  public float[] pow;
  public float[] t;

  /**
   * fs needs at least 2^Nu entries; main passes 300 samples with Nu 8, so only the first 256 are
   * used.
   */
  public Fft(float []fs, float dT, int Nu) {
    n = (int)Math.pow(2,Nu);
    x = new float[n];
    y = new float[n];
    pow = new float[(int)Math.pow(2,Nu-1)];
    t = new float[(int)Math.pow(2,Nu-1)];

    dt = dT;

    nu = Nu;
    r = Nu;
    for(int i=0;i<n;i++){
      x[i] = fs[i];
	  y[i] = 0f;;
    }
	mremove();
  }

  // removes the mean from the samples, then transforms them
  public void mremove(){
	float xSum = 0f;

	for(int i=0;i<n;i++){
	  xSum = xSum + x[i];
	}
	double xAve = xSum/n;
	for(int i=0;i<n;i++){
	  x[i] = (float)(x[i]-xAve);
	}
	calc();
  }
  /*
	  n = 2^nu
	  n22 = n/2
   */

  // reverses the lowest nu bits of j
  public int ibr(int j) {
    // Example with nu 3: j 6 (binary 110) gives p 3 (binary 011).
    int p=0;
    for(int l=1;l<=nu;l++){
      int c = (int)(j/2);
      p = 2*p+(j-2*c);
      j = c;
    }
    return p;
  }

  public void calc() {
	double tr, ti;

	// With dt 0.1 and n 256, fmax is 5 (the Nyquist frequency) and fmin is about 0.039, the
	// spacing between bins.
	fmax = 1/(2*dt);
	fmin = 1/(1*dt*n);

	double f = 6.283185307/n;
	int l = 1;
	int ip = (int)(n/2);
	int istep = r-1;

	int i = 0;
	while (l <= r) {
	  while (i < (n-1)) {
		for (int m = 1; m <= ip; m++) {
		  int k = (int)(i/(Math.pow(2,istep)));
		  int klog = ibr(k);

		  // Multiplies the upper element of the pair by e^(-i·klog·f) before adding it to and
		  // subtracting it from the lower one.
		  tr = x[i+ip]*Math.cos(klog*f)+y[i+ip]*Math.sin(klog*f);
		  ti = y[i+ip]*Math.cos(klog*f)-x[i+ip]*Math.sin(klog*f);
		  x[i+ip] = (float)(x[i]-tr);
		  y[i+ip] = (float)(y[i]-ti);
		  x[i] = (float)(x[i]+tr);
		  y[i] = (float)(y[i]+ti);
		  i = i+1;
		}
		i = i+ip;
	  }

	  l = l+1;
	  ip = (int)(ip/2);
	  istep = istep - 1;
	  i = 0;
	}

	for (int k=0; k <= n-1; k++) {
	  int kp = ibr(k);
	  if (kp > k) {
		tr = x[k];
		x[k] = x[kp];
		x[kp] = (float)tr;
		ti = y[k];
		y[k] = y[kp];
		y[kp] = (float)ti;
	  }
	}

	n22 = (int)(n/2);
	for (int k=0; k<n22; k++){
	  pow[k] = x[k]*x[k]+y[k]*y[k];
	  pow[k] = (float)(dt*dt*pow[k]);
	}

	for (int k=0; k<n22; k++){
	  // t holds bin frequencies, not times; main's 1 Hz sine peaks between t 0.977 and 1.016 (bins
	  // 25 and 26).
	  t[k] = (float)(k/(n*dt));
	}
  }

  public static void main(String args[]){
	float[] fs = new float [300];

	for(int j=0;j<300;j++){
	  fs[j] = (float)Math.sin(6.283185307*j*0.1);
	}
	Fft f = new Fft(fs, 0.1f, 8);

	for(int i=0;i<(int)(f.n/2);i++){
	  System.out.println(f.t[i]+","+f.pow[i]);
	}
  }
}
