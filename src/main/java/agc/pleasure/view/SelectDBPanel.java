/*
 * Builds a Swing panel that asks the user to choose between loading registered PLEASURE data and
 * registering new data. It shows an icon on the left, explanatory text in the centre and two
 * grouped radio buttons at the bottom. Callers set the panel's size and margins with setSize and
 * setInsets, then call setup, which builds the child panels and attaches one listener to both
 * buttons. Each click stores that button's action command, which getAnswer returns.
 */
package agc.pleasure.view;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * PLEASUREのデータベースを選択させるパネル
 **/
public class SelectDBPanel extends JPanel
{
	Dimension sz;
	Insets margin;

	IconPanel icoPanel;
	JPanel imgPanel;
	JPanel textPanel;
	JPanel buttonPanel;

	JLabel picture;
	JRadioButton demoData;
	JRadioButton registData;

	/**
	 * Holds the action command of the last clicked radio button; it is null until a click, because
	 * setSelected on demoData in setup fires no action event.
	 */
	Object stateHolder;

	static String radio1 = I18N.get("Load registered data");
	static String radio2 = I18N.get("Register new data");

	static final boolean debug = false;

	public SelectDBPanel()
	{
		super(new BorderLayout());

	}

	public void setup()
	{
		// Read once here; the bottom panel's left inset is a quarter of this width, so setSize
		// must come before setup or that inset is 0. On a 1920-pixel-wide screen, main gives a
		// width of 640 and a left inset of 160.
		sz = getSize();
		//画像とボタン:画像をいれるパネルを作成する
		imgPanel = new JPanel(new VerticalFlowLayout());
		icoPanel = new IconPanel(new VerticalFlowLayout());
		icoPanel.setImagePath("image/viewer.gif");
		icoPanel.setPreferredSize();
		imgPanel.add(icoPanel);

		textPanel = new JPanel(new VerticalFlowLayout());
		textPanel.add( new Label(I18N.get("Select new PLEASURE Data Base.")));
				textPanel.add( new Label(I18N.get("Soon after installation of this program")));
		textPanel.add( new Label(I18N.get("sample Data Base is registered.")));

		//データを格納するラジオボタン:パネルを作る
		buttonPanel = new JPanel(){
			public Insets getInsets() {
				return new Insets(
					0, sz.width / 4 /* left */,
					5, 5/* right */
				);
			}
		};
		buttonPanel.setLayout(new VerticalFlowLayout());
		demoData = new JRadioButton(radio1);
		demoData.setActionCommand(radio1);
		demoData.setSelected(true);
		registData = new JRadioButton(radio2);
		registData.setActionCommand(radio2);

		// The group keeps only one of the two buttons selected at a time, starting with demoData.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(demoData);
		buttonGroup.add(registData);

		buttonPanel.add(demoData);
		buttonPanel.add(registData);

		add(imgPanel,BorderLayout.WEST);
		add(textPanel,BorderLayout.CENTER);
		add(buttonPanel,BorderLayout.SOUTH);

		setupActions();
	}

	public void setupActions()
	{
		ActionListener dbActionListener  = new ActionListener() {
		public void actionPerformed(ActionEvent e)
			{
				String cmd = e.getActionCommand();
				performAction(cmd);
			}
		};

		demoData.addActionListener(dbActionListener);
		registData.addActionListener(dbActionListener);

	}
	/**
	 * Both buttons use their label text as action command, so the stored answer equals radio1 or
	 * radio2.
	 */
	void performAction(String cmd)
	{
		(stateHolder) = (cmd);
	}

	public String getAnswer()
	{
		return (String) stateHolder;
	}

	public void setInsets(int top,int left,int bottom,int right)
	{
		margin = new Insets(top,left,bottom,right);
	}

	/**
	 * Returns null unless setInsets was called first; the BorderLayout reads these insets when
	 * laying out, so set them before the panel is shown.
	 */
	public Insets getInsets()
	{
		return margin;
	}

	/**
	 * Demo: puts the panel in a frame one third of the screen wide and high, centred on the
	 * screen, and exits when the window closes.
	 */
	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		f.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
				System.exit(0);
			}});
		Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();
		f.setBounds(dm.width/3,dm.height/3,dm.width/3,dm.height/3);
		SelectDBPanel p = new SelectDBPanel();
		p.setSize(dm.width/3,dm.height/3);
		p.setInsets(2,2,2,30);
		p.setup();
		f.getContentPane().add(p);
		f.setVisible(true);
		if(p.createImage(100,100)==null) System.out.println("panel is null");
	}

}
