/*
 * Describes the database layers for the data view. Each layer's sampling interval comes from the
 * layer file, and its value count is derived from the span between two timestamps. Interface
 * methods take one-based layer numbers, and layer 1 holds type 0 only.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.dataview.dataset.LayeringInfo;

/**
 * PLayeringInfo contains layering specific information 
 * for Pleasure related databases.
 */
public class PLayeringInfo implements LayeringInfo {
	static final boolean debug=false;
	
	/** Number of the base layer. */
	static final int LBASE=1;
	static final int TYPE_COUNT=3;
	static final int[] BASE_TYPES={ 0 };
	static final int[] NON_BASE_TYPES={ 1, 2, 3 };
	
	/** Number of layers, (call it N) */
	int layerCount;	/* N */
	/** Sample interval for 
	 * each layer. The array size is equal to layerCount. */
	double[] samplingInterval;
	int[] valueCount;
	
	public PLayeringInfo(LayerDataInfo ldi, TimeInfo time, LastTimeInfo last) {
		int lc=ldi.getLayerCount();
		layerCount=lc;
		samplingInterval=new double[lc];
		valueCount=new int[lc];
		
		long tstart=time.getTime();
		long tend=last.getTime();
		long duration=tend-tstart;
		for (int i=0; i<lc; i++) {
			double isample=ldi.getSampleTimeAt(i);
			samplingInterval[i]=isample;
			// The span is divided by 1000 and then by the interval, with the result rounded, so a
			// span of 3600000 with interval 0.5 gives 3600 and then 7200 values.
			long valueCount0=duration/1000;
			valueCount0=Math.round((double)valueCount0/isample);
			valueCount[i]=(int)valueCount0;
		}
	}

	/**
	 * Returns a one-based layer, assuming intervals rise with the index. target is
	 * screenMeter/range times the base interval, and the search walks from the middle layer to the
	 * last interval below target. With intervals 1, 10 and 100 and screenMeter 1000, range 10
	 * gives target 100 and layer 2, while range 100 gives target 10 and layer 1.
	 */
	public int bestLayerFor(int screenMeter,int range) {
		double width=screenMeter;
		double samplesPerScreen=(float)width/range;
		
		// now select appropriate sample index
		
		double target=samplesPerScreen*samplingInterval[0];
		
		int start=0; 
		int end=samplingInterval.length-1;
		int middle=layerCount/2;
		
		int cindex=middle;
		if (target>samplingInterval[middle]) {
			// step forward
			for (int i=middle; i<end; i++) {
				if (target<=samplingInterval[i+1]) break;
				cindex=i+1;
			}
		} else {
			// step back
			for (int i=middle; i>start; i--) {
				cindex=i-1;
				if (target>samplingInterval[i-1]) {
					break;
				}
			}
		}
		
		return cindex+1;
	}

	/**
	 * Returns total layer count.
	 */
	public int getLayerCount() {
		return layerCount;
	}

	/**
	 * The inverse of the interval, so an interval of 0.5 gives 2.0.
	 */
	public double getSamplingFrequency(int layer) {
		return 1.0/samplingInterval[layer-1];
	}

	public double getSamplingInterval(int layer) {
		return samplingInterval[layer-1];
	}

	public int getTypeCountFor(int layer) {
		// Layer 1 reports one type and any layer from 2 up reports three; zero or a negative layer
		// throws.
		if (layer==LBASE) { 
			return BASE_TYPES.length;
		}
		if (layer<1) throw new IllegalArgumentException(String.valueOf(layer));
		return TYPE_COUNT;
	}
	
	public int[] getTypesFor(int layer) {
		if (layer==LBASE) { 
			return BASE_TYPES;
		}
		if (layer<1) throw new IllegalArgumentException(String.valueOf(layer));
		return NON_BASE_TYPES;
	}

	public int getValueCountFor(int layer) {
		return valueCount[layer-1];
	}

	public boolean isTypeAvailable(int type, int layer) {
		if (layer==LBASE) return (type==0);
		else return (type!=0);
	}

}
