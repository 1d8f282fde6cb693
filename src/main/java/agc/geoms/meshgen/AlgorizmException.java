/*
 * Unchecked error that the generators throw when meshing a polygon fails.
 */
package agc.geoms.meshgen;

public class AlgorizmException extends RuntimeException {
	public AlgorizmException(String msg){
		super(msg);
	}
}
