/*
 * Paints a GridChartModel as a titled grid split into side-by-side pages, and repaints whenever
 * the model fires a table event. paint lays out the title and pages, drawPage draws one page's
 * grid lines, frame and valued cells, and drawHeader writes the names above it. Column positions
 * come from the model's computeGridX, so the model decides widths while this class decides colors,
 * fonts and spacing.
 */
package com.lanlaren.apputil.panels.gridchart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class GridChart extends JComponent implements TableModelListener
{
	// Text alignment inside a cell
	private static final int LEFT = 0;
	private static final int CENTER = 1;
	private static final int RIGHT = 2;

	GridChartModel model;

	Font	titleFont = new Font( "SansSerif",  Font.PLAIN, 12 );
	Font	headerFont = new Font( "SansSerif", Font.PLAIN, 8 );
	Font	cellFont = new Font( "SansSerif", Font.PLAIN, 10 );
	Color	gridFrameColor = new Color( 100, 100, 100 );
	Color	majorGridColor = new Color( 100, 100, 100 );
	Color	gridColor = new Color( 160, 160, 160 );
	Color	minorGridColor = new Color( 220, 220, 220 );
	Color	textColor = Color.black;

	Insets	margin = new Insets( 5, 5, 5, 5 );
	int		pageSpace = 20;
	int		titleHeight = 20;
	int		headerHeight = 15;

	/**
	 * getPreferredSize returns this instance itself, so a caller that changes it changes the
	 * chart's preferred size.
	 */
	Dimension	preferredSize = new Dimension( 480, 300 );

	public GridChart()
	{
		setBackground( Color.white );
	}

	public Dimension getPreferredSize()
	{
		return preferredSize;
	}

	/**
	 * Moves the listener from the previous model to the new one, so only the current model
	 * triggers repaints. A null model fails at addTableModelListener, and paint needs a model, so
	 * set one before the component is shown.
	 */
	public void setModel( GridChartModel model )
	{
		if( this.model != null )
		{
			this.model.removeTableModelListener( this );
		}
		this.model = model;
		this.model.addTableModelListener( this );
	}

	public void tableChanged( TableModelEvent e )
	{
		repaint();
	}

    public void paint( Graphics g )
	{
		Dimension size = getSize();
		g.setColor( getBackground() );
	    g.fillRect( 0, 0, size.width, size.height );

 		size.width -= margin.left + margin.right;
		size.height -= margin.top + margin.bottom;

		GridChartModel model = this.model;

		// Title
		g.setColor( textColor );

		if( titleFont != null ) g.setFont( titleFont );
		FontMetrics fm = g.getFontMetrics();
		int fontAscent = fm.getAscent();

        String title;
 		if( ( title = model.getTitleString() ) != null )
	    {
			g.drawString( title, margin.left + 2, margin.top + fontAscent + 2 );
		}

        int pageCount = model.getPageCount();
        // Each page slot is pageWidth wide and the page inside it is pageSpace narrower, so the
        // gaps fall between pages and the last page ends at the right margin. With a 470 px area
        // and two pages, pageWidth is 245 and the pages are 225 wide at x 5 and 250. pageCount
        // must be positive, since 0 makes this division throw ArithmeticException.
        int	pageWidth = (size.width + pageSpace) / pageCount;
		int	nextIndex = 0;
        // Rows per page, rounded up: 12 rows over 2 pages gives 6, and 10 rows over 3 pages gives
        // 4.
        int rangeCount = (model.getRowCount() + pageCount - 1) / pageCount;

		for( int page=0; page<pageCount; page++ )
		{
			int	pageIndex = nextIndex;
			nextIndex += rangeCount;

			drawPage( g,
					  new Rectangle( margin.left + page * pageWidth,
			  			margin.top + titleHeight + headerHeight,
			  			pageWidth - pageSpace,
			  			size.height - titleHeight - headerHeight ),
			  pageIndex, rangeCount );
		}
	}

	protected int [] computeGridX( int startX, int sizeX )
	{
		return model.computeGridX( startX, sizeX );
	}

	protected int getRowCount( )
	{
		return model.getRowCount();
	}

	protected void drawPage( Graphics g, Rectangle bounds,
				 int rowIndex, int rowCount )
	{
		GridChartModel model = this.model;
		int x,y;
		int width = bounds.width;
		int height = bounds.height;

		int columnCount = model.getColumnCount();
		int rowOfPageCount = rowCount;

	    int [] gridX = model.computeGridX( bounds.x, width );

		// Draw grid
		Color color;
		// Draws only the inner vertical lines, columns 1 to columnCount - 1, colored by the
		// model's grid type. The outer edges come from the frame drawn below.
		for( int r=1; r<columnCount;r++ )
		{
			switch( model.getColumnGridType( r ) )
			{
			case GridChartModel.MAJOR:
				color = majorGridColor;
				break;

			case GridChartModel.MINOR:
				color = minorGridColor;
				break;

			default:
				color = gridColor;
				break;
			}

			g.setColor( color );
			x = gridX[r];
			g.drawLine( x, bounds.y, x, bounds.y + bounds.height );
		}

		for( int r=1; r<rowOfPageCount;r++ )
		{
			switch( model.getRowGridType( r ) )
			{
			case GridChartModel.MAJOR:
				color = majorGridColor;
				break;

			case GridChartModel.MINOR:
				color = minorGridColor;
				break;

			default:
				color = gridColor;
				break;
			}

			g.setColor( color );
			// Integer scaling of r * height / rowCount spreads rounding over the rows instead of
			// piling it at the bottom. With height 250 and 10 rows the lines fall 25 px apart.
			y = bounds.y + (r * height) / rowOfPageCount;
			g.drawLine( bounds.x, y, bounds.x + bounds.width, y );
		}

		g.setColor( gridFrameColor );
		g.drawRect( bounds.x, bounds.y, width, height );

		drawHeader( g, gridX, bounds.y );

		// Draw cell values
		if( cellFont != null ) g.setFont( cellFont );
		FontMetrics fm = g.getFontMetrics();
		int ascent = fm.getAscent();
		int rowH = height / rowOfPageCount;

		for( int c=0;c<columnCount;c++ )
		{
			if( !model.isColumnValued( c ) )
			{
				continue;
			}

			int cellX = gridX[c];
			int cellW = gridX[c+1] - gridX[c];
			for( int row=0;row<rowOfPageCount;row++ )
			{
				y = bounds.y + (row * height) / rowOfPageCount;

				if( rowIndex + row >= rowOfPageCount ) break;

				Object o = model.getValueAt( row, c );

				if( o == null ) continue;

				// Numbers are right-aligned 2 px inside the cell and everything else is
				// left-aligned 2 px in. The baseline sits half a row plus half the ascent below
				// the row top.
				int align = LEFT;
				String s;

				if( o instanceof Number )
				{
					align = RIGHT;
					s = o.toString();
				}
				else if( o instanceof String )
				{
					s = (String)o;
				}
				else{
					s = o.toString();
				}

				int w = fm.stringWidth( s );
				y += rowH / 2 + ascent / 2;

				switch( align )
				{
					case CENTER:
						x = cellX + cellW / 2 - w / 2;
						break;

					case RIGHT:
						x = cellX + cellW - w - 2;
						break;

					default:
						x = cellX + 2;
						break;
				}

				g.drawString( s, x, y );
			}
		}
	}

	/**
	 * Column names are centered over each cell, and grid names, asked for columns 0 through
	 * columnCount, are centered on the grid lines. Both sit 2 px above rowY, and gridX must hold
	 * columnCount + 1 entries.
	 */
	protected void drawHeader( Graphics g, int [] gridX, int rowY )
	{
		GridChartModel model = this.model;
		// Draw header
		int ascent;

		int columnCount = model.getColumnCount();

		if( headerFont != null ) g.setFont( headerFont );
		FontMetrics fm = g.getFontMetrics();
		ascent = fm.getAscent();

		for( int c=0; c<columnCount; c++ )
		{
			String title = model.getColumnName( c );

			if( title == null ) continue;

	 		int w = fm.stringWidth( title );
			int cellW = gridX[c+1] - gridX[c];
			g.drawString( title, gridX[c] + cellW / 2 - w / 2, rowY - 2 );
		}

		for( int c=0; c<=columnCount; c++ )
		{
			String title = model.getColumnGridName( c );
			if( title == null ) continue;

	 		int w = fm.stringWidth( title );
			g.drawString( title, gridX[c] - w / 2, rowY - 2 );
		}
	}
}
