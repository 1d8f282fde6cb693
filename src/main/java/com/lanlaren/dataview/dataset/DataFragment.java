/*
 * Views a TrendData through an optional AlphaRange clip. A null range means the whole data:
 * getRange then reports 0.0 to 1.0, and getIndexing returns the trend's own indexing unclipped.
 * getClip narrows the view further by combining ranges, and the URL representation adds the range
 * as a query parameter.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

/**
 * An alphaRange fragment of a TrendData.
 *
 */
public class DataFragment implements TrendFamily, CloneableObject {
	TrendData trendData;
	AlphaRange range; // alpha range for cliping
	
	public DataFragment(TrendData td ){
		trendData = td;
	}
	
	public DataFragment( TrendData td, AlphaRange range){
		trendData = td;
		this.range = range;
	}
	
	public DataFragment(DataFragment fragment){
		trendData = fragment.trendData;
		range = new AlphaRange( fragment.range );
	}

	public String getName()        { return( trendData.getName()); }

	public String getDescription() { return( trendData.getDescription()); }

	public String getType()        { return( "Clipped fragment" ); }

	public TrendData getTrendData(){ return( trendData ); }

	/**
	 * Returns a new object each time while the range is null, so changes to it do not affect this
	 * fragment.
	 */
	public AlphaRange getRange(){
		if (range == null){
			return new AlphaRange(0.0, 1.0);
		}
		else{
			return range;
		}
	}

	public Indexing getIndexing() {
		Indexing indexing = trendData.getIndexing();
		if(range == null) return indexing;
		else return indexing.getClip(range);
	}
	public DataFragment getClip( AlphaRange range ){

		// An existing clip is narrowed by the new range; without one, the new range is used as
		// given.
		if( this.range != null ){
			AlphaRange newRange = this.range.getClipBy( range );
			return( new DataFragment( trendData, newRange ));
		}else{
			return( new DataFragment( trendData, range ));
		}

	}

	/**
	 * Returns null whenever the indexing, clipped or not, is not a TimeIndexing.
	 */
	public TimeRange getTimeRange() {

		Indexing idx = getIndexing();
		if( idx instanceof TimeIndexing ){
			return( ((TimeIndexing)idx).getTimeRange());
		}
		return( null );
	}

	/**
	 * Copies the trend data and the range through their own createClone, unlike the copy
	 * constructor, which shares the trend data.
	 */
	public Object createClone(){
		DataFragment df = new DataFragment( null, null );
		df.trendData = (TrendData)trendData.createClone();
		df.range = (AlphaRange)range.createClone();
		return( df );
	}

	public Dataset getParent(){
		return( trendData.getParent());
	}

	/**
	 * Creates a urlRepresentation of the fragment.
	**/
	public URLRepresentation getURLRepresentation(){
		// Uses getRange, so an unclipped fragment still writes &range= with the full 0.0 to 1.0
		// range.
		AlphaRange r = getRange();
		return( new URLRepresentation( trendData.getURLRepresentation(), "&range=" + r ));
	}
}
