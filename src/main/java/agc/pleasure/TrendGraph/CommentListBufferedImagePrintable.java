/*
 * Prints a list of comments on a page. Each Vector element is a String[]: [0] holds "date,time",
 * and [1] to [3] give the red, green and blue of a small marker square. The time column is shifted
 * right by the width of the first row's date plus 25 pixels. Rows step down one font height each,
 * with the marker at the left edge.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommentListBufferedImagePrintable implements Printable
{
	/** 印刷内容 */
	private BufferedImage image;

	/** コメントのリスト */
	private Vector contents;

	/** parent frame */
	private TrendGraph parent = null;

	/** 使用するフォント */
	private Font f = new Font("SansSerif", Font.PLAIN, 8);

	/**
	 * CommentListBufferedImagePrintable オブジェクトを初期化します。
	 * 
	 * @param v
	 *            印刷するコメントのリスト
	 * @param ff
	 *            使用するフォント
	 */
	public CommentListBufferedImagePrintable(Vector v, Font ff)
	{
		this.contents = v;
		this.f = ff;
	}

	// 印刷ページの内容をGraphicsContextに描画する
	public int print(Graphics g, PageFormat format, int index)
	{
		// An empty or null list prints nothing.
		if (contents == null || contents.size() == 0)
		{
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D g2 = (Graphics2D) g;

		g2.setFont(f);

		String[] line = (String[]) contents.elementAt(0);

		StringTokenizer datetimeString = new StringTokenizer(line[0], ",");

		if (datetimeString.hasMoreTokens() == false)
		{
			return Printable.NO_SUCH_PAGE;
		}

		// If the first date is 60 pixels wide, the pitch is 85, so times are drawn at x = 10 + 85
		// = 95.
		int datePitch = g2.getFontMetrics().stringWidth(datetimeString.nextToken())
				+ 25;

		int buckColorWidthWide = 7;
		int buckColorWidthHeight = 7;

		int BoxMargin = 10;

		System.out.println("*****datePitch=" + datePitch);

		// Moves the origin to the printable area's corner, so x=0 is the page's usable left edge.
		g2.translate(format.getImageableX(), format.getImageableY());

		int h = g2.getFontMetrics().getHeight();

		// With a font height of 10, row 0's text baseline is y=10 and its marker spans y 3 to 10,
		// which keeps the square level with the text.
		int buckColorHeightPitch = h;

		for (int i = 0; i < contents.size(); i++)
		{

			String[] everyCommentData = (String[]) contents.elementAt(i);

			datetimeString = new StringTokenizer(everyCommentData[0], ",");

			// A row with fewer than two comma-separated tokens makes the whole call return
			// NO_SUCH_PAGE, even though earlier rows are already drawn.
			if (datetimeString.countTokens() < 2)
			{
				return Printable.NO_SUCH_PAGE;
			}

			// sets a color to draw with
			g2.setColor(Color.black);
			g2.drawString(datetimeString.nextToken(), BoxMargin, buckColorHeightPitch * (i + 1));

			g2.drawString(datetimeString.nextToken(), BoxMargin + datePitch, buckColorHeightPitch
					* (i + 1) );

			int c1;

			try
			{
				// A short array or a non-numeric entry falls back to the defaults 255, 0, 0, so a
				// row with no color gets a red marker. Values outside 0 to 255 make the Color
				// constructor throw IllegalArgumentException.
				c1 = Integer.parseInt(everyCommentData[1]);
			} catch (Exception e)
			{
				c1 = 255;
			}
			int c2;

			try
			{
				c2 = Integer.parseInt(everyCommentData[2]);
			} catch (Exception e)
			{
				c2 = 0;
			}
			int c3;

			try
			{
				c3 = Integer.parseInt(everyCommentData[3]);
			} catch (Exception e)
			{
				c3 = 0;
			}

			Color cc2 = new Color(
					c1, c2, c3);

			// A white marker is drawn as a black outline rather than a white fill.
			if (cc2.equals(Color.white))
			{
				g2.setColor(Color.black);

				// fillRect の外線版
				g2.drawRect(0,
						3 + buckColorHeightPitch * i,
						buckColorWidthWide,
						buckColorWidthHeight);
			} else
			{
				g2.setColor(cc2);

				g2
						.fillRect(0,
								3 + buckColorHeightPitch * i,
								buckColorWidthWide,
								buckColorWidthHeight);
			}

		}

		return Printable.PAGE_EXISTS;
	}

}
