/*
 * Shows a fixed-size dialog, centred on the screen, with two centred message labels and a stop
 * button, and lets worker code learn that the user asked to stop. A caller shows the dialog and
 * calls startMonitor, which resets progress and isStop and starts an 18 ms Swing Timer whose tick
 * does nothing. The stop button or stopProgress stops and clears that timer, sets isStop, waits
 * afterCompleteSleepTime ms and hides the dialog. Worker code polls the public isStop flag, as
 * main does. Closing the window ends the whole program.
 */
package agc.tool.csvToDB;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class ProgressJDialog extends JDialog {
	public int progress = 0;  //進歩率の初期値を設定
	public JProgressBar progressbar = new JProgressBar(0,0,100);  //進歩ゲージ
	public JButton cancelButton;  //キャンセルボタン
	/**
	 * Set true by the stop button or stopProgress and cleared by startMonitor; callers poll it
	 * between units of work.
	 */
	public boolean isStop = false;  //中断させるboolean変数
	/**
	 * Both stop paths call sleepOperation with this value before hiding, which blocks the calling
	 * thread; from the button, that is the event thread.
	 */
	public int afterCompleteSleepTime = 1000;  //自動的にCloseするまでの時間(msec)
	
	public JLabel titleLabel = new JLabel("",SwingConstants.CENTER); //表示するメッセージ
	public JLabel titleLabel2 = new JLabel("",SwingConstants.CENTER); //表示するメッセージ
	/**
	 * Field initializers run before the constructor body, so this value is already set when
	 * initComponent builds the button.
	 */
	public String stopButtonTitle = PropertyList.progressStopString;
	Dimension ScreenSize;
	int ScreenWidth, ScreenHeight;
	
	/**
	 * Non-null only while monitoring: the null check in startMonitor stops a second call from
	 * starting another timer, and both stop paths set it to null so monitoring can restart.
	 */
	Timer timer;
	Action stopAction;

	public ProgressJDialog() {
		initComponent();
	}
	
	public ProgressJDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initComponent();
	}

	public ProgressJDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initComponent();
	}
	
	private void initComponent() {
		// Closing the window exits the whole JVM, not just the dialog (a JDialog refuses
		// EXIT_ON_CLOSE since Java 9, so the exit is done on windowClosing).
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		// With no layout manager, each component needs explicit setBounds, and the bounds used
		// here fit inside the 350x200 window set below.
		getContentPane().setLayout(null);
		
		getContentPane().add(titleLabel);
		titleLabel.setBounds(20, 20, 310, 20);
	
		getContentPane().add(titleLabel2);
		titleLabel2.setBounds(20, 50, 310, 20);
		
		cancelButton = createStopButton();
		getContentPane().add(cancelButton);
		cancelButton.setBounds(125, 120, 100, 30);
		
		cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));	
		titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));	
		titleLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));	
		titleLabel.setForeground(Color.black);
		titleLabel2.setForeground(Color.black);

		//Sets the window size.
		setSize(350, 200);

		setResizable(false);
		
		//デスクトップの縦横のサイズを取得
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		
		//ウインドウ表示時のサイズで表示する。画面の中央に配置
		setLocation( (int)((ScreenWidth-getSize().width)*0.5), (int)((ScreenHeight-getSize().height)*0.5));
		}
	
	public void startMonitor() {
		progress = 0;
		isStop = false;
		if(timer == null) {
			// Re-enables the action that a previous stop disabled.
			stopAction.setEnabled(true);
			timer = new Timer (18, monitorAction() );
			timer.start();
		}
	}


    /**
     * The action is added only as a listener, not with setAction, so the button shows the given
     * label instead of the action's name and does not follow the action's enabled state.
     */
    private JButton createButton(Action a, String label) {
	JButton b = new JButton();
	b.putClientProperty("displayActionText", Boolean.TRUE);
	b.setText(label);
	b.addActionListener(a);
	return b;
    }
    
	//Create the button that stops the progress and closes the dialog.
	private JButton createStopButton() {
		stopAction = new AbstractAction("stop"){
			public void actionPerformed(ActionEvent ae){
		        // Unlike stopProgress, this path sets isStop and hides the dialog even when no
		        // timer is running.
		        if (timer != null) {	        
					timer.stop();
					timer = null;
					System.out.println("timer.stop");
					System.out.println("timer.null");
				}
				isStop=true;
				progress=0;
				stopAction.setEnabled(false);
				sleepOperation(afterCompleteSleepTime);
				//停止時、自動的にダイアログが閉じるようにする
				setVisible(false);
			}
		};
		return createButton(stopAction, stopButtonTitle);
	}
    
	private Action monitorAction() {
		return new AbstractAction("text load action"){
			public void actionPerformed(ActionEvent ae) {
				// Timer tick: nothing is monitored
			}
		};
	}
		
	public void stopProgress() {
        // Everything below runs only while a timer exists. In main, isStop is true only after the
        // button has already cleared the timer, so this call then does nothing.
        if (timer != null) {	        
			timer.stop();
			timer = null;
			System.out.println("now Progress Stop operation!!!!");
			
			sleepOperation(afterCompleteSleepTime);
			
			stopAction.setEnabled(false);
			progress=0;
			isStop=true;
			setVisible(false);
        }
	}
	
	//スレッドの指定時間の中断を実行する
	public void sleepOperation(int time) {
		// An interrupt ends the wait early; the method prints a message and returns normally.
		try {
			Thread.sleep(time);
		} catch (InterruptedException e3) {
		    //InterruptedExceptionが発生した場合の処理
		    System.out.println("InterruptedException occured in Thread Timer.");
		}
	}
	
	/**
	 * Demo: a modeless dialog with no owner, then 100 batches of 1000 printed lines, checking
	 * isStop after each batch; a stop exits with status 1.
	 */
	public static void main(String[] args) {
		ProgressJDialog pg = new ProgressJDialog();
		pg.setVisible(true);
		pg.startMonitor();
		pg.sleepOperation(500);
		for (int i=0;i<100;i++){
			for (int j=0;j<1000;j++){
				System.out.println("j=" + j);
				}
			if (pg.isStop==true) { // Transaction stop flag
				pg.stopProgress();
				System.exit(1);
			}
		}
	}
}
