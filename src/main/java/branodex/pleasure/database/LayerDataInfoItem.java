/*
 * Holds one layer's row: name, sampling time, data count and existence flag, written out as a
 * comma-separated line.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

public class LayerDataInfoItem extends ParamItem
{
	private String layerName;
	private long samplingTime;
	private long sizeOfData;
	boolean exist;
	private StaticMethod SM;

	public LayerDataInfoItem()
	{
	}
	public LayerDataInfoItem(String layerName, long samplingTime, long sizeOfData, boolean exist)
	{
		this.layerName = layerName;
		this.samplingTime = samplingTime;
		this.sizeOfData = sizeOfData;
		this.exist = exist;
	}
	public boolean getExist(){ return exist;}
	public void setLayerName(String name){ layerName = name;}

	/**
	 * Parses the text before the first 'l' or 'L', so "12L" gives 12. A name with no 'l', one
	 * starting with 'l', or one with non-numeric text before it yields -1, because the parse error
	 * is swallowed.
	 */
	public int getLayerNumber()
	{
		int right = layerName.toLowerCase().indexOf("l");
		String resStr ="";
		if(right > 0)
			resStr = layerName.substring(0, right).trim();
		int res = -1;
		try{
			res = Integer.parseInt(resStr);
		}catch(Exception e){}
		return res;
	}

	public void setSamplingTime(long sampling){ samplingTime = sampling;}
	public void setSizeOfData(long sizeOfData){ this.sizeOfData = sizeOfData;}

	public String getLayerName() { return layerName;}
	public long getSamplingTime() { return samplingTime;}
	public long getSizeOfData() { return sizeOfData;}
	/**
	 * A layer "1l" with sampling 2, size 100 and exist set gives "1l,2,100,True".
	 */
	public String getLineString()
	{
		String line = layerName + "," + new Long(samplingTime).toString() + "," + new Long(sizeOfData).toString();
		if(exist)
			line = line +","+"True";
		else
			line = line +","+"False";
		return line;
	}

}
