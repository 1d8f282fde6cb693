/*
 * Widens a min/max range outward to multiples of a power-of-ten step and lists that range as step
 * counts. The setters only store bounds; adjust must run afterwards, and it overwrites min and max
 * with the rounded values.
 */
package agc.pleasure.std;

public class ScaleAdjustment{
	double min, max, baseScale, diff, log10d, ilog10d;
	static final boolean debug = false;

	public ScaleAdjustment( double min, double max ){
		this.min = min;
		this.max = max;
		adjust ();
	}

	public ScaleAdjustment(){
	}

	public void setMinValue( double d ){
		min = d;
	}

	public void setMaxValue( double d ){
		max = d;
	}

	/**
	 * With min 3 and max 47: diff is 44, log10 is about 1.64, its ceiling is 2, baseScale is
	 * 100/10 = 10, min becomes 0 and max becomes 50. Throws ArithmeticException unless max exceeds
	 * min.
	 */
	public void adjust(){
		diff = max - min;
		if( diff <= 0 ) throw new ArithmeticException("bad min/max value");
		log10d = Math.log( diff )/Math.log(10);
		ilog10d = Math.ceil(log10d);
		baseScale = Math.pow( 10, ilog10d )/10d;

		min = Math.floor( min/baseScale ) * baseScale;
		max = Math.ceil( max/baseScale ) * baseScale;
	}

	public double getMinValue(){
		return min;
	}

	public double getMaxValue(){
		return max;
	}

	public double getBaseScale(){
		return baseScale;
	}

	/**
	 * log10 of the step, e.g. 1.0 for a step of 10.
	 */
	public double getBaseIndex(){
		return Math.log(baseScale)/Math.log(10);
	}

	/**
	 * Returns step counts rather than values: for 0..50 with step 10 the length is 50/10 - 0 + 1 =
	 * 6, giving [0,1,2,3,4,5].
	 */
	public int[] getScale(){
		int length;
		double dLength = min/baseScale;
		length = (int)(max/baseScale - dLength) + 1;
		int[] result = new int[length];
		for( int i = 0;i < length;i++ ){
			result[i] = (int)(dLength + i);
		}
		return result;
	}

	public static void main(String[] args) {
		if( args.length == 2 ){
			double min = Double.valueOf( args[0] ).doubleValue();
			double max = Double.valueOf( args[1] ).doubleValue();
			ScaleAdjustment thi = new ScaleAdjustment( min, max );
			System.out.println("baseScale:\t" + thi.getBaseScale());
			System.out.println("baseIndex:\t" + thi.getBaseIndex());
			System.out.println("newMin :\t" + thi.getMinValue());
			System.out.println("newMax :\t" + thi.getMaxValue());
			thi.getScale();
		}else{
			throw new IllegalArgumentException("bad argument");
		}
	}

}
