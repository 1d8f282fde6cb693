/*
 * Builds and stores multi-resolution summaries of a float sample buffer, kept as a flat Vector of
 * ValueArray objects whose grouping is described by a format string of comma-separated items such
 * as LP3(30). makeProfileFor parses that string, lets LayeredProfileValues fill the finest layer
 * from the samples and halve it into coarser layers, then appends each layer's arrays in slot
 * order and records the overall value range. getLayeredProfile and getSpectrumProfile walk the
 * same format string to find a group's first index in the Vector and rebuild typed views over it,
 * so the Vector and the format must stay in step. getProfileValuesFor, getMatchingProfileValues,
 * getClosestProfileValues and clip pick or derive single layers from that view.
 */
package com.lanlaren.pleasure;

import com.lanlaren.pleasure.util.D;
import std.basic.Str;
import com.lanlaren.pleasure.util.ValueArray;

import java.util.Vector;

public class ProfileData {
	/**
	 * Format tags, where the digit is the number of arrays stored per layer: LP1 keeps averages
	 * only, LP3 keeps averages, minima and maxima, and LP5 adds vmin and vmax; parseProfileFormat
	 * maps SP to level 9.
	 */
	public static final String LAYERED_PROFILE = "LP1";
	public static final String LAYERED_PROFILE_MM = "LP3";
	public static final String LAYERED_PROFILE_FULL = "LP5";
	public static final String SPECTRUM_PROFILE = "SP";

	/**
	 * Ten LP3 layers of three arrays each, so the finest layer has 256*2^9 = 131072 points.
	 */
	public static final String DEFAULT_PROFILE_FORMAT = LAYERED_PROFILE_MM + "(30)";
	/**
	 * Turns a tag and a layer count into an item string by multiplying by the arrays per layer,
	 * e.g. LP3 with 4 layers gives LP3(12); an unrecognised tag reaches D.bug() with factor 0.
	 */
	public static String toFormatDescription(String format, int layerCount) {
		int factor;
		if (format.equals(LAYERED_PROFILE)) {
			factor = 1;
		} else if (format.equals(LAYERED_PROFILE_MM)) {
			factor = 3;
		} else if (format.equals(LAYERED_PROFILE_FULL)) {
			factor = 5;
		} else {
			factor = 0;
			D.bug();
		}
		return format + "(" + (factor * layerCount) + ")"; 
	}

	/**
	 * Returns the smallest layer count whose next-size profile, doubled, exceeds the sample count.
	 * For 2000 samples: layers=1 tests 512*2=1024<=2000 and steps to 2, then 1024*2=2048>2000
	 * stops, giving 2 layers with a finest layer of 512 points, at most half the samples whenever
	 * the loop ran.
	 */
	public static int computeAppropriateLayers(float[] samples) {
		int size = samples.length;
		int layers = 1;
		while (computeProfileSize(layers) * 2 <= size) {
			layers++;
		}
		return layers;
	}

	/**
	 * Metadata that the copy constructor copies; format names the groups held in arrays.
	 */
	String description;
	String sourceURL;
	String sourceType;
	String unit;
	String format;
	double defaultMin;
	double defaultMax;
	int defaultLayer;

	/**
	 * Flat list of ValueArray objects, grouped and ordered as format describes; the profile
	 * readers index into it by summing the item counts.
	 */
	Vector arrays = new Vector();

	public ProfileData() {
	}

	/**
	 * Chooses the layer count from the sample length and builds an LP3 profile over all samples.
	 */
	public ProfileData(float[] samples, double sampleRate) {
		int layers = computeAppropriateLayers(samples);
		String format = toFormatDescription(LAYERED_PROFILE_MM, layers);
		makeProfileFor(samples, sampleRate, 0, samples.length, format);
	}

	public ProfileData(float[] samples, double sampleRate, int layers) {
		String format = toFormatDescription(LAYERED_PROFILE_MM, layers);
		makeProfileFor(samples, sampleRate, 0, samples.length, format);
	}

	public ProfileData(float[] samples, double sampleRate, int start, int numSamples, int layers) {
		makeProfileFor(samples, sampleRate, start, numSamples,
			       toFormatDescription(LAYERED_PROFILE_MM, layers));
	}

	/**
	 * Copies metadata only; the new object's arrays Vector starts empty, which clip relies on
	 * before appending its own arrays.
	 */
	public ProfileData(ProfileData pd) {
		description = pd.description;
		sourceURL = pd.sourceURL;
		sourceType = pd.sourceType;
		unit = pd.unit;
		format = pd.format;
		defaultMin = pd.defaultMin;
		defaultMax = pd.defaultMax;
		defaultLayer = pd.defaultLayer;
	}

	/**
	 * Builds a new LP3 profile from a window of the finest original layer. a picks the layer count
	 * through computeNewLayerCount, ProfileValues.clip resamples the window to the size of the new
	 * finest layer, and each coarser layer is resampled to half its neighbour. Returns null after
	 * printing the trace if the stored format is malformed.
	 */
	public static ProfileData clip(ProfileData orig, double position, double a) {
		try {
			LayeredProfileValues origLpv = orig.getLayeredProfile();
			int olayers = origLpv.getLayerCount();

			// get layer count to display
			int layers = computeNewLayerCount(olayers, a);

			// Size of the new finest layer, 256*2^(layers-1); for example, 2 layers gives 512.
			int olayersSize = computeProfileSize(layers - 1);

			D.b("New layer count=" + layers);
			D.b("New size=" + olayersSize);

			// compute ProfileValues for new profile size(layerCount)
			ProfileValues pv = ProfileData.getProfileValuesFor(olayers - 1, origLpv);
			D.b("## 0 ProfileData pv=" + pv);

			// rpv = resampled profile values
			ProfileValues rpv = ProfileValues.clip(pv, position, a, olayersSize);
			D.b("## 1 ProfileData pv=" + pv + " rpv=" + rpv);

			// rc is cutted profile
			ProfileData rc = new ProfileData(orig);
			rc.setFormat(LAYERED_PROFILE_MM + "(" + (layers*3) + ")");
			ProfileValues[] array = new ProfileValues[layers];

			// Fills from the finest layer down, since each coarser entry is resampled from the one
			// after it.
			array[layers - 1] = rpv;
			int m = rpv.getSize()/2;
			for (int i = layers - 2; i >= 0; i--) {
				array[i] = array[i + 1].resampleFor(m);
				m /= 2;
			}

			// Appends per layer as average, vmin, vmax, min, max, skipping absent kinds; with only
			// average, min and max present, this is the triplet order getLayeredProfile reads for
			// the LP3 format set above.
			for (int i = 0; i < layers; i++) {
				ProfileValues epv = array[i];
				ValueArray va;
				if ((va = epv.getAverage()) != null) {
					rc.arrays.addElement(va);
				}
				if ((va = epv.getVmin()) != null) {
					rc.arrays.addElement(va);
				}
				if ((va = epv.getVmax()) != null) {
					rc.arrays.addElement(va);
				}
				if ((va = epv.getMin()) != null) {
					rc.arrays.addElement(va);
				}
				if ((va = epv.getMax()) != null) {
					rc.arrays.addElement(va);
				}
			}
			return rc;
		} catch (DataFormatException e) {
			e.printStackTrace();
			D.bug();
		}
		return null;
	}

	/**
	 * Releases every stored array but leaves the Vector entries in place, so getDataAt still
	 * returns the disposed objects.
	 */
	public void dispose() {
		for (int i = 0; i < arrays.size(); i++) {
			ValueArray va = (ValueArray)arrays.elementAt(i);
			if (va != null) {
				va.dispose();
			}
		}
	}

	/**
	 * Keeps all layers when a is at least 0.9999 and drops one layer each time the threshold
	 * halves until a reaches it, stopping at one layer. With 4 layers and a=0.3: 0.9999 fails, 3
	 * layers at 0.49995 fails, and 2 layers at 0.249975 succeeds, giving 2.
	 */
	private static int computeNewLayerCount(int olayers, double a) {
		int layers = olayers;
		double thres = 0.9999;
		if (a >= thres) {
			return layers;
		}
		for (;;) {
			if (layers < 2) {
				return layers;
			}
			layers--;
			thres /= 2.0;
			if (a >= thres) {
				return layers;
			}
		}
	}

	/**
	 * Point count of the layer at this depth: 256 doubled once per level, so depth 0 is 256 and
	 * depth 3 is 2048.
	 */
	private static int computeProfileSize(int olayers) {
		int n = 256;
		for (int i = 0; i < olayers; i++) {
			n *= 2;
		}
		return n;
	}

	public void setDescription(String a_) {
		description = a_;
	}
	public String getDescription() {
		return description;
	}

	public void setSourceURL(String a_) {
		sourceURL = a_;
	}
	public String getSourceURL() {
		return sourceURL;
	}

	public void setSourceType(String a_) {
		sourceType = a_;
	}
	public String getSourceType() {
		return sourceType;
	}

	public void setFormat(String a_) {
		format = a_;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String a_) {
		unit = a_;
	}

	public double getDefaultMin() {
		return defaultMin;
	}
	public void setDefaultMin(double dm) {
		defaultMin = dm;
	}
	public double getDefaultMax() {
		return defaultMax;
	}
	public void setDefaultMax(double dm) {
		defaultMax = dm;
	}

	// "LP3(10), LP3(26), LP1(8)"
	public String getFormat() {
		return format;
	}

	public void setDefaultLayer(int layer) {
		defaultLayer = layer;
	}

	public int getDefaultLayer() {
		return defaultLayer;
	}

	/**
	 * Only grows the Vector with null slots up to n, so setDataAt can fill positions directly; a
	 * smaller n leaves it unchanged.
	 */
	public void setNdata(int n) {
		while (arrays.size() < n) {
			arrays.addElement(null);
		}
	}

	public int getNdata() {
		return arrays.size();
	}

	/**
	 * index must already exist, for example through setNdata; Vector rejects indices at or beyond
	 * its size.
	 */
	public void setDataAt(int index, ValueArray va) {
		arrays.setElementAt(va, index);
	}
	public ValueArray getDataAt(int index) {
		return (ValueArray)arrays.elementAt(index);
	}

	/*** LayeredProfileValues
	// layers == 3
	// [0][0]: average depth 0
	// [1][0]: vmin depth 0
	// [2][0]: vmax depth 0
	// [3][0]: min depth 0
	// [4][0]: max depth 0
	//
	// [0][1]: average depth 1
	// [1][1]: vmin depth 1
	// [2][1]: vmax depth 1
	// [3][1]: min depth 1
	// [4][1]: max depth 1
	//
	// [0][2]: average depth 2
	// [1][2]: vmin depth 2
	// [2][2]: vmax depth 2
	// [3][2]: min depth 2
	// [4][2]: max depth 2
	***/

	// example id: LP3(9)
	private static int parseNitem(String id) {
		// Reads the count from the token after the tag, splitting on parentheses, spaces and tabs;
		// a non-numeric count makes Integer.parseInt throw NumberFormatException.
		String nitem = Str.toArray(id, "() \t", 2)[1];
		return Integer.parseInt(nitem);
	}

	/**
	 * Converts each comma-separated item to its count and its arrays-per-layer level; null input
	 * yields null, and an unknown tag throws IllegalArgumentException carrying the whole string.
	 */
	static ProfileFormat[] parseProfileFormat(String id) {
		if (id == null) {
			return null;
		}
		String items[] = Str.toArray(id, ",");
		ProfileFormat[] pf = new ProfileFormat[items.length];
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			int count = parseNitem(item);
			if (item.startsWith(LAYERED_PROFILE_FULL)) {
				pf[i] = new ProfileFormat(count, 5);
			} else if (item.startsWith(LAYERED_PROFILE_MM)) {
				pf[i] = new ProfileFormat(count, 3);
			} else if (item.startsWith(LAYERED_PROFILE)) {
				pf[i] = new ProfileFormat(count, 1);
			} else if (item.startsWith(SPECTRUM_PROFILE)) {
				pf[i] = new ProfileFormat(count, 9);
			} else {
				throw new IllegalArgumentException(id);
			}
		}
		return pf;
	}

	// returns null if there is no "Layered Profile" data
	public LayeredProfileValues getLayeredProfile() throws DataFormatException {
		// Returns a view over the first layered group only. index sums the counts of earlier
		// items, so for SP(4),LP3(6) the layers are read from slots 4 to 9. A count not divisible
		// by the level throws DataFormatException.
		if (format == null) {
			return null;
		}

		int index = 0;
		String items[] = Str.toArray(format, ",");

		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			int count = parseNitem(item);
			if (count == 0) {
				D.bug();
			}
			if (item.startsWith(LAYERED_PROFILE_FULL)) {
				if (count/5*5 != count) {
					throw new DataFormatException("ProfileData.format: " + format);
				}
				LayeredProfileValues lpv = new LayeredProfileValues();
				lpv.layerCount = count/5;

				lpv.average = new ValueArray[lpv.layerCount];
				lpv.vmin    = new ValueArray[lpv.layerCount];
				lpv.vmax    = new ValueArray[lpv.layerCount];
				lpv.min     = new ValueArray[lpv.layerCount];
				lpv.max     = new ValueArray[lpv.layerCount];
				for (int j = 0; j < lpv.layerCount; j++) {
					// Each layer takes five consecutive slots: average, vmin, vmax, min, max.
					lpv.average[j] = (ValueArray)arrays.elementAt(index + j*5 + 0);
					lpv.vmin[j]    = (ValueArray)arrays.elementAt(index + j*5 + 1);
					lpv.vmax[j]    = (ValueArray)arrays.elementAt(index + j*5 + 2);
					lpv.min[j]     = (ValueArray)arrays.elementAt(index + j*5 + 3);
					lpv.max[j]     = (ValueArray)arrays.elementAt(index + j*5 + 4);
				}
				// The coarsest average carries the base rate; getProfileValuesFor derives the
				// deeper layers' rates by doubling it.
				if (lpv.average[0] != null) {
					lpv.layer0SampleRate = lpv.average[0].getSampleRate();
				}
				return lpv;

			} else if (item.startsWith(LAYERED_PROFILE_MM)) {
				if (count/3*3 != count) {
					throw new DataFormatException("ProfileData.format: " + format);
				}
				// LP3 stores three slots per layer (average, min, max), so vmin and vmax stay null
				// in the returned view.
				LayeredProfileValues lpv = new LayeredProfileValues();
				lpv.layerCount = count/3;
				lpv.average = new ValueArray[lpv.layerCount];
				lpv.min     = new ValueArray[lpv.layerCount];
				lpv.max     = new ValueArray[lpv.layerCount];

				for (int j = 0; j < lpv.layerCount; j++) {
					lpv.average[j] = (ValueArray)arrays.elementAt(index + j*3 + 0);
					lpv.min[j]     = (ValueArray)arrays.elementAt(index + j*3 + 1);
					lpv.max[j]     = (ValueArray)arrays.elementAt(index + j*3 + 2);
				}
				if (lpv.average[0] != null) {
					lpv.layer0SampleRate = lpv.average[0].getSampleRate();
				}
				return lpv;
			} else if (item.startsWith(LAYERED_PROFILE)) {
				LayeredProfileValues lpv = new LayeredProfileValues();
				lpv.layerCount = count/1;
				lpv.average = new ValueArray[lpv.layerCount];
				for (int j = 0; j < lpv.layerCount; j++) {
					lpv.average[j] = (ValueArray)arrays.elementAt(index + j);
				}
				if (lpv.average[0] != null) {
					lpv.layer0SampleRate = lpv.average[0].getSampleRate();
				}
				return lpv;
			}
			// Only non-layered items reach here, because every layered branch returns.
			index += count;
		}
		return null;
	}

	/**
	 * Works like getLayeredProfile but returns the first SP group as count consecutive arrays
	 * starting after all earlier items, or null if there is none.
	 */
	public SpectrumProfileValues getSpectrumProfile() throws DataFormatException {
		if (format == null) {
			return null;
		}

		int index = 0;
		String items[] = Str.toArray(format, ",");

		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			int count = parseNitem(item);
			if (item.startsWith(SPECTRUM_PROFILE)) {
				SpectrumProfileValues spv = new SpectrumProfileValues();
				spv.dataCount = count;
				spv.data = new ValueArray[spv.dataCount];
				for (int j = 0; j < spv.dataCount; j++) {
					spv.data[j] = (ValueArray)arrays.elementAt(index + j);
				}
				return spv;
			}
			index += count;
		}
		return null;
	}

	/**
	 * Uses DEFAULT_PROFILE_FORMAT, ten LP3 layers, whatever the sample count.
	 */
	public void makeProfileFor(float[] samples, double sampleRate) {
		String format = DEFAULT_PROFILE_FORMAT;
		makeProfileFor(samples, sampleRate, 0, samples.length, format);
	}

	/**
	 * Rebuilds the arrays Vector from scratch for format. Each layered item gets its own
	 * LayeredProfileValues over samples[start, start+length), and its arrays are appended in
	 * getValueArrayList order; items of other kinds reach D.bug() and append nothing.
	 */
	public void makeProfileFor(float[] samples, double sampleRate, int start, int length, String format) {
		D.b("format=" + format);
		ProfileFormat[] pfa = parseProfileFormat(format);
		setFormat(format);

		arrays.removeAllElements();
		for (int i = 0; i < pfa.length; i++) {
			if (pfa[i].isLayeredProfile()) {
				int layers = pfa[i].getLayerCount();
				int level  = pfa[i].getLevel();

				// This local shadows the field, which is why the appends below use this.arrays.
				ValueArray[] arrays = new LayeredProfileValues(
					samples, sampleRate, start, length, layers, level).getValueArrayList();

				// defaultMin and defaultMax become the smallest getMin and the largest getMax over
				// this item's arrays; a later layered item overwrites them.
				double dminMin = Double.MAX_VALUE;
				double dmaxMax = -Double.MAX_VALUE;
				for (int j = 0; j < arrays.length; j++) {
					double dmin = arrays[j].getMin();
					double dmax = arrays[j].getMax();
					if (dmin < dminMin) {
						dminMin = dmin;
					}
					if (dmax > dmaxMax) {
						dmaxMax = dmax;
					}
					this.arrays.addElement(arrays[j]);
				}
				// remember the value range of the profile data we are now making
				this.setDefaultMin(dminMin);
				this.setDefaultMax(dmaxMax);

			} else {
				D.bug();
			}
		}
	}

	/**
	 * Returns null when there is no layered group, when the layer does not exist or when the
	 * format is malformed; negative layers are not checked here.
	 */
	public ProfileValues getProfileValuesFor(int layer) {
		try {
			LayeredProfileValues lpv = getLayeredProfile();
			if (lpv == null) {
				return null;
			}
			if (lpv.layerCount <= layer) {
				D.b("Warning: getProfileValues(): profile values for " +
				    layer + " does not exits!");
				return null;
			}
			return getProfileValuesFor(layer, lpv);
		} catch (DataFormatException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Assembles one layer from whichever kinds are present. The sample rate is the coarsest rate
	 * doubled once per layer and the size is 256*2^layer, so layer 2 with a base rate of 10 gives
	 * rate 40 and size 1024.
	 */
	public static ProfileValues getProfileValuesFor(int layer, LayeredProfileValues lpv) {
		ProfileValues rc = new ProfileValues();
		if (lpv.average != null) {
			rc.setAverage(lpv.average[layer]);
		}
		if (lpv.vmin != null) {
			rc.setVmin(lpv.vmin[layer]);
		}
		if (lpv.vmax != null) {
			rc.setVmax(lpv.vmax[layer]);
		}
		if (lpv.min != null) {
			rc.setMin(lpv.min[layer]);
		}
		if (lpv.max != null) {
			rc.setMax(lpv.max[layer]);
		}
		double sr = lpv.layer0SampleRate;
		int mul = 1;
		for (int i = 0; i < layer; i++) {
			mul *= 2;
		}
		rc.setSampleRate(sr * mul);
		rc.setSize(computeProfileSize(layer));
		return rc;
	}

	/**
	 * Scans from the coarsest layer and returns the first one that ProfileValues.matches accepts,
	 * or null.
	 */
	public ProfileValues getMatchingProfileValues(ProfileValues sp) {
		try {
			LayeredProfileValues lpv = getLayeredProfile();
			if (lpv == null) {
				return null;
			}
			for (int i = 0; i < lpv.layerCount; i++) {
				ProfileValues p = getProfileValuesFor(i, lpv);
				if (p.matches(sp)) {
					return p;
				}
			}
			return null;
		} catch (DataFormatException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Falls back to the layer whose sample rate is nearest to sp's by ratio, which is always at
	 * least 1. A target of 30 with layers at 10, 20 and 40 gives ratios 3, 1.5 and 1.333, so the
	 * layer at 40 wins; ties keep the coarser layer because the test is strict.
	 */
	public ProfileValues getClosestProfileValues(ProfileValues sp) {
		try {
			LayeredProfileValues lpv = getLayeredProfile();
			if (lpv == null) {
				return null;
			}
			ProfileValues rsp = null;
			double sampleRate = sp.getSampleRate();
			double best = Double.MAX_VALUE;
			for (int i = 0; i < lpv.layerCount; i++) {
				ProfileValues p = getProfileValuesFor(i, lpv);
				if (p.matches(sp)) {
					return p;
				}
				double d = p.getSampleRate();
				double df;
				if (sampleRate < d) {
					df = d / sampleRate;
				} else {
					df = sampleRate / d;
				}
				if (df < best) {
					best = df;
					rsp = p;
				}
			}
			return rsp;
		} catch (DataFormatException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parsed format item: itemCount arrays in total and level arrays per layer (1, 3 or 5 for
	 * layered, 9 for spectrum).
	 */
	private static class ProfileFormat {
		int itemCount;
		int level;
		ProfileFormat(int count, int level) {
			this.itemCount = count;
			this.level = level;
		}
		public int getLevel() {
			return level;
		}
		public int getItemCount() {
			return itemCount;
		}
		/**
		 * The layer count is itemCount divided by level; a non-layered level or a remainder
		 * reaches D.bug().
		 */
		public int getLayerCount() {
			if (!isLayeredProfile()) {
				D.bug();
			}
			int layerCount = itemCount/level;
			if (itemCount != layerCount*level) {
				D.bug();
			}
			return layerCount;
		}
		public boolean isLayeredProfile() {
			return level == 1 || level == 3 || level == 5;
		}
		public boolean isSpectrumProfile() {
			return level == 9;
		}
	}

	/**
	 * Per-kind arrays indexed by layer, where layer 0 is the coarsest at 256 points and each
	 * deeper layer doubles. Kinds a level does not produce stay null: LP1 fills only average, and
	 * LP3 fills average, min and max.
	 */
	public static class LayeredProfileValues {
		ValueArray[] average;
		ValueArray[] vmin;
		ValueArray[] vmax;
		ValueArray[] min;
		ValueArray[] max;

		int layerCount;
		double layer0SampleRate;

		public LayeredProfileValues() {
		}

		public LayeredProfileValues(float[] data, double sampleRate, int start, int count, int layers) {
			makeProfiles(data, sampleRate, start, count, layers, 3);
		}

		public LayeredProfileValues(float[] data, double sampleRate, int start, int count, int layers, int level) {
			makeProfiles(data, sampleRate, start, count, layers, level);
		}

		public int getLayerCount() {
			return layerCount;
		}

		/**
		 * Out-of-range depths clamp to the nearest layer, so depth 7 with 3 layers reads layer 2.
		 */
		public ValueArray getAverage(int depth) {
			if (depth < 0) {
				depth = 0;
			} else if (depth >= layerCount) {
				depth = layerCount - 1;
			}
			return average[depth];
		}

		public ValueArray getVmin(int depth) {
			if (depth < 0) {
				depth = 0;
			} else if (depth >= layerCount) {
				depth = layerCount - 1;
			}
			return vmin[depth];
		}

		public ValueArray getVmax(int depth) {
			if (depth < 0) {
				depth = 0;
			} else if (depth >= layerCount) {
				depth = layerCount - 1;
			}
			return vmax[depth];
		}

		public ValueArray getMin(int depth) {
			if (depth < 0) {
				depth = 0;
			} else if (depth >= layerCount) {
				depth = layerCount - 1;
			}
			return min[depth];
		}

		public ValueArray getMax(int depth) {
			if (depth < 0) {
				depth = 0;
			} else if (depth >= layerCount) {
				depth = layerCount - 1;
			}
			return max[depth];
		}

		public double getLayer0SampleRate() {
			return layer0SampleRate;
		}

		/**
		 * Flattens per layer as average, vmin, vmax, min, max, skipping null kinds, which yields
		 * the slot order getLayeredProfile reads back for levels 1, 3 and 5.
		 */
		public ValueArray[] getValueArrayList() {
			Vector va = new Vector();
			for (int i = 0; i < layerCount; i++) {
				if (average != null) {
					va.addElement(average[i]);
				}
				if (vmin != null) {
					va.addElement(vmin[i]);
				}
				if (vmax != null) {
					va.addElement(vmax[i]);
				}
				if (min != null) {
					va.addElement(min[i]);
				}
				if (max != null) {
					va.addElement(max[i]);
				}
			}

			ValueArray[] rc = new ValueArray[va.size()];
			va.copyInto(rc);
			return rc;
		}

		/**
		 * Allocates 256*2^i points for each layer i and each kind the level uses, fills the finest
		 * layer directly from a[start, start+count), builds the coarser layers with makeLayered,
		 * then wraps each layer in a ValueArray with its sample rate.
		 */
		void makeProfiles(float[] a, double sampleRate, int start, int count, int layers, int level) {
			layerCount = layers;

			// [0] : average
			// [1] : vmin
			// [2] : vmax
			// [3] : min
			// [4] : max
			float[][][] data = new float[5][layers][];

			int n = computeProfileSize(0); // returns 256
			D.b("n=" + n);
			D.b("layers=" + layers);

			switch (level) {
			    case 1:
				// [0] : average
				for (int i = 0; i < layers; i++) {
					data[0][i] = new float[n]; // (aver)
					n *= 2;
				}
				break;

			    case 3:
				// [0] : average
				// [3] : min
				// [4] : max
				for (int i = 0; i < layers; i++) {
					data[0][i] = new float[n]; // (aver)
					data[3][i] = new float[n]; // min
					data[4][i] = new float[n]; // max
					n *= 2;
				}
				break;

			    case 5:
				for (int i = 0; i < layers; i++) {
					data[0][i] = new float[n]; // (aver)
					data[1][i] = new float[n]; // (vmin)
					data[2][i] = new float[n]; // (vmax)
					data[3][i] = new float[n]; // min
					data[4][i] = new float[n]; // max
					n *= 2;
				}
				break;
			    default:
				D.bug();
				
			}

			// The finest layer splits the count input samples into n equal fractional spans. With
			// count=1000 and n=512, point 0 spans 0 to 1.953125: a[start] gets weight 1 and
			// a[start+1] weight 0.953125, and the average is their weighted sum divided by
			// 1.953125.
			if (layers > 0) {
				n = data[0][layers - 1].length;

				for (int i = 0; i < n; i++) {
					double from = (double)i / (double)n;
					double to   = (double)(i + 1) / (double)n;

					double fromT = from * count;
					double toT   = to * count;

					int fromTF = (int)fromT;
					int toTF = (int)toT;

					double fromTR = fromT - fromTF;
					double toTR   = toT   - toTF;

					switch (level) {
					    case 1:
						{
							double sf = 0.0;
							double wf = 0.0;
							// The partial first sample counts with weight 1-fromTR, interior
							// samples count fully, and the partial last sample counts with toTR.
							sf += a[start + fromTF] * (1.0 - fromTR);
							wf += (1.0 - fromTR);
							for (int j = fromTF + 1; j < toTF; j++) {
								sf += a[start + j];
							}
							wf += toTF - fromTF - 1;
							// On the last span toTF equals count, so this index can lie one past
							// the range; the guard skips that read, and toTR is 0 there because to
							// is exactly 1.
							if (start + toTF < a.length) {
								sf += a[start + toTF] * toTR;
							}
							wf += toTR;
							data[0][layers - 1][i] = (float)(sf / wf);
						}
						break;
					    case 3:
						{
							double sf = 0.0;
							double wf = 0.0;

							// Min and max include both end samples whatever their weight, so an
							// extreme value that only partly falls inside a span still registers.
							double dmin = Double.MAX_VALUE;
							double dmax = -Double.MAX_VALUE;

							float v;
							v = a[start + fromTF];
							sf += v * (1.0 - fromTR);
							if (v < dmin) {
								dmin = v;
							}
							if (v > dmax) {
								dmax = v;
							}
							wf += (1.0 - fromTR);

							for (int j = fromTF + 1; j < toTF; j++) {
								v = a[start + j];
								sf += v;
								if (v < dmin) {
									dmin = v;
								}
								if (v > dmax) {
									dmax = v;
								}
							}
							wf += toTF - fromTF - 1;

							if (start + toTF < a.length) {
								v = a[start + toTF];
								sf += v * toTR;
								if (v < dmin) {
									dmin = v;
								}
								if (v > dmax) {
									dmax = v;
								}
							}
							wf += toTR;

							data[0][layers - 1][i] = (float)(sf / wf);
							data[3][layers - 1][i] = (float)dmin;
							data[4][layers - 1][i] = (float)dmax;
						}
						break;

					    default:
						D.bug();
					}
				}

				// Coarser layers are derived only after the finest one is complete.
				makeLayered(this, data, layers, level, count, sampleRate);
			}

			// Rate of layer 0 is sampleRate*256/count, e.g. 1000 with 2000 samples gives 128; each
			// deeper layer doubles it.
			double sr = sampleRate * data[0][0].length / count;

			// Create ValueArray of LayeredProfileValues

			LayeredProfileValues p = this;
			// Only kinds that the level allocated get ValueArrays, because data[k][0] stays null
			// for the others.
			if (data[0] != null && data[0][0] != null) {
				p.average = new ValueArray[layers];
				double s = sr;
				for (int i = 0; i < layers; i++) {
					p.average[i] = new ValueArray(data[0][i], s);
					s *= 2.0;
				}
				p.layer0SampleRate = p.average[0].getSampleRate();
			}
			if (data[1] != null && data[1][0] != null) {
				p.vmin = new ValueArray[layers];
				double s = sr;
				for (int i = 0; i < layers; i++) {
					p.vmin[i] = new ValueArray(data[1][i], s);
					s *= 2.0;
				}
			}
			if (data[2] != null && data[2][0] != null) {
				p.vmax = new ValueArray[layers];
				double s = sr;
				for (int i = 0; i < layers; i++) {
					p.vmax[i] = new ValueArray(data[2][i], s);
					s *= 2.0;
				}
			}
			if (data[3] != null && data[3][0] != null) {
				p.min = new ValueArray[layers];
				double s = sr;
				for (int i = 0; i < layers; i++) {
					p.min[i] = new ValueArray(data[3][i], s);
					s *= 2.0;
				}
			}
			if (data[4] != null && data[4][0] != null) {
				p.max = new ValueArray[layers];
				double s = sr;
				for (int i = 0; i < layers; i++) {
					p.max[i] = new ValueArray(data[4][i], s);
					s *= 2.0;
				}
			}
		}

		/**
		 * Builds each coarser layer from the next deeper one, going from layers-2 down to 0 so the
		 * source is always filled first. Each point merges two neighbours, so 3 and 5 give average
		 * 4, min 3 and max 5.
		 */
		static void makeLayered(LayeredProfileValues profile,
					float[][][] data, int layers, int level,
					int count, double sampleRate) {

			switch (level) {
			    case 1:
				for (int i = layers - 2; i >= 0; i--) {
					float[] fa = data[0][i + 1];
					float[] ta = data[0][i];
					int num = ta.length;
					for (int j = 0; j < num; j++) {
						ta[j] = (fa[j*2 + 0] + fa[j*2 + 1]) / 2.0f; // (aver)
					}
				}
				break;

			    case 3:
				for (int i = layers - 2; i >= 0; i--) {
					float[] fa;
					float[] ta;
					int num = 0;

					fa = data[0][i + 1];
					ta = data[0][i];
					num = ta.length;
					for (int j = 0; j < num; j++) {
						ta[j] = (fa[j*2 + 0] + fa[j*2 + 1]) / 2.0f; // (aver)
					}

					fa = data[3][i + 1];
					ta = data[3][i];
					for (int j = 0; j < num; j++) {
						ta[j] = (fa[j*2 + 0] < fa[j*2 + 1]) ? fa[j*2 + 0] : fa[j*2 + 1]; // min
					}

					fa = data[4][i + 1];
					ta = data[4][i];
					for (int j = 0; j < num; j++) {
						ta[j] = (fa[j*2 + 0] > fa[j*2 + 1]) ? fa[j*2 + 0] : fa[j*2 + 1]; // max
					}
				}
				break;

			    default:
				D.bug();
			}
		}

	}

	/**
	 * View over an SP group: dataCount consecutive arrays that getSpectrumProfile takes from the
	 * Vector; getData does no clamping.
	 */
	public static class SpectrumProfileValues {
		ValueArray[] data;
		int dataCount;

		public int getDataCount() {
			return dataCount;
		}

		public ValueArray getData(int index) {
			return data[index];
		}
	}
}
