package com.lanlaren.pleasure;

import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.util.ValueArray;

/* Contains profile value data as ValueArrays.
 */
public class ProfileValues {
    ValueArray average;             /**< Mean values */
    ValueArray vmin, vmax;          /**< Values equal to mean minus/plus standard deviation */
    ValueArray min, max;            /**< Minimum, maximum values */
    int size;			    /**< Size of arrays (all arrays should have same length) */
    double sampleRate;              /**< The rate as a ratio of time units/pixels width. E.g. if rate
				     * is 0.5 that means that 1 time unit is mapped into 2 pixels.
				     */

    public static ProfileValues clip(ProfileValues orig, double begin, double end, int newSize){
	// Begin and end are fractions of size; e.g. size 200, 0.25 and 0.75 give offset 50, nitem 150.
	return clip(orig, (int)Math.round(orig.size*begin), (int)Math.round(orig.size*end), newSize);
    }

    /**
     * Nitem is the count of source items taken from offset, not an end index.
     */
    public static ProfileValues clip(ProfileValues src, int offset, int nitem, int newSize){
	// recalculate the newSampleRate, in case the newSize!=range...
	double newSampleRate = src.sampleRate * nitem/src.size;
	// Rate scales with the kept fraction: rate 2.0, size 200, nitem 50 gives 0.5.
	return resampleFor(src, offset, nitem, newSize, newSampleRate);
    }

    public int getSize() { return size; }
    public ValueArray getAverage() { return average; }
    public ValueArray getVmin() { return vmin; }
    public ValueArray getVmax() { return vmax; }
    public ValueArray getMin() { return min; }
    public ValueArray getMax() { return max; }
    public double getSampleRate() { return sampleRate; }

    public void setSize(int newVal) { size = newVal; }
    public void setAverage(ValueArray rhs) { average = rhs; }
    public void setVmin(ValueArray rhs) { vmin = rhs; }
    public void setVmax(ValueArray rhs) { vmax = rhs; }
    public void setMin(ValueArray rhs) { min = rhs; }
    public void setMax(ValueArray rhs) { max = rhs; }
    public void setSampleRate(double newVal) { sampleRate = newVal; }

    /** For appropriate double-constants, direct comparison may not work well...
     */
    public static final boolean isEquivalent(double val1, double val2){
	// Zero divisor is handled first; only an exact zero matches zero.
	if(val2 == 0) return (val1 == 0.0);
	double ratio = val1 / val2;
	D.b("ratio="+ratio);
	// Tolerance is relative, about one part in 100000 of val2.
	return( .99999 < ratio && ratio < 1.00001);
    }

    public ProfileValues resampleFor(int newSize){
	// Keeps the rate-to-size ratio: size 100, rate 0.5, newSize 200 gives rate 1.0.
	return resampleFor(this, newSize, getSampleRate()*newSize/getSize());
    }

    public ProfileValues resampleFor(double newSampleRate){
	// Size scales with the rate and is rounded to the nearest int.
	int newSize = (int)Math.round(getSize()*newSampleRate/getSampleRate());
	return resampleFor(newSize, newSampleRate);
    }

    public ProfileValues resampleFor(int newSize, double newSampleRate) {
	return resampleFor(this, newSize, newSampleRate);
    }

    public static ProfileValues resampleFor(ProfileValues src, int newSize, double newSampleRate){
	return resampleFor(src, 0, src.getSize(), newSize, newSampleRate);
    }

    // Interpolation modes passed to ValueArray.resample: 1 for mean, 2 for lower, 3 for upper values
    public static ProfileValues resampleFor(ProfileValues src, int offset, int nitem, int newSize, double newSampleRate){
	D.b("ProfileValues.resampleFor src="+src+ " offset="+offset+
	    " nitem="+nitem+ " newSize="+newSize+ " rrate="+newSampleRate);
	ProfileValues res = new ProfileValues();
	if(src.average != null) res.average = ValueArray.resample(src.average,
							offset, nitem, newSize, 1);
	// Lower bands use mode 2 and upper bands mode 3, matching min and max respectively.
	if(src.vmin != null) res.vmin = ValueArray.resample(src.vmin,
							offset, nitem, newSize, 2);
	if(src.vmax != null) res.vmax = ValueArray.resample(src.vmax,
							offset, nitem, newSize, 3);
	if(src.min != null) res.min = ValueArray.resample(src.min,
							offset, nitem, newSize, 2);
	if(src.max != null) res.max = ValueArray.resample(src.max,
							offset, nitem, newSize, 3);
	// Size and rate are set from the arguments, not measured from the resampled arrays.
	res.size = newSize;
	res.sampleRate = newSampleRate;
	return res;
    }

    /** Returns TRUE if the sample rates are equivalent and both objects contain
     * the same set of value arrays.
     */
    public boolean matches(ProfileValues targetValues){
	D.b("ProfileValues matches me="+this+ " target="+targetValues);
	// Only the rate and which arrays exist are compared; sizes and values are ignored.
	if(!isEquivalent(sampleRate, targetValues.getSampleRate())) return false;
	if((average == null) != (targetValues.getAverage() == null)) return false;
	if((vmin == null) != (targetValues.getVmin() == null)) return false;
	if((vmax == null) != (targetValues.getVmax() == null)) return false;
	if((min == null) != (targetValues.getMin() == null)) return false;
	if((max == null) != (targetValues.getMax() == null)) return false;
	D.b("yes!");
	return true;
    }

    public String toString(){
	String str = "";
	if(average != null) str += "+avr";
	if(vmin != null) str += "+vmin";
	if(vmax != null) str += "+vmax";
	if(min != null) str += "+min";
	if(max != null) str += "+max";
	str += ",size="+size;
	str += ",rate="+sampleRate;
	return str;
    }

    public String toLongString(){
	String str = "ProfileValues:";
	if(average != null) str += ",avr="+average;
	if(vmin != null) str += ",vmin="+vmin;
	if(vmax != null) str += ",vmax="+vmax;
	if(min != null) str += ",min="+min;
	if(max != null) str += ",max="+max;
	str += ",size="+size;
	str += ",rate="+sampleRate;
	return str;
    }
}
