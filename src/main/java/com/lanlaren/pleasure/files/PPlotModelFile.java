/*
 * Stores a trend data plot model as Properties text. time.start and time.end give the visible time
 * range, "channels" lists column indices, and each "<index>.url" entry names a channel's data
 * source. save flattens the model with setTo. load reads the text, and parseFrom rebuilds the
 * model, reloading each channel from its URL and restoring the viewport.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.Str;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.io.IOException;
import java.util.Properties;

public class PPlotModelFile {

    TrendDataPlotModel model;

    public PPlotModelFile(TrendDataPlotModel model) {
	this.model = model;
    }

    public PPlotModelFile(String url) throws IOException {
	load(url);
    }

    public TrendDataPlotModel getModel() {
	return model;
    }

    public void load(String url) throws IOException {
	Fopen fo = new Fopen(url, "r");
	Properties props = new Properties();
	props.load(fo.in());
	fo.close();
	parseFrom(props);
    }

    public void save(String url) throws IOException {
	Properties props = new Properties();
	setTo(props);
	Fopen fo = new Fopen(url, "w");
	props.store(fo.out(), "P-PLOT-MODEL-FILE");
	fo.close();
    }

    void parseFrom(Properties props) throws IOException {
	D.b("PPlogModelFilep=" + props);
	String startTimeString = props.getProperty("time.start");
	Time startTime = new Time(startTimeString);
	String endTimeString = props.getProperty("time.end");
	Time endTime = new Time(endTimeString);

	TimeRange viewRange = new TimeRange(startTime, endTime);
	String channelString = props.getProperty("channels");
	// Channel names are split on spaces; each is looked up as "<name>.url", and a channel with an
	// empty URL leaves a null slot in the data array.
	String[] channels = Str.toArray(channelString, " ");
	int n = channels.length;
	TrendDataPlotModel m;
	if (n > 0) {
	    TrendData[] d;
	    String[] urls = new String[n];
	    for (int i = 0; i < n; i++) {
		urls[i] = props.getProperty(channels[i] + ".url");
	    }

	    d = new TrendData[n];
	    for (int i = 0; i < n; i++) {
		String s = urls[i];
		if (s.length() > 0) {
		    d[i] = DatabaseManager
			    .loadTrendData(Fopen.createURL(s));
		}
	    }

	    m = new TrendDataPlotModel(d);
	    // correct viewport
	    TimeRange maxTimeRange = null;
	    if (m.getIndexing() != null) {
		maxTimeRange = ((TimeIndexing) m.getIndexing()).getTimeRange();
	    }
	    if (maxTimeRange != null) {
		AlphaRange ar = maxTimeRange.getClipperFor(viewRange);
		Rect2D vp = new Rect2D(ar.alpha, 0.0, ar.width, 1.0);
		m.setViewport(vp);
	    }
	} else {
	    m = new TrendDataPlotModel(viewRange);
	}

	this.model = m;
    }

    /**
     * Clips the indexing's full time range, or TimeRange.maximum when there is none, by the
     * viewport's x range, and stores the start and start plus duration.
     */
    void setTo(Properties props) {
	TrendDataPlotModel m = model;
	TimeIndexing indexing = (TimeIndexing) m.getIndexing();
	TimeRange range = null;
	if (indexing != null) {
	    range = indexing.getTimeRange();
	}
	if (range == null) {
	    range = TimeRange.maximum;
	}
	range = range.getClip(m.getViewport().getRangeX());

	props.put("time.start", new Time(range.start).toString());
	props.put("time.end", new Time(range.start + range.duration).toString());

	// Channel names are the column indices, each preceded by a space; e.g. three columns give " 0
	// 1 2".
	String channels = "";
	int n = m.getColumnCount();
	for (int i = 0; i < n; i++) {
	    channels = channels + " " + i;
	}
	props.put("channels", channels);

	for (int i = 0; i < n; i++) {
	    Dataset d = m.getTrendDataAt(i);
	    String key = "" + i + ".url";
	    String url;
	    // An empty column is stored as an empty URL, which parseFrom skips, leaving that slot
	    // null.
	    if (d == null) {
		url = "";
	    } else {
		url = d.getURLRepresentation().toURLString();
	    }
	    props.put(key, url);
	}

    }
}
