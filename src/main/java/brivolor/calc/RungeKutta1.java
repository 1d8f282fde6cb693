/*
 * Integrates the first-order equation dx/dt = func(t, x) with classical fourth-order Runge-Kutta.
 * The constructor sizes x to n+1 entries and calls Calculator, which stores the value at t0 + i·h
 * in x[i].
 */
package brivolor.calc;

import java.io.File;

public class RungeKutta1{
	double t0;
	double x0;
	double h;
	int n;
	double[] x;
	File filename;
	public RungeKutta1(double t01,double x01,double h1,int n1){
		t0=t01;
		x0=x01;
		h=h1;
		n=n1;
		x=new double[n+1];
		Calculator(t0,x0,h,n);
	}
/*****************************************/
/*  Rewrite this function  y=FUNC(t,x)   */
/*****************************************/
	public double func(double t,double xv){
		// The slope is zero at x = 250, so starting from 0 the solution rises toward 250.
		double FUNC=10-0.04*xv;
		return FUNC;
	}
/*****************************************/
/*  Calculator(t0,x0,h,n) = x[0]-x[n]    */
/*****************************************/
	public void Calculator(double t,double x0,double h,int n){
		x[0]=x0;
		for(int i=0;i<n;i++){
			// The parameter x0 serves as the current state and is reset to x[i+1] at the end of
			// each step, so every step starts from the latest value.
			double k1=h*func(t,x0);
			double k2=h*func(t+0.5*h,x0+0.5*k1);
			double k3=h*func(t+0.5*h,x0+0.5*k2);
			double k4=h*func(t+h,x0+k3);
			x[i+1]=x[i]+(k1+2*k2+2*k3+k4)/6.0;
			t=t+h;
			x0=x[i+1];
		}
	}
	public static void main(String args[]){
		System.out.println();
		System.out.println("This class calculates difference equation by RungeKuttaMethod");
		System.out.println("dx/dt = func(t,x) ---> x[0].....x[n*h]");
		System.out.println();
		System.out.println("usage RungeKutta(t0,x0,h,n) and Please Rewrite func method");
		System.out.println();
		System.out.println("h -> delta t   n---> stepNumber");
		System.out.println("t0 x0 ---> initial number");

		double t0=0.0;
		double x0=0.0;
		double h=0.1;
		int n=3001;
		RungeKutta1 r=new RungeKutta1(t0,x0,h,n);

		// Prints the index, the time i·h and x; x[n] is not printed.
		for(int i=0;i<n;i++){
			System.out.println(i+" "+i*h+"  "+r.x[i]);
		}
	}
}
