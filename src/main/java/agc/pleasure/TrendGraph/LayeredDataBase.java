/*
 * Reads a window of bufferSize float samples from one layer of a layered data store. setProperty
 * builds the file path and configures the LayeredDataConnection, and load copies its values into
 * data, optionally blanking values outside a range. The position helpers convert between dates and
 * sample offsets using initialDate, each layer's sampling time in seconds and baseScale, so the
 * setters must run first.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.LayeredDataConnection;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

public class LayeredDataBase	{
	public Date initialDate;
	public Date startDate;
	public int bufferSize;
	public int []dataSize;
	public int []samplingTime;
	public float [] data;
	public int baseScale;
	public String filename;
	public String []layerIndex;//Dir

	private String dataDirectory;
	LayeredDataReader ldr = new LayeredDataReader();
	LayeredDataConnection ldc = new LayeredDataConnection();

	/**
	 * Path segment inserted between the layer index and the file name; setDataType switches it,
	 * and an unknown code leaves it unchanged.
	 */
	private String type = "/";//AVERAGE

	public static final int AVERAGE = 0;
	public static final int MINIMUM = 1;
	public static final int MAXIMUM = 2;

	static final boolean debug=false;
	public boolean BIG_ENDIAN = false;
	File relativeToAbsoluteFile = null;

	ReadMinMaxFile rmf;
	boolean isFilter = false;
	float minRange = Float.NEGATIVE_INFINITY;
	float maxRange = Float.POSITIVE_INFINITY;
	/**
	 * Written in place of samples outside the display-cut range.
	 */
	static final float invalidVal = -9999.0F;

	public void setReadMinMaxFile(ReadMinMaxFile obj)	{
		this.rmf = obj;
	}

	public void setDataDirectory(String str){
		dataDirectory= str;
	}

	public void setInitialDate(Date date){
		initialDate = date;
	}

	/**
	 * The array is reallocated only when it is missing or too small, so after a shrink the larger
	 * array stays and load fills only its first bufferSize entries.
	 */
	public void setDataBufferSize(int size)	{
		bufferSize = size;

		if(data==null){
			data = new float[bufferSize];
		}else if(data.length < size){
			data = new float[bufferSize];
		}		
	}

	public void setSizeOfLayer(int []layerSize){
		dataSize = new int[layerSize.length];
		dataSize = layerSize;
	}

	public void setIndexNumOfLayer(String []indexNum){
		layerIndex = new String[indexNum.length];
		layerIndex = indexNum;
	}

	// baseScale becomes the largest power of ten dividing the first sampling time, in milliseconds
	public void setSamplingTimeOfLayer(int []timeOfLayer)	{
		samplingTime = new int[timeOfLayer.length];
		samplingTime = timeOfLayer;

		int memory=samplingTime[0];
		// Example: 60 gives baseScale 10 with remainder 0, so 10000 ms; 65 gives 10, then 1 for
		// the remainder 5, so 1000 ms.
		do{
			baseScale = (int)( Math.pow(10, Math.floor(Math.log(memory)/Math.log(10) + 1) )/10 );
			memory = memory - ( (memory/baseScale)*baseScale ) ;
		}while (memory > 0);
		baseScale = baseScale * 1000;
	}

	public void setDataType(int typeInt)	{
		switch(typeInt)	{
			case AVERAGE:
				type = "/";
				break;

			case MINIMUM:
				type = "/min/";
				break;

			case MAXIMUM:
				type = "/max/";
				break;
		}
	}

	/**
	 * Unlike the offset overload, this does not update startDate.
	 */
	public int getLayeredData(String filename, Date sDate, int layerNum) throws IOException {
		int startPos;
		startPos = getDataPosition(sDate,samplingTime[layerNum]);//offset
		new Date(initialDate.getTime() + startPos*samplingTime[layerNum] * 1000l);

		setProperty(filename,startPos,layerNum);

		return load();
	}

	public int getLayeredData(String filename, int sPos, int layerNum) throws IOException {
		startDate = getPositionToDate(sPos,samplingTime[layerNum]);
		setProperty(filename, sPos, layerNum);
		return load();
	}

	/**
	 * Returns the connection's code when it is positive; any other result becomes 99999 and data
	 * keeps its previous contents.
	 */
	public int load() throws IOException {
		int errorNum = ldc.load(filename);
		if(errorNum>0) {	
			for (int j = 0; j<bufferSize; j++)	{
				data[j] = ldc.getValue(j);
				if( isFilter && data[j]<minRange) data[j] = invalidVal;
				if( isFilter && data[j]>maxRange) data[j] = invalidVal;
			}
			this.BIG_ENDIAN = ldc.BIG_ENDIAN;
		}else{
			errorNum = 99999;
		}
		return errorNum;
	}

	public void setProperty(String filename, int offset, int layerLabel)	{
		ldc.setMemoryBufferSize(bufferSize);
		ldc.setInitialPosition(offset);
		ldc.setMaximumDataSize(dataSize[layerLabel]);

		System.out.println("--dataDirectory="+dataDirectory);
		System.out.println("--layerIndex[layer]="+layerIndex[layerLabel]);

		// a comma separated directory list is passed on unchanged
		st = new StringTokenizer(this.dataDirectory,",");
		if (st.countTokens() >= 2){
			this.filename = dataDirectory + layerIndex[layerLabel] + type + filename;
		}else{
			// Example: directory data, layer L1, type /min/ and name a.dat resolve to the absolute
			// path of data/L1/min/a.dat.
			relativeToAbsoluteFile = new File(dataDirectory,layerIndex[layerLabel] + type + filename);
			this.filename = relativeToAbsoluteFile.getAbsolutePath();
		}
		relativeToAbsoluteFile = null;
		st = null;

		// The filter is reset on every call and turned on only for layer 0, looked up by the bare
		// filename parameter rather than the built path.
		isFilter =false;
		minRange = Float.NEGATIVE_INFINITY;
		maxRange = Float.POSITIVE_INFINITY;

		if( layerLabel==0 && rmf != null && rmf.getIsDisplayCut(filename) ) {
			isFilter = true;
			minRange = rmf.getDisplayCutMin(filename);
			maxRange = rmf.getDisplayCutMax(filename); 
		}
	}
	
	StringTokenizer st = null;
	
	public int convertDateToStart(Date sDate,int layerNum){
		int startPos = getStartDataPosition(getDataPosition(sDate, samplingTime[layerNum] ),
		dataSize[layerNum]);

		return startPos;
	}

	public int getStartDataPosition(int reqPosition, int layerSize) {
		// Centres the requested sample in the buffer: with bufferSize 1000, request 800 starts at
		// 300 and any request up to 500 starts at 0.
		if(reqPosition<=bufferSize/2) {
			return 0;
		}
		return reqPosition - bufferSize/2;
	}

	public int getDataPosition(Date sDate, int valuesPerHour) {
		double address = 0.;
		long date = 0l;
		// Both times are cut down to whole multiples of baseScale milliseconds, then the gap in
		// seconds is divided by the sampling time; with baseScale 10000, initialDate 0 and sDate
		// 125000 ms, a sampling time of 60 gives 120/60 = 2.
		long initialDate = this.initialDate.getTime()/baseScale*baseScale;
		date = sDate.getTime()/baseScale*baseScale;

		address = (date-initialDate);
		address /= 1000;
		address /= valuesPerHour;

		return (int)Math.round(address);
	}

	public float getValue(int label)	{
		return data[label];
	}

	public Date getPositionToDate(int offset, int oneTime)	{
		long t= initialDate.getTime();

		// Inverse of getDataPosition, without its truncation or rounding.
		return new Date(t + offset * oneTime * 1000l);
	}

	public Date getStartDataPosition(){
		return startDate;
	}

	public byte [] getDataInByteFormat() {
		return ldc.getDataInByteFormat();
	}

	public void refresh() {
		// A later setDataBufferSize call reallocates data because it is null.
		data=null;
		ldc.bbuf=null;
	}

}
