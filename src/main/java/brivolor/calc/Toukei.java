/*
 * Computes the mean, removes it, and forms autocorrelation and cross-correlation of samples. The
 * data arrays x, y and selfunc are static, with 40002 entries each, as are n and measvalue, so
 * every constructor call overwrites the data of every existing instance. Constructors load the
 * data; the methods then work on x and y in place.
 */
package brivolor.calc;

import java.awt.Frame;

public class Toukei {
// n は配列の大きさを示す。

	public static float[] x = new float[40002];
	public static float[] y = new float[40002];
	public static float[] selfunc = new float[40002];
	public static int n;
	public static double measvalue;
	public Frame input;

	public Toukei(float[] sample){
		n=sample.length;
		for(int i=0;i<n;i++){
			x[i]=sample[i];
		}
	}
	public Toukei(float[] sample,int size){
		n=size;
		for(int i=0;i<n;i++){
			x[i]=sample[i];
		}
	}
	// rows order and order+1 of sample go to x and y
	public Toukei(float[][] sample,int size,int order){
		n=size;
		for(int i=0;i<n;i++){
			x[i]=sample[order][i];
			y[i]=sample[order+1][i];
		}
	}
	public void meas(){
		float ave=0;
		for(int i=0;i<n;i++){
			ave=ave+x[i];
		}
		measvalue=ave/n;
	}
	public void mremove(){
		float ave=0;
		for(int i=0;i<n;i++){
			ave=ave+x[i];
		}
		measvalue=ave/n;
		for(int i=0;i<n;i++){
			x[i]=(float)(x[i]-measvalue);
		}
	}
	/**
	 * Subtracts the mean from x in place. It then sets selfunc[i] to the average of x[k+i]·x[k]
	 * over the n-i overlapping pairs for lags 0 to number, so selfunc[0] is the mean square.
	 */
	public void selffunction(int number){
		float ave=0;
		for(int i=0;i<n;i++){
			ave=ave+x[i];
		}
		measvalue=ave/n;
		for(int i=0;i<n;i++){
			x[i]=(float)(x[i]-measvalue);
		}
		double ca=0;
		for(int i=0;i<number+1;i++){
			ca=0;
			for(int k1=0;k1<n-i;k1++){
				ca=ca+(x[k1+i]*x[k1]);
			}
			selfunc[i]=(float)(ca/(n-i));
		}
	}
	/**
	 * Subtracts each mean from x and from y in place without updating measvalue. It then
	 * correlates y shifted by i against x in the same way as selffunction.
	 */
	public void otherfunction(int number){
		float ave0=0;
		float ave1=0;
		for(int i=0;i<n;i++){
			ave0=ave0+x[i];
			ave1=ave1+y[i];
		}
		for(int i=0;i<n;i++){
			x[i]=(float)(x[i]-ave0/n);
			y[i]=(float)(y[i]-ave1/n);
		}
		double ca=0;
		for(int i=0;i<number+1;i++){
			ca=0;
			for(int k1=0;k1<n-i;k1++){
				ca=ca+(y[k1+i]*x[k1]);
			}
			selfunc[i]=(float)(ca/(n-i));
		}
	}
	public static void main(String args[]){
		float[] xeee=new float[200];
		for(int i=0;i<200;i++){
			// The samples cover two full sine periods of 100 points each, so the printed mean is
			// near zero.
			xeee[i]=(float)Math.sin(6.283185307*(double)(i)*0.01);
		}
		Toukei tou=new Toukei(xeee);
		tou.meas();
		System.out.println("heikin "+measvalue);
		tou.mremove();
		for(int i=0;i<3;i++){
			System.out.println("mremove"+x[i]);
		}
		tou.selffunction(105);
		for(int i=0;i<105+1;i++){
			System.out.println("selffunction "+i+"---"+selfunc[i]);
		}
	}
}
