package agc.gui.box;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TextAreaDrawer implements BoxConstants {

    protected int hMargin = 2;
    protected Color rulerColor;
    protected int rulerHMargin = 0;
    protected int rulerSpace = 2;

    protected static TextAreaDrawer defaultDrawer;

/*
 * Draws text line by line inside the rectangle, wrapping at its width.
 * @param g graphics to draw on
 * @param rectangle area to draw the text in
 * @param text string to draw
 * @param nextLineChar character that breaks the line
 * @param p_lineWidthRatio line pitch, multiplied by the font ascent
 * @param hAlignment (0: left 1: center 2: right)
 */
 public void drawText(Graphics g,Rectangle rectangle,String text,
	char nextLineChar,
	float p_lineWidthRatio, int hAlignment)
{
    FontMetrics fm=g.getFontMetrics();
    float lineWidthRatio = fm.getAscent() * p_lineWidthRatio;
    float p=fm.getAscent()+3;// position

    int fullIndex=text.length();


    while(p<rectangle.height){
	
	int y = rectangle.y + (int)(p+0.5F);

	if( fullIndex>0 ){
	    int index=getEOLCharIndex(
		    text, fm, rectangle.width-hMargin*2, nextLineChar );

	    String drawSt=text.substring(0,index);
	    text=text.substring(index);	// shorten
	    if(drawSt.endsWith("\n")){
		index--;
		drawSt=drawSt.substring(0,index);
	    }
	    if(index>0){
		int x;
		int strWidth=fm.stringWidth(drawSt);

		switch(hAlignment){
		case 0:
		    x=rectangle.x+hMargin;
		    break;
		case 1:
		    x=rectangle.x+rectangle.width/2-strWidth/2;
		    break;
		case 2:
		    x=rectangle.x+rectangle.width-strWidth-hMargin;
		    break;
		default:
		    throw new RuntimeException("Bad horizontalAlignment!");
		}

		g.drawString(drawSt,x,y);
	    }
	}
	if(rulerColor!=null){
	    Color c=g.getColor();
	    g.setColor(rulerColor);
	    g.drawLine(rectangle.x+rulerHMargin,
		    y+rulerSpace,
		    rectangle.x+rectangle.width-rulerHMargin,
		    y+rulerSpace);
	    g.setColor(c);
	}

	p += lineWidthRatio;	// next position
    }
}

public static TextAreaDrawer getDefault(){
    if( defaultDrawer==null ) defaultDrawer = new TextAreaDrawer();
    return defaultDrawer;
}
/**
  * @return index where the printable part of the line ends
  * @param text string
  * @param fm font metrics
  * @param width count of pixels to draw
  * @param nextLineChar character that breaks the line
  */
  public int getEOLCharIndex(String text,FontMetrics fm,
                                int width,char nextLineChar) {
    int index=text.length();
    for(int i=0;i<index;i++){
        if(text.charAt(i)==nextLineChar ) return i+1;
        if(fm.stringWidth(text.substring(0,i+1))>=width) return i;
    }
    return index;
  }

/**
  * @return rulerColor
  */
  public Color getRulerColor() { return rulerColor; }
/**
  * @param p_rulerColor rulerColor
  */
  public void setRulerColor(Color p_rulerColor) { rulerColor=p_rulerColor; }
}
