/*
 * Holds a float range with an on/off flag; the copy constructor takes all three values from
 * another instance.
 */
package branodex.util;

public class FloatLimit {   	
	/**
	 * Float.MIN_VALUE is the smallest positive float, so the default minimum is just above zero.
	 */
	private float min = Float.MIN_VALUE;
	private float max = Float.MAX_VALUE;
	private boolean enabled = false;
	
	public FloatLimit(boolean enabled, float min, float max){
		this.min = min;
		this.max = max;
		this.enabled = enabled;
	}
	public FloatLimit(){
	}
	public FloatLimit(FloatLimit r){
		this.min = r.getMinValue();
		this.max = r.getMaxValue();
		this.enabled = r.isEnabled();
	}
	public float getMinValue() { return  min; }
	public void setMinValue(float val) { min = val;}
	public float getMaxValue() { return max; }
	public void setMaxValue(float val){ max = val; }
	public boolean isEnabled(){ return enabled; }
	public void setEnabled(boolean e){ enabled = e; }
}
