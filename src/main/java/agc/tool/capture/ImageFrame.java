/*
 * Loads an image file, shows it in a small AWT window centred on the screen for a given number of
 * milliseconds, then hides it. The whole sequence runs inside the constructor, so creating the
 * frame blocks the caller until the image has been shown and hidden. Once drawn, paint sizes the
 * window to fit the image.
 */
package agc.tool.capture;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageFrame extends Frame {


	Image img1;
	int width, height;
	MediaTracker mt;
	String imgfile;
	long sleepTime ;

	
	public ImageFrame(String imgfile,long sleepTime){
		// Field initializers run before this constructor body, so the screen size fields declared
		// further down are already set here.
		System.out.println ("ScreenSize=" + ScreenWidth + "*" + ScreenHeight);
		this.imgfile=imgfile;
		this.sleepTime=sleepTime;
		
		setTitle("Pleasure");
		resize(50,50);
		this.StartImageDisplay(imgfile);

	}

	Dimension ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
	int ScreenWidth=ScreenSize.width;
	int ScreenHeight=ScreenSize.height;
	int imgWidth;
	int imgHeight;
	

	public void StartImageDisplay(String filename) {
		img1 = Toolkit.getDefaultToolkit ().getImage (filename);

		mt = new MediaTracker (this);
		mt.addImage (img1, 0);
		try {
			mt.waitForAll ();
		}
		catch (InterruptedException e) { }

		// 画像の読み込みに失敗したか確認する
		int st = mt.statusAll (false);
		if ((st & MediaTracker.ERRORED) != 0 || (st & MediaTracker.ABORTED) != 0) {
			System.out.println ("TagImage is not loaded (at TagSelectorApl)");
		}
		imgWidth = img1.getWidth (this);
		imgHeight = img1.getHeight (this);
		System.out.println ("img" + imgWidth + "*" + imgHeight);

		setLocation((int)((ScreenWidth-imgWidth)*0.5),(int)((ScreenHeight-imgHeight)*0.5));

		
		try{
		show();
		// Keeps the window up for sleepTime milliseconds, then waits one more second after hiding
		// before returning.
		Thread.sleep(sleepTime);
		
		hide();
		Thread.sleep(1000);
		}catch(InterruptedException e){
		}
		
	}

	public void paint(Graphics g) {

		g.drawImage (img1, insets ().right, insets ().top, this);
		// An image narrower than 10 pixels, or one whose size is still unknown (-1), gets a fixed
		// 100 by 100 window instead of one sized from the image.
		if(img1.getWidth(this)<10){
			resize(100,100);
		}else{
			resize(img1.getWidth(this)+insets().right,img1.getHeight(this)+insets().top);
		}
	}


	public static void main(String[] args){
			
		ImageFrame imf=new ImageFrame("pleasure.jpg",3000);
		System.out.println("end");
	}

}
