/*
 * Trend data stored at several resolution layers, with a LayeringInfo that gives the value count
 * per layer and picks the layer for a resampling request. The parent's read methods are mapped
 * onto the layer-aware abstract copyInto and resampleInto, so subclasses implement only those two.
 * setLayeringInfo must be called before counting values or resampling, because those calls go
 * through layeringInfo.
 */
package com.lanlaren.dataview.dataset;

public abstract class AbstractLayeredTrendData
	extends AbstractTrendData
	implements LayeredTrendData {
	
	LayeringInfo layeringInfo;
	
	public AbstractLayeredTrendData( Database database, String url ) {
		super( database, url );
	}

	public LayeringInfo 	getLayeringInfo(){
		return( layeringInfo );
	}
	public void setLayeringInfo( LayeringInfo info ){
		layeringInfo = info;
	}
	public abstract int copyInto( float[] value, int index, int count, int step, int layer, int mode );
	public abstract int resampleInto( float[] value, int index, int count, int period, int sampleCount, int layer, int mode);

	public float getFloatValueAt( int index, int sampleCount, int round ){
		float[] buffer = new float[1];
		copyInto( buffer, index, 0, 1, sampleCount, round );
		return( buffer[0] );
	}

	/**
	 * Layer 1 serves as the reference layer for the value count.
	 */
	public int getValueCount(){
		return getValueCountFor( 1 );
	}

	/**
	 * Always reads layer 1 with mode 0 and passes sampleCount as the step.
	 */
	public void copyInto(float[] fbuffer, int index, int count, int sampleCount){
		copyInto(fbuffer, index, count, sampleCount, 1, 0);
	}

	public void resampleInto(float[] fbuffer, int index, int count, int sampleCount, int resample){
		getValueCount();
		// Example: if bestLayerFor returns 1, the call uses mode 0; any other layer, such as 3,
		// uses mode 1.
		int layer = layeringInfo.bestLayerFor( sampleCount, resample );
		resampleInto( fbuffer, index, count, sampleCount, resample, layer, layer == 1 ? 0 : 1 );
	}

	public int getLayerCount(){
		return layeringInfo.getLayerCount();
	}

	public int getValueCountFor(int layer){
		return layeringInfo.getValueCountFor(layer);
	}

	/**
	 * Compares the same four fields as AbstractTrendData.equals: database, url, name and
	 * description, where two nulls count as equal.
	 */
	@Override
	public boolean equals(Object other){
		if(other == this) return true;
		if(other instanceof AbstractLayeredTrendData){
			AbstractLayeredTrendData al = (AbstractLayeredTrendData) other;
			if(! equals(database, al.database)) return false;
			if(! equals(url, al.url)) return false;
			if(! equals(name, al.name)) return false;
			if(! equals(description, al.description)) return false;
			return true;
		}
		return false;
	}
}
