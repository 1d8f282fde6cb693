/*
 * Solves A X = B by forward elimination without row exchanges, followed by back substitution. The
 * constructor copies a and b into its own arrays, leaving the caller's arrays unchanged, then
 * calls Calculator, which leaves the answer in X. flushArray replaces all three arrays with empty
 * ones, so X must be read before calling it.
 */
package brivolor.calc;

public class Gaus{
	/** Solves A X = B by Gaussian elimination */
	public double A[][];
	public double B[];
	public double X[];
	public int n;
	public Gaus(double a[][], double b[], int dim){
		n=dim;
		A=new double[n][n];
		B=new double[n];
		X=new double[n];
		for(int i=0;i<n;i++){
			for(int j=0;j<n;j++){
				A[i][j]=a[i][j];
			}
			B[i]=b[i];
		}
		Calculator();
	}
	public void Calculator(){
		// For pivot row i-1, only columns from i onward are updated, so the entries below the
		// diagonal keep stale values; back substitution reads only the upper triangle, so they are
		// never used.
		for(int i=1;i<=n-1;i++){
			for(int j=i;j<n;j++){
				for(int k=i;k<n;k++){
					// A zero pivot A[i-1][i-1] produces infinity or NaN in double arithmetic
					// rather than an exception.
					A[j][k]=A[j][k] - A[j][i-1]*A[i-1][k]/A[i-1][i-1];
				}
				B[j]=B[j]-A[j][i-1]*B[i-1]/A[i-1][i-1];
			}
		}
		X[n-1]=B[n-1]/A[n-1][n-1];
		// Back substitution runs from the last row up, and each X[i-1] uses the X values already
		// solved to its right.
		for(int i=n-1;i>=1;i--){
			double sum=0.0;
			for(int j=i;j<n;j++){
				sum+=A[i-1][j]*X[j];
			}
			X[i-1]=(B[i-1]-sum)/A[i-1][i-1];
		}
	}
	public void flushArray(){
		double d1[][]={};
		A=d1;
		double d2[]={};
		B=d2;
		X=d2;
	}
	public static void main(String args[]){
		int n=4;
		double a[][]=new double[n][n];
		double b[]=new double[n];
		System.out.println();
		System.out.println("This class calculates Matrix X ---(AX=B)");
		System.out.println("usage Gaus(double a[][],double b[][],int n)");
		System.out.println("Answer ---> Gaus.X[0...n-1]");
		System.out.println();
		System.out.println("-------Example-------");
		// Row 2 reads -x1 + x2 = 0, so the solution printed is X = 1, 10, 10, 5.9.
		a[0][0]=1.0;
		a[0][1]=0.0;
		a[0][2]=0.0;
		a[0][3]=0.0;
		a[1][0]=0.0;
		a[1][1]=1.0;
		a[1][2]=0.0;
	    a[1][3]=0.0;
	    a[2][0]=0.0;
		a[2][1]=-1.0;
		a[2][2]=1.0;
		a[2][3]=0.0;
		a[3][0]=0.0;
		a[3][1]=0.0;
		a[3][2]=0.0;
		a[3][3]=1.0;
		b[0]=1;
		b[1]=10;
		b[2]=0;
		b[3]=5.9;
		Gaus g=new Gaus(a,b,n);
		System.out.println("Matrix A=");
		for(int i=0;i<n;i++){
			for(int j=0;j<n;j++){
				System.out.print(a[i][j]+"  ");
			}
			System.out.println();
		}
		System.out.println("Matrix B=");
		for(int i=0;i<n;i++){
			System.out.println(b[i]);
		}
		System.out.println("Answer Matrix X=");
		for(int i=0;i<n;i++){
			System.out.println(g.X[i]);
		}
		System.out.println("---------------------");
		g.flushArray();
	}
}
