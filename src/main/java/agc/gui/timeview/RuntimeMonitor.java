package agc.gui.timeview;

import java.awt.Color;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The memory monitor of com.lanlaren.apputil.panels.runmon whose refresh can be paused while its
 * window is inactive, and whose frame colour marks the state of the application's model.
 */
public class RuntimeMonitor extends com.lanlaren.apputil.panels.runmon.RuntimeMonitor {
	/** Frame colours by state: 0 plain, 1 modified, 2 saved. */
	static Color[] stateColors = {Color.lightGray, Color.orange, Color.green};

	Timer runTimer;

	public RuntimeMonitor() {
		this(true);
	}
	public RuntimeMonitor(boolean running) {
		super(false);
		setRunningMode(running);
	}
	/**
	 * Refreshes once a second while running; stopping drops the timer.
	 */
	public void setRunningMode(boolean running) {
		if (running) {
			if (runTimer != null)
				return;
			runTimer = new Timer(true);
			runTimer.schedule(new TimerTask() {
				public void run() {
					showValues();
				}
			}, 1000, 1000);
		} else if (runTimer != null) {
			runTimer.cancel();
			runTimer = null;
		}
	}
	public void updateColor(int state) {
		setBackground(stateColors[state]);
		repaint();
	}
}
