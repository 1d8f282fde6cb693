package agc.pleasure.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**<pre>
 * JavaVirtualMachine上で画像ファイルを表示するためのクラス．
 * 指定時間表示した後 hide() する。
 ***
 * ImageFrame iw = new ImageFrame(filename , wsec );
 *    filename : 画像の実体ファイル名
 *    wsec     : 表示時間（ミリ秒)
 ***
 * 表示に関する　変数としては
 * Dimension ScreenSize : スクリーンサイズ
 * int ScreenWidth      : スクリーンサイズの横幅を表す
 * int ScreenHeight     : スクリーンサイズの縦幅を表す
 *<p>
 * 画像はスクリーン中央に表示される。
 * </pre>
 **/

public class ImageFrame extends Frame
{
    Image img1;
    int width, height;
    MediaTracker mt;

    String imgfile;
    long sleepTime;

    //image position setting
        	Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int ScreenWidth = ScreenSize.width;
		int ScreenHeight = ScreenSize.height;
        	int imgWidth, imgHeight;

    public ImageFrame(String imgfile, long wsec)
    {
        super();
	System.out.println("ScreenSize="+ScreenWidth+"*"+ScreenHeight);
	this.imgfile=imgfile;
	this.sleepTime = wsec;
	setTitle("Pleasure");

        // Initial placeholder size; paint resizes the frame to the image once it is drawn.
        resize(50,50);
	// Runs the whole show-sleep-hide sequence inside the constructor, so construction blocks for
	// sleepTime plus one second.
	StartImageDisplay(imgfile);
    }


    /**<pre>
    	 * START Image Display [start]
	 *****
	 * parameter : imgfile : image file name
	 *             sleepTime : 1000(msec) = 1(sec)
	 *****
	 * 画像を読み込み、その画像サイズから表示開始場所を決定し、
	 * 指定時間だけ画像を表示する。
	 *****
        </pre>
	**/

	public void StartImageDisplay(String imgfile)
	{
	    img1 = Toolkit.getDefaultToolkit().getImage(imgfile);

	    mt = new MediaTracker(this);

	    mt.addImage(img1,0);

	    try {
		mt.waitForAll();
	    } catch (InterruptedException e) {
	    }

	    int flag = mt.statusAll(false);
	    if(((flag & MediaTracker.ERRORED)!=0) || ((flag & MediaTracker.ABORTED)!=0)) {
		System.out.println("TagImage is not loaded (at TagSelectorApl)");
	    }

		  imgWidth  = img1.getWidth(this);
  		  imgHeight = img1.getHeight(this);
		  System.out.println("img"+imgWidth+"*"+imgHeight);
		
		  // Centres the top-left corner using the image size, not the frame size; if the image is
		  // larger than the screen the offset goes negative.
		  setLocation((int)((ScreenWidth-imgWidth)*0.5) , (int)((ScreenHeight-imgHeight)*0.5));

	    try {
		show();

	 	// Blocks the calling thread; when called on the event dispatch thread, repaints wait until
	 	// the sleep ends.
	 	Thread.sleep(sleepTime);
		hide();
		// Extra one-second pause after hiding before the constructor returns.
		Thread.sleep(1000);

	    } catch (InterruptedException e) {
	    }
	}



    /**<pre>
     ***
     *  画像を描画し、画像サイズに合わせてフレームの大きさを調整する。
     ***
     </pre>
     **/
    public void paint(Graphics g)
    {
        // Uses the right inset as the x offset; with asymmetric insets the image is shifted.
        g.drawImage(img1,insets().right,insets().top,this);

	// A width under 10 includes -1 for an unloaded image, so a fixed 100x100 frame is used
	// instead.
	if( (img1.getWidth(this)) < 10) {
	    resize(100 ,100);
	} else {
	    // Resizing inside paint triggers another paint; it settles once the size no longer
	    // changes.
	    resize(img1.getWidth(this)+ insets().right , img1.getHeight(this)+insets().top);
	}
    }


    public static void main(String[] args)
    {
	String filename = "pleasure.jpg";
	long sleepTime = 3000; // 3000msec = 3sec
	ImageFrame iwd = new  ImageFrame(filename , sleepTime );
	System.out.println("end");
    }
}
