package std.awt3d;

/**
 * Contract for staged loading: announce the data, then load it on request, either in the
 * background or right away.
 */
public interface GeomDataLoader {

	/**
	* This method notifies GeomObserver that the geometry data files are
	* ready to be loaded. This method must be called first after creating this class.
	* Then you have to call startLoading()
	* to actually trigger the loading of the data.
	*/
	public void getReadyForLoading();

	/**
	* Loads all the geometry data.
	*/
	public void startLoading();

	/**
	* Starts loading geometry data.
	* @param filename the name of the data
	*/
	public void startLoading(String filename);
	/**
	 * Index matches the order of names; a negative index requests nothing.
	 */
	public void startLoading(int index);
	/**
	 * Returns -1 when no name matches.
	 */
	public int indexOf(String filename);
	public void immediateLoad();

	/**
	* stops the geometry loading
	*/
	public void stopLoading();
}
