/*
 * Estimates A-weighted noise levels at two heights, h1 and h2, from a seven-band source spectrum
 * with a wall between source and receiver. For each height it subtracts a distance term, a fixed
 * ground term and, when the wall height dhf is positive, a screen term based on the extra path
 * length over the wall top. It then sums the bands by energy. The single-input compute reads
 * NoizeInputParams fields directly, and the array overload calls it once per element.
 */
package agc.star.noize;

public class NoizeComputer {
	/**
	 * Band count. af, ao and src are read at indexes 1 through nband, so the arrays have length
	 * nband+1 and index 0 is never read.
	 */
	static final int nband = 7;	// # of bands
	static double af[], ao[];
	static {				// reference spectrum in dB
							// (for A correction)
		af = new double[nband+1];
		ao = new double[nband+1];
		af[1] = -26;
		af[2] = -16;
		af[3] = -9;
		af[4] = -3;
		af[5] = 0;
		af[6] = 1;
		af[7] = 0;
		ao[1] = 63;
		ao[2] = 125;
		ao[3] = 250;
		ao[4] = 500;
		ao[5] = 1000;
		ao[6] = 2000;
		ao[7] = 4000;
	}
	/**
	 * Heights paired with dwl for the direct path lengths d1 and d2, and with dhf for the paths
	 * over the wall; results for h1 go to noizeOf1F and those for h2 to noizeOf2F.
	 */
	final static double h1 = 1.7;
	final static double h2 = 4.5;
	/**
	 * Offset added to every band level; at zero, src is used unchanged.
	 */
	final static double dp = 0;

	// debug output is disabled
	static final void _debug_(String s) {
	}
	static final double length(double a, double b) {
		return Math.sqrt(a*a + b*b);
	}
	final static double log10val = Math.log(10);
	static final double log10(double a) {
		return Math.log(a) / log10val;
	}

	public static NoizeOutputResults compute(NoizeInputParams p) {
		double dwl = p.dwl;
		double dwf = p.dwf;
		double dhf = p.dhf;
		double scale = p.scale;
		// A missing spectrum, which setSRC produces for the empty "None" entry, gives a result
		// with both levels at 0.0.
		if (p.src == null) {
			return new NoizeOutputResults();
		}
		double[] src = p.src;

		double sfact = 1;	// s
		double d1 = length(h1, dwl);	// d1
		double d2 = length(h2, dwl);	// d2
		// Distance term 20 log10(d)+11. With dwl 6 and h1 1.7, d1 is about 6.24 and adiv1 about
		// 26.9 dB.
		double adiv1 = 20*log10(d1/sfact) + 11;
		double adiv2 = 20*log10(d2/sfact) + 11;
		double aground = -3;
		double nuGain = 20;
		double nuScale = 1;
		double c0 = 340;	// sound speed
		// The source sits at height 0 and horizontal 0, and the receiver at horizontal dwl. du1
		// runs to the wall top at dwl-dwf, du2 and du3 run from there to each height, and du4o and
		// du4n go straight across. z1 and z2 are the extra length of the path over the wall.
		double du1 = length(dwl-dwf, dhf);
		double du2 = length(dwf, dhf-h1);
		double du3 = length(dwf, dhf-h2);
		double du4o = length(dwl, h1);	// base 1
		double du4n = length(dwl, h2);	// base 2
		double z1 = du1 + du2 - du4o;
		// If the straight line to the receiver passes above the wall top at the wall's position, z
		// is made negative. With dwl 6, dwf 3 and h1 1.7 the line is at 0.85 there, so a wall with
		// dhf 1 keeps z1 positive.
		if (h1/dwl*(dwl-dwf) > dhf) {
			z1 = -z1;		// flip sign
		}
		double z2 = du1 + du3 - du4n;
		if (h2/dwl*(dwl-dwf) > dhf) {
			z2 = -z2;		// flip sign
		}
		double sp1 = 1, sp2 = 1;
		// The exponential factor is applied only to a positive path difference; otherwise sp stays
		// 1.
		if (z1 > 0) {
			sp1 = Math.exp(-0.0005 * Math.sqrt(du1*du2*du4o/2 * z1));
		}
		if (z2 > 0) {
			sp2 = Math.exp(-0.0005 * Math.sqrt(du1*du3*du4n/2 * z2));
		}

		double wa1=0, wa2=0;
		for (int i = 1; i <= nband; i++) {
			_debug_("");
			_debug_("i=" + i+"");
			double at1, at2;
			double ascreen1 = 0, ascreen2 = 0;
			_debug_("ao[i]=" + ao[i]+"");
			_debug_("z1=" + z1+"");
			_debug_("z2=" + z2+"");
			if (dhf > 0) {			// case of screen
				// Screen term 10 log10(3 + 20·(f/c0)·z·sp), where c0/ao[i] is the wavelength; a
				// non-positive argument leaves the term at 0. At 1000 Hz with z 0.1 and sp 1 it is
				// 10 log10(8.88), about 9.5 dB, and it is then capped at 20 dB.
				if (3 + nuGain/(c0/ao[i])*nuScale*z1*sp1 > 0) {
					ascreen1 = 10*log10(3 + nuGain/(c0/ao[i])*nuScale*z1*sp1);
				}
				if (3 + nuGain/(c0/ao[i])*nuScale*z2*sp2 > 0) {
					ascreen2 = 10*log10(3 + nuGain/(c0/ao[i])*nuScale*z2*sp2);
				}
			}
			if (ascreen1 > 20) ascreen1 = 20;
			if (ascreen2 > 20) ascreen2 = 20;
			_debug_("adiv1=" + adiv1+"");
			_debug_("adiv2=" + adiv2+"");
			_debug_("aground=" + aground+"");
			_debug_("ascreen1=" + ascreen1+"");
			_debug_("ascreen2=" + ascreen2+"");

			// Received band level: source level plus dp, minus the summed attenuations multiplied
			// by scale.
			at1 = (src[i]+dp) - (adiv1+aground+ascreen1)*scale;
			at2 = (src[i]+dp) - (adiv2+aground+ascreen2)*scale;
			_debug_("at1=" + at1 + "");
			_debug_("at2=" + at2 + "");
			_debug_("af[i]=" + af[i] + "");

			// Adds the A-weighted band as linear power; the totals are converted back to dB after
			// the loop.
			wa1 += Math.pow(10., 0.1*(at1+af[i]));
			wa2 += Math.pow(10., 0.1*(at2+af[i]));
			_debug_("wa1=" + wa1 + "");
			_debug_("wa2=" + wa2 + "");
		}
		wa1 = 10*log10(wa1);
		wa2 = 10*log10(wa2);
		_debug_("#wa1=" + wa1 + "");
		_debug_("#wa2=" + wa2 + "");

		NoizeOutputResults r = new NoizeOutputResults();
		r.noizeOf1F = wa1;		// dB(A)
		r.noizeOf2F = wa2;
		return r;
	}
	
	/**
	 * Results keep the order of the inputs; a null element fails in compute when p.dwl is read.
	 */
	public static NoizeOutputResults[] compute(NoizeInputParams[] a) {
		NoizeOutputResults[] r = new NoizeOutputResults[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = compute(a[i]);
		}
		return r;
	}

}
