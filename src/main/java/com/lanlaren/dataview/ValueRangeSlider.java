/*
 * Draws a two-box slider for a value range and edits the range by mouse drag. The first box
 * (upper, or left when vertical) shifts the range; the second scales its width on a log scale
 * between rangeMax and rangeMin while keeping the center. A press picks the box, and each drag
 * event applies the pixel motion since the previous event, repaints and notifies
 * ValueRangeListener objects. Painting treats values as fractions of the inner width or height, so
 * 0..1 spans the whole track.
 */
package com.lanlaren.dataview;

import com.lanlaren.pleasure.util.D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * 値の位置と幅をマウスで操作するスライダ。
 */
public class ValueRangeSlider
extends Component
implements
  ValueRange,
  MouseListener,
  MouseMotionListener

{


/**
 * Orientation codes; any other value makes the mouse handlers throw RuntimeException and paint
 * draw nothing.
 */
public final static int HORIZONTAL = 0;
public final static int VERTICAL = 1;

/**
 * Pixels of drag for one full step: 512 pixels shift the range by its own width, 256 pixels move
 * the width across the whole log span.
 */
public final static int POSITION_SENSITIVE_PIXELS = 512;
public final static int RANGE_SENSITIVE_PIXELS = 256;

    public ValueRangeSlider() {

        this(HORIZONTAL);
    }

    /**
     * Only VERTICAL swaps the preferred size to thickness by length; the component listens to its
     * own mouse events.
     */
    public ValueRangeSlider(int orientation) {
        this.orientation = orientation;

        if (orientation == VERTICAL)
        {   preferredSize.width = defaultThickness;
            preferredSize.height = defaultLength;
        }


        this.addMouseListener(this);
        this.addMouseMotionListener(this);

    }

    //MouseListener
    Point basePoint;
    int boxNum;
    public void mousePressed(MouseEvent event)
    {
        Point pt = event.getPoint();
        Dimension size = this.getSize();


        basePoint = pt;

        switch (orientation) {
          case HORIZONTAL:
            // A press below the midline picks box 1, the lower width box; the upper half picks box
            // 0, the position box.
            boxNum = basePoint.y > size.height / 2 ? 1 : 0;
            break;

          case VERTICAL:
            boxNum = basePoint.x > size.width / 2 ? 1 : 0;
            break;

          default:
             throw new RuntimeException("Bad orientation!" + orientation);
        }
    }

    public void mouseReleased(MouseEvent event)
    {
    }

    public void mouseClicked(MouseEvent event)
    {
 	}

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    //MouseMotionListener
    public void mouseMoved(MouseEvent event)
    {
    }

    public void mouseDragged(MouseEvent event)
     {
        if (basePoint==null)return;

        int deltaX;
        switch (orientation) {
          case HORIZONTAL:
            deltaX = event.getX() - basePoint.x;
            break;
          case VERTICAL:
            deltaX =  event.getY() -  basePoint.y;
            break;
          default:
             throw new RuntimeException("Bad orientation!" + orientation);
        }

        switch (boxNum) {
          case 0:
             { // position
                // A shift keeps the width: with 0..1 and a 64-pixel drag, valueMin becomes 0.125
                // and valueMax 1.125.
                double vd = valueMax-valueMin;
                valueMin += vd * deltaX / POSITION_SENSITIVE_PIXELS;
                valueMax = valueMin + vd;

            }
            break;

          case 1:
            {// range
                double vd = valueMax-valueMin;
                double vm = (valueMax+valueMin)/2;
                // logPos places the current width on the log scale, 0 at rangeMax and 1 at
                // rangeMin, plus the drag; with 0..1 and the defaults it is log(0.5)/log(0.25) =
                // 0.5, and a 64-pixel drag adds 0.25.
                double logPos =
                    (Math.log(vd / rangeMax) / Math.log(rangeMin/rangeMax))
                    + (( double) deltaX / RANGE_SENSITIVE_PIXELS);

                // Clamping keeps the new width between rangeMin and rangeMax, even if the old
                // width lay outside them.
                if (logPos <0) logPos = 0;
                if (logPos >1) logPos = 1;

                // Back from the log scale: 0.25^0.75 * 2 is about 0.707, so the range becomes
                // about 0.146..0.854 around the same center 0.5; rangeMin and rangeMax must be
                // positive and unequal for these logs to be finite.
                double r = Math.pow((rangeMin / rangeMax), logPos)*rangeMax;
                valueMin = vm - r / 2;
                valueMax = vm + r / 2;
            }
            break;

          default:
             D.bug();
        }

        // Moving the base point makes each drag event apply only the motion since the previous
        // event.
        basePoint.x = event.getX();
        basePoint.y = event.getY();

        repaint();
        // Only mouse edits notify listeners; the setters repaint without calling fireEvent.
        fireEvent();
    }

    public void paint(Graphics g) {
        Dimension d = this.getSize();

        // bw is an inset on every side: a 200x30 component with bw 1 gives a 198x28 drawing area.
        paint(g, bw, bw, d.width - bw * 2, d.height - bw * 2);
    }

    protected void paint(Graphics g,
                         int x, int y, int width, int height)
    {
        // sm is half the gap between the boxes, each box being half the area less sm; with space
        // 1, sm is 0 and a 28-pixel height gives two 14-pixel boxes.
        int sm = space / 2;
        int height2 = height / 2;
        int width2 = width / 2;
        double vm = (valueMax + valueMin) / 2;
        double vd = valueMax - valueMin;
        // Same log position as in mouseDragged, used to place the width pointer in the second box.
        double log_vd = Math.log(vd / rangeMax);
        double log_rm = Math.log(rangeMin / rangeMax);
        double logPos = log_vd / log_rm;

        switch (orientation) {
          case HORIZONTAL:
           {
                // Center 0.5 and width 1 on 198 pixels give px 99 and pd 198, and logPos 0.5 gives
                // fixPos 99.
                int px = (int) Math.round(vm * width);
                int pd = (int) Math.round(vd * width);
                int fixPos = (int) Math.round(logPos * width);


                // Even rows in foreground_b under the odd rows drawn later in foreground make a
                // striped fill; a null foreground_b skips this layer.
                if (foreground_b != null) {
                    g.setColor(foreground_b);
                    for (int i = 0; i < ( (height2 - sm) - 0); i += 2) {
                        g.drawLine(x +  px - pd / 2, y + i, x + px + pd / 2, y + i);
                    }

                    // Each row of the lower box reaches further right, forming a wedge for the
                    // width scale; div is held at 1 when a box is only two pixels tall, avoiding
                    // division by zero.
                    for (int i = 0; i < ( (height2 - sm) - 0); i += 2) {
                        int div = (height2 - sm) - 1;
                        if (div == 0) div = 1;
                        g.drawLine(x, y + height2 + sm + i, x + width * (i + 1) / div, y + height2 + sm + i);
                    }
                }

                g.setColor(borderColor);
                g.drawRect(x, y, width, (height2 - sm));
                g.drawRect(x, y + height2 + sm, width, (height2 - sm));


                // Triangular pointers widen by one pixel per row, marking the center in the first
                // box and the width position in the second.
                g.setColor(indicatorColor);
                for (int i = 1; i < ( (height2 - sm) - 1); i += 1) {
                    g.drawLine(x + px - i / 2, y + i, x + px + i / 2, y + i);
                }

                for (int i = 1; i < ( (height2 - sm) - 1); i += 1) {
                    g.drawLine(x + fixPos - i / 2, y + height2 + sm + i, x +  fixPos + i / 2, y + height2 + sm + i);
                }


                g.setColor(foreground);
                for (int i = 1; i < ( (height2 - sm) - 1); i += 2) {
                    g.drawLine(x + px - pd / 2, y + i, x + px + pd / 2, y + i);
                }

                for (int i = 1; i < ( (height2 - sm) - 1); i += 2) {
                    int div = (height2 - sm) - 1;
                    if (div == 0) div = 1;
                    g.drawLine(x, y + height2 + sm + i, x + width * (i + 1) / div, y + height2 + sm + i);
                }

                // Short spot lines mark the center and the width position near the top of each
                // box.
                g.setColor(spotColor);

                g.drawLine(x + px, 1, x + px, height2 / 2);
                g.drawLine(x + fixPos, height2+sm+1, x +fixPos, height2+sm+ height2/ 2);


            }
            break;

          // Same drawing with the axes swapped: the boxes sit side by side, position on the left
          // and width on the right.
          case VERTICAL:
            {
                int px = (int) Math.round(vm * height);
                int pd = (int) Math.round(vd * height);
                int fixPos = (int) Math.round(logPos * height);


                if (foreground_b != null) {
                    g.setColor(foreground_b);
                    for (int i = 0; i < ( (width2 - sm) - 0); i += 2) {
                        g.drawLine(x + i, y + px - pd / 2, x + i, y + px + pd / 2);
                    }

                    for (int i = 0; i < ( (width2 - sm) - 0); i += 2) {
                        int div = (width2 - sm) - 1;
                        if (div == 0) div = 1;
                        g.drawLine(x +  width2 + sm + i, y, x + width2 + sm + i, y + height * (i + 1) / div);
                    }

                }


               g.setColor(borderColor);
               g.drawRect(x, y, (width2 - sm), height);
               g.drawRect(x + width2 + sm, y, (width2 - sm), height);

                g.setColor(indicatorColor);
                for (int i = 1; i < ( (width2 - sm) - 1); i += 1) {
                    g.drawLine(x + i,  y + px - i / 2, x + i, y + px + i / 2);
                }

                for (int i = 1; i < ( (width2 - sm) - 1); i += 1) {
                    g.drawLine(x + width2 + sm + i, y + fixPos - i / 2, x + width2 + sm + i, y + fixPos + i / 2);
                }





                g.setColor(foreground);
                for (int i = 1; i < ( (width2 - sm) - 1); i += 2) {
                    g.drawLine(x + i,  y + px - pd / 2, x + i, y + px + pd / 2);
                }

                for (int i = 1; i < ( (width2 - sm) - 1); i += 2) {
                    int div = (width2 - sm) - 1;
                    if (div == 0) div = 1;
                    g.drawLine(x + width2 + sm + i, y, x + width2 + sm + i, y + height * (i + 1) / div);
                }

		        g.setColor(spotColor);
		        g.drawLine(1, y+px, width2/ 2, y+px);
		        g.drawLine(width2+sm+1, y+fixPos, width2 + sm + width2/ 2, y+ fixPos);

                break;
            }

          default:
            ;
        }

    }

    // ValueRangeListener
    Vector valueRangeListeners= new Vector();

    public void addValueRangeListener(ValueRangeListener listener) {
        valueRangeListeners.addElement(listener);
    }

    public void removeValueRangeListener(ValueRangeListener listener) {
        valueRangeListeners.removeElement(listener);
    }

    /**
     * One event is built per change and handed to each listener in registration order; none is
     * built when no listener is registered.
     */
    public void fireEvent() {
        if (valueRangeListeners.size() > 0) {
            ValueRangeEvent ev = new ValueRangeEvent(
                this, actionCommand);

            for (int i = 0; i < valueRangeListeners.size(); i++) {
                ( (ValueRangeListener) valueRangeListeners.elementAt(i)).
                    valueRangeChanged(ev);
            }
        }
    }


    public static void main(String[] args){
        Frame f = new Frame();
        f.add(new ValueRangeSlider());
        f.pack();
        f.setVisible(true);
    }

	static int defaultLength = 200;
	static int defaultThickness = 30;

	static final int BK = 1;
	static final int BO = 1;

	/**
	 * Defaults put the range at 0..1 and the width limits at 0.5..2.0, so the initial width 1 sits
	 * at log position 0.5.
	 */
	double valueMin = 0, valueMax = 1;
	double rangeMin =0.5;
	double rangeMax =2.0;

	/**
	 * Sets both bounds at once and repaints, without notifying listeners.
	 */
	public void setValueMinmax(double valueMin, double valueMax) {
		this.valueMin = valueMin;
		this.valueMax = valueMax;
		this.repaint();
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
		this.repaint();
	}

	public Color getIndicatorColor() {
		return indicatorColor;
	}

	public void setIndicatorColor(Color indicatorColor) {
		this.indicatorColor = indicatorColor;
		this.repaint();
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
		this.repaint();
	}

	/**
	 * Returns the field itself, so a caller that changes it changes this slider's preferred size.
	 */
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public void setPreferredSize(Dimension preferredSize) {
		this.preferredSize = preferredSize;
	}

	Color foreground = new Color(60,60,60);
	Color foreground_b = new Color(30,30,30);
	Color indicatorColor = Color.lightGray;
	Color spotColor = Color.white;
	Color borderColor = Color.gray;
	Dimension preferredSize = new Dimension(defaultLength, defaultThickness);

	/**
	 * 取り得る値は	HORIZONTAL 又は VERTICAL のみである。
	 */
	int orientation=	HORIZONTAL;

    public int getOrientation() {
		return orientation;
	}

    /**
     * Changes only the orientation; the preferred size set by the constructor stays as it was.
     */
    public void setOrientation(int orientation) {
		this.orientation = orientation;
		this.repaint();
	}

	public double getValueMin() {
		return valueMin;
	}

	public void setValueMin(double valueMin) {
		this.valueMin = valueMin;
		this.repaint();
	}

	public double getValueMax() {
		return valueMax;
	}

	public void setValueMax(double valueMax) {
		this.valueMax = valueMax;
		this.repaint();
	}

	public double getRangeMin() {
		return rangeMin;
	}

	public void setRangeMin(double rangeMin) {
		this.rangeMin = rangeMin;
		this.repaint();
	}

	public double getRangeMax() {
		return rangeMax;
	}

	public void setRangeMax(double rangeMax) {
		this.rangeMax = rangeMax;
		this.repaint();
	}

	int bw= BO;

	public int getBw() {
		return bw;
	}

	public void setBw(int bw) {
		this.bw = bw;
		this.repaint();
	}

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		this.space = space;
		this.repaint();
	}

	int space = BK;

	/**
	 * Used as the command of each ValueRangeEvent; null until set.
	 */
	String actionCommand;

	public String getActionCommand() {
		return actionCommand;
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}
}
