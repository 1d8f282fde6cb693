/*
 * Shows a fixed-size progress dialog with a message area, a progress bar and a cancel button, and
 * lets a worker thread coordinate with it through the dialog's own monitor. The worker updates
 * text and bar through synchronized setters and polls isStopSignal. Pressing cancel asks for
 * confirmation and sets stopSignal on a yes answer, and both that handler and exitWait wake every
 * thread blocked in enterWait.
 */
package branodex.common;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class DlgProcessing extends JDialog
{
	JPanel panel1 = new JPanel();
	private JButton BTCancel = new JButton();
	private JProgressBar ProgressBar = new JProgressBar();
	private JTextArea TAMessage = new JTextArea();

	private StaticMethod SM;
	private String caption;

	private boolean stopSignal;
	private boolean waitSignal;
	JOptionPane jop;

	public DlgProcessing(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		caption = title;
		try
		{
			jbInit();
			// pack sizes the dialog from the XYLayout's 363 by 194 size; if jbInit throws, the
			// trace is printed and the dialog is still returned.
			this.pack();

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public DlgProcessing()
	{
		this(null, "", false);
	}

	public synchronized void enterWait()
	{
		try
		{
			// Blocks the caller until BTCancel_actionPerformed or exitWait calls notifyAll; an
			// interrupt only prints the trace and returns, so a return does not prove a notify
			// happened.
			this.wait();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	public void enabledCancel(boolean value)
	{
		BTCancel.setVisible(value);
	}

	public synchronized boolean isStopSignal()
	{
		return this.stopSignal;
	}

	public synchronized boolean isWaitSignal()
	{
		return this.waitSignal;
	}

	public synchronized void changeProgressBar( int value )
	{
		// Clamps into 0..maximum, e.g. with maximum 100, 150 becomes 100 and -5 becomes 0.
		if( value < 0 ) value = 0;
		if( value > ProgressBar.getMaximum() ) value = ProgressBar.getMaximum();
		ProgressBar.setValue(value);
	}

	public synchronized void setText(String message)
	{
		TAMessage.setText(message);
	}

	void jbInit() throws Exception
	{
		panel1.setLayout(null);
		BTCancel.setBounds(new Rectangle(124, 150, 111, 23));
		BTCancel.setText("キャンセル");
		BTCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BTCancel_actionPerformed(e);
			}
		});
		this.setResizable(false);
		this.setTitle(caption);
		this.getContentPane().setLayout(xYLayout1);
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
		});
		ProgressBar.setToolTipText("");
		ProgressBar.setBounds(new Rectangle(20, 110, 318, 21));
		panel1.setPreferredSize(new Dimension(350, 200));
		TAMessage.setBackground(UIManager.getColor("Button.background"));
		TAMessage.setEditable(false);
		TAMessage.setText("");
		TAMessage.setLineWrap(true);
		TAMessage.setBounds(new Rectangle(19, 15, 319, 78));
		xYLayout1.setWidth(363);
		xYLayout1.setHeight(194);
		panel1.add(ProgressBar, null);
		panel1.add(BTCancel, null);
		panel1.add(TAMessage, null);
		this.getContentPane().add(panel1, new XYConstraints(0, 0, 363, 195));
	}

	/**
	 * Though declared after jbInit, field initializers run before the constructor body, so this is
	 * set when jbInit uses it.
	 */
	XYLayout xYLayout1 = new XYLayout();

	synchronized void BTCancel_actionPerformed(ActionEvent e)
	{
		waitSignal = true;
		Object[] options = {"はい", "いいえ"};
		jop = new JOptionPane();
		// The dialog's lock is held while this modal question is open, so isStopSignal, setText
		// and the other synchronized methods block until the user answers; 0 is the first option,
		// and closing the question gives -1, which leaves stopSignal unchanged.
		int ans = JOptionPane.showOptionDialog( null,"処理を中断しますか？", caption,
			JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE, null, options, options[1]);
		if( ans == 0)
		{
			stopSignal = true;
		}
		waitSignal = false;
		this.notifyAll();
	}

	public synchronized void exitWait()
	{
		waitSignal = false;
		this.notifyAll();
		jop = null;
	}

	void this_windowClosing(WindowEvent e)
	{
		// JDialog reads the close operation after listeners run, so setting it here keeps even the
		// first close click from hiding the dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
}
