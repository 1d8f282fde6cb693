/*
 * Colors a time-valued geometry by one named per-element value and writes it to JDSV.out,
 * optionally shading it by a second value. execute runs executePhase1 to parse ValueBaseSpec and N
 * and to fetch the value arrays through getValueArray, which blends two frames when N is
 * fractional. executePhase2 then turns those arrays into node colors in updateData and saves
 * musToSave. When execute is asked again for the same N and a result already exists, nothing is
 * recomputed and the previous result is saved again.
 */
package agc.prepost.jdsv;

import agc.datatype.oze.TimeValuedGeom;

import java.io.IOException;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.D;
import std.basic.MappedValue;
import std.basic.Str;
import std.basic.Vcolor;
import std.geo.Mus;
import std.geo.Ndelm;
import std.geo.Values;

/**
 * 時相値付き形状の値をカラーバーで着色し、必要なら第2の値で陰影を付ける。
 * 以下の様な引数を利用する。
 * ValueBaseSpec=値名[+陰影値名+明るさ+オフセット] N=##.## Dummy=..
 */
public class SourceTVGShade extends Source
{
	String outfile = "JDSV.out";
	TimeValuedGeom tvg;

	float bright;
	float offset;

	public SourceTVGShade(String file) throws IOException
	{
		tvg = new TimeValuedGeom(file);
	}

	public SourceTVGShade(String file, Mus mus) throws IOException
	{
		tvg = new TimeValuedGeom(file, mus);
	}

	public TimeValuedGeom getTVG()
	{
		return tvg;
	}

	public void execute(String[] sa)
	{
		// getValueArray only checks for a repeated frame while this flag is set, so direct calls
		// to executePhase1 always recompute.
		myExecution = true;

		float[][] vfq = executePhase1(sa);
		// noProcMode is set by getValueArray when the requested frame equals the last one, so the
		// mesh colored last time is saved unchanged.
		if (vfq != null && !noProcMode)
			executePhase2(vfq);
		else
		{
			D.b("SourceTVGShade:noProcMode!!");
			try
			{
				getMus().save(outfile);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// Reset both flags so that a later direct call is not treated as a repeat.
		noProcMode = false;
		myExecution = false;
	}

	/**
	 * Last frame number for each value slot (0 = color value, 1 = shade value); a static request
	 * with N=-1 still computes the first time because musToSave is still null.
	 */
	private float[] lastN = { -1, -1 };
	private boolean myExecution, noProcMode;

	public float[][] executePhase1(String[] sa)
	{
		Cmdline cmdline = new Cmdline("SourceTVGShade", sa);
		D.b("a=" + cmdline);

		String sid = cmdline.gs("ValueBaseSpec");
		// Splitting on "+(),": "temp" gives one token and "temp+press+0.5+0.2" gives four; any
		// other count is rejected.
		String[] sa2 = Str.toArray(sid, "+(),");
		float n = cmdline.gf("N");
		cmdline.gs("Dummy");
		cmdline.checkForError();

		float[] vfq;
		switch (sa2.length)
		{
		case 1:
			vfq = getValueArray(sa2[0], n, 0);
			return new float[][] { vfq };
		case 4:
			vfq = getValueArray(sa2[0], n, 0);
			if (vfq == null)
				return null;
			float[] vfq2 = getValueArray(sa2[1], n, 1);
			if (vfq2 == null)
				return null;
			// bright and offset stay in fields so updateData can build the shade factor from them.
			bright = Float.valueOf(sa2[2]).floatValue();
			offset = Float.valueOf(sa2[3]).floatValue();
			return new float[][] { vfq, vfq2 };
		default:
			cmdline.setError(sid + ": bad value base spec!");
			cmdline.checkForError();
			return null;
		}
	}

	public float[] getValueArray(String s, float n, int n2)
	{
		if (myExecution && lastN[n2] == n && musToSave != null) // non-processing mode
		{
			noProcMode = true;
			return null;
		}

		lastN[n2] = n;
		Ndelm mus = tvg.getMus();

		float alpha = 0;
		Object o, o2 = null;
		float[] vfq = null;
		// A negative N reads the data under the bare name, otherwise under name.frame.
		if (n < 0) // static object
		{
			o = mus.ve.getNamedData(s);
		}
		else
		{
			int n3 = (int) n;
			// For N=3.25, "s.3" and "s.4" are read with alpha 0.25, giving 0.75*a + 0.25*b per
			// element; N=3.0 reads only "s.3".
			alpha = n - n3;
			o = mus.ve.getNamedData(s + "." + n3);
			if (alpha > 0)
				o2 = mus.ve.getNamedData(s + "." + (n3 + 1));
		}

		if (o instanceof float[])
		{
			float[] vfq3 = (float[]) o;
			if (o2 != null)
			{
				float[] vfq2 = (float[]) o2;
				// The blend buffer for each slot is allocated once and reused, so an array
				// returned earlier is overwritten by the next blend in that slot.
				if (ovv[n2] == null)
					ovv[n2] = new float[vfq3.length];
				for (int k = 0; k < ovv[n2].length; k++)
					ovv[n2][k] = vfq3[k] * (1.0f - alpha) + vfq2[k] * alpha;
				return ovv[n2];
			}
			else
				return vfq3;
		}
		else if (o instanceof MappedValue)
		{
			Object val = ((MappedValue) o).getVal();
			if (val instanceof float[])
			{
				float[] vfq3 = (float[]) val;
				if (o2 != null)
				{
					float[] vfq2 = (float[]) ((MappedValue) o2).getVal();
					if (ovv[n2] == null)
						ovv[n2] = new float[vfq3.length];
					for (int k = 0; k < ovv[n2].length; k++)
						ovv[n2][k] = vfq3[k] * (1.0f - alpha) + vfq2[k] * alpha;
					// For mapped data the raw arrays are blended first, and the blend is then
					// passed through the mapping.
					return (float[]) ((MappedValue) o).getMappedValue(ovv[n2]);
				}
				else
					return (float[]) ((MappedValue) o).getMappedValue(vfq3);
			}
		}

		// A missing name or non-float data yields null.
		return vfq;
	}

	public void executePhase2(float[][] valueArrays)
	{
		updateData(tvg.getMus(), valueArrays);
		try
		{
			getMus().save(outfile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public Mus getMus()
	{
		return musToSave;
	}

	/**
	 * Per-slot buffers: ovv holds blended element values, ndv the matching node values.
	 */
	private float[][] ovv = new float[2][], ndv = new float[2][];
	private int[] col;
	private Mus musToSave;

	protected void updateData(Mus mus, float[][] vfq)
	{
		if (ndv[0] == null)
			ndv[0] = new float[mus.nnd];
		// Colors are stored per node, so element values are converted to node values before the
		// colorbar is applied.
		mus.elmToNd(ndv[0], vfq[0]);

		if (col == null)
			col = new int[mus.nnd];
		ColorbarData cbar = SourceColorbar.getDefault().getColorbarData();
		cbar.valueToRGB(col, ndv[0]);
		D.b("colbar=" + cbar);

		if (vfq.length >= 2)
		{
			if (ndv[1] == null)
				ndv[1] = new float[mus.nnd];
			mus.elmToNd(ndv[1], vfq[1]);
			for (int i = 0; i < mus.nnd; i++)
			{
				float r = Vcolor.getRed(col[i]);
				float g = Vcolor.getGreen(col[i]);
				float b = Vcolor.getBlue(col[i]);

				// The shade factor is linear in the second value: with bright 0.5 and offset 0.2,
				// a value of 1.2 gives 0.8, which scales each channel.
				float ss = ndv[1][i] * bright + offset;

				col[i] = Vcolor.toRGB(r * ss, g * ss, b * ss, 1.5f);
			}
		}
		else if (mus.vn.vcol != null)
		{
			for (int i = 0; i < mus.nnd; i++)
			{
				float r = Vcolor.getRed(col[i]);
				float g = Vcolor.getGreen(col[i]);
				float b = Vcolor.getBlue(col[i]);

				r *= mus.vn.vcol[i].r;
				g *= mus.vn.vcol[i].g;
				b *= mus.vn.vcol[i].b;

				col[i] = Vcolor.toRGB(r, g, b);
			}
		}

		// The clone is made once and holds the col array itself, so later calls refill that array
		// and the saved mesh shows the new colors without being cloned again.
		if (musToSave == null)
		{
			musToSave = (Mus) mus.clone();
			musToSave.vn = new Values();
			musToSave.ve = new Values();
			musToSave.vn.col = col;
		}
	}
}
