/*
 * Callback through which a loader reports each name with its data or status.
 */
package std.awt3d;

public interface GeomObserver {
	public void dataUpdate(String name,  Object data);
}
