/*
 * Paints plottable columns as line traces stacked in an oblique pseudo-3D layout. Each column gets
 * its own baseline shifted along a depth axis. Its samples form a polyline above that baseline,
 * and its name is drawn past the baseline's right end.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.PlotModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LGraph3DRenderer extends Base3DRenderer{
	ScaleRenderer scale;

	public LGraph3DRenderer(){
		scale = new ScaleRenderer();
	}

	public void paint(Graphics g, Rectangle rect){
		int w = rect.width - xmargin * 2;
		int h = rect.height - ymargin * 2;
		int x = rect.x + xmargin;
		int y = rect.y + ymargin;
		if(background != null){
			g.setColor(background);
			g.fillRect(x, y, w, h);
		}
		// The layout uses sixths of the inner area. For a 600x600 area at the origin, x0=100,
		// x1=200, x2=400, y0=500, y1=300 and y2=200, so the depth axis runs from (100,500) to
		// (200,300).
		int x0  = x + w * 1/6, x1  = x + w * 2/6, x2 = x + w * 4/6, x3 = x + w * 5/6;
		int y0  = y + h - h * 1/6, y1  = y + h - h * 3/6, y2 = y + h - h * 4/6;

		//draw an axis
		if(drawAxis){
			g.setColor(foreground);
			g.drawLine(x0, y0, x2, y0);
			g.drawLine(x0, y0, x1, y1);
			g.drawLine(x0, y0, x0, y2);
		}

		//draw a scale
		if(drawScale){
			// The scale is given the full rect, not the margin-reduced area, and is painted even
			// when no model is set.
			scale.setModel(plotModel);
			scale.paint(g, rect);
		}

		if(plotModel == null) return;

		PlotModel model = plotModel;
		int ccount = model.getPlottableColumnCount();
		if(ccount == 0) return;

		// Takes two samples per horizontal pixel. Both arrays come from MemoryPool and are freed
		// at the end; the early returns above occur before allocation.
		int ntotalval = w * 2;
		float xvalues[] = MemoryPool.allocFloatArray(ntotalval);
		float yvalues[] = MemoryPool.allocFloatArray(ntotalval);

		FontMetrics fm = null;
		int fxd = 0, fyd = 0, fhd = 0;

		int nitems = this.nitems;
		// A zero item count means every plottable column, starting at offset.
		if(nitems == 0){
			nitems = (ccount == 0) ? 1 : ccount;
		}
		int plotWidth = x2 - x0;
		int plotHeight = y0 - y2;
		
		for(int ipara=0; ipara<nitems; ipara++){
			int ci = offset + ipara;
			if(ci >= ccount) break;
			// Item ipara sits at (2*(nitems-ipara-1)+1)/(2*nitems) of the depth axis, so the first
			// item is farthest back. With the layout above and nitems=2, item 0 is at (175,350)
			// and item 1 at (125,450).
			int baseX = x0 + ((x1-x0)* ((nitems - ipara - 1) * 2 + 1) / nitems / 2);
			int baseY = y0 - ((y0-y1)* ((nitems - ipara - 1) * 2 + 1) / nitems / 2);

			//draw a baseline
			if(drawBaseline){
				g.setColor(foreground);
				g.drawLine(baseX, baseY, baseX + x2 - x0, baseY);
			}
			ci = model.getPlottableColumnAt(ci);
			if(model.isColumnVisible(ci)){
				int cpLen = model.getColumnPlotCount(ci);
				if(cpLen > 0){
					model.fillXValuesInto(xvalues, 0, ntotalval, ci);
					model.fillYValuesInto(yvalues, 0, ntotalval, ci);
					Color cc = model.getColumnColor(ci);
					g.setColor(cc);
					int xi = 0;
					// Samples are scaled as fractions of plotWidth and plotHeight, so 0.5 with a
					// width of 300 gives 150 pixels from the base point.
					int prevX = Math.round(xvalues[xi] * plotWidth);
					int prevY = Math.round(yvalues[xi] * plotHeight);
					for(xi=1; xi < ntotalval; xi++){
						int curX = Math.round(xvalues[xi] * plotWidth);
						int curY = Math.round(yvalues[xi] * plotHeight);
						// A segment is drawn only when both ends lie within 0..plotHeight, so
						// out-of-range samples leave gaps.
						if(prevY >= 0 && prevY <= plotHeight && curY >= 0 && curY <= plotHeight){
							g.drawLine(baseX + prevX, baseY - prevY, baseX + curX, baseY - curY);
						}
						prevX = curX;
						prevY = curY;
					}

					if(showName){
						if(fm == null){
							fm = g.getFontMetrics();
							fhd = fm.getAscent();
						}
						String str = model.getColumnName(ci);
						int fw = fm.stringWidth(str);
						// Short names still reserve minNameWidth for the backdrop and frame.
						if(fw < minNameWidth) fw = minNameWidth;
						//draw an inner name display frame
						fxd = baseX + x2 - x0 + 2;
						// The label starts 2 pixels past the baseline's end and is centred on it
						// by half the font ascent.
						fyd = baseY - fhd/2;
						if(opaqueName && background != null){
							g.setColor(background);
							g.fillRect(fxd+2, fyd+2, fw+2, fhd+2);
						}
						if(drawNameFrame){
							g.setColor(foreground);
							g.drawRect(fxd+1, fyd+1, fw+4, fhd+4);
						}

						g.setColor(cc);
						g.drawString(str, fxd+2, fyd+2+fhd);
					}
				}
			}
		}

		MemoryPool.freeFloatArray(xvalues);
		MemoryPool.freeFloatArray(yvalues);
	}
}
