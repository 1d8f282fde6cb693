/*
 * Image viewer frame: the Dialog button picks a file, ImageLoader loads it and records its pixel
 * size, and paint draws it into the centre panel scaled by times. The *1.5 and /1.5 buttons
 * multiply or divide times and repaint. img1, Width, Height and times are the state shared between
 * loading, the buttons and painting.
 */
package brivolor.basic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;

public class SimpleImageViewer
	extends Frame
{
	Button referButton=new Button("Dialog");
	TextField urlText=new TextField();
	Panel DrawArea=new Panel();
	/**
	 * Separate Frame used as the file dialog's parent and as the observer for the image size
	 * queries.
	 */
	Frame frame=new Frame();
	TextField mesgText=new TextField();
	Button biggerButton=new Button("*1.5");
	Button smallerButton=new Button("/1.5");
	Button quitButton=new Button("Quit");
	FileDialog fileDialog;
	/**
	 * Scale factor; each press is one factor of 1.5, so two presses of *1.5 give 2.25 and the
	 * message reads 225.0%.
	 */
	double times=1.0;
	Image img1; //表示するイメージ
	MediaTracker mt;
	int Width,Height;
	public SimpleImageViewer(){
		super("Simple Image Viewer");

		Container c1=new Panel();
		c1.setLayout(new BorderLayout());
		c1.add("West",referButton);
		c1.add("Center",urlText);

		Container c2=new Panel();
		c2.setLayout(new BorderLayout());
		c2.add("Center",DrawArea);
		c2.add("South",mesgText);

		Container c3=new Panel();
		c3.add(biggerButton);
		c3.add(smallerButton);
		c3.add(quitButton);
		setLayout(new BorderLayout());
		add("North",c1);
		add("Center",c2);
		add("South",c3);
		this.setSize(500,400);
		this.show();
	}

	public void showMessage(String message){
		mesgText.setText(message);
	}
	public boolean action(Event evt, Object arg){
		if(evt.target==referButton){
			if(fileDialog==null){
				fileDialog=new FileDialog(frame);
			}
			// The dialog blocks until it is closed; on cancel the directory is null, so nothing is
			// loaded.
			fileDialog.show();
			String d=fileDialog.getDirectory();
			String f=fileDialog.getFile();
			if(d!=null){
				String fpath=d+File.separator+f;
				urlText.setText(fpath);
				ImageLoader(fpath);
			}
			return true;
		}
		if(evt.target==quitButton){
			System.exit(0);
		}
		if(evt.target==biggerButton){
			times=times*1.5;
			this.repaint();
		}
		if(evt.target==smallerButton){
			times=times/1.5;
			this.repaint();
		}
		return true;
	}

	public static void main(String[] args){
		SimpleImageViewer  siv=new SimpleImageViewer();
	}
	public void ImageLoader(String imgPath)
	{
		img1 = Toolkit.getDefaultToolkit().getImage(imgPath); //イメージをロードする
		mt = new MediaTracker(this); //オブジェクト生成
		mt.addImage(img1, 0); //メディアトラッカーオブジェクトにイメージを追加
		try {
			// Blocks until the image under ID 0 finishes loading; an interruption is ignored and
			// the status check below still runs.
			mt.waitForAll(); //イメージメディアのロード完了待ち
		} catch(InterruptedException e){}

		int status = mt.statusAll(false); //ロード状態を取得
		// On an aborted or failed load, Width and Height keep the values of the previously loaded
		// image.
		if ( (status & MediaTracker.ABORTED)==0
				&& (status & MediaTracker.ERRORED)==0 ) {
			Width = img1.getWidth(frame);
			Height = img1.getHeight(frame);
		}else {
			System.out.println ("TagImage is not loaded (at TagSelectorApl)");
		}
		this.repaint();
	}

	public void paint(Graphics g){
		if(img1!=null){
			showMessage("The Scale of Image is " + (float)(times*100.)+"%");
			// Drawing goes to the centre panel's own Graphics rather than g: the panel is cleared
			// with its background, then the image is drawn at the frame's top and left insets, so
			// a 400 by 300 image at times 1.5 is drawn 600 by 450.
			Graphics drawArea=DrawArea.getGraphics();
			int DrawWidth=DrawArea.size().width;
			int DrawHeight=DrawArea.size().height;
			int w=(int)(Width*times);
			int h=(int)(Height*times);
			drawArea.setColor(DrawArea.getBackground());
			drawArea.fillRect(0,0,DrawWidth,DrawHeight);
			drawArea.drawImage(img1,insets().left,insets().top,w,h,this);
		}
	}
}
