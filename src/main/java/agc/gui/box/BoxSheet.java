/*
 * Lays out child components in a weighted grid, where each column's share of the width comes from
 * xgrid and each row's share of the height from ygrid, with optional fractional margins, insets
 * and spacing between cells. Cells live in comp[row][column], and every call to set, setBounds or
 * setSize places them again through resizeChildren. Painting and printing share one draw routine,
 * which scales each child from the sheet's size into a target rectangle and then draws grid lines,
 * but only when spacing is zero. It can pass table positions down to nested table-assignable
 * children, and it can hold an optional DrawPanel overlay for free-floating comment boxes.
 */
package agc.gui.box;

import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import agc.gui.draw.AWTDrawComponent;
import agc.gui.draw.DrawPanel;
import agc.gui.draw.TextDrawComponent;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.enterprize.TableAssignable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;

import std.basic.D;
import std.basic.Msg;

public class BoxSheet  extends Container  implements
		BoxConstants,OverlayObjectHolder,PrintableComponent,TableAssignable,TransferableComponent {

	protected static boolean debugMode = false;
	public static boolean editMode = false;
	public static Color   defaultForeground  = Color.black;
	public static Color   defaultGridColor   = Color.black;
	public static Color   defaultBorderColor = Color.black;

	/**
	 * Column weights; a column's width is its weight divided by the sum of all weights and
	 * spacings, so {1,2,1} gives the middle column half the width.
	 */
	protected int[] xgrid;
	protected int[] ygrid;
	/**
	 * Gap between cells, in the same units as the grid weights rather than pixels.
	 */
	protected float xspacing;
	protected float yspacing;
	/**
	 * Margin as a fraction of the sheet's width or height, applied on both sides.
	 */
	protected float xmargin;
	protected float ymargin;
	protected Component[][] comp; /* [row][column] */
	protected Color gridColor = defaultGridColor;
	protected Color borderColor = defaultBorderColor;
	protected BoxProperty boxProperty;
	protected Font stdFont;
	protected Font printFont;
	protected Table table;
	protected boolean tableAssignable = true;
	protected Container overlayPane;
	protected Dimension preferredSize;
	protected Insets insets = new Insets(0,0,0,0);

	/**
	 * Cached by getTableRowCount and getTableColumnCount; -1 means not computed yet.
	 */
	protected int tableRowCount = -1;
	protected int tableColumnCount = -1;

public BoxSheet(int[] ygrid, int[] xgrid) {
	this.ygrid = ygrid;
	this.xgrid = xgrid;
	init();
}
public BoxSheet(int rows, int cols) {
	xgrid = new int[cols];
	for (int i = 0; i < xgrid.length; i++)
		xgrid[i] = 1;
	ygrid = new int[rows];
	for (int i = 0; i < ygrid.length; i++)
		ygrid[i] = 1;
	init();
}
public BoxSheet(int rows, int[] xgrid) {
	this.xgrid = xgrid;
	ygrid = new int[rows];
	for (int i = 0; i < ygrid.length; i++)
		ygrid[i] = 1;
	init();
}
public BoxSheet(int[] ygrid,int cols) {
	this.ygrid = ygrid;
	xgrid = new int[cols];
	for (int i = 0; i < xgrid.length; i++)
		xgrid[i] = 1;
	init();
}
	/**
	 * Gives each grid column a starting table column by adding up the widest table span of every
	 * column before it, starting at c. For example, with c=2 and column spans {3,1}, colpos is
	 * {2,5}; rows work the same way from r. Each child that accepts a table then gets the origin
	 * of its own cell.
	 */
	public void assignTable(Table table, int r, int c) {
		this.table = table;
		int  colLength = xgrid.length;
		int  rowLength = ygrid.length;
		int[] colpos = new int[colLength];
		int[] rowpos = new int[rowLength];
		int  pos;
		pos  = c;
		for (int i = 0; i < colLength; i++) {
			colpos[i] = pos;
			pos      += getMaxTableColumnCountAt(i);
		}
		pos = r;
		for (int i = 0; i < rowLength; i++) {
			rowpos[i] = pos;
			pos      += getMaxTableRowCountAt(i);
		}
		Component tmp;
		TableAssignable ta;
		for (int j, i = 0; i < rowLength; i++)
			for (j = 0; j < colLength; j++)
				if ((tmp = comp[i][j]) != null && tmp instanceof TableAssignable) {
					ta = (TableAssignable)tmp;
					if (ta.isTableAssignable())
						ta.assignTable(table,rowpos[i],colpos[j]);
				}
		repaint();
	}
	/**
	 * The BoxProperty is created on first use from the current comp array; getProperties and
	 * setProperties share it.
	 */
	public void clearValues() {
		if (boxProperty == null)
			boxProperty = new BoxProperty(comp);
		boxProperty.clearValues();
	}
	/**
	 * Copies the selection of the overlay pane.
	 */
	public Object copy() {
		DrawPanel p = (DrawPanel)overlayPane;
		if (p != null)
			return(p.copy());
		return(null);
	}
	/**
	 * Adds a new comment box to the overlay pane, centered at the given point.
	 */
	public void createNewCommentBox(int x, int y) {
		// Debug trace of the requested center point.
		D.b("BoxSheet x=" + x + " y=" + y);
		TextAreaBox box = new TextAreaBox("");
		box.setRulerColor(Color.gray);
		AWTDrawComponent c = new TextDrawComponent(box);
		int w = 250;
		int h = 45;
		// Centers the 250x45 box on (x, y).
		c.setBounds(x - (w / 2), y - (h / 2), w, h);
		getOverlayPane().add(c);
		((DrawPanel)overlayPane).selectComponent(c);
	}
	/**
	 * Creates the overlay pane covering the whole sheet.
	 */
	void createOverlayPane() {
		Dimension size;
		// The overlay pane is given this sheet and a popup whose only item adds a comment box.
		DrawPanel p = new DrawPanel(this);
		p.getDragActionManager().setHMargin(8);
		p.getDragActionManager().setVMargin(2);
		p.setDefaultPopup(new Popup(this));
		overlayPane = p;
		size = this.getSize();
		overlayPane.setBounds(0,0,size.width,size.height);
		// Index 0 puts the overlay at the top of the AWT stacking order, above every grid cell.
		add(overlayPane,0);
	}
	/**
	 * Cuts the selection of the overlay pane.
	 */
	public Object cut() {
		DrawPanel p = (DrawPanel)overlayPane;
		if (p != null)
			return(p.cut());
		return (null);
	}
	/**
	 * Children are visited from the last index to the first, so lower indices, the overlay among
	 * them, are drawn on top. Each child's bounds are scaled from the sheet's size into r: with a
	 * sheet 200 wide and r.width 400, a child at x=50 with width 50 maps to x=100 with width 100.
	 * Children that are not PrintableComponent are painted with the same Graphics and are not
	 * scaled.
	 */
	private void draw(Graphics g, Rectangle r) {
		int i;
		int x,y,width,height;
		int xpreb,ypreb,xpost,ypost;
		Component c;
		Rectangle b;
		PrintableComponent pc;

		Dimension size = this.getSize();
		// A size below 2 would leave no room for a cell and would make the scale a division by a
		// tiny value, so nothing is drawn.
		if (size.width < 2 || size.height < 2)
			return;
		for (i = getComponentCount() - 1; i >= 0; i--) {
			c = getComponent(i);
			b = c.getBounds();
			xpreb = b.x * r.width / size.width;
			ypreb = b.y * r.height / size.height;
			xpost = (b.x + b.width) * r.width / size.width;
			ypost = (b.y + b.height) * r.height / size.height;
			x = r.x + xpreb;
			y = r.y + ypreb;
			width = xpost - xpreb;
			height = ypost - ypreb;
			if (c instanceof PrintableComponent) {
				pc = (PrintableComponent)c;
				pc.print(g, new Rectangle(x, y, width, height));
			} else {
				c.paint(g);
			}
		}
		drawGrids(g,r.x,r.y,r.width,r.height);
	}
	private void drawGrids(Graphics g, int x0, int y0, int width0, int height0) {
		int i;
		int x,y,width,height;
		int yp,xpost;
		int gridWidth, gridHeight;
		int xgridbb, ygridbb;
		int mgl, mgt, mgr, mgb;
		int full,pos;

		// With spacing the cells stand apart and shared lines would cross the gaps, so grid lines
		// are drawn only with zero spacing, unless debugMode is on.
		if(debugMode==false)	if (yspacing !=0 || xspacing !=0) return;

		mgl = (int)(width0  * xmargin  + 0.5f);
		mgr = mgl;
		mgt = (int)(height0 * ymargin + 0.5f);
		mgb = mgt;
		gridWidth  = width0  - mgl - mgr;
		gridHeight = height0 - mgt - mgb;
		xgridbb = gridWidth - (insets.left + insets.right);
		ygridbb = gridHeight - (insets.top + insets.bottom);
		mgl    += insets.left;
		mgt    += insets.top;
		x       = x0 + mgl;
		y       = y0 + mgt;
		// The 1 subtracted here matches the limit used in resizeChildren, so each line falls on
		// the shared edge pixel of two neighbouring cells.
		width   = xgridbb - 1;
		height  = ygridbb - 1;
		if (gridColor != null) {
			g.setColor(gridColor);
			for (full = i = 0; i < ygrid.length; i++)
				full += ygrid[i];
			// Draws an inner line after each row except the last, at the running weight total; the
			// outer edges are left to the border rectangle.
			for (pos = i = 0; i < ygrid.length - 1; i++) {
				pos     += ygrid[i];
				yp       = y0 + mgt + (int)(((float)height *
						pos / full) + 0.5f);
				g.drawLine(x + 1, yp, x + width - 1, yp);
			}
			for (full = i = 0; i < xgrid.length; i++)
				full += xgrid[i];
			for (pos = i = 0; i < xgrid.length - 1; i++) {
				pos     += xgrid[i];
				xpost    = x0 + mgl + (int)(((float)width *
						pos / full) + 0.5f);
				g.drawLine(xpost, y + 1, xpost, y + height - 1);
			}
		}
		if (borderColor != null || debugMode) {
			g.setColor(borderColor);
			g.drawRect(x, y, width, height);
		}
	}
	public Table getAssignedTable()   { return(table); }
	public int getColumnCount()       { return(xgrid.length); }
	public Insets getInsets()         { return(insets); }
	/**
	 * Returns the largest table column count among table-assignable children in grid column c, or
	 * 0 when there are none.
	 */
	int getMaxTableColumnCountAt(int c) {
		int max = 0;
		Component tmp;
		final int rowLength = ygrid.length;
		TableAssignable ta;
		for (int j, i = 0; i < rowLength; i++)
			if ((tmp = comp[i][c]) != null && tmp instanceof TableAssignable) {
				ta = (TableAssignable)tmp;
				if (ta.isTableAssignable() && (j=ta.getTableColumnCount()) > max)
					max = j;
			}
		return max;
	}
	int getMaxTableRowCountAt(int r) {
		int max = 0;
		Component tmp;
		final int colLength = xgrid.length;
		TableAssignable ta;
		for (int j, i = 0; i < colLength; i++)
			if ((tmp=comp[r][i]) != null && tmp instanceof TableAssignable) {
				ta = (TableAssignable)tmp;
				if (ta.isTableAssignable() && (j=ta.getTableRowCount()) > max)
					max = j;
			}
		return max;
	}
	/**
	 * Searches for c and then steps r rows and d columns at a time. Column overflow carries into
	 * the next or previous row, and rows wrap around the grid. For example, with 3 columns and
	 * d=1, moving from (0,2) leads to (1,0). The search takes at most one more step than the
	 * larger grid dimension. It returns the first visible, enabled, focusable cell it reaches, or
	 * null if c is not a cell or no such cell is found.
	 */
	public Component getNextActiveComponent(Component c, int r, int d) {
		out:{
		int i,j;
		Component c2;
		for (i = 0; i < ygrid.length; i++)
			for (j = 0; j < xgrid.length; j++) {
				if (c == comp[i][j])
				{
					for (int z = 0; z <= xgrid.length || z <= ygrid.length; z++) {
						j += d;
						i += r;
						if (j < 0) {
							j += xgrid.length;
							i --;
						} else if (j >= xgrid.length) {
							j -= xgrid.length;
							i ++;
						}
						if (i < 0) {
							i += ygrid.length;
						} else if (i >= ygrid.length) {
							i -= ygrid.length;
						}
						c2 = comp[i][j];
						if (c2 != null && c2.isVisible() &&
								c2.isEnabled() && c2.isFocusTraversable())
							return(c2);
					}
					break out;
				}
			}
		}
		return (null);
	}
	/**
	 * Requires the overlay to be enabled first, because p is used without a null check.
	 */
	public String getOverlayObjects() {
		DrawPanel p = (DrawPanel)overlayPane;
		return( (String)p.getObjects() );
	}
	public boolean getOverlayObjectsEnabled()	{ return(overlayPane != null);	}
	public Container getOverlayPane()	{ return(overlayPane); }
	public Dimension getPreferredSize() {
		// Falls back to 30 pixels per column and 15 per row, so a 10x10 sheet asks for 300x150.
		return (preferredSize == null) ?
				new Dimension(xgrid.length * 30, ygrid.length * 15) :
				preferredSize;
	}
	public Properties getProperties() {
		if (boxProperty == null)
			boxProperty = new BoxProperty(comp);
		return boxProperty.getProperties();
	}
	public int getRowCount() { return ygrid.length; }
	/**
	 * Sums the widest table span of every grid column and keeps the result, so later changes to
	 * the children are not reflected.
	 */
	public int getTableColumnCount() {
		if (tableColumnCount != -1) return tableColumnCount;
		int tc = 0;
		final int colLength = xgrid.length;
		for (int i = 0; i < colLength; i++)
			tc += getMaxTableColumnCountAt(i);
		tableColumnCount = tc;
		return tc;
	}
	public int getTableRowCount() {
		if (tableRowCount != -1) return tableRowCount;
		int tr = 0;
		final int rowLength = ygrid.length;
		for (int i = 0; i < rowLength; i++)
			tr += getMaxTableRowCountAt(i);
		tableRowCount = tr;
		return tr;
	}
	public Component getValueAt(int r,int c) { return comp[r][c]; }
	void init(){
		// Cells are sized by resizeChildren, not by a layout manager.
		setLayout(null); // children are placed by resizeChildren()
		setForeground(defaultForeground);
		// Sized from the grid arrays given to the constructor.
		comp = new Component[ygrid.length][xgrid.length];
		addMouseListener(new MouseAdapter() {
			// Lets a click on the sheet itself take keyboard focus.
			public void mousePressed(MouseEvent e) {
				requestFocus();
			}
		});
	}
	public boolean isFocusTraversable() { return(true); }
	public boolean isGridVisible() {
		// Follows the same rule as drawGrids: no grid is shown while any spacing is set.
		return(gridColor != null && yspacing == 0 && xspacing == 0);
	}
	public boolean isTableAssignable() { return tableAssignable; }
/**
 * Demo: a 10x10 sheet with a sample text box in its overlay.
 */
public static void main(String[] args) {
	Frame f = new Frame();
	BoxSheet bs = new BoxSheet(10,10);
	bs.setPreferredSize(new Dimension(300,300));
	f.add(bs);
	f.pack();
	f.setVisible(true);
	
	TextAreaBox sample1 = new TextAreaBox("This is a text sample.\nIt can display multi text.\n");
	AWTDrawComponent dsample1 = new TextDrawComponent(sample1);
	dsample1.setBounds(100, 100, 50, 50);
	bs.setOverlayObjectsEnabled(true);
	bs.getOverlayPane().add(dsample1);
}
	/**
	 * Paints with the sheet's own size as the target rectangle. Exceptions are printed to Msg.out
	 * instead of escaping the AWT paint call.
	 */
	public void paint(Graphics g2) {
		Graphics g = g2;
		try {
			Rectangle r;
			Dimension size = this.getSize();
			r = new Rectangle(0, 0, size.width, size.height);
			if (stdFont != null)
				g.setFont(stdFont);
			draw(g, r);
			// Painted again after draw so the overlay stays on top.
			paintOverlayPane(g);
		} catch (Exception e) {
			e.printStackTrace(Msg.out);
		}
	}
	/**
	 * Paints the overlay pane on top of the sheet.
	 */
	protected void paintOverlayPane(Graphics g) {
		if (overlayPane != null)
			overlayPane.paint(g);
	}
	/**
	 * Pastes the given object into the overlay pane.
	 */
	public void paste(Object obj) {
		DrawPanel p = (DrawPanel)overlayPane;
		if (p != null)
			p.paste(obj);
	}
	/**
	 * Same drawing as paint, scaled to r, using printFont, with no overlay pass.
	 */
	public void print(Graphics g, Rectangle r) {
		if (printFont != null)
			g.setFont(printFont);
		draw(g, r);
	}
	/**
	 * Rows and columns are placed by the weight sum so far, and spacing is counted into that sum
	 * but not into any cell. With xgrid {1,2,1}, no spacing and a usable width of 400, the limit
	 * is 399 and the sum is 4. Column 0 then spans pixels 0 to 100 and column 1 spans 100 to 299.
	 * The +1 in setBounds makes neighbouring cells share their edge pixel. Empty cells are skipped
	 * but still use up their weight.
	 */
	public void resizeChildren(int width, int height) {
		int i;
		int j;
		int mgl, mgt, mgr, mgb;
		int gridWidth, gridHeight, xgridbb, ygridbb;
		int x, y, ypreb, ypost, xpreb, xpost;
		float fXFullWeightsWithSpacings,fYFullWeightsWithSpacings;
		Component c;
		int xIntervalLength = xgrid.length;
		int yIntervalLength = ygrid.length;

		mgl = (int)(width * xmargin + 0.5f);
		mgr = mgl;
		mgt = (int)(height * ymargin + 0.5f);
		mgb = mgt;
		gridWidth  = width - mgl - mgr;
		gridHeight = height - mgt - mgb;
		xgridbb = gridWidth - (insets.left + insets.right);
		ygridbb = gridHeight - (insets.top + insets.bottom);
		x = mgl + insets.left;
		y = mgt + insets.top;

		float fixedWidthSum  = 0.0f;	/* sum of the column weights */
		float fixedHeightSum = 0.0f;	/* sum of the row weights */

		// There is one spacing between each pair of cells, so n cells have n-1 gaps added to the
		// weight sum.
		fXFullWeightsWithSpacings = xspacing*(xIntervalLength - 1);
		fYFullWeightsWithSpacings = yspacing*(yIntervalLength - 1);
		for (i = 0; i < xIntervalLength; i++) {
			fixedWidthSum  += (float)(xgrid[i]);
		}
		for (i = 0; i < yIntervalLength; i++) {
			fixedHeightSum  += (float)(ygrid[i]);
		}
		fixedWidthSum  += fXFullWeightsWithSpacings;  // for xgrid.length-1 spacings
		fixedHeightSum += fYFullWeightsWithSpacings;  // for ygrid.length-1 spacings

		int xIntervalSizeLim = xgridbb-1;
		int yIntervalSizeLim = ygridbb-1;

		float yIntervalSum = 0.0f;
		for (j = 0; j < yIntervalLength; j++) {
			ypreb = y + (int)(yIntervalSizeLim * yIntervalSum / fixedHeightSum + 0.5f);
			ypost = y + (int)(yIntervalSizeLim * (yIntervalSum + ygrid[j]) / fixedHeightSum + 0.5f);

			float xIntervalSum = 0.0f;
			for (i = 0; i < xgrid.length; i++) {
				c = comp[j][i];
				if (c != null) {
					xpreb = x + (int)(xIntervalSizeLim * xIntervalSum / fixedWidthSum + 0.5f);
					xpost = x + (int)(xIntervalSizeLim * (xIntervalSum + xgrid[i]) / fixedWidthSum + 0.5f);

					c.setBounds(xpreb,ypreb,xpost-xpreb+1,ypost-ypreb+1);
				}
				// Adds the spacing after every column so the next cell begins past the gap.
				xIntervalSum += xgrid[i] + xspacing;
			}
			yIntervalSum += ygrid[j] + yspacing;
		} // end j-loop
		// Keeps the overlay the same size as the sheet.
		resizeOverlayPane();
	}
	protected void resizeOverlayPane() {
		if (overlayPane != null) {
			Dimension size = this.getSize();
			overlayPane.setSize(size.width, size.height);
		}
	}
	/**
	 * Selects all objects of the overlay pane.
	 */
	public void selectAll() {
		DrawPanel p = (DrawPanel)overlayPane;
		if (p != null)
			p.selectAll();
	}
	/**
	 * For a sheet with one row, loc is a column; otherwise it is a row in column 0.
	 */
	public Component set(Component c, int loc) {
		if (ygrid.length == 1)
			return set(c,0,loc); /* only x-axis applied */
		else
			return set(c,loc,0);
	}
	public Component set(Component c,int r,int c2) {
		// Any previous occupant is taken out of the container so it stops being painted and
		// receiving events.
		if (comp[r][c2] != null)
			remove(comp[r][c2]);
		comp[r][c2] = c;
		add(c);
		Dimension size = getSize();
		// Every cell is laid out again, not only the new one.
		resizeChildren(size.width, size.height);
		return c;
	}
	/**
	 * Recurses into nested BoxSheet and LabelBoxSheet cells, so the whole tree gets the same
	 * border color.
	 */
	public void setAllBorderColor(Color c) {
		setBorderColor(c);
		final int rowLength = ygrid.length;
		final int colLength = xgrid.length;
		Component tmp;
		for (int i = 0; i < rowLength; i++) {
			for (int j = 0; j < colLength; j++) {
				tmp=comp[i][j];
				if(tmp instanceof BoxSheet)
					((BoxSheet)tmp).setAllBorderColor(c);
				else if(tmp instanceof LabelBoxSheet)
					((LabelBoxSheet)tmp).setAllBorderColor(c);
			}
		}
	}
	/**
	 * Recurses only into nested BoxSheet cells.
	 */
	public void setAllGridColor(Color c) {
		setGridColor(c);
		final int rowLength = ygrid.length;
		final int colLength = xgrid.length;
		Component tmp;
		for (int i = 0; i < rowLength; i++) {
			for (int j = 0; j < colLength; j++) {
				tmp = comp[i][j];
				if(tmp instanceof BoxSheet)
					((BoxSheet)tmp).setAllGridColor(c);
			}
		}
	}
	public void setBorderColor(Color c) {
		borderColor = c;
		repaint();
	}
	/**
	 * Both setBounds forms and setSize lay out the cells again with the new size.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		resizeChildren(width, height);
	}
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		resizeChildren(r.width, r.height);
	}
	/**
	 * Stores the new weights only; the cell array and layout stay as they were until the next
	 * resize.
	 */
	public void setGrid(int[] xgrid, int[] ygrid) {
		this.xgrid = xgrid;
		this.ygrid = ygrid;
	}
	public void setGridColor(Color c) {
		gridColor = c;
		repaint();
	}
	public void setInsets(Insets in) { this.insets = in; }
	public void setMargin(double mg)	{ setMargin(mg, mg); }
	/**
	 * Stored only; takes effect the next time resizeChildren runs.
	 */
	public void setMargin(double mgh, double mgv) {
		xmargin = (float)mgh;
		ymargin = (float)mgv;
	}
	/**
	 * Restores the objects of the overlay pane.
	 */
	public void setOverlayObjects(String objects) {
		DrawPanel p = (DrawPanel)overlayPane;
		p.setObjects(objects);
	}
	/**
	 * Creates or removes the overlay pane.
	 */
	public void setOverlayObjectsEnabled(boolean enabled) {
		if (enabled) {
			if (overlayPane == null)
				createOverlayPane();
		} else {
			if (overlayPane != null) {
				remove(overlayPane);
				overlayPane = null;
			}
		}
	}
	public void setPreferredSize(Dimension d) {	preferredSize = d; }
	public void setPrintFont(Font f) { printFont = f; }
	public void setProperties(Properties prop, boolean disableExprEvaluation) {
		if (boxProperty == null)
			boxProperty = new BoxProperty(comp);
		boxProperty.setProperties(prop, disableExprEvaluation);
	}
	public void setSize(int width, int height) {
		super.setSize(width, height);
		resizeChildren(width, height);
	}
	public void setSpacing(double space) { setSpacing(space, space); }
	public void setSpacing(double sp_h, double sp_v) {
		xspacing = (float)sp_h;
		yspacing = (float)sp_v;
	}
	public void setStdFont(Font font) { stdFont = font; }
	public void setTableAssignable(boolean assignable) { tableAssignable = assignable; }
	/**
	 * Ignores its arguments and moves focus on from the sheet itself.
	 */
	public void transferFocus(Component comp, int i, int i2) {
		transferFocus();
	}
	/**
	 * Default overlay popup with one localized item that adds a comment box centered at a fixed
	 * point.
	 */
	static class Popup extends PopupMenu implements ActionListener {
		MenuItem newBox;
		private final BoxSheet boxSheet;
		Popup(BoxSheet b) {
			boxSheet = b;
			newBox = new MenuItem(I18N.get("New Comment Box"));
			add(newBox);
			newBox.addActionListener(this);
		}
		public void actionPerformed(ActionEvent e) {
			boxSheet.createNewCommentBox(250, 70);
		}
	}
}
