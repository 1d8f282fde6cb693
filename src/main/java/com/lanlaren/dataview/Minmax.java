package com.lanlaren.dataview;

import java.util.StringTokenizer;

/**
 * A class modeling a range of a numerical type, mainly for plotting.
 *
 */
public class Minmax implements MinmaxSupplier
{
	/** Shared unity. Careful... */
	public static Minmax unit = new Minmax(0, 1);
	/**
	 * Mutable public fields; the shared unit instance can be altered through them.
	 */
	public double min, max;

	public Minmax() {
		this(0, 1);
	}

	public Minmax(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public Minmax(Minmax c) {
		set(c);
	}

	public void set(Minmax c) {
		this.min = c.min;
		this.max = c.max;
	}

	public double getMin()
	{ return min; }

	public double getMax()
	{ return max; }

 	/**
	 *  A convenience method for determining the range of some integer array.
	 *  Works in O(n).
	 */
	public static Minmax computeFrom(int[] arr, int start, int end) {
		int min = Integer.MAX_VALUE;
		// Starts one above Integer.MIN_VALUE, so an all-MIN_VALUE array never lowers it below
		// that.
		int max = Integer.MIN_VALUE + 1;
		int x;

		// Scans from index 0 to end; start is not used.
		for (int i = 0; i < end; ++i) {
			x = arr[i];
			if (x < min) min = x;
			if (x > max) max = x;
		}
		return new Minmax(min, max);
	}

	/**
	 *  A convenience method for determining the range of some float array.
	 *  Works in O(n).
	 */
	public static Minmax computeFrom(float[] arr, int start, int end) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		float x;

		for (int i = 0; i < end; ++i) {
			x = arr[i];
			if (x < min) min = x;
			if (x > max) max = x;
		}
		return new Minmax(min, max);
	}

	/**
	 *  A convenience method for determining the range of some double array.
	 *  Works in O(n).
	 */
	public static Minmax computeFrom(double[] arr, int start, int end) {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		double x;

		for (int i = 0; i < end; ++i) {
			x = arr[i];
			if (x < min) min = x;
			if (x > max) max = x;
		}
		return new Minmax(min, max);
	}

	/**
	 *  A convenience method for determining the range of some integer array.
	 *  Works in O(n).  Values out of given range are ignored.
	 */
	public static Minmax computeFrom(int[] arr, int start, int end,
			int lowBound, int highBound) {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE + 1;
		int x;

		for (int i = 0; i < end; ++i) {
			x = arr[i];
			// Bounds are exclusive; values equal to lowBound or highBound are skipped.
			if (x < min && x > lowBound) min = x;
			if (x > max && x < highBound) max = x;
		}
		// Null when no value fell strictly inside the bounds on either side.
		if (min < Integer.MAX_VALUE && max > Integer.MIN_VALUE + 1)
			return new Minmax(min, max);
		return null;
	}

	/**
	 *  A convenience method for determining the range of some float array.
	 *  Works in O(n).  Values out of given range are ignored.
	 */
	public static Minmax computeFrom(float[] arr, int start, int end,
			float lowBound, float highBound) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		float x;

		for (int i = 0; i < end; ++i) {
			x = arr[i];
			if (x < min && x > lowBound) min = x;
			if (x > max && x < highBound) max = x;
		}
		if (min < Float.MAX_VALUE && max > -Float.MAX_VALUE)
			return new Minmax(min, max);
		return null;
	}

	/**
	 *  A convenience method for determining the range of some double array.
	 *  Works in O(n).  Values out of given range are ignored.
	 */
	public static Minmax computeFrom(double[] arr, int start, int end,
			double lowBound, double highBound) {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		double x;

		for (int i = 0; i < end; ++i) {
			x = arr[i];
			if (x < min && x > lowBound) min = x;
			if (x > max && x < highBound) max = x;
		}
		if (min < Double.MAX_VALUE && max > -Double.MAX_VALUE)
			return new Minmax(min, max);
		return null;
	}

	/**
	 *  Obtains the average value.
	 */
	public final double midValue()
	{ return (min + max) / 2; }

	/**
	 *  Obtains the difference (max - min = range).
	 */
	public final double duration()
	{ return max - min; }

	/**
	 *  Sets the values.
	 */
	public final void set(float min, float max) {
		this.min = min;
		this.max = max;
	}

	/**
	 *  Obtains the union of myself and the parameter.
	 *  (Myself is changed.)
	 */
	public Minmax union(Minmax c) {
		if (c == null) return this;
		if (c.min < min)
			min = c.min;
		if (c.max > max)
			max = c.max;
		return this;
	}

	/**
	 *  Return a shallowly adjusted copy of this one.
	 */
	public Minmax toAdjustedBy10()
	{ return toAdjustedBy(10); }

	/**
	 *  Return a shallowly adjusted copy of this one.
	 */
	public Minmax toAdjustedBy(int num) {
		double log, unit;
		double minEquiv;
		double maxEquiv;
		double loMax;
		double hiMin;
		double mid;

		loMax = max - min;
		hiMin = min;
		maxEquiv = max;
		// Log of a zero width would be negative infinity, so equal ends get width 1 first.
		if (hiMin == maxEquiv) {
			// degenerate range: widen to unit width around the value
			mid = (hiMin + maxEquiv) / 2;
			loMax = 1;
			maxEquiv = mid + loMax / 2;
			hiMin = mid - loMax / 2;
		}
		log = Math.log(loMax) / Math.log(10);
		log = Math.ceil(log);
		// Step is the next power of ten above the width divided by num: width 37 and num 10 give
		// 10, so 3..40 becomes 0..40.
		unit = Math.pow(10, log) / num;
		minEquiv = Math.floor(hiMin / unit) * unit;
		maxEquiv = Math.ceil(maxEquiv / unit) * unit;
		return new Minmax(minEquiv, maxEquiv);
	}

	/**
	 *  Determines if the given value is contained within the region
	 *  or not.
	 */
	public final boolean isIn(double value)
	{ return value >= min && value <= max; }

	public final boolean contains(double value)
	{ return value >= min && value <= max; }

	public final float getAlphaOf(double value) {
		// Empty or inverted range maps every value to 0 instead of dividing by zero or a negative.
		if (max <= min) {
			return 0;
		}
		return (float) ((value - min) / (max - min));
	}

	public final float getAlpha(float value) {
		if (max <= min) {
			return 0;
		}
		return (float) ((value - min) / (max - min));
	}

	/**
	 *   Shifts the lower end by n and the upper end by pan,
	 *   both measured in units of the current range width.
	 */
	public final void toSubAreaOf(double n, double pan) {
		double length = max - min;

		// Both shifts use the width before either end moves; the float cast drops precision.
		this.min += (float) (length * n);
		this.max += (float) (length * pan);
	}

	public final int toShortInt(float v) {
		if (v <= min)
			return 0;
		if (v >= max)
			return 0xFFFF;
		// Maps the range onto 0..65535, rounding to nearest.
		return (int) ((float) 0xFFFF * getAlpha(v) + .5f);
	}

	public final double fromShortInt(int inv)
	{ return inv * (max - min) / (double) 0xFFFF + min; }

	/**
	 *  Parses a range given as a String of two numbers.
	 */
	public static Minmax parse(String rep)
	throws NumberFormatException {
		StringTokenizer st;

		try {
			// Separators are tilde, colon, slash, comma, space and tab; "0.5~2" parses to 0.5/2.
			st = new StringTokenizer(rep, "~:/, \t");
			if (st.countTokens() != 2) throw new NumberFormatException();
			double min = Double.valueOf(st.nextToken()).doubleValue();
			double max = Double.valueOf(st.nextToken()).doubleValue();
			return new Minmax(min, max);
		} catch (NumberFormatException ex) {
			// Message wraps the original text; any token count other than two also lands here.
			throw new NumberFormatException("'" + rep + "': bad min/max format");
		}
	}

	public final void expandBy(int val) {
		if (val < min) min = val;
		if (val > max) max = val;
	}

	public final void expandBy(float val) {
		if (val < min) min = val;
		if (val > max) max = val;
	}

	public boolean equals(Object o) {
		Minmax mm;

		if (this == o) return true;
		if (!(o instanceof Minmax)) return false;
		mm = (Minmax) o;
		// Exact double comparison; hashCode is not overridden to match.
		return mm.min == min && mm.max == max;
	}

	public String toString() {
		return String.valueOf(min) + "/" + String.valueOf(max);
	}
}
