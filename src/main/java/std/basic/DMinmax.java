/*
 * Holds a double interval [min, max] that can be set directly, parsed from text, or computed from
 * the range of an array. It maps values in the interval to fractions and to 0..65535 codes and
 * back, and can round the bounds outward to tidy multiples with adjust. check and union widen the
 * interval in place.
 */
package std.basic;

import java.util.StringTokenizer;

/******************************************************************

    DMinmax.java
    
 ******************************************************************/
public class DMinmax {

/**
 * A default-constructed interval is [0,1].
 */
public double min=0.0, max=1.0;

  // [min,max]なる範囲を設定．
public DMinmax() {}
public DMinmax(double min, double max) { this.min = min; this.max = max; }
public DMinmax(float min, float max) { this.min = min; this.max = max; }
  // Stringで指定する場合 []など括弧をつけない．
public DMinmax(String m) throws NumberFormatException { parse(m); }
public DMinmax(DMinmax b) { min = b.min; max = b.max; }


public DMinmax(byte[] x) { this(x,0,x.length); }
public DMinmax(byte[] x,int start,int length) {
  // Starting from inverted extremes lets the first element set both bounds; a length of 0 leaves
  // min at MAX_VALUE and max at -MAX_VALUE, a negative duration.
  min = Double.MAX_VALUE; max = -Double.MAX_VALUE;
  
  for (int i = start; i < start + length; i++) {
    if (x[i] < min) min = x[i];
    if (x[i] > max) max = x[i];
  }
}
public DMinmax(double[] x) { this(x,0,x.length); }
public DMinmax(double[] x,int start,int length) {
  min = Double.MAX_VALUE; max = -Double.MAX_VALUE;
  
  for (int i = start; i < start + length; i++) {
    if (x[i] < min) min = x[i];
    if (x[i] > max) max = x[i];
  }
}
public DMinmax(float[] x) { this(x,0,x.length); }
public DMinmax(float[] x,int start,int length) {
  min = Double.MAX_VALUE; max = -Double.MAX_VALUE;
  
  for (int i = start; i < start + length; i++) {
    if (x[i] < min) min = x[i];
    if (x[i] > max) max = x[i];
  }
}

public DMinmax(int[] x) { this(x,0,x.length); }
public DMinmax(int[] x,int start,int length) {
  min = Double.MAX_VALUE; max = -Double.MAX_VALUE;
  
  for (int i = start; i < start + length; i++) {
    if (x[i] < min) min = x[i];
    if (x[i] > max) max = x[i];
  }
}
public DMinmax(short[] x) { this(x,0,x.length); }
public DMinmax(short[] x,int start,int length) {
  min = Double.MAX_VALUE; max = -Double.MAX_VALUE;
  
  for (int i = start; i < start + length; i++) {
    if (x[i] < min) min = x[i];
    if (x[i] > max) max = x[i];
  }
}

public void adjust(int interval_num) {
  double duration = duration();
  double min = this.min, max = this.max;
  // A zero-width interval is widened to width 1 around its value so that the logarithm below stays
  // finite.
  if (min == max) {
    double mid = (min+max)/2;
    duration = 1;
    min = mid - duration/2;
    max = mid + duration/2;
  }
  // unit is the power of ten at or above the duration, divided by interval_num. Example [0.3,7.2]
  // with 10: the duration is 6.9, ceil(log10 6.9)=1, the unit is 1, and the bounds round outward
  // to [0,8]. For [5,5] the unit is 0.1 and the result is [4.5,5.5].
  double unit = Math.pow(10, Math.ceil(Math.log(duration)/Math.log(10)))/interval_num;
  double min2 = Math.floor(min/unit)*unit;
  double max2 = Math.ceil(max/unit)*unit;
  this.min = min2;
  this.max = max2;
}

public void adjust10() {
  adjust(10);
}

public final void check(double x) {
  if (x < min) min = x;
  if (x > max) max = x;
}
public final void check(int x) {
  if (x < min) min = x;
  if (x > max) max = x;
}
public final double duration() {
  return(max-min);
}
public final boolean equals(DMinmax b) {
  return(b.min == min && b.max == max);
}
/**
 * Inverse of toShortInt: 0 maps to min and 65535 to max.
 */
public final double fromShortInt(int i) {
  return(i*(max-min)/65535.0+min);
}
/**
 * Returns 0 at min and 1 at max; values outside extrapolate, and an empty or inverted interval
 * returns 0.
 */
public final double getAlpha(double x) {
  if (max <= min) return(0.0);
  return((x-min)/(max-min));
}
public final double getAlpha(float x) {
  if (max <= min) return(0.0);
  return((x-min)/(max-min));
}

public final boolean isIn(double x) {
  return(x >= min && x <= max); // if min == max, this returns true
}
public final double midValue() {
  return((min+max)/2); }
/**
 * Example "2.5~10" gives [2.5,10]; one or three tokens throw. If only the second number is
 * malformed, min has already been changed.
 */
public final void parse(String m) throws NumberFormatException {
  try {
    StringTokenizer ttop = new StringTokenizer(m,"~:/, \t");
    if (ttop.countTokens() != 2) throw(new NumberFormatException());
    min = Double.valueOf(ttop.nextToken());
    max= Double.valueOf(ttop.nextToken());
  } catch (NumberFormatException e) {
    throw(new NumberFormatException("'"+m+"': bad min/max format"));
  }
}
public final void set(double x1,double x2) {
  min = x1; max = x2;
}
public final void set(DMinmax b) {
  min = b.min; max = b.max;
}
/**
 * Clamps at both ends and rounds; with [0,1], x=0.5 gives 65535*0.5+0.5=32768.
 */
public final int toShortInt(double x) {
  if (x <= min) return(0);
  if (x >= max) return(65535);
  return((int)(65535*getAlpha(x)+0.5));
}
public String toString() {
  // The "min/max" text is accepted by parse, so toString output can be read back.
  return(min+"/"+max);
}

  // 区間幅のt1倍をminに，t2倍をmaxに加える．
public final void toSubArea(double t1,double t2) {
  // The width is captured first because min changes before max is moved. Example: [0,10] with
  // t1=0.1 and t2=-0.2 gives [1,8].
  double duration0 = duration();
  min += duration0*t1;
  max += duration0*t2;
}
  // 他方と合わせる．nullのときはなにもしない．
public final DMinmax union(DMinmax b) {
  // Widens this interval in place and returns it, so calls can be chained.
  if (b == null) return(this);
  if (b.min < min) min = b.min;
  if (b.max > max) max = b.max;
  return(this);
}

}
