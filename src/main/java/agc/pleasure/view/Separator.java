/*
 * Draws a one-pixel line in the foreground colour, horizontal by default or vertical, with a
 * default length of 100. Its preferred size is the bar length along the line and the thickness
 * across it, and each setter repaints at once.
 */
package agc.pleasure.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class Separator extends Component
{
	static final int OFFSET = 1;

	boolean vertical;
	int thickness = OFFSET;
	int barLength;

	/**
	 * One cached Dimension per orientation, updated in place and returned by getPreferredSize on
	 * every call, so callers get the same object each time.
	 */
	Dimension preferredSize_h, preferredSize_v;

	Insets insets = new Insets(2, 2, 2, 2);

	public Separator(boolean vertical, int barLength)
	{
		super();

		this.vertical = vertical;
		this.barLength = barLength;
	}

	public Separator(boolean vertical)
	{
		this(vertical, 100);
	}

	public Separator(int barLength)
	{
		this(false, barLength);
	}

	public Separator()
	{
		this(false);
	}

	public void setBarLength(int barLength)
	{
		this.barLength = barLength;
		repaint();
	}

	public void setVertical(boolean vertical)
	{
		this.vertical = vertical;
		repaint();
	}

	public Insets getInsets()
	{
		return insets;
	}

	/**
	 * A vertical separator of length 100 prefers 1 x 100; a horizontal one prefers 100 x 1.
	 */
	public Dimension getPreferredSize()
	{
		if (vertical)
		{
			if (preferredSize_v == null)
				preferredSize_v = new Dimension();

			preferredSize_v.width = thickness;
			preferredSize_v.height = barLength;

			return preferredSize_v;
		} else
		{
			if (preferredSize_h == null)
				preferredSize_h = new Dimension();

			preferredSize_h.height = thickness;
			preferredSize_h.width = barLength;

			return preferredSize_h;
		}
	}

	/* paint メソッドは、指定されたグラフィックスコンテキストを使用して、このコンポーネントの現在の内容が表す全体的なステートを描画します。
		次のいずれかの状況で paint が呼び出されます:
		1. コンポーネントが最初に表示される時
		2. コンポーネントのサイズが変更された時
		3. このコンポーネントに対して repaint メソッドが使用された時
	*/
	public void paint(Graphics g)
	{
		super.paint(g);

		g.setColor(getForeground());

		// The line spans the component's actual size, not barLength, and starts at the top-left
		// corner.
		Dimension sz = getSize();

		if (vertical)
			g.fillRect(0, 0, thickness, sz.height);
		else
			g.fillRect(0, 0, sz.width, thickness);
	}
}
