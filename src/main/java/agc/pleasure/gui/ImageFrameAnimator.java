package agc.pleasure.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**<pre>
 * JavaVirtualMachine上で画像ファイルを表示するためのクラス．
 * Animation用に移植　（もちろん一枚の画像でも可）
 * 全コマ表示後 hide() する。
 ***
 * ImageFrameAnimator iw = new ImageFrameAnimator( m, filename [] , wsec [] );
 *    m        : 画像コマ数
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

public class ImageFrameAnimator extends Frame
{
    int width, height;
    MediaTracker mt;

    String[] imgName;
    Image[] img;
    int n;   //画像コマ数
    int koma; //表示中のコマ番号

    long[] sleepTime;

    //image position setting
        	Dimension ScreenSize;
		int ScreenWidth;
		int ScreenHeight;
        	int imgWidth, imgHeight;

    public ImageFrameAnimator( int m,  String[] imgfile, long[] wsec )
    {
        super();

	// Screen size is taken here rather than in field initialisers, so it reflects the display at
	// construction time.
	ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
	ScreenWidth = ScreenSize.width;
	ScreenHeight = ScreenSize.height;

	// m must not exceed the lengths of imgfile and wsec, or the copy loop throws
	// ArrayIndexOutOfBoundsException; m of 0 leads to a failure at img[0] in StartAnimation.
	this.n =m;

	imgName = new String[n];
	img = new Image[n];
	sleepTime = new long[n];

	for(int i=0; i<n; i++) {
	    imgName[i] = imgfile[i];
	    sleepTime[i] = wsec[i];
	}

	// The whole animation runs and the frame is hidden before the constructor returns.
	StartAnimation();
    }



    /**<pre>
     * Animation用に移植　（もちろん一枚の画像でも可）
     *
     ***
     * ImageFrameAnimator iw = new ImageFrameAnimator( m, filename [] , wsec [], apptitle );
     *    m        : number of animation
     *    filename : 画像の実体ファイル名
     *    wsec     : 表示時間（ミリ秒)
     *    apptitle : ウィンドウのタイトル
     ***
        </pre>
	**/

    public ImageFrameAnimator( int m,  String[] imgfile, long[] wsec, String apptitle )
    {
        super();
	this.setTitle(apptitle);

	ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
	ScreenWidth = ScreenSize.width;
	ScreenHeight = ScreenSize.height;


	this.n =m;

	imgName = new String[n];
	img = new Image[n];
	sleepTime = new long[n];

	for(int i=0; i<n; i++) {
	    imgName[i] = imgfile[i];
	    sleepTime[i] = wsec[i];
	}

	// Same blocking behaviour as the three-argument constructor; only the title differs.
	StartAnimation();
    }




    /**<pre>
     * START Animation [start]
     ***
     * すべての画像を読み込み、先頭画像のサイズから表示開始場所を決定し、
     * 各コマを指定時間ずつ表示する。
     ***
        </pre>
	**/
    public void StartAnimation( )
    {
	    mt = new MediaTracker(this);
	    for(int i=0; i<n; i++) {
		img[i] = Toolkit.getDefaultToolkit().getImage(imgName[i]);
		mt.addImage(img[i],i);
		try {
		    // Waits on every image registered so far, so each iteration re-waits on earlier frames
		    // and all frames are loaded before the display starts.
		    mt.waitForAll();
		} catch (InterruptedException e) {
		}

		int flag = mt.statusAll(false);
		if(((flag & MediaTracker.ERRORED)!=0) || ((flag & MediaTracker.ABORTED)!=0)) {
		    System.out.println("TagImage is not loaded (at TagSelectorApl)");
		}
	    }
		  // Position and frame size come from the first frame only; later frames of other sizes
		  // are clipped or leave a gap.
		  imgWidth  = img[0].getWidth(this);
  		  imgHeight = img[0].getHeight(this);

		  setLocation((int)((ScreenWidth-imgWidth)*0.5) , (int)((ScreenHeight-imgHeight)*0.5));

	    try {
		this.show();

		// 切り替えるコマを指定し、repaintさせる。
		koma = 0;
		// koma must be set before repaint, because paint reads it asynchronously to pick the
		// frame.
		for(int i=0; i<n; i++) {
		    koma = i;
		    repaint();
		    // Each frame stays for its own sleepTime[i] milliseconds; repaint is only a request,
		    // so a very short time may skip a frame visually.
		    Thread.sleep( sleepTime[i] );
		}

		this.hide();
	    } catch (InterruptedException e) {
	    }
    }






    /**
     * Overridden so the background is not cleared first, which avoids flicker between frames.
     */
    public void update( Graphics g ) {
	paint( g );
    }



    /**<pre>
     ***
     * 先頭画像のサイズにフレームを合わせ、表示中のコマを描画する。
     ***
        </pre>
     **/
    public void paint(Graphics g)
    {
        // Sizes the frame to the first image plus all insets on every paint; setSize with an
        // unchanged size has no further effect.
        this.setSize( img[0].getWidth(this) + insets().right+ insets().left, img[0].getHeight(this) + insets().top+insets().bottom) ;
        // Drawn at the right inset rather than the left, matching ImageFrame.
        g.drawImage(img[koma],insets().right,insets().top,this);
    }

    // 画像のバッファメモリを解放する
    public void flush(){
	// Must run before the arrays are replaced; after this n still holds the old count, so a second
	// call or a repaint would index the empty arrays.
	for(int i=0; i<n; i++) img[i].flush();
	sleepTime = new long[0];
	imgName = new String[0];
	img = new Image[0];

    }



    public static void main(String[] args){
        String[] filename = new String[1];
	long[] sleepTime = new long[1];
        filename[0] = "pleasureTitle.jpg";

	for(int i=0; i<1; i++){ sleepTime[i]=3000; } // 3000(msec) = 3(sec)
	ImageFrameAnimator iwd = new  ImageFrameAnimator( 1,   filename , sleepTime );
	// The constructor has already shown and hidden the frame, so exit is safe to call here and
	// stops the AWT threads.
	System.exit(0);
    }

}
