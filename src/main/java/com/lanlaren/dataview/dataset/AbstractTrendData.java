/*
 * Holds the descriptive state shared by trend data implementations: the owning database, url,
 * name, description, type, comment, indexing, value ranges and unit. Subclasses supply the value
 * count, copyInto and resampleInto. The single-value reads get one value through a one-element
 * buffer, and the one-argument copyInto fills a whole array. Equality depends only on database,
 * url, name and description.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.exceptions.BugException;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.ValueUnit;

/**
 * The abstract class for <code>TrendData</code> interface.
**/
public abstract class AbstractTrendData
implements TrendData, CloneableObject, Cloneable{
    
	/**
	 * An instance field, so each object fetches the localized strings; the class reference is
	 * cached in abstractTrendDataClass after the first lookup.
	 */
	I18NSupport i18n = I18NSupport.get( abstractTrendDataClass != null ? abstractTrendDataClass : (abstractTrendDataClass = classForName( "com.lanlaren.dataview.dataset.AbstractTrendData" )));

	Database 	database;
	String 		url;

	String      name;
	String      description;
	/**
	 * Defaults to the localized word for Channel until setType is called.
	 */
	String      type = i18n.s( "Channel" );
	String      comment;
	Indexing    indexing;
	int         indexType;

	/**
	 * Both ranges start as Minmax.unit, so their getters return null only after a null has been
	 * set.
	 */
	Minmax		physicalMinmax = Minmax.unit;
	Minmax		userMinmax = Minmax.unit;
	ValueUnit	valueUnit;	/* user value unit */
	protected int	endian;

	/**
	 * The second argument becomes the name; url stays null until setUrl is called.
	 */
	public AbstractTrendData( Database database, String name ){
		this.database = database;
		this.name = name;
	}

	public Dataset getParent(){
		return( database );
	}

	/**
	 * Always throws; the url string is read with getUrl instead.
	 */
	public String getURL(){
		throw( new RuntimeException( "Unsupported method!" ));
	}
	public com.lanlaren.apputil.datatransfer.URLRepresentation getURLRepresentation() {
		return null;
	}

	/**
	 * Needs a non-null database, because the answer comes from it.
	 */
	public boolean isRemote(){
		return( database.isRemote());
	}

	public Database getDatabase(){
		return( database );
	}
	public void setDatabase( Database db ){
		database = db;
	}
	
	public String getUrl(){
	    return( url );
	}
	public void setUrl(String url){
        this.url = url;
	}
	public String getComment(){
	    return( comment );
	}
	public void setComment( String cmnt){
	    comment = cmnt;
	}
	public String getDescription(){
	    return( description );
	}
	public void setDescription( String descr ){
	    description = descr;
	}
	public String getName(){
		return( name );
	}
	public void setName(String name){
		this.name = name;
	}
	public String getType(){
	    return( type );
	}
	public void setType( String type ){
	    this.type = type;
	}
	public Indexing getIndexing(){
		return( indexing );
	}
	public void setIndexing( Indexing indexing ){
	    this.indexing = indexing;
	}
	public int getIndexType(){
		return( indexType );
	}
	public void setIndexType( int indexType ) {
		this.indexType = indexType;
	}
	public Minmax getPhysicalMinmax(){
		return( physicalMinmax );
	}
	public void setPhysicalMinmax( Minmax ppmm ){
		physicalMinmax = ppmm;
	}
	public Minmax getUserMinmax(){
		return( userMinmax );
	}
	public void setUserMinmax( Minmax uumm ){
		userMinmax  = uumm;
	}
	public ValueUnit getValueUnit(){
	    return( valueUnit );
	}
	public void setValueUnit( ValueUnit vunit ){
	    valueUnit = vunit;
	}
	public abstract int getValueCount();
	public Object getValueAt( int index ){
		return( new Float( getFloatValueAt( index )));
    }
    /**
     * Reads fa.length values starting at index 0 with step 0 into the given array.
     */
    public void copyInto( final float[] fa ){
		copyInto( fa, 0, 0, fa.length );
    }
	public float getFloatValueAt( int index ) {
	    float[] fa = new float[1];
	    copyInto( fa, index, 0, 1 );
		return( fa[0] );
	}
	public abstract void copyInto( float[] value, int start, int step, int count );
	public abstract void resampleInto( float[] fbuffer, int start, int avrstep, int stride, int resample );
	/**
	 * Makes a shallow copy with Object.clone, so the copy shares the database, indexing and range
	 * objects with the original; since the class is Cloneable, the catch branch is treated as a
	 * bug.
	 */
	public Object createClone(){
		try{
			return( clone());
		}catch( CloneNotSupportedException e ){
			throw new BugException();
		}
	}
	@Override
	public boolean equals( Object other ){
		if( other == this ) return true;
		if( other instanceof AbstractTrendData ){
			AbstractTrendData at = (AbstractTrendData)other;
			if( ! equals( database, at.database )) return false;
			if( ! equals( url, at.url ))  return false;
			if( ! equals( name, at.name ))   return false;
			if( ! equals( description, at.description )) return false;
			return true;
		}else{
			return false;
		}

	}
	/**
	 * Null-tolerant comparison: two nulls are equal, and null never equals a non-null. For
	 * example, two objects with the same database and name, and with url and description null in
	 * both, compare equal.
	 */
	static boolean equals( Object o1, Object o2 ){
		if( o1 == null ){
			return o2 == null;
		}else{
			return o1.equals( o2 );
		}
	}
	public String toString(){
		return( "db="+database+",ch="+name );
	}
	static Class abstractTrendDataClass;
	static Class classForName( String name ) {
		try {
			return Class.forName( name );
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
