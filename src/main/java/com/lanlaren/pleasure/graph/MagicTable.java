/*
 * Swing panel that paints a TableModel's cells, scaled, inside a GraphViewportPane so the table
 * can be zoomed and scrolled like a graph. The pane sends its commands to this panel:
 * UPDATE_VIEWPORT replaces the Rect2D viewport and repaints, and table model changes also repaint.
 * The inner Table component does all drawing. It maps the viewport to pixels, picks the visible
 * rows and columns, and falls back to a gray fill or bars when cells are too small for text.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.pleasure.gui.GraphViewportPane;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class MagicTable extends JPanel implements
                                       TableModelListener,
                                       CommandListener{
  GraphViewportPane scrollPane;
  TableModel dataModel;
  /**
   * Visible region in table units, where the whole table spans 0 to 1 on both axes; it starts as
   * the full table.
   */
  Rect2D viewport;
  Table tableBody;
  
  Color tableBackColor = Color.white;
  Color textColor = Color.black;
  /**
   * Color of the bars drawn in place of text that cannot be shown.
   */
  Color textMColor1 = Color.lightGray;
  Color gridColor = Color.black;
  /**
   * Fill color used when cells are too dense to draw one by one.
   */
  Color gridMColor1 = Color.lightGray;

  public MagicTable(){
    super(new BorderLayout());
    initGUI();
  }
  
  private void initGUI(){
    scrollPane = new GraphViewportPane(0.0001, 2, 0.0001, 2);
    // Registering as the pane's command listener is how viewport changes reach execute.
    scrollPane.addCommandListener(this);
    add(scrollPane);
    viewport = new Rect2D(0, 0, 1, 1);
    tableBody = new Table(this);
    scrollPane.setViewComponent(tableBody);
  }
  
  /**
   * Устанавливает источник данных - модель таблицы
   * @param model :TableModel - модель таблицы с данными
   */
  public void setModel(TableModel model){
    dataModel = model;
    dataModel.addTableModelListener(this);
  }

  /**
   * Перерисовывание.
   * Вызывется из модели данных
   */
  public void tableChanged(TableModelEvent e){
    repaint();
  }

  /**
   * Обрабатывает команды, поданные с GUI или с контрола:
   * по команде обновления viewport'а перерисовывает таблицу.
   */
  public CommandReport execute(Command command)throws CommandException{
    Object[] args = new Object[1];
    CommandReport report = null;
    if(command.matches(GraphControl.UPDATE_VIEWPORT, null, args)){
      // The received Rect2D is stored as the same reference and read on the next paint.
      viewport = (Rect2D)args[0];
      repaint();
      report = new CommandReport();
    }
    return report;
  }
  
  /**
   * Собственно таблица, рисуемая внутри scrollPane
   */
  static class Table extends JComponent{
    /**
     * The enclosing panel's model, viewport and colors are read on each paint, so changes to them
     * show on the next repaint.
     */
    private final MagicTable magicTable;
    
    Table(MagicTable magicTable){
      this.magicTable = magicTable;
    }
    
    public void paint(Graphics g){
      // Nothing is drawn until a model is set.
      if(magicTable.dataModel == null) return;
      Dimension dim = getSize();
      int w = dim.width;
      int h = dim.height;
      Rect2D vp = magicTable.viewport;
      // The viewport is mapped to the table's edges as fractions of the component. With vp =
      // (0.25, 0, 0.5, 1), x0 = -0.5 and x1 = 1.5, so the table is twice the component's width and
      // its middle half is shown.
      double x0 = -vp.x / vp.width;
      double y0 = -vp.y / vp.height;
      double x1 = x0 + 1 / vp.width;
      double y1 = y0 + 1 / vp.height;
      // The unclipped edges are kept for placing cells and lines, which may start off-screen.
      double xx0 = x0, yy0 = y0, xx1 = x1, yy1 = y1;
      // The edges are clipped to 0..1 and then scaled to pixels, giving the visible table
      // rectangle.
      if(x0 < 0) x0 = 0;
      if(x1 > 1) x1 = 1;
      if(y0 < 0) y0 = 0;
      if(y1 > 1) y1 = 1;
      x0 = Math.round(x0 * w);
      y0 = Math.round(y0 * h);
      x1 = Math.round(x1 * w);
      y1 = Math.round(y1 * h);

      int nrows = magicTable.dataModel.getRowCount();
      int ncols = magicTable.dataModel.getColumnCount();
      // dx and dy are the size of one cell as a fraction of the component; with 4 columns and
      // vp.width 0.5, dx = 0.5.
      double dx = 1. / ncols / vp.width;
      double dy = 1. / nrows / vp.height;
      int firstrow, lastrow, firstcol, lastcol;
      // firstrow reduces to floor(vp.y * nrows). lastrow is a count of rows to draw, not an index,
      // because rows hidden below the viewport are also subtracted. With nrows 8, vp.y 0.25 and
      // vp.height 0.5, firstrow = 2 and lastrow = 8 - 2 - 2 = 4.
      if(vp.y < 0) firstrow = 0;
      else firstrow = (int)(vp.y / vp.height / dy);
      if(vp.y + vp.height > 1) lastrow = nrows - firstrow;
      else lastrow = nrows - firstrow - (int)((1 - vp.y - vp.height) /
                                              vp.height / dy);
      // Columns follow the same rule along x, with firstcol and lastcol as the start and count.
      if(vp.x < 0) firstcol = 0;
      else firstcol = (int)(vp.x / vp.width / dx);
      if(vp.x + vp.width > 1) lastcol = ncols - firstcol;
      else lastcol = ncols - firstcol - (int)((1 - vp.x - vp.width) /
                                              vp.width / dx);
      boolean fewcols = false;
      boolean fewrows = false;
      // An axis counts as dense when more cells are visible than half its visible pixels, so a
      // cell would be under two pixels. For example, 300 columns in 500 pixels exceeds 250 and
      // sets fewcols.
      if(lastcol > ((int)x1 - (int)x0) / 2) fewcols = true;
      if(lastrow > ((int)y1 - (int)y0) / 2) fewrows = true;
      // Paint area: light gray when cells are too dense
      if(fewcols || fewrows)
        g.setColor(magicTable.gridMColor1);
      else
        g.setColor(magicTable.tableBackColor);
      // The fill is inset by one pixel so the border drawn last stays visible.
      g.fillRect((int)x0 + 1, (int)y0 + 1,
                 (int)x1 - (int)x0 - 2, (int)y1 - (int)y0 - 2);
      // Draw text
      if(!(fewcols || fewrows)){
        // ry and rx are one cell's height and width in pixels; with h 400 and dy 0.05, ry = 20.
        // Cells are drawn only when ry is over 2.
        int ry = (int)(h * dy), rx = (int)(w * dx);
        if(ry > 2){
          FontMetrics fmet = g.getFontMetrics();
          int ypad0 = fmet.getAscent(); // distance between Y0 in row and base line
          int ypad = ypad0 / 2 + ry / 2; // distance between Y0 in row and text base
          int xpad0 = 2, xpad1 = 2, xpad2 = rx - 2;
          // The bar height is ry - 2 capped at 2, so with ry above 2 it is 1 when ry is 3 and 2
          // otherwise.
          int bh = ry - 2;
          if(bh > 2) {
            bh = 2;
            if(bh > ry) bh = 1;
          }
          // bar top - at middle of row
          int by = ry / 2 - bh / 2;
          // need to use bars instead of text
          boolean bars = ypad0 > ry - 2;          
          // When the font ascent exceeds ry - 2, every fitting cell becomes a bar instead of text;
          // for example, ascent 12 in a 10-pixel row.
          for(int r=0; r<lastrow; r++){
            // yg is the row's top pixel measured from the unclipped edge yy0, so a row partly
            // scrolled off the top still lines up.
            int yg = (int)Math.round((yy0 + (r + firstrow)*dy)*h);
            for(int c=0; c<lastcol; c++){
              Object obj = magicTable.dataModel.getValueAt(r + firstrow,
                                                           c + firstcol);
              // Null cells are left blank.
              if(obj == null) continue;
              int xg = (int)Math.round((xx0 + (c + firstcol)*dx)*w);
              String str;
              if(obj instanceof String) str = (String)obj;
              else str = obj.toString();
              int xx = fmet.stringWidth(str);
              // Text narrower than the cell is drawn, or barred when rows are too short. Wider
              // text is replaced by a bar spanning the cell from 2 pixels in, rx - 2 wide.
              if(xx <= rx - 1){
                if(bars){
                  g.setColor(magicTable.textMColor1);
                  g.fillRect(xg + xpad0, yg + by, xx, bh);
                } else{
                  g.setColor(magicTable.textColor);
                  g.drawString(str, xg + xpad1, yg + ypad);
                }
              } else{
                g.setColor(magicTable.textMColor1);
                g.fillRect(xg + xpad0, yg + by, xpad2, bh);
              }
            }
          }
        }
      }
      // Lines are drawn only along axes that are not dense. Each line sits on a cell's top or left
      // edge and is clipped to the visible rectangle.
      if(!fewrows){
        // lines between rows
        g.setColor(magicTable.gridColor);
        for(int r=0; r<lastrow; r++){
          int yg = (int)Math.round((yy0 + (r + firstrow)*dy)*h);
          g.drawLine((int)x0, yg, (int)x1, yg);
        }
      }
      if(!fewcols){
        // lines between columns
        g.setColor(magicTable.gridColor);
        for(int c=0; c<lastcol; c++){
          int xg = (int)Math.round((xx0 + (c + firstcol)*dx)*w);
          g.drawLine(xg, (int)y0, xg, (int)y1);
        }
      }
      // The border closes the far edges that the per-cell lines leave open.
      g.setColor(magicTable.gridColor);
      g.drawRect((int)x0, (int)y0, (int)x1 - (int)x0, (int)y1 - (int)y0);
    }

  }
}
