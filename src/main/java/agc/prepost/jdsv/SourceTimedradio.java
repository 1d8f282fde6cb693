/*
 * Loads a surface mesh and a time series of per-element t, p and v records, interpolates one field
 * at a fractional frame number, colors the nodes through the default colorbar and writes the
 * surface to JDSV.out. load sets up the frame count and buffers and is called by every
 * constructor, so it always runs before execute. execute picks the field by Command, and TP colors
 * by t while darkening by p.
 */
package agc.prepost.jdsv;

import agc.datatype.oze.OzekiTimedradio;

import java.io.File;
import java.io.IOException;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.MultiInterpolation;
import std.basic.Str;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Surf;
import std.geo.Values;

/**
 * 表面形状と時系列の要素値(T/P/V)を読み込み、指定フレームの値をカラーバーで着色して出力する。
 * Command=T|P|V|TP[最大値] DataNum=##.##
 */
public class SourceTimedradio extends Source
{
	private String outfile = "JDSV.out";
	private Surf surf;
	private Ary vdata;
	private int nframe;
	private float[] ndv, ndv2, elmv, elmv2;

	private float shadingMaxVal = 100;

	public SourceTimedradio(String surfAndDataSpec, int nframe) throws IOException
	{
		// "surf/values" or "surf,values" is split into at most two parts.
		String[] spec = Str.toArray(surfAndDataSpec, "/,", 2);
		load(spec[0], spec[1], nframe);
	}

	public SourceTimedradio(String surfFile, String valueFile) throws IOException
	{
		this(surfFile, valueFile, 0);
	}

	public SourceTimedradio(String surfFile, String valueFile, int nframe) throws IOException
	{
		load(surfFile, valueFile, nframe);
	}

	public void load(String surfFile, String valueFile, int nframe) throws IOException
	{
		surf = Geogroup.loadSurf(new File(surfFile));

		// The raw value file is parsed once and cached beside it as name.ary, and later loads read
		// that cache.
		File aryTgtFile = new File(valueFile + ".ary");
		if (!aryTgtFile.exists())
		{
			vdata = OzekiTimedradio.load(new File(valueFile));
			vdata.save(aryTgtFile);
		}
		else
			vdata = new Ary(aryTgtFile);

		if (nframe > 0)
			this.nframe = nframe;
		else
		{
			// Records are stored frame after frame, nelm per frame: 1000 elements and 5000 records
			// give 5 frames, while 4500 records give 4 frames, fail the size check and throw.
			this.nframe = vdata.nnd / surf.nelm;
			if (this.nframe < 1 || this.nframe * surf.nelm != vdata.nnd)
				throw new IOException("'" + aryTgtFile.getName() + "': unexpected data size!");
		}

		// Fresh value sets and buffers are created once here and reused by every save method.
		surf.vn = new Values();
		surf.ve = new Values();
		elmv = new float[surf.nelm];
		ndv = new float[surf.nnd];

		elmv2 = new float[surf.nelm];
		ndv2 = new float[surf.nnd];

		surf.vn.col = new int[surf.nnd];
	}

	public void execute(String[] args)
	{
		Cmdline c = new Cmdline("TRADIO", args);
		String cmd = c.gs("Command");
		float n = c.gf("DataNum");
		c.gf("Dummy");
		c.checkForError();

		try
		{
			if (cmd.equals("T"))
				saveTData(n);
			else if (cmd.equals("P"))
				savePData(n);
			else if (cmd.equals("V"))
				saveVData(n);
			else if (cmd.startsWith("TP"))
			{
				// "TP250" sets the shading maximum to 250, which is kept for later TP commands;
				// plain "TP" uses the current value, initially 100.
				if (cmd.length() > 2)
					shadingMaxVal = Str.parseFloat(cmd.substring(2));
				saveShadedTData(n);
			}
			else
			{
				c.setError("Bad command '" + cmd + "'");
				c.usage();
				return;
			}
		}
		catch (IOException e)
		{
			Msg.err(e);
			// An I/O failure ends the process with status 2.
			System.exit(2);
		}
	}

	private void saveTData(float dataNum) throws IOException
	{
		// MultiInterpolation supplies a frame index itemNo and a weight alpha; st starts that
		// frame's block and ed starts the next frame's block, so each element blends the two
		// frames.
		MultiInterpolation minp = new MultiInterpolation(dataNum, nframe);
		int st = surf.nelm * minp.itemNo;
		int ed = surf.nelm + st;
		for (int i = 0; i < surf.nelm; i++)
		{
			float sv = vdata.vn.tpv[i + st].t;
			float ev = vdata.vn.tpv[i + ed].t;
			elmv[i] = sv * (1 - minp.alpha) + ev * minp.alpha;
		}

		// Colors are stored per node, so element values are converted first.
		surf.elmToNd(ndv, elmv);

		ColorbarData cbar = SourceColorbar.getDefault().getColorbarData();
		for (int i = 0; i < surf.nnd; i++)
			surf.vn.col[i] = cbar.getRGB(ndv[i]);

		surf.save(new File(outfile));
	}

	private void savePData(float dataNum) throws IOException
	{
		MultiInterpolation minp = new MultiInterpolation(dataNum, nframe);
		// Same blend as saveTData, applied to the p field.
		int st = surf.nelm * minp.itemNo;
		int ed = surf.nelm + st;
		for (int i = 0; i < surf.nelm; i++)
		{
			float sv = vdata.vn.tpv[i + st].p;
			float ev = vdata.vn.tpv[i + ed].p;
			elmv[i] = sv * (1 - minp.alpha) + ev * minp.alpha;
		}

		surf.elmToNd(ndv, elmv);

		ColorbarData cbar = SourceColorbar.getDefault().getColorbarData();
		for (int i = 0; i < surf.nnd; i++)
			surf.vn.col[i] = cbar.getRGB(ndv[i]);

		surf.save(new File(outfile));
	}

	private void saveVData(float dataNum) throws IOException
	{
		MultiInterpolation minp = new MultiInterpolation(dataNum, nframe);
		// Same blend as saveTData, applied to the v field.
		int st = surf.nelm * minp.itemNo;
		int ed = surf.nelm + st;
		for (int i = 0; i < surf.nelm; i++)
		{
			float sv = vdata.vn.tpv[i + st].v;
			float ev = vdata.vn.tpv[i + ed].v;
			elmv[i] = sv * (1 - minp.alpha) + ev * minp.alpha;
		}

		surf.elmToNd(ndv, elmv);

		ColorbarData cbar = SourceColorbar.getDefault().getColorbarData();
		for (int i = 0; i < surf.nnd; i++)
			surf.vn.col[i] = cbar.getRGB(ndv[i]);

		surf.save(new File(outfile));
	}

	private void saveShadedTData(float dataNum) throws IOException
	{
		MultiInterpolation minp = new MultiInterpolation(dataNum, nframe);
		int st = surf.nelm * minp.itemNo;
		int ed = surf.nelm + st;
		for (int i = 0; i < surf.nelm; i++)
		{
			float sv = vdata.vn.tpv[i + st].t;
			float ev = vdata.vn.tpv[i + ed].t;
			elmv[i] = sv * (1 - minp.alpha) + ev * minp.alpha;

			sv = vdata.vn.tpv[i + st].p;
			ev = vdata.vn.tpv[i + ed].p;
			// p is blended with the same weights as t and is used only for shading.
			elmv2[i] = sv * (1 - minp.alpha) + ev * minp.alpha;
		}

		surf.elmToNd(ndv, elmv);
		surf.elmToNd(ndv2, elmv2);

		ColorbarData cbar = SourceColorbar.getDefault().getColorbarData();

		Vcolor vc = new Vcolor();
		for (int i = 0; i < surf.nnd; i++)
		{
			vc.set(cbar.getRGB(ndv[i]));

			// s = 0.4 + p/max is clamped to 0..1: with max 100, p=30 gives 0.7, p=80 gives 1.2
			// clamped to 1, and p=-50 gives -0.1 clamped to 0.
			float s = .4f + ndv2[i] / shadingMaxVal;
			if (s < 0)
				s = 0;
			else if (s > 1)
				s = 1;
			vc.multiply(s);

			surf.vn.col[i] = vc.getRGB();
		}

		surf.save(new File(outfile));
	}
}
