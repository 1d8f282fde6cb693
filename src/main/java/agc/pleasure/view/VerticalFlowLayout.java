/*
 * Lays out a container's visible children top to bottom in one column, each at its preferred size.
 * When wrapFlag is set, it starts a new column to the right once the next child would overflow the
 * available height. layoutContainer measures each column and hands it to moveComponents. That
 * method aligns children horizontally by halign within the column width and shifts the column down
 * by valign within the leftover height. The alignment, gap and wrap values are fields inherited
 * from AbstractFlowLayout.
 */
package agc.pleasure.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class VerticalFlowLayout
	extends AbstractFlowLayout
{
	public VerticalFlowLayout()
	{
		// valign 4 matches neither the centre (0) nor the bottom (8) case in moveComponents, so
		// columns start at the top; halign 1 aligns left.
		super(1, 4, 5, 5);
	}

	public VerticalFlowLayout(int halign, int valign)
	{
		super(halign, valign, 5, 5);
	}

	public VerticalFlowLayout(int halign, int hgap, int vgap)
	{
		super(halign, 4, hgap, vgap);
	}

	public VerticalFlowLayout(int halign, int valign, int hgap, int vgap)
	{
		super(halign, valign, hgap, vgap);
	}

	/**
	 * Width is the widest visible child; height is the children's heights plus vgap between them;
	 * both add the insets and one gap on each side. Two children of 80 x 20 and 50 x 20, with zero
	 * insets and gaps of 5, give 90 x 55.
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Dimension size = new Dimension(0, 0);
			int n = target.getComponentCount();

			for (int i = 0; i < n; i++)
			{
				Component comp = target.getComponent(i);
				if (comp.isVisible())
				{
					Dimension d = comp.getPreferredSize();
					size.width = Math.max(size.width, d.width);

					if (i > 0)
						size.height += vgap;

					size.height += d.height;
				}
			}

			Insets insets = target.getInsets();
			size.width += insets.left + insets.right + hgap * 2;
			size.height += insets.top + insets.bottom + vgap * 2;

			return size;
		}
	}

	public Dimension minimumLayoutSize(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Dimension size = new Dimension(0, 0);
			int n = target.getComponentCount();

			for (int i = 0; i < n; i++)
			{
				Component comp = target.getComponent(i);
				if (comp.isVisible())
				{
					Dimension d = comp.getMinimumSize();
					size.width = Math.max(size.width, d.width);

					if (i > 0)
						size.height += vgap;

					size.height += d.height;
				}
			}

			Insets insets = target.getInsets();
			size.width += insets.left + insets.right + hgap * 2;
			size.height += insets.top + insets.bottom + vgap * 2;

			return size;
		}
	}

	/**
	 * height is the space left below the column, so a centred column moves down by half of it; a
	 * halign other than 0, 1 or 2 leaves the child where it was.
	 */
	private void moveComponents(
		Container target,
		int x, int y,
		int width, int height,
		int first, int last)
	{
		synchronized (target.getTreeLock())
		{
			switch (valign)
			{
				case 0: // center
					y += height / 2;
					break;

				case 8: // bottom
					y += height;
					break;
			}

			for (int i = first; i < last; i++)
			{
				Component c = target.getComponent(i);
				if (c.isVisible())
				{
					switch (halign)
					{
						case 1: // left
							c.setLocation(x,
								y);
							break;

						case 0: // center
							c.setLocation(
								x + (width - c.getSize().width) / 2,
								y);
							break;

						case 2: // right
							c.setLocation(
								x + width - c.getSize().width,
								y);
							break;
					}
					// Each visible child pushes the next one down by its height plus vgap.
					y += vgap + c.getSize().height;
				}
			}
		}
	}


	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Insets insets = target.getInsets();

			int avwidth = target.getSize().width
				- (insets.left + insets.right + hgap * 2);

			int avheight = target.getSize().height
				- (insets.top + insets.bottom + vgap * 2);

			int n = target.getComponentCount();
			// y is the height of the current column so far, x its left edge, width its widest
			// child and start the index of its first child.
			int x = insets.left + hgap, y = 0;
			int width = 0;
			int start = 0;

			for (int i = 0; i < n; i++)
			{
				Component c = target.getComponent(i);
				if (c.isVisible())
				{
					Dimension d = c.getPreferredSize();
					c.setSize(d.width, d.height);

					// The y != 0 test keeps at least one child in each column, even one taller
					// than the available height.
					if (wrapFlag
						&& (y != 0)
							&& (y + d.height > avheight))
					{
						moveComponents(
							target,
							x, insets.top + vgap,
							width, avheight - y,
							start, i);
						// The overflowing child becomes the first of the new column, placed one
						// gap plus the previous column's width to the right.
						y = d.height;
						x += hgap + width;
						width = d.width;
						start = i;
					} else
					{
						if (y > 0)
						{
							y += vgap;
						}
						y += d.height;
						width = Math.max(width, d.width);
					}
				}
			}

			if (!wrapFlag)
			{
				// Without wrapping there is one column, widened to the available width so centre
				// and right alignment use the whole container.
				width = Math.max(width, avwidth);
			}

			// Places the last or only column; with avheight 100 and a column 55 high, a centred
			// column starts 22 pixels below insets.top + vgap.
			moveComponents(target,
				x, insets.top + vgap,
				width, avheight - y, start, target.getComponentCount());


		}
	}

	/**
	 * Demo: three labels aligned right and centred vertically, in a frame sized to their preferred
	 * size.
	 */
	public static void main(String[] args)
	{
		Frame f = new Frame();
		Container target = new Panel(new VerticalFlowLayout(2, 0));
		Component c;

		f.add(target);

		c = new Label("This is");
		c.setBackground(Color.white);
		target.add(c);

		c = new Label("the test");
		c.setBackground(Color.white);
		target.add(c);

		c = new Label("of VerticalFlowLayout");
		c.setBackground(Color.white);
		target.add(c);


		f.pack();
		f.setVisible(true);
	}
}
