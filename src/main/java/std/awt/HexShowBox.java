/*
 * A canvas that shows a FileImage's bytes as a hex dump. The first row is a title with the name
 * and byte count. Each later row has a hex offset, up to columns two-digit hex bytes, and the
 * printable ASCII characters. All drawing goes to an offscreen image, which is created on the
 * first paint and then copied to the screen. Scrolling through keys or the navigation methods
 * moves topIndex through pageUpdate. pageUpdate redraws the offscreen image and then requests a
 * repaint.
 */
package std.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import std.io.FileImage;

/** A hex viewer for a FileImage.
  */
public class HexShowBox extends Canvas {
	public Color foreground = Color.white;
	
	protected FileImage buf;
	protected int topIndex = 0;	// 先頭の byte 位置
	protected int columns = 16;
	protected int vertSpace = 0;	// 縦の空間
	protected int leftMargin = 5;	// 左端からのマージン
	protected int topMargin = 5;	// 上端からのマージン
	protected int indexWidth = 35;// 行番号の部分の桁位置
	protected int columnWidth = 16;
	protected int charWidth = 6;
	/**
	 * The offscreen image is created on the first paint at the component's size at that moment,
	 * and it is not recreated later.
	 */
	protected Image	offscreenImage;
	protected Graphics offscreen;
	
	public HexShowBox(FileImage buf ) {
		this.buf = buf;
	}

	/**
	 * With the default fields the width is 5*2+35+16*16+6*(16+2) = 409 pixels, and the height is
	 * fixed at 200.
	 */
	public Dimension preferredSize() {
		return new Dimension(	leftMargin*2
								+ indexWidth
								+ columnWidth * columns
								+ charWidth * (columns+2),
								200 );
	}
	
	/**
	 * Only the first paint renders the content. Later paints just copy the buffer, so content
	 * changes must go through redraw.
	 */
	public void paint( Graphics g ) {
		Dimension	dim = size();
		
		if( offscreen==null ) {
			offscreenImage = createImage( dim.width, dim.height );
			offscreen = offscreenImage.getGraphics();
			Font	font = g.getFont();
			offscreen.setFont( font );
			redraw();

		}
		g.drawImage( offscreenImage, 0, 0, this );
	}
	
	/**
	 * Meta moves to the top or bottom, Shift moves a page, and a plain arrow moves one line.
	 * Returning true marks the key as handled.
	 */
	public boolean keyDown( Event ev, int key ) {
		System.err.println( "keyDown " + key );
		switch( key ) {
		case Event.UP:
			if( ev.metaDown() )		toTop();
			else if( ev.shiftDown() )	pageUp();
			else								lineUp();
			return true;

		case Event.DOWN:
			if( ev.metaDown() )		toBottom();
			else if( ev.shiftDown() )	pageDown();
			else								lineDown();
			return true;
		}
		return false;
	}

	/**
	 * Needs the offscreen Graphics, so it is reached through redraw only after the first paint.
	 */
	public void draw() {
		offscreen.setColor( foreground );

		showTitle( offscreen );		// Title
		showNumbers( offscreen );	// number
		showChars( offscreen );		// ascii
	}

	/** REDraw on the buffer.
	  * Redraw the screen from \<0,0\> to \<siz.width, siz.height\>
	  */
	public void redraw() {
		// Before the first paint there is no buffer, so the call does nothing. The first paint
		// then draws the content.
		if( offscreen==null )	return;
		Dimension	dim = size();
		offscreen.setColor( getBackground() );
		offscreen.fillRect( 0, 0, dim.width, dim.height );
		draw();
	}

	public void toTop() {
		pageUpdate( 0 );
	}

	public void toBottom() {
		// This scrolls so that the last lines fill the screen. For 100 bytes (7 lines) and 3
		// screen lines the index is (7-3+1)*16=80. Negative results are clamped to 0 by
		// pageUpdate.
		pageUpdate( (getLines()-getScreenLines()+1)*columns );
	}

	public void pageUp() {
		pageUpdate( topIndex - getScreenLines() * columns );
	}

	public void pageDown() {
		pageUpdate( topIndex + getScreenLines() * columns );
	}

	public void lineUp() {
		pageUpdate( topIndex - columns );
	}

	public void lineDown() {
		pageUpdate( topIndex + columns );
	}

	public int getLines() {
		// Rounds up, so 33 bytes with 16 columns make 3 lines.
		return (buf.length()+columns-1)/columns;
	}

	public int getScreenLines() {
		Dimension	dim = size();
		int			lineSpace = getGraphics().getFontMetrics().getHeight() + vertSpace;
		// One line is taken off for the title row, and at least 1 line is returned.
		int				lines = dim.height/lineSpace -1;
		if( lines <1 ) lines = 1;
		return lines;
	}

	/**
	 * An index below 0 becomes 0. An index at or past the end is ignored. The offscreen redraw
	 * comes before repaint so that the copy shows the new content.
	 */
	private void pageUpdate( int index ) {
		System.err.println( "pageUpdate(" + index + ")" );
		if( index < 0 ) {
			index = 0;
		} else if( index >= buf.length() ) {
			return;
		}
		if( index != topIndex ) {
			topIndex = index;
			redraw();
			repaint();
		}
	}

	public void setFileImage( FileImage buf ) {
		this.buf = buf;
		redraw();
		repaint();
	}

	/** ファイル名とサイズを表示する
	  */
	private void showTitle( Graphics g ) {
		FontMetrics	fontMetrics = g.getFontMetrics();

		int x0 = leftMargin;

		int y0 = topMargin + fontMetrics.getAscent();

		g.drawString( buf.name + " : " + buf.length() + " Bytes", x0, y0 );
	}


	/** 行番号と16進の値を表示する
	  * vertSpace:縦に離す
	  * leftMargin:左端からどれくらい離すか
	  * indexWidth:行Index部分の幅
	  * topIndex:何番目から表示するか
	  */
	private void showNumbers( Graphics g ) {
		int	siz = buf.length();
		Dimension	dim = size();
		FontMetrics	fontMetrics = g.getFontMetrics();
		int			lineSpace = fontMetrics.getHeight() + vertSpace;
		int			lines = dim.height / lineSpace;

		int top = topIndex;
			int x0 = leftMargin;
		for( int l =0; l<lines; l++ ) {
			int y;
			int index = top;

			// Row l+1 is used because row 0 holds the title.
			y = topMargin + lineSpace * (l+1) + fontMetrics.getAscent();

			// The offset is printed in hex without zero padding.
			g.drawString( Integer.toString( index, 16 ), x0, y );

			for( int c=0; c<columns; c++ ) {
				int x = leftMargin + indexWidth + c * columnWidth;
				// When a column would start past the right edge, the rest of that row is skipped.
				if( x > dim.width )	break;
				// At the end of the data the whole method returns, so no later rows are drawn.
				if( index>=siz )		return;

				int v = buf.buf[index] &255;
				// Pads to two digits, so 10 is shown as "0a".
				String	s = ((v<0x10)?"0":"") + Integer.toString( v, 16 );

				g.drawString( s, x, y );

				index ++;
			}
			top += columns;
		}
	}


	/** 表示可能な ASCII 文字を表示する
	  * vertSpace:縦に離す
	  * charWidth:一文字の幅
	  * topIndex:何番目から表示するか
	  */
	private void showChars( Graphics g ) {
		int	siz = buf.length();
		Dimension	dim = size();
		FontMetrics	fontMetrics = g.getFontMetrics();
		int			lineSpace = fontMetrics.getHeight() + vertSpace;
		int			lines = dim.height / lineSpace;
		int top = topIndex;

		// The ASCII area starts one character width past the last hex column.
		int x0 = leftMargin + indexWidth + columnWidth * columns + charWidth;

		char[]		c = new char[1];

		for( int l =0; l<lines; l++ ) {
			int y;
			int index = top;

			y = topMargin + lineSpace * (l+1) + fontMetrics.getAscent();

			for( int i=0; i<columns; i++ ) {
				int x = x0 + i * charWidth;
				if( x > dim.width )	break;
				if( index>=siz )		return;

				int v = buf.buf[index] &255;
				// Bytes outside 0x20 to 0x7e leave their cell empty, but the index still advances
				// to keep the columns aligned.
				if( v<0x20 || v>0x7e )	{
				} else {
					c[0] = (char )v;
					g.drawChars( c, 0, 1, x, y );
				}
				index ++;
			}
			top += columns;
		}
	}
}
