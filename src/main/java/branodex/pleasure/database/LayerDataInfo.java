/*
 * Holds the layer header (layer count, two labels, msec flag), a list of per-layer items and the
 * start, end and last dates, and converts between dates and sample positions. Dates are in
 * milliseconds, while sampling times are in units of 1 ms or 1000 ms depending on the msec flag,
 * so conversions multiply by getTimeUnit. The date-to-position methods align to frames of the
 * largest sampling time across all layers, measured from startDate. Layers are named as a number
 * followed by "l", such as "1l" for the lowest layer.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

import java.util.Date;
import java.util.Iterator;

public class LayerDataInfo extends DBParameter {
	/**
	 * Set by setHeader and overwritten with the item count by addItem.
	 */
	private int layerCount;
	private String labelSamplingTime;
	private String labelSizeOfData;
	private boolean msec;

	protected Date startDate;
	protected Date endDate;
	protected Date lastDate;
	private int samplingTime;
	private int bufferSize;
	branodex.common.StaticMethod SM;

	public LayerDataInfo() {
		msec = false;
	}
	/**
	 * Milliseconds per sampling-time unit: 1 in msec mode, 1000 otherwise.
	 */
	public long getTimeUnit()
	{
		long res;
		if(msec)
			res = 1;
		else
			res = 1000;
		return res;
	}
	/**
	 * Returns 1 in msec mode and 0 in seconds mode.
	 */
	public int getTimeUnitType()
	{
		int res = 0;
		if(isMsec())
		{
			res = 1;
		}
		return res;
	}
	
	public boolean isMsec()
	{
		return msec;
	}
	/**
	 * Copies each date into a new Date, so the source must have its start, end and last dates set;
	 * a null one throws NullPointerException.
	 */
	public LayerDataInfo(LayerDataInfo ldf) {
		super(ldf);
		msec = ldf.isMsec();
		layerCount = ldf.layerCount;
		labelSamplingTime = ldf.labelSamplingTime;
		labelSizeOfData = ldf.labelSizeOfData;
		startDate = new Date(ldf.startDate.getTime());
		endDate = new Date(ldf.endDate.getTime());
		SM.chDate2Str(endDate);
		lastDate = new Date(ldf.lastDate.getTime());
		samplingTime = ldf.samplingTime;
		bufferSize = ldf.bufferSize;
	}


	/**
	 * Count 3 with labels a and b gives "3,a,b", or "3,a,b,msec" in msec mode.
	 */
	public String getHeaderString()
	{
		String line = new Integer(layerCount).toString() +
			","+labelSamplingTime + "," + labelSizeOfData;
		if(msec == true)
			line = line + "," + "msec";
		return line;
	}
	public long getSamplingTimeMsec(String layerName)
	{
		return getSamplingTime(layerName)*getTimeUnit();
	}
	public void setbufferSize(int size)
	{
		bufferSize = size;
	}
	public int getbufferSize()
	{
		return bufferSize;
	}
	public void setStartDate(Date date)
	{
		if(date == null)
			return;
		startDate = new Date(date.getTime());
	}
	/**
	 * Unlike setStartDate, a null date is not ignored and fails on getTime.
	 */
	public void setEndDate(Date d)
	{
		endDate = new Date(d.getTime());
	}
	public Date getStartDate(){ return new Date(startDate.getTime());}
	public Date getEndDate(){ return new Date(endDate.getTime());}
	public void setLastDate(Date date)
	{
		lastDate = new Date(date.getTime());
	}
	/**
	 * Returns the stored object itself, not a copy as the start and end getters do.
	 */
	public Date getLastDate(){ return lastDate;}
	public int getLayerCount(){ return layerCount;}
	public String getLabelSamplingTime() { return labelSamplingTime;}
	public String getLabelSizeOfData() { return labelSizeOfData;}

	public void setHeader(int layberCount, String labelSamplingTime, String labelSizeOfData, boolean msec)
	{
		this.layerCount = layberCount;
		this.labelSamplingTime = labelSamplingTime;
		this.labelSizeOfData = labelSizeOfData;
		this.msec = msec;
	}

	/**
	 * Null items are ignored, and after each add the layer count equals the list size.
	 */
	public void addItem(LayerDataInfoItem item)
	{
		if(item == null)
			return;
		this.item.add(item);
		layerCount = this.item.size();
	}

	/**
	 * Returns -1 when there are no items.
	 */
	public long getMaxSamplingTime()
	{
		Iterator i =  this.item.iterator();
		long samplingTime = -1;
		while(i.hasNext())
		{
			LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
			long s = ldii.getSamplingTime();
			if(samplingTime < s)
				samplingTime = s;
		}
		return samplingTime;
	}
	/**
	 * Seeds the minimum with the first item, so at least one item is required.
	 */
	public long getMinSamplingTime()
	{
		Iterator i =  this.item.iterator();
		long samplingTime = ((LayerDataInfoItem) i.next()).getSamplingTime();
		while(i.hasNext())
		{
			LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
			long s = ldii.getSamplingTime();
			if(samplingTime > s)
				samplingTime = s;
		}
		return samplingTime;
	}
	public long getSamplingTimeRawMsec()  // sampling time of the lowest layer in msec
	{
		return getSamplingTime("1l")*getTimeUnit();
	}
	public long getSamplingTimeRaw()
	{
		return getSamplingTime("1l");
	}
	/**
	 * Uses an exact, case-sensitive name match; returns -1 if no layer has that name.
	 */
	public long getSamplingTime(String layerName)
	{
		Iterator i =  this.item.iterator();
		long samplingTime = -1;
		while(i.hasNext())
		{
			LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
			if(ldii.getLayerName().equals(layerName))
			{
				samplingTime = ldii.getSamplingTime();
				break;
			}
		}
		return samplingTime;
	}

	/**
	 * Matches on the number parsed from each item's name; returns null when none matches.
	 */
	public LayerDataInfoItem getLayerDataInfoItem(int layerNo)
	{
		Iterator i = getIterator();
		LayerDataInfoItem res = null;
		while(i.hasNext())
		{
			LayerDataInfoItem ldii =  (LayerDataInfoItem)i.next();
			if(ldii.getLayerNumber()==layerNo)
			{
				res = ldii;
				break;
			}
		}
		return res;
	}

	/**
	 * Accepts layer numbers 0 through layerCount inclusive. The start-to-end span is converted to
	 * sampling units and divided by the layer's sampling time: 600000 ms in seconds mode is 600
	 * units, and a sampling time of 10 gives 60.
	 */
	public long getLayerDataCountFromDate( int layerNo)
	{
		if(layerNo < 0 || layerNo > layerCount)
			return -1;
		LayerDataInfoItem ldii = getLayerDataInfoItem(layerNo);
		if(ldii == null)
			return -1;

		String startDateStr = SM.chDate2Str(getStartDate());
		String endDateStr = SM.chDate2Str(getAdjustEndDate());
		String endDateStr2 = SM.chDate2Str(getEndDate());
		long timespan = (getEndDate().getTime() - getStartDate().getTime() )/ getTimeUnit();
		long res =  timespan/ ldii.getSamplingTime();
		return res;
	}
	/**
	 * Layer 1 is looked up as "1l". Returns that item's data size, or -1 if the number is out of
	 * range or no item has that name.
	 */
	public long getDataCountFromInfo(int layerNo)
	{
		if(layerNo < 0 || layerNo > layerCount)
			return -1;
		long res = -1;
		Iterator i = item.iterator();
		long dataCount = -1;
		while(i.hasNext())
		{
			LayerDataInfoItem ldii =  (LayerDataInfoItem)i.next();
			if(ldii.getLayerName().equals(Integer.toString(layerNo)+"l"))
			{
				dataCount= ldii.getSizeOfData();
				break;
			}
		}
		return dataCount;
	}
	/**
	 * Rounds up to the next frame boundary after startDate. With a largest sampling time of 10 in
	 * seconds mode the frame is 10000 ms, so 25000 ms after the start becomes 30000, while 20000
	 * stays as it is.
	 */
	public Date getAdjustRightDate(Date date)    //  convert date to right-adjust date
	{
		if(date == null)
			return null;
		long dt = date.getTime();
		long sd = startDate.getTime();
		long mst = getMaxSamplingTime() *getTimeUnit();
		long res = sd +((dt - sd)/mst)*mst;
		if( ((dt- sd) % mst) > 0 )
			res = res + mst;
		return new Date(res);
	}
	public long getAdjustLeftFilePosRaw(Date date)
	{
		return getDataPosRawFile(getAdjustLeftDate(date));
	}
	public long getAdjustRightFilePosRaw(Date date)
	{
		Date rightDate = getAdjustRightDate(date);
		return getDataPosRawFile(rightDate);
	}
	/**
	 * Gives the frame index from startDate, truncated: 25000 ms after the start with a 10000 ms
	 * frame gives 2.
	 */
	public long getDataPosRawFile(Date date)
	{
		long cur = date.getTime();
		long st = startDate.getTime();
		long samp = getMaxSamplingTime() * getTimeUnit();
		long res = (cur - st)/ samp;
		return res;
	}

	/**
	 * Returns null when no end date is set.
	 */
	public Date getAdjustEndDate()     // endDateのLastLayerフレーム調整
	{
		if(endDate == null)
			return null;
		return getAdjustRightDate(endDate);
	}
	/**
	 * Rounds down to a frame boundary: 25000 ms after the start with a 10000 ms frame gives 20000.
	 */
	public Date getAdjustLeftDate(Date date)    //  convert date to left-adjust date
	{
		long dt = date.getTime();
		long sd = startDate.getTime();
		long mst = getMaxSamplingTime() * getTimeUnit();
		return new Date(sd +((dt - sd)/mst)*mst);
	}
}
