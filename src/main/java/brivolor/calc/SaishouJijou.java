/*
 * Fits a polynomial of a given degree by least squares and returns its coefficients from the
 * constant term up. getAnswer sums powers of x into s and power-weighted y into t, builds the
 * augmented normal-equation matrix a, reduces it by Gauss-Jordan elimination without row
 * exchanges, and returns its last column. The fields n, s, t and a hold the working state of the
 * most recent call.
 */
package brivolor.calc;

import java.awt.Toolkit;

public class SaishouJijou {
/** Least squares polynomial fit.
 *  setData(x,y,degree) returns a[0..degree] with
 *  a[0]+a[1]x+a[2]x^2......+a[degree]x^degree =Y
 *  If x and y differ in length it beeps and returns an empty array.
 */
	int n=0;
	float[] s;
	float[] t;
	float[][]a;

	public float[] setData(float[] x,float[] y,int degree){
		float[] a= getAnswer(x,y,degree);
		return a;
	}
	public float[] getAnswer(float[] x,float[] y,int m){
		float[] er=new float[0];
		if(x.length!=y.length){
			Toolkit tk =Toolkit.getDefaultToolkit();
			tk.beep();
			return er;
		}
		n=x.length;
		a=new float[m+1][m+2];
		s=new float[2*m+1];
		t=new float[m+1];
		for(int i=0; i<(2*m+1); i++){
			s[i]=0;
		}
		for(int i=0; i<(m+1); i++){
			t[i]=0;
		}
		for(int j=0; j<n; j++){
			for(int i=0; i<(2*m+1); i++){
				// s[i] accumulates the sum of x^i and t[i] accumulates the sum of x^i·y, with
				// powers up to 2m for s and up to m for t.
				s[i]=s[i]+(float)(Math.pow((x[j]*1.0),(i*1.0)));
			}
			for(int i=0; i<(m+1); i++){
				t[i]=t[i]+(float)(Math.pow((x[j]*1.0),(i*1.0))*y[j]);
			}
		}
		for(int i=0; i<m+1; i++){
			for(int j=0; j<m+1; j++){
				// Entry (i, j) is the sum of x^(i+j); for m=1 this gives [[n, Σx], [Σx, Σx²]],
				// with right-hand side Σy and Σxy.
				a[i][j]=s[i+j];
			}
			a[i][m+1]=t[i];
		}
		// Gauss-Jordan elimination on the normal equations
		for(int i=0; i<m+1; i++){
			// A zero pivot gives infinity or NaN in float arithmetic.
			float al=a[i][i];
			for(int j=i;j<=(m+1);j++){
				a[i][j]=a[i][j]/al;
			}
			for(int j=0;j<=m;j++){
				if(j!=i){
					al=a[j][i];
					for(int k=i;k<=(m+1);k++){
						a[j][k]=a[j][k]-al*a[i][k];
					}
				}
			}
		}
		float[] b=new float[m+1];
		for(int i=0;i<=m;i++){
			b[i]=a[i][m+1];
		}
		return b;
	}

	public static void main(String[] args) {
	float[] x={-3,-2,-1,0,1,2,3};
	float[] y={5,-2,-3,-1,1,4,5};
	SaishouJijou aaa=new SaishouJijou();
	// A degree-5 fit to 7 points returns 6 coefficients.
	float[] a=aaa.setData(x,y,5);
	for(int i=0; i<a.length; i++){
		System.out.println("a"+i+"="+a[i]);
	}

	}
}
