/*
 * Serves one channel's trend values from a pleasure database whose data is stored per layer as
 * 4-byte floats after an 8-byte header, in separate data, minimum and maximum files. Construction
 * takes the time span and layering from the database, and uses fixed temperature-style unit and
 * min/max defaults. copyInto and resampleInto turn a value index into a byte offset, then
 * openStream picks the file for the layer and data type, adds the header size, and opens it. The
 * file is read over a pdtp: URL with an off/sz query, or as a local stream skipped to the offset.
 * The first open fixes the byte order in the inherited endian field through checkEndian, and later
 * reads reuse it.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.datatransfer.URLQuery;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.io.FastIO;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.io.IOUtil;
import com.lanlaren.apputil.net.CacheManager;
import com.lanlaren.apputil.net.IncrementalUpdate;
import com.lanlaren.dataview.IndexingFactory;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.ValueUnit;
import com.lanlaren.dataview.dataset.AbstractLayeredTrendData;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.time.UniformTimeIndexing;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PTrendData extends AbstractLayeredTrendData
	implements IncrementalUpdate {
	static final boolean debug = false;

	/**
	 * Message lookup for the status-bar text, keyed on this class, which loadClass resolves and
	 * pTrendDataClass caches.
	 */
	static I18NSupport i18n = I18NSupport.get(
		PTrendData.pTrendDataClass == null
			? PTrendData.pTrendDataClass = loadClass("com.lanlaren.pleasure.pldb.PTrendData")
			: PTrendData.pTrendDataClass);

	/**
	 * Bytes before the float data in each layer file; readHeader decodes the stored data size from
	 * its first 4 bytes.
	 */
	static final int HEADER_SZ = 8;

	static final boolean useFileCache = true;

	/**
	 * Parent database, the source of times, layer sizes and file names for every read.
	 */
	PleasureDatabase	pldb;

	public PTrendData(PleasureDatabase pldb, PleasureChannel pChannel) {
		super(pldb, pChannel.getName());
		init(pldb, pChannel);
	}
	private void init(PleasureDatabase pleasureDB, PleasureChannel pChannel) {
		pldb = pleasureDB;
		String description = pChannel.getDescription();

		// The time axis starts at the database's first time and spans up to its last time.
		UniformTimeIndexing indexing
		        = IndexingFactory.getUniformTimeIndexing(
		                  pldb.getTimeInfo().getTime(),
		                  pldb.getLastTimeInfo().getTime()
		                  - pldb.getTimeInfo().getTime()
		          );
		PLayeringInfo layeringInfo
		        = new PLayeringInfo(
		                  pldb.getLayerDataInfo(),
		                  pldb.getTimeInfo(),
		                  pldb.getLastTimeInfo()
		          );
		Minmax physicalMinmax = TrendData.DFL_P_T_MINMAX;
		Minmax userMinmax     = TrendData.DFL_U_T_MINMAX;
		ValueUnit valueUnit   = ValueUnit.TEMPERATURE;
		String  url           = "<PTrendData: URL not defined>";

		setLayeringInfo(layeringInfo);
		setComment("PLDB Trend data.");
		setDescription(description);
		setIndexing(indexing);
		setPhysicalMinmax(physicalMinmax);
		setUrl(url);
		setUserMinmax(userMinmax);
		setValueUnit(valueUnit);
	}

	/* Trend */
	public int copyInto(float []desfv, int srcidx
		, int desfidx, int len
		, int layerIndex, int dataType) {
		// Returns desfidx unchanged whether the read succeeds or fails; on EOF or other
		// IOException the failure is only logged, and for EOF also shown on the status bar.
		InputStream in = null;

		try {
			//Check if srcidx < 0. Otherwise exception occurs
			//in the lower layer methods.
			if (srcidx < 0) {
				throw new ArrayIndexOutOfBoundsException(srcidx);
			}

			//Convert the value index into a byte offset
			srcidx *= 4;
			in = openStream(layerIndex, dataType, srcidx, len * 4);
			// The little-endian flag is set only when checkEndian has stored 2 during openStream.
			FastIO.readFloat(in, desfv, desfidx, len, endian == 2);
			in.close();
			return desfidx;

		} catch (EOFException eofe) {
			D.b("Reporting from PTrendData:" + eofe);
			SystemDesktop.getDefaultStatusBar().showMessage(
				i18n.s("Premature Trend data ")
				+ " : "
				+ eofe.getMessage());
		} catch (IOException ioe) {
			D.b("Reporting from PTrendData:" + ioe);
		}
		return desfidx;
	}
	public int resampleInto(float []desfv, int srcidx, int desfidx, int srclen, int deslen, int layerIndex, int dataType) {
		// The returned value is always the requested destination length, even when reading fails.
		int oldversion = deslen;

		InputStream in = null;
		int calcsz = getValueCount();
		int desvdidx = desfidx;
		int desvlen = deslen;
		int desvmod = desvdidx + deslen;

		try {
			// A negative start means leading values lie before the data, so a proportional share
			// of the output is filled with non-values. With srcidx -10, srclen 100 and deslen 50,
			// round(10*0.5) gives 5 slots, so the read restarts at value 0 with 90 values into the
			// remaining 45 slots.
			if (srcidx < 0) {
				int nonvlen = -srcidx;
				int addnonvlen
				        = (int)Math.round((double)nonvlen
				                          * ((double)deslen / (double)srclen));

				if ((desvdidx + addnonvlen) > desvmod) {
					addnonvlen = desvmod - desvdidx;
				}
				fillNonVal(desfv, desvdidx, addnonvlen);
				srcidx = 0;
				srclen = srclen - nonvlen;
				desvdidx = desvdidx + addnonvlen;
				desvlen = desvlen - addnonvlen;
			}

			//The part requested beyond the end of the data is filled
			//with non-values.
			if ((srcidx + srclen) > calcsz) {
				int nonvlen = (srcidx + srclen) - calcsz;
				int addnonvlen = (int)Math.round((double)nonvlen * ((double)desvlen /
				                                           (double)srclen));
				int desvmod2 = desvlen + desvdidx - addnonvlen - 1;

				if (desvmod2 < 0) {
					desvmod2 = 0;
				}
				if ((desvmod2 + addnonvlen) > desvmod) {
					addnonvlen = desvmod - desvmod2;
				}
				fillNonVal(desfv, desvmod2, addnonvlen);
				srclen = srclen - nonvlen;
				desvlen = desvlen - addnonvlen;
			}

			int valueCount = getLayeringInfo().getValueCountFor(layerIndex);
			// Base indexes are scaled to this layer's value count: with 100 layer values over 1000
			// base values, srcidx 200 becomes 20, or byte offset 80, and srclen 500 becomes 50.
			double percentLayer = (double)valueCount / (double)calcsz;
			int srclenlayer = (int)(Math.round((double)srclen * percentLayer));

			srcidx = (int)Math.round((double)srcidx * percentLayer);
			//Convert the value index into a byte offset
			srcidx *= 4;
			in = openStream(layerIndex, dataType
				, srcidx, srclenlayer * 4);

			FastIO.readResampledFloat(in, desfv, desvdidx
				, srclenlayer, desvlen
				, endian == 2);
			// Values below -9998.9 that were read as blanks become the same non-value as the
			// padding.
			replacePBlankValues(desfv, desvdidx, desvlen);
			in.close();
			return oldversion;

		} catch (EOFException eofe) {
			D.b("Reporting from PTrendData:" + eofe);
			SystemDesktop.getDefaultStatusBar().showMessage(
				i18n.s("Premature Trend data ")
				+ " : "
				+ eofe.getMessage());
		} catch (IOException ioe) {
			D.b("PTrendData:" + ioe.getClass()
			    + " " + ioe);
		}
		return oldversion;
	}

	/**
	 * Opens the layer data selected by layerIndex and dataType.
	 * dataType: 0 or 1 = data, 2 = minimum data, 3 = maximum data;
	 * layer 1 only accepts 0.
	 */
	protected InputStream openStream(int layerIndex, int dataType, int absidx, int len)
		throws IOException {
		InputStream fin;

		//Skip the data-size header
		absidx += HEADER_SZ;

		// Layer 1 has only one data file and accepts only dataType 0, while other layers take 1, 2
		// or 3 for data, minimum or maximum.
		if (layerIndex == 1) {
			if (dataType == 0) {
				String url = pldb.getLayeredDataName(layerIndex, getName());
				checkEndian(url, layerIndex);
				fin = openStream(url, absidx, len);
			} else {
				throw new IllegalArgumentException("layer=" + layerIndex
					+ ",dataType=" + dataType);
			}
		} else {
			switch (dataType) {
				case 1 :
					String url = pldb.getLayeredDataName(layerIndex, getName());
					checkEndian(url, layerIndex);
					fin = openStream(url, absidx, len);
					break;
				case 2 :
					url = pldb.getLayeredMinDataName(layerIndex, getName());
					checkEndian(url, layerIndex);
					fin = openStream(url, absidx, len);
					break;
				case 3 :
					url = pldb.getLayeredMaxDataName(layerIndex, getName());
					checkEndian(url, layerIndex);
					fin = openStream(url, absidx, len);
					break;
				default :
					throw new IllegalArgumentException("layer=" + layerIndex
						+ ",dataType=" + dataType);
			}
		}
		return fin;
	}
	/**
	 * Sets the endian field (0 unknown, 1 big, 2 little) at most once; once it is nonzero, the
	 * method returns immediately.
	 */
	void checkEndian(String url, int layerIndex) throws IOException {
		//endian: 0 = unknown, 1 = big endian, 2 = little endian
		if (endian != 0) {
			return;
		}
		// For pdtp: URLs the byte order comes from the cache manager's URL info. If the URL is
		// malformed, endian stays 0 and the next call tries again.
		if (url.startsWith("pdtp:")) {
			URL pdtpurl;

			try {
				pdtpurl = new URL(url);
				if (CacheManager.getURLInfoOf(pdtpurl).isLittleEndian()) {
					endian = 2;
				} else {
					endian = 1;
				}
			} catch (MalformedURLException mue) {
				D.b("Reporting from PTrendData:" + mue);
				mue.printStackTrace();
			}
		} else {
			// Other sources read the 8-byte header with a separate stream that is closed here.
			InputStream in = openStream(url, 0, HEADER_SZ);
			if (readHeader(in, layerIndex)) {
				endian = 2;
			} else {
				endian = 1;
			}
			in.close();
		}
	}

	/**
	 * Returns a stream positioned absidx bytes into url.
	 * The caller closes it.
	 */
	protected InputStream openStream(String url, int absidx, int len)
		throws IOException {
		InputStream fin;

		// The offset and size travel in the query string, so the server returns only the requested
		// slice.
		if (url.startsWith("pdtp:")) {
			StringBuffer sbuf = new StringBuffer(url);
			URL pdtpurl;
			URLConnection conn;

			sbuf.append("?off=");
			sbuf.append(absidx);
			sbuf.append("&sz=");
			sbuf.append(len);
			pdtpurl = new URL(sbuf.toString());
			conn = pdtpurl.openConnection();
			conn.setUseCaches(useFileCache);
			fin = conn.getInputStream();
		} else {
			if (url.startsWith("file:")) {
				// The 5-character "file:" prefix is removed to get a local path.
				fin = new FileInputStream(url.substring(5));
			} else {
				fin = new Fopen(url, "r").in();
			}
			int srcskip = absidx;

			// skip may move fewer bytes than asked, so it repeats until the whole offset is
			// consumed.
			while (srcskip > 0) {
				srcskip -=fin.skip(srcskip);
			}
		}
		return fin;
	}
	/**
	 * Does not close() input!
	 */
	protected boolean readHeader(InputStream in, int layerIndex) throws IOException {
		byte[] hbuf = new byte[HEADER_SZ];
		// A single read must deliver all 8 header bytes, or an IOException is raised.
		int bytesread = in.read(hbuf);

		if (bytesread != HEADER_SZ) {
			throw new IOException(
				bytesread + " bytes not HEADER_SZ!");
		}
		int layerDataSize
		        = pldb.getLayerDataInfo().getDataSize(
		                  layerIndex
		          );
		// The header counts as little endian when decoding with the true flag matches the layer's
		// data size, and as big endian when the false decoding matches. When neither matches, a
		// PLDBConfigException is thrown.
		int techsz = IOUtil.toInt(hbuf, 0, true);

		if (techsz == layerDataSize) {
			return true;
		} else if (IOUtil.toInt(hbuf, 0, false) == layerDataSize) {
			return false;
		} else {
			throw new PLDBConfigException(
				"Wrong layerdata header size:lsz="
				+ techsz
				+ ",bsz="
				+ IOUtil.toInt(hbuf, 0, false)
				+ ":(should be "
				+ layerDataSize
				+ ")");
		}

	}
	protected void fillNonVal(float []desfv, int desfidx, int len) {
		for (int i = 0; i < len; i++) {
			desfv[i + desfidx] = -3.4028235E38F;
		}
	}
	protected void replacePBlankValues(float []readfv, int desfidx, int len) {
		for (int i = 0; i < len; i++) {
			int idx = desfidx + i;

			if (readfv[idx] < -9998.9
					) {
				//Blank values become non-values.
				readfv[idx] = -3.4028235E38F;
			}
		}
	}

	public Dataset getParent() {
		return pldb;
	}
	public URLRepresentation getURLRepresentation() {
		URLRepresentation pldbrep = pldb.getURLRepresentation();
		String name = this.getName();

		// Addresses this channel as the database's URL with a channel=name query.
		return new URLRepresentation(pldbrep, new URLQuery(
			"channel="
			+ name));
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, so a failure during static initialisation
	 * is reported as an error.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class pTrendDataClass;
	static final int FLOAT_SIZE = 4; //bytes
}
