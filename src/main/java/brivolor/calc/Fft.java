/*
 * Computes a power spectrum of a real sample with an in-place radix-2 FFT. The constructor copies
 * the first 2^p samples into x and zeroes y, the imaginary part. It then calls mremove, which
 * subtracts the mean and calls calc. calc runs the butterfly stages, puts the results back in
 * order by bit reversal through ibr, and fills pow with dt² times the squared magnitude and t with
 * the bin frequency for the lower half. dt, fmin and fmax are static, so each new instance
 * overwrites them for every other one.
 */
package brivolor.calc;

import java.awt.Frame;

public class Fft{
	// n の数を決めると、それは 2のべきになります。
	public float[] x;
	public float[] y;
	public int n;
	public int nu;
	public int r;
	public int n22;
	public static double dt;
	public static double fmin;
	public static double fmax;
	public Frame input;
	public float[] pow;
	public float[] t;
	public Fft(float[] sample,float delta_t,int p){
		// n is 2^p, and sample must hold at least n values; in main, 300 samples with p=8 gives
		// n=256 and the last 44 are ignored.
		n=(int)Math.pow(2.0,p);
		x=new float[n];
		y=new float[n];
		pow=new float[(int)Math.pow(2.0,p-1)];
		t=new float[(int)Math.pow(2.0,p-1)];
		dt=delta_t;
		nu=p;
		r=p;
		for(int i=0;i<n;i++){
			x[i]=sample[i];
			y[i]=0;
		}
		mremove();
	}
	// subtracts the mean from x, then runs the transform
	public void mremove(){
		float m=0;
		for(int i=0;i<n;i++){
			m+=x[i];
		}
		double ave=m/n;
		for(int i=0;i<n;i++){
			x[i]=(float)(x[i]-ave);
		}
		calc();
	}
	// bit-reverses the lowest nu bits of j
	public int ibr(int j){
		int x=0;
		for(int k=1;k<=nu;k++){
			int jx=j/2;
			x=2*x+(j-2*jx);
			j=jx;
		}
		return x;
	}
	public void calc(){
		// fmax is the Nyquist frequency and fmin the bin spacing; with dt=0.1 and n=256 they are 5
		// and about 0.039.
		fmax=1.0/(2.0*dt);
		fmin=1.0/(dt*n);
		double du=6.283185307/n;
		int m=1;
		int ip=n/2;
		int ir=0;
		int ii=r-1;
		for(m=1;m<=r;m=m+1){
			for(int j=ir;j<n-1;j=j+ip){
				for(int jp=1;jp<=ip;jp=jp+1){
					// p is j divided by 2^ii, and its bit reversal gives the twiddle exponent for
					// this butterfly.
					int p=(int)(j/Math.pow(2,ii));
					int ibr1=ibr(p);
					double a=x[j+ip];
					double b=y[j+ip];
					double s0=a*Math.cos(ibr1*du)+b*Math.sin(ibr1*du);
					double s1=b*Math.cos(ibr1*du)-a*Math.sin(ibr1*du);
					x[j+ip]=(float)(x[j]-s0);
					y[j+ip]=(float)(y[j]-s1);
					x[j]=(float)(x[j]+s0);
					y[j]=(float)(y[j]+s1);
					j=j+1;
				}
			}
			ip=ip/2;
			ii=ii-1;
		}
		// reorder results from bit-reversed positions
		for(int ic=0;ic<=n-1;ic++){
			int jx=ibr(ic);
			if(jx>ic){
				double a=x[ic];
				x[ic]=x[jx];
				x[jx]=(float)a;
				double da=y[ic];
				y[ic]=y[jx];
				y[jx]=(float)da;
			}
		}
		n22=n/2;
		for(int i=0;i<n22;i++){
			pow[i]=x[i]*x[i]+y[i]*y[i];
			pow[i]=(float)(dt*dt*pow[i]);
		}
		for(int i=0;i<n22;i++){
			// Bin i sits at frequency i/(n·dt), so t[1] equals fmin.
			t[i]=(float)((double)(i)/((double)(n)*dt));
		}
	}
	public static void main(String args[]){
		float[] xe=new float[300];
		for(int i=0;i<300;i++){
			xe[i]=(float)Math.sin(6.283185307*(double)(i)*0.1);
		}
		Fft f=new Fft(xe,(float)0.1,8);
		for(int i=0;i<f.n/2;i++){
			System.out.println(f.t[i]+","+f.pow[i]);
		}
	}

}
