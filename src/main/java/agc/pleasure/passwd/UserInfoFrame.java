/*
 * Builds a window listing user names: a caption above a bevel-bordered JList, with three buttons
 * below captioned add user, delete user and change password. The constructor builds the tree once
 * through jbInit; nothing here fills the list or listens to the buttons. Closing this window ends
 * the whole program through System.exit(0), whereas the other two windows only dispose themselves.
 */
package agc.pleasure.passwd;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class UserInfoFrame extends JFrame {

	JPanel contentPane;
	JPanel jPanel01 = new JPanel();
	JPanel jPanel02 = new JPanel();
	JPanel jPanel03 = new JPanel();
	/**
	 * Keeps a 10-pixel margin on every side of the caption and list.
	 */
	JPanel jPanel04 = new JPanel() {
		public Insets getInsets(){
			return new Insets(10, 10, 10, 10);
		}
	};
	JPanel jPanel05 = new JPanel();
	JLabel jLabel1 = new JLabel();
        JList jList1 = new JList();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();

	//Construct the frame
	public UserInfoFrame() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception  {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(this.borderLayout1);
		this.setSize(new Dimension(400, 300));
		jPanel01.setLayout(this.borderLayout2);
		jPanel02.setLayout(this.borderLayout3);
		jPanel03.setLayout(this.borderLayout4);
                jPanel04.setLayout(this.borderLayout5);
		jPanel05.setLayout(this.flowLayout1);
		// Captions are fixed Japanese text set directly, not looked up through I18N.get as in the
		// other windows.
		jButton1.setText("ユーザ追加");
		jButton2.setText("ユーザ削除");
		jButton3.setText("パスワード変更");
		jLabel1.setText("ユーザ名");
		jList1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel01.setBorder(null);
		jPanel02.setBorder(BorderFactory.createEtchedBorder());
		jPanel03.setBorder(null);
		jPanel04.setBorder(null);
		contentPane.add(jPanel01, BorderLayout.CENTER);
		jPanel01.add(jPanel02, BorderLayout.CENTER);
		jPanel02.add(jPanel04, BorderLayout.CENTER);
		// NORTH gives the caption its preferred height, and CENTER hands the list all space left
		// as the window grows.
		jPanel04.add(jLabel1, BorderLayout.NORTH);
		jPanel04.add(jList1, BorderLayout.CENTER);
		jPanel01.add(jPanel03, BorderLayout.SOUTH);
                jPanel03.add(jPanel05, BorderLayout.CENTER);
		jPanel05.add(jButton1, null);
		jPanel05.add(jButton2, null);
                jPanel05.add(jButton3, null);
	}
 
	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Terminates the JVM, closing every other open window of the program as well.
			System.exit(0);
		}
	}

}
