/*
 * Draws one line of text in an AWT container, with an optional fill, border and picture, and can
 * be bound to a table cell. assignTable pulls the cell value into the text; setText writes the
 * text back to that cell. The preferred size is computed lazily and cached; setMargin recomputes
 * it and setPicture clears it. paint hands the full bounds to print, so the screen and printed
 * output share one layout routine.
 */
package agc.gui.box;

import agc.gui.compo.KKComponent;
import agc.gui.compo.PrintableComponent;

import com.lanlaren.pub.appl.Picture;
import com.lanlaren.pub.appl.TextDocument;
import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.enterprize.TableAssignable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

public class LabelBox extends Container implements BoxConstants,TextDocument,PrintableComponent,TableAssignable{
	protected String text="";
	protected Color fillColor=null;
	protected Color borderColor=null;
	protected int horizontalAlignment=CENTER;
	protected int innerMargin=3;
	protected Insets insets=new Insets(2,2,2,2);
	protected Dimension preferredSize;
	protected Table table;
	protected int rowOff,colOff;
	protected boolean tableAssignable=false;
	protected boolean clipBoundFlag=true;
	protected Picture picture;
	protected int picturePosition=CENTER;
	protected int pictureSpacing=2;
	public LabelBox(){
		setup();
	}
	public LabelBox(int alignment){
		horizontalAlignment=alignment;
		setup();
	}
	public LabelBox(Picture pic){
		picture=pic;
		setup();
	}
	public LabelBox(String text){
		this.text=text;
		setup();
	}
	public LabelBox(String text,int alignment){
		this.text=text;
		horizontalAlignment=alignment;
		setup();
	}
	public LabelBox(String text,int alignment,Picture pic){
		this.text=text;
		horizontalAlignment=alignment;
		picture=pic;
		setup();
	}
    /**
     * The position is stored even when out of range, but the cell is read only when the row and
     * column are inside the table. Float and Double values go through setValue, which rounds them
     * and then writes the rounded string back to the cell via setText. Other values become text
     * directly with no repaint. A null cell leaves text null, and print then draws no string.
     */
    public void assignTable(Table table,int row,int col){
		this.table=table;
		rowOff=row;
		colOff=col;
		if(row>=0 && row<table.getRowCount() && col>=0 && col<table.getColumnCount()){
			Object val=table.getValueAt(row,col);
			if(val==null){
				text=null;
			}else  if( val instanceof Float){
				setValue(((Float)val).floatValue());
			}else  if(val instanceof Double){
				setValue((float)((Double)val).doubleValue());
			}else{
				text=val.toString();
			}
		}
	}
	/**
	 * With a Graphics the size comes from font metrics. Without one it falls back to estimates:
	 * for "abc" that is 3*10+4=34 wide and 30+4=34 high, and for null text it is 50 wide. A
	 * picture on the left or right adds its width plus twice the spacing.
	 */
	Dimension computePreferredSize(){
		int wd,ht;
		Graphics g=getGraphics();
		if(g!=null){
			FontMetrics fm=g.getFontMetrics();
			if(text!=null){
				wd=fm.stringWidth(text);
			}else{
				wd=fm.stringWidth(" ");
			}
			ht=fm.getHeight();
		}else{
			if(text!=null){
				wd=text.length()*10;
			}else{
				wd=50;
			}
			ht=30;
		}
		wd+=insets.left+insets.right;
		ht+=insets.top+insets.bottom;
		if(picture!=null){
			int spacing=pictureSpacing;
			switch(picturePosition){
			case LEFT:
			case RIGHT:
				wd+=picture.getWidth()+spacing*2;
				break;
			case 10:
			case 11:
				// picture above or below the text
				ht+=picture.getHeight()+spacing*2;
				break;
			}
		}

		return new Dimension(wd,ht);
	}
	protected void drawBorders(Graphics g,Rectangle r){
		// The fill is drawn before the border so the border stays visible; the border uses width-1
		// and height-1 to stay inside r.
		Color c=getFillColor();
		if(c!=null){
			g.setColor(c);
			g.fillRect(r.x,r.y,r.width,r.height);
		}
		if(borderColor!=null){
			g.setColor(borderColor);
			g.drawRect(r.x,r.y,r.width-1,r.height-1);
		}
	}
	public Table getAssignedTable(){
		return table;
	}
	public Color getBorderColor(){
		return borderColor;
	}
	public Color getFillColor(){
		return fillColor;
	}
	public Dimension getMininumSize(){
		return getPreferredSize();
	}
	public Picture getPicture(){
		return picture;
	}
	public Dimension getPreferredSize(){
		// The cached size is not reset by setText, so a text change keeps the old preferred size
		// until setMargin or setPicture is called.
		if(preferredSize==null) preferredSize=computePreferredSize();
		return preferredSize;
	}
	public int getTableColumnCount(){
		return 1;
	}
	public int getTableRowCount(){
		return 1;
	}
	public String getText(){
		return text;
	}
	public boolean isTableAssignable(){
		return tableAssignable;
	}
	public static void main(String[] args){
		Frame frame=new Frame();
		LabelBox box1=new LabelBox("Text1");
		LabelBox box2=new LabelBox("Text2");
		frame.setLayout(new GridLayout(2,1));
		frame.add(box1);
		frame.add(box2);
		frame.setSize(100,100);
		frame.setVisible(true);
	}
	public void paint(Graphics g){
		super.paint(g);
		Dimension d=getSize();
		// Components under 2x2 pixels are skipped entirely.
		if(d.width<2 || d.height<2){
			return;
		}
		print(g,new Rectangle(0,0,d.width,d.height));
	}
	public void print(Graphics g,Rectangle r){
		drawBorders(g,r);
		FontMetrics fm=null;
		int textHeight=0;
		// fm is set only here; the later return on null text ensures it is never used while null.
		if(text!=null){
			g.setFont(getFont());
			fm=g.getFontMetrics();
			textHeight=fm.getHeight();
		}
		// space taken by the picture on each side of the text area
		int left=0,top=0,right=0,bottom=0;
		if(picture!=null){
			// pict starts as the whole area, so an unrecognised position prints the picture over
			// all of r with no text offset.
			Rectangle pict=r;
			int spacing=pictureSpacing;
			switch(picturePosition){
			case LEFT:
				pict=new Rectangle(r.x+spacing,r.y+spacing,
					picture.getWidth(),r.height-spacing*2);	
				left=picture.getWidth()+spacing;
				break;
			case RIGHT:
				pict=new Rectangle(r.x+r.width-picture.getWidth()-spacing,r.y+spacing,
					picture.getWidth(),r.height-spacing*2);	
				right=picture.getWidth()+spacing;
				break;
			case 10:
				pict=new Rectangle(r.x+spacing,r.y+spacing,
					r.width-spacing*2,r.height-spacing*2-textHeight);	
				top=r.height+spacing*2;
				bottom=0;
				break;
			case 11:
				pict=new Rectangle(r.x+spacing,r.y+textHeight+spacing,
					r.width-spacing*2,r.height-spacing*2-textHeight);
				top=textHeight;
				bottom=r.height+spacing*2;
				break;
			}		
			picture.print(g,pict);
		}
		if(text==null){
			return;
		}
		// Reading through getText lets a subclass override change the drawn string. The local
		// variable shadows the field, so trimming never alters the stored text.
		String text=getText();
		int strWd=fm.stringWidth(text);
		// When clipping is on, characters are dropped from the end one at a time until the string
		// fits or one character remains.
		if(clipBoundFlag)while(strWd>r.width){
			int len=text.length();
			if(len<=1)break;
			text=text.substring(0,len-1);
			strWd=fm.stringWidth(text);
		}

		int x=r.x+left;
		int y=r.y+top;
		int wd=r.width-left-right;
		int ht=r.height-top-bottom;

		// The baseline sits half the ascent below the vertical middle of the space left after the
		// picture.
		int xx=x,yy=y+ht/2+fm.getAscent()/2;

		// draw string
		switch(horizontalAlignment){
		case LEFT:
			xx=xx+innerMargin;
			break;
		case RIGHT:
			xx=xx+(wd-strWd-innerMargin);
			break;
		default:
			xx=xx+(wd/2-strWd/2);
			break;
		}
		g.setColor(getForeground());

		String text1=text;
		if(hasEOL){
			text1=text1.replace('\n',' ');  // remove return code
		}
		if(text1.length()>0)g.drawString(text1,xx,yy);
	}
	/**
	 * The background is copied into fillColor so drawBorders paints it.
	 */
	public void setBackground(Color c){
		fillColor=c;
		super.setBackground(c);
		repaint();
	}
	public void setBorderColor(Color bc){
		borderColor=bc;
		repaint();
	}
	public void setFillColor(Color fc){
		fillColor=fc;
		repaint();
	}
	public void setHorizontalAlignment(int a){
		horizontalAlignment=a;
	}
	public void setMargin(Insets is){
		insets=is;
		preferredSize=computePreferredSize();
	}
	public void setPicture(Picture pic){
		picture=pic;
		preferredSize=null;

	}
	public void setPicture(Picture pic,int position){
		setPicture(pic);
		setPicturePosition(position);
	}
	public void setPicturePosition(int position){
		picturePosition=position;
	}
	public void setTableAssignable(boolean b){
		tableAssignable=b;
	}
	private boolean hasEOL;
	/**
	 * hasEOL is computed only while a table is bound; without one it is false and print draws any
	 * newline unchanged. The write-back is skipped when the stored cell is out of range.
	 */
	public void setText(String text){
		this.text=text;
		if(table!=null){
			if(rowOff>=0 && rowOff<table.getRowCount() && colOff>=0 && colOff<table.getColumnCount()){
				table.setValueAt(text,rowOff,colOff);
			}
			hasEOL=(text!=null && text.indexOf('\n')!=-1);
		}else{
			hasEOL=false;
		}
		repaint();
	}
	public void setValue(float f){
		// Rounds to three decimals: 1.23456 becomes round(1234.56)=1235, then 1235/1000F=1.235.
		setText(String.valueOf(Math.round(f*1000)/1000F));
	}
	/**
	 * Every constructor funnels through here after its fields are set.
	 */
	private void setup(){
		KKComponent.setup(this);
		setForeground(BoxSheet.defaultForeground);
	}
	public void transferFocus(){
		// Inside a BoxSheet, focus moves by the sheet's own traversal instead of AWT's default
		// order.
		Container parent=getParent();
		if(parent!=null && parent instanceof BoxSheet){
			((BoxSheet)parent).transferFocus(this,0,1);
		}else{
			super.transferFocus();
		}
	}
}
