package agc.star.noize;

import agc.gui.compo.KKComponent;

import java.util.Properties;

/**
 * Input parameters for noize estimation.
 * Quantities of lengths are specified in [m].
 */
public class NoizeInputParams {
	/**
	 * The field names differ from these comment labels; the setters below write dwl, dwf and dhf.
	 */
	double dwl;		// dw1 ... distance from load
	double dwf;		// dw2 ... distance from fixture
	double dhf;		// dhf ... wall height from ground
	double scale = 1.0;		// attenuation scale factor
	double[] src;	// source noize spectrum

	Properties srcList = new Properties();
	/**
	 * Index 0 of each spectrum is a placeholder because bands start at 1, so the array lengths
	 * match NoizeComputer.nband+1. "None" is empty and maps to a null src.
	 */
	static final Object[][] sl = {
			{"None", new double[]{} },
			{"Idling",
				new double[]{1e30, 80, 78, 73, 63, 64, 62, 57}},
			{"Large-track",
				new double[]{1e30, 89, 85, 84, 77, 80, 75, 65}},
			{"Middle-track",
				new double[]{1e30, 87, 90, 83, 78, 74, 75, 68}},
			{"Small-track",
				new double[]{1e30, 90, 87, 81, 77, 82, 78, 74}},
			{"Passenger-car",
				new double[]{1e30, 60, 71, 76, 84, 85, 85, 78}},
	};
	public NoizeInputParams() {
		for (int i = 0; i < sl.length; i++) {
			String id = (String)sl[i][0];
			srcList.put(id, sl[i][1]);
		}
		// add NLS anyway
		for (int i = 0; i < sl.length; i++) {
			// Each entry is stored under both its raw key and its localized name, so either form
			// is accepted by setSRC.
			String id = KKComponent.get((String)sl[i][0]);
			srcList.put(id, sl[i][1]);
		}
	}
	// setter

	public void setDHF(double a) {
		dhf = a;
	}
	public void setDWF(double a) {
		dwf = a;
	}
	public void setDWL(double a) {
		dwl = a;
	}
	/**
	 * An unknown name throws; an empty spectrum sets src to null, so compute returns zeroed
	 * results.
	 */
	public void setSRC(String a) {
		Object v = srcList.get(a);
		if (v == null) {
			throw new IllegalArgumentException("Bad noize source " + a);
		}
		double[] src = (double[])v;
		if (src.length == 0) {
			this.src = null;
		} else {
			this.src = src;
		}
	}
}
