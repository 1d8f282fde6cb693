package agc.pleasure.gui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
 * JavaVirtualMachine上で画像ファイルを表示するためのクラス．
 * 使用方法について
 * ImageCanvas imgcv=new ImageCanvas(path ,outwidth); //枠サイズ ：outwidth(周辺１辺部分のイメージ幅)
 * 表示サイズは 画像幅 +2*outwidth , 画像高さ + outwidth となる。
 **/

public class ImageCanvas extends Canvas{

/**
 * コンストラクタで指定される画像ファイル情報
 **/

    Image img1;

/**
 * 画像ファイルの読み込みを待つためのMediaTracker
 **/
    MediaTracker mt;

/**
 * 画像幅
 **/
    int imgwidth;

/**
 * 画像の縦サイズ
 **/
    int imgheight;

/**
 * 周囲の幅
 **/
    int outwidth;

/**
 * @param fileName 画像ファイル名
 * @param width 周囲の余白幅
 **/
    public ImageCanvas(String fileName, int width){

        img1=Toolkit.getDefaultToolkit().getImage(fileName);

	this.outwidth=width;

	// The tracker is bound to this canvas so that waitForAll can block until the image is fully
	// decoded; without it getWidth/getHeight below could still return -1.
	mt=new MediaTracker(this);
	mt.addImage(img1,0);
	try{
	   mt.waitForAll();
	}catch(InterruptedException ie){
	    }
	// A failed load only prints a message; the sizes read next may then be -1 and the canvas is
	// sized from them anyway.
	int flag=mt.statusAll(false);
	if((flag & MediaTracker.ERRORED) == 0 &&
	   (flag & MediaTracker.ABORTED) == 0 ){
		System.out.println("Image is loaded.");
	}else{
		System.out.println("not loaded");
	}

	imgwidth=img1.getWidth(this);
	imgheight=img1.getHeight(this);
	
	
	// Margin is added on left, right and top only, e.g. a 100x80 image with outwidth 5 gives
	// 110x85.
	resize(imgwidth + 2*outwidth, imgheight + outwidth );
    }

/**
 *
 * @return 枠サイズの幅
 **/
    public int getWidth(){
      // Overrides Component.getWidth so layouts see the image-plus-margin size, not the actual
      // component bounds.
      return imgwidth + 2*outwidth;
    }

/**
 *
 * @return 枠サイズの高さ
 **/

    public int getHeight(){
      return imgheight + outwidth;
    }




/**
 * 画面描画
 **/

    public void paint(Graphics g){
        // Drawn at (outwidth, outwidth), so the bottom edge gets no margin, matching getHeight.
        g.drawImage(img1,outwidth,outwidth,this);
    }


    public static void main(String[] args){
    }
}
