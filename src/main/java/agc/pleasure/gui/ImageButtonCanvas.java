/*
 * Draws a button face: an image, loaded before the constructor returns, framed by a bevel that is
 * outline pixels thick. unpush draws it raised, white on the top and left and gray on the bottom
 * and right. push swaps the colors and covers the image with a near-black rectangle.
 */
package agc.pleasure.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageButtonCanvas extends Canvas{

	Image img1;
	MediaTracker mt;
	int outline;
	int imgwidth;
	int imgheight;

	Color clr1=Color.white;
	Color clr2=Color.gray;

	Color top;
	Color low;
	Color left;
	Color right;

	int pushflag=0;

	/**
	* コンストラクタ
	* @param imagePath 画像のパス
	* @param outline 枠の深さ
	*/
	public ImageButtonCanvas(String imagePath,int outline){
		this.outline = outline;

		img1 = Toolkit.getDefaultToolkit().getImage(imagePath);
		mt = new MediaTracker(this);
		mt.addImage(img1,0);
		try{
			// Blocks until the image finishes loading so its size can be read below; an interrupt
			// skips the wait.
			mt.waitForAll();
		}
		catch(InterruptedException e){
		}

		int statusAll;
		statusAll = mt.statusAll(false);
		if (((statusAll & MediaTracker.ERRORED)!=0) || ((statusAll & MediaTracker.ABORTED)!=0)){
			System.out.println("Button Image is not loaded at ImageButtonCanvas");
		}

		imgwidth = img1.getWidth(this);
		imgheight = img1.getHeight(this);

		// e.g. outline 3 and a 40x20 image give a 46x26 canvas.
		this.resize(outline*2+imgwidth,outline*2+imgheight);
		unpush();
	}

	public int getWidth(){
		return outline*2+imgwidth;
	}
	public int getHeight(){
		return outline*2+imgheight;
	}


	/**
	* ボタンを押されていない状態に設定
	*/
	public void unpush(){
		top = clr1;
		low = clr2;
		left = clr1;
		right = clr2;
		pushflag = -1;

		repaint();
	}
	/**
	* ボタンを押された状態に設定
	*/
	public void push(){
		top = clr2;
		low = clr1;
		left = clr2;
		right = clr1;
		pushflag = 1;

		repaint();
	}


	/**
	 * Each edge is drawn as outline lines, each one pixel further in; line i of the top runs from
	 * (i,i) to (width-i-1,i), which forms the diagonal corners.
	 */
	public void paint(Graphics g){
		int i;
		g.setColor(top);
		for (i=0;i<outline;i++){
			g.drawLine(i,i,imgwidth+2*outline-i-1,i);
		}
		g.setColor(low);
		for (i=0;i<outline;i++){
			g.drawLine(i,outline*2+imgheight-i-1,imgwidth+2*outline-i-1,outline*2+imgheight-i-1);
		}
		g.setColor(left);
		for (i=0;i<outline;i++){
			g.drawLine(i,i,i,outline*2+imgheight-i-1);
		}
		g.setColor(right);
		for (i=0;i<outline;i++){
			g.drawLine(imgwidth+2*outline-i-1,i,imgwidth+2*outline-i-1,outline*2+imgheight-i-1);
		}

		// Pushed state hides the image behind a dark fill instead of drawing it.
		if (pushflag==1){
			g.setColor(new Color(10,10,10));
			g.fillRect(outline,outline,imgwidth,imgheight);
		} else {
			g.drawImage(img1,outline,outline,this);
		}
	}

	public static void main(String[] args){
	}
}
