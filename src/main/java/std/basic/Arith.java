/*
 * Static numeric helpers for averages, absolute values, linear interpolation, and min or max over
 * two to four values or an array.
 */
package std.basic;

/************************************************************

    Arith.java

************************************************************/
public class Arith {

/*---------------------*/
static public final float average(float[] f) {
  // An empty array gives 0/0, so the result is NaN.
  float ave = 0;
  for (int i = 0; i < f.length; i++)
    ave += f[i];
  return(ave/f.length);
}
/*---------------------*/
static public final double dabs(double val) {
  return((val > 0) ? val : -val);
}
/*---------------------*/
static public final float fabs(float val) {
  return((val > 0) ? val : -val);
}
/*---------------------*/
static public final int iabs(int val) {
  // The negation of Integer.MIN_VALUE overflows, so that input comes back unchanged and negative;
  // labs behaves the same for Long.MIN_VALUE.
  return((val > 0) ? val : -val);
}
/*---------------------*/
static public final long labs(long val) {
  return((val > 0) ? val : -val);
}
/*-----------------------------------*/
static public final float linearInterpolation(float v1,float v2,float x) {
  // x=0 gives v1, x=1 gives v2, and x=0.5 the midpoint; x outside [0,1] extrapolates.
  return (v1*(1-x) + v2*x);
}
/*---------------------*/
static public final float max(float a,float b) {
  return(a > b ? a : b);
}
static public final float max(float a,float b,float c) {
  return(max(max(a,b),c));
}
static public final float max(float a,float b,float c,float d) {
  return(max(max(a,b),max(c,d)));
}
static public final float max(float[] a) {
  // An empty array returns NEGATIVE_INFINITY, and NaN elements never pass the comparison.
  float maxval = Float.NEGATIVE_INFINITY;
  
  for (int i = 0; i < a.length; i++)
    if (a[i] > maxval) maxval = a[i];
  return(maxval);
}
/*---------------------*/
static public final float min(float a,float b) {
  return(a < b ? a : b);
}
static public final float min(float a,float b,float c) {
  return(min(min(a,b),c));
}
static public final float min(float a,float b,float c,float d) {
  return(min(min(a,b),min(c,d)));
}
static public final float min(float[] a) {
  // An empty array returns POSITIVE_INFINITY.
  float minval = Float.POSITIVE_INFINITY;
  
  for (int i = 0; i < a.length; i++)
    if (a[i] < minval) minval = a[i];
  return(minval);
}

}
