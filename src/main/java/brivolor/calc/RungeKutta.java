/*
 * Integrates the second-order equation x'' = a·x + b·x' + FuncOfT(t) with classical fourth-order
 * Runge-Kutta, treating position and velocity as a coupled pair. The constructor stores the
 * parameters, sizes x1 and x2 to n+1 entries and calls Calculator. Calculator fills both arrays
 * step by step from the initial values.
 */
package brivolor.calc;

public class RungeKutta{
	double a;
	double b;
	double t0;
	double x0;
	double xd0;
	double h;
	int n;
	double x1[];
	double x2[];
	public RungeKutta(double a1,double b1,double t01,double x01,double xd01,double h1,int n1){
		a=a1;
		b=b1;
		t0=t01;
		x0=x01;
		xd0=xd01;
		h=h1;
		n=n1;
		x1=new double[n+1];
		x2=new double[n+1];
		Calculator(a,b,t0,x0,xd0,h,n);
	}
/** Forcing term func(t) of d2x/dt2=a*x+b*dx/dt+func(t); rewrite as needed */
	public double FuncOfT(double t){
		// Forcing term cos t, which is read at the start, middle and end of each step.
		return Math.cos(t);
	}
/** Fills x1[0..n] with x and x2[0..n] with dx/dt at t0+i*h */
	public void Calculator(double a,double b, double t0,double x0,double xd0,double h,int n){
		x1[0]=x0;
		x2[0]=xd0;
		double t=t0 ;
		for(int i=0; i<n; i++){
			// The odd k values are position increments, h times a stage velocity; the even k
			// values are velocity increments, h times a stage acceleration. Stages are taken at t,
			// t+h/2, t+h/2 and t+h.
			double k1=h*x2[i];
			double k2=h*(a*x1[i] + b*x2[i] + FuncOfT(t));
			double k3=h*(x2[i] + 0.5*k2);
			double k4=h*(a*(x1[i] +0.5*k1)+ b*(x2[i] + 0.5*k2) + FuncOfT( t + 0.5*h));
			double k5=h*(x2[i] + 0.5*k4);
			double k6=h*(a*(x1[i] +0.5*k3)+ b*(x2[i] + 0.5*k4) + FuncOfT( t + 0.5*h));
			double k7=h*(x2[i] + k6);
			double k8=h*(a*(x1[i] + k5)+b*(x2[i] + k6) + FuncOfT( t + h));
			// Stage weights are 1, 2, 2, 1 over 6 for both position and velocity.
			x1[i+1]=x1[i]+ (k1 + 2*k3 + 2*k5 + k7)/6.0;
			x2[i+1]=x2[i]+ (k2 + 2*k4 + 2*k6 + k8)/6.0;
			t=t+h;
		}
	}
	public static void main(String args[]){
		System.out.println("This class calculates difference equation by RungeKuttaMethod");
		System.out.println("d2x/dt2 =a*x+b*dx/dt + func(t) ---> x[0].....x[n*h]");
		System.out.println("usage RungeKutta(a,b,t0,x0,xd0,h,n) and Please Rewrite func method");
		System.out.println();
		System.out.println("h -> delta t   n---> stepNumber");
		System.out.println("x0=x[0] xd0=dx[0]/dt ---> initial number");
		System.out.println("t0=time[0]");
		System.out.println("Answer ---> x1[0...n] : x[0...n*h]");
		System.out.println("Answer ---> x2[0...n] : dx[0...n*h]/dt");
		System.out.println("-----------Example-----------");
		System.out.println("--a=-1;b=0;x0=1;xd0=0;h=0.1--");

		double a=-1;
		double b=-0.1;
		double t0=0.0;
		double x0=1.0;
		double xd0=0.0;
		double h=0.1;
		int n=4001;
		RungeKutta r=new RungeKutta(a,b,t0,x0,xd0,h,n);

		// Prints every sixth step, at times 0, 0.6, 1.2 and so on; with n=4001 the last index
		// printed is 3996, and x1[n] is never printed.
		for(int i=0; i<n; i++){
			if(i%6==0){
				System.out.println((float)(i*h)+"   "+r.x1[i]);
			}
		}
	}
}
