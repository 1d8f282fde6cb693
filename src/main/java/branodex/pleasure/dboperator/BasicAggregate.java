/*
 * Average, max and min of a set of values; the no-argument form leaves all three at -9999.
 */
package branodex.pleasure.dboperator;

class BasicAggregate {
	public float average = -9999;
	public float max = -9999;
	public float min = -9999;
	
	public BasicAggregate(){
		super();
	}
	public BasicAggregate(float _average, float _max, float _min){
		average = _average;
		max = _max;
		min = _min;
	}
}
