/*
 * Opens a frame with absolute positioning and shows the image "7tk.gif" in a label placed below a
 * top margin. The frame is sized to fit the image plus its insets and both margins. AWT buttons
 * are then placed at rectangles that ReadButtonLocationFile reads from "buttonLocation.inf", and
 * only after that is the frame made visible. ImagePanel scales the image to whatever bounds the
 * label is given.
 */
import java.awt.Button;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ImageSetting extends JFrame 
{
	ImagePanel imageLabel;
	ImageIcon img;
	Insets inset;
	Button[] btn;
	static class ImagePanel extends  JLabel
	{
		private ImageSetting owner; 
		ImageIcon icon;
		ImagePanel(ImageSetting o,ImageIcon s)
		{
			super(s);
			this.owner = o;
			owner = o;
			this.icon = s;
		}
		/**
		 * Replaces JLabel's own painting, since super.paint is not called. The icon is drawn only
		 * here, stretched to the label's current size, and any child components are painted over
		 * it.
		 */
		public void paint(Graphics g) 
		{
			// 第一引数のイメージを第二、第三引数の位置に表示
			// 第四・第五引数にサイズをセット
			// ImageObserver (第六引数) に this (自分自身のクラス) をセット
			g.drawImage(icon.getImage(), 0, 0 , this.getSize().width, this.getSize().height, this);

			// 子要素の描画
			this.paintChildren(g);
		}
	}
	/**
	 * topMargine is the label's y offset inside the content pane, and bottomMargine is extra frame
	 * height left below the image, both in pixels.
	 */
	int topMargine = 20;
	int bottomMargine = 60;
	public ImageSetting() 
	{
		// With the layout removed, the setBounds calls on the label and buttons are the only thing
		// that positions them.
		getContentPane().setLayout(null);
		setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		img = new ImageIcon("7tk.gif");
		imageLabel =new ImagePanel(this,img);
		// get info about current window
		inset = getInsets();
		// The label is widened by the side insets and heightened by the top and bottom ones. For
		// example, a 200x100 icon with insets 30 top, 4 on the other sides gives a 208x134 label
		// at y = 20.
		imageLabel.setBounds(0,this.topMargine,img.getIconWidth()+inset.right+inset.left,img.getIconHeight()+inset.top+inset.bottom);
		// add the JLabel  to the JFrame
		getContentPane().add(imageLabel);
		// These lines only print the inset values to standard output.
		System.out.println("right"+inset.right);
		System.out.println("left"+inset.left);
		System.out.println("top"+inset.top);
		System.out.println("bottom"+inset.bottom);
		// modify the size to view the image
		this.setSize(img.getIconWidth()+inset.right +inset.left,img.getIconHeight()+inset.top + inset.bottom + this.topMargine + this.bottomMargine);
		
		this.setResizable(true);
		addButton();
		setVisible(true);
	}
	public void addButton()
	{
		// "buttonLocation.inf" is not a valid URL, so the reader falls back to opening it as a
		// local file relative to the working directory.
		ReadButtonLocationFile rb =new ReadButtonLocationFile("buttonLocation.inf");
		// buttonNumber stays 0 when the file is missing or its first line is absent or not a
		// number. In that case no buttons are made and btn stays null.
		if(rb.buttonNumber != 0){
		   btn = new Button[rb.buttonNumber];
		for(int i=0; i<rb.buttonNumber;i++)
		{
			// An entry is null when its line was missing. If a later line fails to parse, the
			// remaining entries are never filled, so those slots are skipped and their btn
			// elements stay null.
			if(rb.rectangle!=null && rb.rectangle[i]!=null){
				btn[i] = new Button("test"+i);
				// index 0 puts the button above the image label, so the image does not hide it
				getContentPane().add(btn[i], 0);
				// Coordinates come straight from the file and are relative to the content pane's
				// top-left corner, not to the image label.
				btn[i].setBounds(rb.rectangle[i].getLocation().x,rb.rectangle[i].getLocation().y,(int)rb.rectangle[i].getWidth(),(int)rb.rectangle[i].getHeight());
		}}}
		
	}
	
	public static void main(String args[]) 
	{
		new ImageSetting();
	}
}
