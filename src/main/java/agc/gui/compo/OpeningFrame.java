/*
 * Shows a centered opening window with either a text label over a pattern of crossing diagonal
 * lines or an image read from a stream, plus a small version string at the top right. Each
 * constructor sets up its fields and then calls showAdjusted, so the frame is visible and painted
 * as soon as it is built. update calls paint directly and skips the default background clear.
 */
package agc.gui.compo;

import agc.app.util.SysVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import std.basic.Msg;

public class OpeningFrame extends Frame{

	Image image;
	boolean drawPattern=false;
	Color patternColor=Color.blue;
	Color foreground=Color.cyan;
	String labelString;
	Font labelFont=new Font("Serif",Font.ITALIC,36);
	String copyRightString="COPYRIGHT SAMPLE WORKS";
	Font copyRightFont=new Font("SansSerif",Font.PLAIN,18);
	Font ufcVerFont=new Font("SansSerif",Font.PLAIN,10);
	boolean ufcVersion=true;

	//Label基本
	public OpeningFrame(String label){
		labelString=label;
		drawPattern=true;
		setBackground(Color.black);
		showAdjusted(540,340);
	}

	public OpeningFrame(InputStream image){
		setBackground(new Color(60,50,20));
		// Reads the whole stream in 1 KB chunks into a byte array; on an IO error or empty data it
		// returns without ever showing the frame.
		BufferedInputStream bin = new BufferedInputStream(image);
		ByteArrayOutputStream imageBuf=new ByteArrayOutputStream(1024);
		byte[] imByte=null;
		try{
			byte buf[]=new byte[1024];
			int readLen;
			while((readLen=bin.read(buf))>0)
				imageBuf.write(buf,0,readLen);
			bin.close();
			imageBuf.flush();
			imByte=imageBuf.toByteArray();
		}catch(IOException ie){
			ie.printStackTrace(Msg.out);	
		}
		if(imByte==null){
			System.err.println("Resource io error!");
			return;
		}
		if(imByte.length==0){
			System.err.println("Resource zero length!");
			return;
		}
		this.image=Toolkit.getDefaultToolkit().createImage(imByte);

		// The size can still be -1 while the image loads, in which case the frame falls back to
		// 512x400.
		int width = this.image.getWidth(this);
		int height = this.image.getHeight(this);
		if(width<1 || height<1) {
			width=512;	
			height=400;	
		}
		showAdjusted(width,height);
	}

	public void showAdjusted(int width,int height){
		Dimension dd = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the frame, e.g. a 1920x1080 screen and a 540x340 frame give bounds
		// (690,370,540,340).
		setBounds(dd.width/2-width/2,dd.height/2-height/2,width,height);
		setVisible(true);
	}
	
	public void paint(Graphics g){
		Dimension sz=getSize();		
		// The label is drawn again after the image and pattern, so it ends up on top of them.
		drawLabel(g,sz);
		if(image!=null){
			int width = image.getWidth(this);
			int height = image.getHeight(this);
			int imgX=sz.width/2-width/2;
			// The image is centered but shifted 10 pixels down.
			int imgY=sz.height/2-height/2+10;
			g.drawImage(image, imgX,imgY, this);
		}
		if(drawPattern){
			g.setColor(patternColor);
			// Every 5 pixels, two lines are drawn from opposite corners' edges, and together they
			// form the crossing pattern.
			for(int x=0;x<sz.width;x+=5){
				g.drawLine(sz.width-x,0,0,sz.height);
				g.drawLine(x,sz.height,sz.width,0);
			}
		}
		drawLabel(g,sz);
	}

	void drawLabel(Graphics g,Dimension sz){
		if(labelString!=null){
			g.setFont(labelFont);
			FontMetrics fontMetrics=g.getFontMetrics();
			int strWidth=fontMetrics.stringWidth(labelString);
			int labelX=sz.width/2-strWidth/2;
			// Adding half the ascent to the middle puts the text roughly centered vertically.
			int labelY=sz.height/2+fontMetrics.getAscent()/2;
			g.setColor(foreground);
			g.drawString(labelString,labelX,labelY);

			g.setFont(copyRightFont);
			fontMetrics=g.getFontMetrics();
			strWidth=fontMetrics.stringWidth(copyRightString);
			int copyX=sz.width/2-strWidth/2;
			int copyY=sz.height-10-fontMetrics.getAscent();
			g.setColor(foreground);
			g.drawString(copyRightString,copyX,copyY);
		}
		if(ufcVersion)
			drawUFCVersion(g,sz);
	}

	void drawUFCVersion(Graphics g,Dimension sz){
		String ufcVersionStr=SysVersion.getUFCVersion();
		if(ufcVersionStr==null) return;
		g.setFont(ufcVerFont);
		FontMetrics fontMetrics=g.getFontMetrics();
		int strWidth=fontMetrics.stringWidth(ufcVersionStr);
		// The version string is right-aligned 15 pixels from the right edge, with its baseline at
		// 35 plus the font ascent.
		int strX=sz.width-strWidth-15;
		int strY=35+fontMetrics.getAscent();
		g.setColor(foreground);
		g.drawString(ufcVersionStr,strX,strY);
	}

	public void update(Graphics g){
		paint(g);
	}
}
