/*
 * A TrendGraph window that cannot be exited from itself: the exit action is disabled, its handler
 * does nothing, and the close box is ignored.
 */
package agc.pleasure.TrendGraph;

import javax.swing.JFrame;

public class MSSTrendGraph extends TrendGraph {
  public MSSTrendGraph(String title,String dataPath, boolean calTrend){
	super(title,dataPath, calTrend);
	enableWindowClosing(false);
  }
	// exiting is not possible from this window
	public void exit_ActionPerformed(){
	}

	void enableWindowClosing(boolean activated){
		exit.setEnabled(activated);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}
}
