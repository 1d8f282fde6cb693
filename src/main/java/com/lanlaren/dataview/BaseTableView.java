/*
 * Paints a TableModel as a grid of cells scaled to the component, with a Rect2D viewport choosing
 * which fraction of the table fills the view. The viewport is turned into the table's pixel
 * rectangle, clipped to the component, and into the range of visible rows and columns. When
 * visible rows or columns outnumber half their pixel span, the area becomes a plain fill and the
 * matching grid lines are dropped. Otherwise each cell shows its text, or a grey bar when the text
 * is too wide or too tall. Setting the viewport repaints the view.
 */
package com.lanlaren.dataview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**A small table viewer; a JTable is more capable, but this is smaller.*/
public class BaseTableView extends AbstractTableView
{
  Rect2D viewport =
    new Rect2D(0.0, 0.0, 1.0, 1.0);

  Color tableBackColor = Color.black;
  Color textColor = Color.white;
  Color textMColor1 = Color.lightGray;
  Color gridColor = Color.white;
  Color gridMColor1 = Color.lightGray;

  public void setViewport(Rect2D newViewport)
  {
    viewport = newViewport;
    repaint();
  }
 
  public Rect2D getViewport()
  {
    return viewport;
  }

  int margin = 5;

  public void paint(Graphics g)
  {
    Dimension area = getSize();
    int areaWidth = area.width;
    int areaHeight = area.height;
    // The area is cleared before the null check, so a view without a model shows as blank.
    g.clearRect(0, 0, areaWidth, areaHeight);

    if ( dataModel == null) return;

    //---- Determine the viewport's unclipped and clipped bounds
    Rect2D vp = viewport;

    // The table spans A0..A1 as fractions of the component. A viewport with x=0.25 and width 0.5
    // gives A0=-0.5 and A1=1.5, so the table is twice the view's width and shifted left by half.
    double unclippedA0 = -vp.x/vp.width;
    double unclippedB0 = -vp.y/vp.height;
    double unclippedA1 = unclippedA0+1./vp.width;
    double unclippedB1 = unclippedB0+1./vp.height;

    double clippedA0 = unclippedA0;
    double clippedA1 = unclippedA1;
    double clippedB0 = unclippedB0;
    double clippedB1 = unclippedB1;

    if ( unclippedA0 < 0.0 ) clippedA0=0.0;
    if ( unclippedA1 > 1.0 ) clippedA1=1.0;
    if ( unclippedB0 < 0.0 ) clippedB0=0.0;
    if ( unclippedB1 > 1.0 ) clippedB1=1.0;

    // Only the clipped bounds become pixels; with the example above and a width of 400, p0x=0 and
    // p1x=400.
    int p0x = (int) Math.round(clippedA0*areaWidth);
    int p0y = (int) Math.round(clippedB0*areaHeight);
    int p1x = (int) Math.round(clippedA1*areaWidth);
    int p1y = (int) Math.round(clippedB1*areaHeight);

    int nModelRows = dataModel.getRowCount();
    int nModelCols = dataModel.getColumnCount();

    // One cell's size as a fraction of the component; 10 columns at a viewport width of 0.5 give
    // 0.2. With zero rows or columns the result is infinite.
    double dataWidth = 1.0/nModelCols/vp.width; // table units
    double dataHeight = 1.0/nModelRows/vp.height; // table units


    /* Visible row and column ranges
    */
    int firstRowI = vp.y < 0.0? 0:
      (int)(vp.y/vp.height/dataHeight);
    // The rows hidden past the far edge amount to (1-y-height) times the row count, truncated.
    // With y=0.25, height 0.5 and 10 rows that is 2, and the first row is 2, leaving 6 visible.
    int nVisibleRows = vp.y+vp.height > 1.0? nModelRows-firstRowI:
      nModelRows-firstRowI-(int)((1.0-vp.y-vp.height)/vp.height/dataHeight);
    // vp.x/vp.width/dataWidth works out to x times the column count, truncated.
    int firstColumnI = vp.x < 0.0? 0:
      (int)(vp.x/vp.width/dataWidth);
    int nVisibleColumns = vp.x+vp.width > 1.0? nModelCols-firstColumnI:
      nModelCols-firstColumnI-(int)((1.0-vp.x-vp.width)/vp.width/dataWidth);

    // Holds when cells would be narrower than 2 pixels; for example, 300 visible columns in 400
    // pixels exceed the half-span of 200.
    boolean reduceHorz =
      nVisibleColumns > (p1x-p0x)/2 ? true: false;
    boolean reduceVert =
      nVisibleRows > (p1y-p0y)/2 ? true: false;
    boolean modePlainFill = reduceHorz || reduceVert;

    if ( modePlainFill )
    {
      g.setColor(gridMColor1);
    }
    else
    {
      g.setColor(tableBackColor);
    }
    // The fill is inset by one pixel so that the border drawn last stays visible.
    g.fillRect(p0x+1, p0y+1, p1x-p0x-2, p1y-p0y-2);

    if ( !reduceVert && !reduceHorz )
    {
      int dataPixelHeight = (int)(dataHeight*areaHeight);
      int dataPixelWidth = (int)(dataWidth*areaWidth);

      // Cells 2 pixels tall or less get no text or bars, only the fill and grid.
      if ( dataPixelHeight > 2 ) // Assumes decently wide area
      {
        FontMetrics fontMetrics = g.getFontMetrics();
        int aboveBase = fontMetrics.getAscent();
        // Centres the ascent in the cell; a 20-pixel cell with an ascent of 12 puts the baseline
        // at 6+10=16.
        int textBase = aboveBase/2+dataPixelHeight/2;

        int stringLeftMargin = 2;
        int stringLeftMargin1 = 2;

        // Overflow bars span the cell width minus 2 and are at most 2 pixels tall.
        int metricX1 = dataPixelWidth-2; //margins of 1, like grid lines (clip)
        int metricH = dataPixelHeight-2; //margins of 1, like grid lines (clip)
        if ( metricH > 2 )
        {
          metricH = 2;
          if ( metricH > dataPixelHeight ) metricH = 1; // for very small text
        }
        int metricY0 = dataPixelHeight/2-metricH/2;

        // When the font ascent does not fit in the cell height minus 2, each string that fits is
        // drawn as a grey bar of its text width.
        boolean replaceStringWithMetric =
          aboveBase > dataPixelHeight-2? true: false;

        for( int tableRowI=0; tableRowI<nVisibleRows; tableRowI++ )
        {
          // Measured from the unclipped origin so that partly visible rows line up with the
          // scrolled table; the value can be negative, and that part is clipped.
          int cellY = 
            (int)Math.round
            (
              ( unclippedB0 + dataHeight*(tableRowI+firstRowI) )
              * areaHeight
            );

          for( int tableColumnI=0; tableColumnI<nVisibleColumns; tableColumnI++ )
          {

            Object cellValue =
              dataModel.getValueAt(tableRowI+firstRowI, tableColumnI+firstColumnI);
            // Null cells stay empty.
            if ( cellValue == null) continue;

            int cellX = 
              (int)Math.round
              (
                ( unclippedA0 + dataWidth*(tableColumnI+firstColumnI) )
                * areaWidth
              );

            String stringValue = null;
            if ( cellValue instanceof String  )
              stringValue = (String)cellValue;
            else
            {
              stringValue = cellValue.toString();
            }
            int cellWidth = fontMetrics.stringWidth(stringValue);

            // Text wider than the cell is replaced by a bar as wide as the cell.
            if ( cellWidth <= dataPixelWidth-1 )
            {
              if ( replaceStringWithMetric )
              {
                g.setColor(textMColor1);
                g.fillRect(cellX+stringLeftMargin, cellY+metricY0,
                  cellWidth, metricH);
              }
              else
              {
                g.setColor(textColor);
                g.drawString(stringValue, cellX+stringLeftMargin, 
                  cellY+textBase);
              }
            }
            else
            {
              g.setColor(textMColor1);
              g.fillRect(cellX+stringLeftMargin1, cellY+metricY0, 
                metricX1, metricH);
            }
          }
        }
      }
    }


    // Each visible row gets a line at its top edge; the table's bottom edge comes from the border
    // rectangle.
    if ( !reduceVert )
    {
      g.setColor(gridColor);
      for( int tableRowI=0; tableRowI<nVisibleRows; tableRowI++ )
      {
        int y = (int)Math.round
          (
            ( unclippedB0 + dataHeight*(tableRowI+firstRowI) )
            * areaHeight
          );
        g.drawLine(p0x, y, p1x, y);
      }
    }

    if ( !reduceHorz )
    {
      g.setColor(gridColor);
      for( int tableColI=0; tableColI<nVisibleColumns; tableColI++ )
      {
        int x = (int)Math.round
          (
            ( unclippedA0 + dataWidth*(tableColI+firstColumnI) )
            * areaWidth
          );
        g.drawLine(x, p0y, x, p1y);
      }
    }
    g.setColor(gridColor);
    // The outer border is drawn on every paint, whatever the reduction mode.
    g.drawRect(p0x, p0y, p1x-p0x, p1y-p0y);
  }
}
