/*
 * A test window with two buttons. The first builds a GraphAreaJPanel holding seven synthetic data
 * sets and registers it and a new ImageTypeSelectDialog in Property. It then shows that dialog
 * centred on the screen. The second opens a HanreiSelectDialog directly. Because no TrendGraph is
 * ever attached, a real-mode save from this frame reports the null parent. Closing the window ends
 * the process.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class testFrame extends JFrame {
	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();

	/** Construct the frame */
	public testFrame() {
		// Needed so that processWindowEvent receives window events without any listener being
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Component initialization */
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		this.setSize(new Dimension(400, 300));
		this.setTitle("フレーム タイトル");
		jPanel1.setLayout(null);
		jButton1.setBounds(new Rectangle(70, 43, 244, 31));
		jButton1.setText("Open ImageTypeSelectDialog");
		jButton1.addActionListener(new testFrame_jButton1_actionAdapter(this));
		jButton2.setBounds(new Rectangle(70, 90, 242, 31));
		jButton2.setText("jButton2");
		jButton2.addActionListener(new testFrame_jButton2_actionAdapter(this));
		contentPane.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jButton1, null);
		jPanel1.add(jButton2, null);
	}

	/** Overridden so we can exit when window is closed */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Closing the window ends the whole JVM, not only this frame.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

	/**
	 * These three arrays are read in parallel by index in setData, which loops over
	 * tagName.length, so all three need at least that many entries.
	 */
	String[] tagName = { "tag-1", "tag-2", "tag-3", "tag-4", "tag-5", "tag-6",
			"tag-7" };
	String[] channelName = { "Channel-1", "Channel-2", "Channel-3",
			"Channel-4", "Channel-5", "Channel-6", "Channel-7" };
	Color[] color = { Color.red, Color.blue, Color.cyan, Color.yellow,
			Color.green, Color.magenta, Color.orange };
	JButton jButton2 = new JButton();

	private void setData() {
		GraphAreaJPanel graphareapanel = new GraphAreaJPanel(1);
		Property.graphareajpanel = graphareapanel;
		// Each data set has 100 points and a y range of -1.1 to 1.1.
		int ndata = 100;
		float ymin = -1.1f;
		float ymax = 1.1f;
		for (int i = 0; i < tagName.length; ++i) {
			float data[] = new float[ndata];
			float mindata[] = new float[ndata];
			float maxdata[] = new float[ndata];
			for (int n = 0; n < data.length; ++n) {
				// i % 3 picks the pattern. Pattern 0 is a ramp n/100 from 0 to 0.99. Pattern 1 is
				// sin(0.1·π·n), with a period of 20 samples, so n=5 gives 1. Pattern 2 is random
				// in [0,1). The min and max arrays always lie 1 below and 1 above the data.
				if (i % 3 == 0) {
					data[n] = (float) (n * 1.0 / ndata);
					mindata[n] = data[n] - 1;
					maxdata[n] = data[n] + 1;
				} else if (i % 3 == 1) {
					data[n] = (float) Math.sin(n * 0.5 * 2 * Math.PI * 0.1f);
					mindata[n] = data[n] - 1;
					maxdata[n] = data[n] + 1;
				} else {
					data[n] = (float) Math.random();
					mindata[n] = data[n] - 1;
					maxdata[n] = data[n] + 1;
				}
			}
			DataSetHolder newData = new DataSetHolder(tagName[i],
					channelName[i], color[i], data, ymin, ymax, true, mindata,
					maxdata);
			graphareapanel.addDataSet(newData);
		}
	}

	void jButton1_actionPerformed(ActionEvent e) {
		// setData must run first so that Property.graphareajpanel is set before the dialog's go
		// button uses it.
		setData();
		ImageTypeSelectDialog mytest = new ImageTypeSelectDialog(this, "", true);
		Property.typeselectDialog = mytest;
		// center
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Clamped to the screen and then centred, as in ImageTypeSelectDialog; the 530x360 dialog
		// on a 1920x1080 screen lands at (695, 360).
		Dimension frameSize = mytest.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		mytest.setLocation((screenSize.width - frameSize.width) / 2,
		(screenSize.height - frameSize.height) / 2);
		mytest.setVisible(true);
	}

	void jButton2_actionPerformed(ActionEvent e) {
		HanreiSelectDialog mytest2 = new HanreiSelectDialog(this, "", true);
		mytest2.setVisible(true);
	}

}
