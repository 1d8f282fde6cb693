/*
 * Writes small vector icon files into a "unit-icons" directory under the working directory: one
 * box icon per scale name for each of two colors and two depths, plus one compass marker. main
 * checks the command line, creates the directory, then calls makeIcon four times and
 * makeCompasIcon once. makeIcon builds the eight corners of a box, projects them to 2D, and draws
 * three faces as filled polygons with black outlines. Each icon is a 32x18 GraphicsMetaData saved
 * through Fopen in "w" mode.
 */
package agc.star.maint;

import agc.gui.meta2d.FilledPolygonShape;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.LineShape;
import agc.gui.meta2d.MetaShape;
import agc.gui.meta2d.PolygonShape;
import agc.star.unit.HeimUnit;
import agc.star.unit.S2UUnit;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import std.basic.Cmdline;
import std.io.Fopen;

/**
 * ユニットのアイコンを作成します。
 */
public class MakeIcons
{
	public static void main(String args[]) throws IOException
	{
		Cmdline cmdline;

		cmdline = new Cmdline("MakeIcons", args);
		cmdline.check();

		File dir;

		dir = new File("unit-icons");
		// The directory is created only when it is missing; existing icon files in it are
		// overwritten by the writes below.
		if (!dir.exists()) {
			dir.mkdir();
		}
		final Color heimColor = HeimUnit.heimColor;
		// heimScales and heimWidths pair by index: the scale text goes into the file name and the
		// width sets the box width, so index 0 gives "heim18std.gm" with width 1.8.
		final String heimScales[] = new String[] {
			"18", "23", "27", "32", "36", "41", "45", "50", "54"
		};
		final float heimWidths[] = new float[] {
			1.8f, 2.25f, 2.7f, 3.15f, 3.6f, 4.05f, 4.5f, 4.95f, 5.4f
		};

		// The "std" and "sub" variants differ only in box depth; the height stays the same.
		makeIcon(dir, "heim", heimScales, "std.gm", heimWidths, 2.7f, 2.8f, heimColor);
		makeIcon(dir, "heim", heimScales, "sub.gm", heimWidths, 1.35f, 2.8f, heimColor);

		final Color s2uColor = S2UUnit.s2uColor;

		makeIcon(dir, "2u", heimScales, "std.gm", heimWidths, 2.275f, 2.7f, s2uColor);
		makeIcon(dir, "2u", heimScales, "sub.gm", heimWidths, 1.365f, 2.7f, s2uColor);

		makeCompasIcon(dir, "compas.gm");
	}

	static void makeIcon
		(File dir, String prefix, String scales[], String suffix, float widths[],
		 float depth0, float hei0, Color color) throws IOException
	{
		int count;

		count = scales.length;
		// One file per entry of scales; widths must have at least as many entries as scales.
		for (int i=0; i<count; i++) {

			String name;
			File file;

			name = new StringBuffer(String.valueOf(prefix))
						.append(scales[i]).append(suffix).toString();
			file = new File(dir, name);

			float x[], y[], z[];

			// Corners 0-3 form the bottom face (z = -hei0/2) and 4-7 the top face, in the same
			// order around the box.
			x = new float[] {
				-widths[i] / 2f, widths[i] / 2f, widths[i] / 2f, -widths[i] / 2f,
				-widths[i] / 2f, widths[i] / 2f, widths[i] / 2f, -widths[i] / 2f};
			y = new float[] {
				-depth0 / 2f, -depth0 / 2f, depth0 / 2f, depth0 / 2f,
				-depth0 / 2f, -depth0 / 2f, depth0 / 2f, depth0 / 2f};
			z = new float[] {
				-hei0 / 2f, -hei0 / 2f, -hei0 / 2f, -hei0 / 2f,
				hei0 / 2f, hei0 / 2f, hei0 / 2f, hei0 / 2f};

			float px[], py[];

			px = new float[x.length];
			py = new float[x.length];
			for (int j=0; j<px.length; j++) {
				// Oblique projection: for heim18std, corner 0 is (-0.9, -1.35, -1.4), giving px =
				// -0.9 + 0.945 = 0.045 and py = -0.27 - 0.675 - 1.12 = -2.065.
				px[j] = x[j] - 0.7f * y[j];
				py[j] = 0.3f * x[j] + 0.5f * y[j] + 0.8f * z[j];
			}
			for (int j=0; j<px.length; j++) {
				// Shrinks and recentres on 0.5 and flips py so that higher points get smaller y;
				// corner 0 above becomes (0.506, 0.913).
				px[j] = 0.5f + px[j] / 8f;
				py[j] = 0.5f - py[j] / 5f;
			}

			float pgx[][], pgy[][];

			// The visible faces are the front (y = -depth0/2), the left (x = -width/2) and the top
			// (z = +hei0/2).
			pgx = new float[][] {
				{px[0], px[1], px[5], px[4]},
				{px[0], px[4], px[7], px[3]},
				{px[4], px[5], px[6], px[7]},
			};
			pgy = new float[][] {
				{py[0], py[1], py[5], py[4]},
				{py[0], py[4], py[7], py[3]},
				{py[4], py[5], py[6], py[7]},
			};

			MetaShape shapes[];

			// Each face is filled first and then outlined, and the top face comes last, so it is
			// painted over the other two.
			shapes = new MetaShape[] {
				new FilledPolygonShape(color, pgx[0], pgy[0]),
				new PolygonShape(Color.black, pgx[0], pgy[0]),
				new FilledPolygonShape(color, pgx[1], pgy[1]),
				new PolygonShape(Color.black, pgx[1], pgy[1]),
				new FilledPolygonShape(color, pgx[2], pgy[2]),
				new PolygonShape(Color.black, pgx[2], pgy[2]),
			};

			GraphicsMetaData data;

			data = new GraphicsMetaData(new Dimension(32, 18), shapes);

			Fopen fopen;
			OutputStream out;

			fopen = new Fopen(file, "w");
			out = fopen.out();
			GraphicsMetaData.save(out, data);
			fopen.close();
		}
	}

	static void makeCompasIcon(File dir, String name) throws IOException
	{
		File file;

		file = new File(dir, name);

		GraphicsMetaData data;
		Color color;

		color = Color.red;

		// The vertical line runs the full height at x = 0.5, the crossbar runs at mid height, and
		// the triangle's tip sits at y = 0.
		data = new GraphicsMetaData
		(
			new Dimension(32, 18),
			new MetaShape[] {
				new LineShape(color, 0.5f, 1f, 0.5f, 0f),
				new LineShape(color, 0.3f, 0.5f, 0.7f, 0.5f),
				new FilledPolygonShape(color,
					new float[] { 0.5f, 0.4f, 0.6f },
					new float[] { 0f, 0.35f, 0.35f })
			}
		);

		Fopen fopen;
		OutputStream out;

		fopen = new Fopen(file, "w");
		out = fopen.out();
		GraphicsMetaData.save(out, data);
		fopen.close();
	}
}
