package agc.gui.draw;

/**
 * A DefaultDragSnapper whose scales are set without an area: the area given last stays in use.
 */
public class SnapManager extends DefaultDragSnapper {
	public SnapManager() {
	}
	public void setYScale(double min, double max, double delta) {
		setYScale(bounds, min, max, delta);
	}
}
