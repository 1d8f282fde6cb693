/*
 * Parses a layer table. Cell (0,0) holds the layer count, and each following row gives a title in
 * column 0, a sampling time in column 1 and a data size in column 2. The constructor parses at
 * once, and bad cells in the layer rows raise an IOException naming their row and column.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.io.table.TextTableFile;

import java.io.IOException;

/**
 * Represents the contents of a layerdata file, which has the information
 * about layering.
 */
public class LayerDataInfo extends TextTableFile {
	/** Layer count */
	int layerCount;
	/** Sampling time for the layer */
	double[] sampleTime;
	/** Data size for the layer */
	int[] dataSize;
	
	public LayerDataInfo(String layerFile) throws IOException {
		super(layerFile);
		parse();
	}
	
	public int getLayerCount(){
		return this.layerCount;
	}
	
	/**
	 * Takes a zero-based index straight into sampleTime.
	 */
	public double getSampleTimeAt(int layer) {
		return sampleTime[layer];
	}
	
	/**
	 * Takes a one-based layer number, so layer 1 reads dataSize[0].
	 */
	public int getDataSize(int layer) {
		return dataSize[layer-1];
	}

	private void parse() throws IOException {
		layerCount=parseInt(0,0);
		
		int rc=getRowCount();
		rc--;
		
		// The rows after the first must number at least layerCount; extra rows are ignored.
		if (rc < layerCount) {
			error(0,0,"Bad layerCount:"+layerCount);
		}
		sampleTime=new double[layerCount];
		dataSize=new int[layerCount];
		
		for (int i=0; i<layerCount; i++) {
			String title=(String)getValueAt(i+1,0);
			// A title shorter than two characters after trimming is rejected.
			if (title == null || (title=title.trim()).length() < 2) {
				error(i+1,0,"Bad title:"+title);
			}
			try {
				sampleTime[i]=parseDouble(i+1,1);
			} catch (Exception ex) {
				error(i+1,1,"Bad sampling time:"+getValueAt(i+1,1));
			}
			try {
				dataSize[i]=parseInt(i+1,2);
			} catch (Exception ex) {
				error(i+1,2,"Bad data size:"+getValueAt(i+1,2));
			}
		}
	}
	int parseInt(int row, int col) {
		String str=(String)getValueAt(row,col);
		return Integer.valueOf(str).intValue();
	}
	long parseLong(int row, int col) {
		String str=(String)getValueAt(row,col);
		return Long.valueOf(str).longValue();
	}
	double parseDouble(int row, int col) {
		String str=(String)getValueAt(row,col);
		return Double.valueOf(str).doubleValue();
	}
	void error(int row, int col, String msg) throws IOException {
		throw new IOException("format error at row="+row+",col="+col+":"+msg);
	}
}
