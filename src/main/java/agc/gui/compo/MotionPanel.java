/*
 * A tool bar of four playback buttons and a red running lamp. The panel listens to play and stop
 * itself to switch the lamp on and off. addActionListener passes all four buttons' events, told
 * apart by the commands TOP, STOP, PLAY and END, to outside listeners.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A button panel to control a moving picture.
*/
public class MotionPanel extends JToolBar implements ActionListener {

	KKButton topButton = new KKButton(" |<- ");
	KKButton stopButton = new KKButton(" STOP  ");
	KKButton playButton = new KKButton(" START ");
	KKButton endButton = new KKButton(" ->| ");

	LEDLamp runningLamp = new LEDLamp(Color.red);

	public MotionPanel() {
		add(topButton);
		add(runningLamp);
		add(stopButton);
		add(playButton);
		add(endButton);
		// An empty panel placed after the buttons as filler.
		add(new JPanel());

		topButton.setActionCommand("TOP");
		stopButton.setActionCommand("STOP");
		playButton.setActionCommand("PLAY");
		endButton.setActionCommand("END");

		// Only play and stop change the lamp; the top and end buttons never do.
		playButton.addActionListener(this);
		stopButton.addActionListener(this);
	}

	public void setRunningLamp(boolean flag) {
		runningLamp.setState(flag);
	}

	/**
	 * Overrides the tool bar's own method, so outside listeners are attached to each button rather
	 * than to the bar.
	 */
	public void addActionListener(ActionListener l) {
		topButton.addActionListener(l);
		stopButton.addActionListener(l);
		playButton.addActionListener(l);
		endButton.addActionListener(l);
	}

	public void actionPerformed(ActionEvent ev) {
		Object src = ev.getSource();
		if (src == playButton) {
			setRunningLamp(true);
		} else if (src == stopButton) {
			setRunningLamp(false);
		}
	}

	public static void main(String[] argv) {
		JFrame f = new JFrame();
		f.getContentPane().add(new MotionPanel());
		f.pack();
		f.setSize(500, 100);
		f.setVisible(true);
	}
}
