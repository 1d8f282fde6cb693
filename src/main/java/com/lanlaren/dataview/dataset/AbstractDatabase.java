/*
 * Base implementation of Database that keeps its channels in two collections: a Vector for lookup
 * by position and a Hashtable for lookup by name. Subclasses fill both collections and supply the
 * indexing and the icon. getTrendList walks the vector to collect each channel's trend data into
 * an ItemList named after the database. Whether the database is remote is decided from the string
 * form of its URL representation.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.Indexing;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;

public abstract class AbstractDatabase implements Database{
	String name;
	String description;
	String type;
	Properties 	properties;
	/**
	 * Read only by getChannel, so it must hold the same channels as the channel vector, keyed by
	 * name.
	 */
	Hashtable  channelHash;
	Vector   channel;
	GeneralInformation  generalInformation;
	URLRepresentation urlRepresentation;

	public AbstractDatabase(){
		channelHash = new Hashtable();
		channel		= new Vector();
	}
	
	public abstract Indexing getIndexing();
	public abstract Icon getIcon() ;
	
	/**
	 * Returns false when there is no URL representation, so a database without one counts as
	 * local.
	 */
	public boolean isRemote() {
		URLRepresentation url = getURLRepresentation();
		if( url != null && Filename.isRemotePath( url.toURLString())){
			return true;
		}
		return false;
	}

	public Properties getProperties(){
		return( properties );
	}
	public int getChannelCount(){
		return( channel.size());
	}	
	public Channel getChannelAt( int index )
	{
		return ((Channel) channel.elementAt( index ));
	}		
	/**
	 * Throws instead of returning null, with the requested name as the message.
	 */
	public Channel getChannel( String name )  throws ChannelNotFoundException{
		Channel ch = (Channel)channelHash.get( name );
		if( ch == null ){
			throw(new ChannelNotFoundException( name ));
		}
		return( ch );
	}	
	public Channel[] getChannels(){
		// Returns a new array, so callers can change it without touching the channel vector.
		Channel[] ch = new Channel[ channel.size() ];
		channel.copyInto( ch );
		return( ch );
	}
	public String getDescription(){
		return( description );
	}
	public GeneralInformation getGeneralInformation(){
		return( generalInformation );
	}		
	public String getName(){
		return( name );
	}	
	public String getType(){
		return( type );
	}
	public void close() throws IOException{
		
	}
	public Dataset getParent(){
		return( (Dataset)null );
	}
	public com.lanlaren.apputil.datatransfer.URLRepresentation getURLRepresentation() {
		return urlRepresentation;
	}

	/**
	 * Null here means no grouping; DBItemListLoader then builds the list from the channels.
	 */
	public ItemList getGroupList(){
		return( null );
	}	
	public ItemList getTrendList(){
		ItemList list = new ItemList();
		int nCenter  =  getChannelCount();
		for( int ib=0; ib < nCenter; ++ib ){
			list.addItem( getChannelAt( ib ).getTrendData());
		}
		list.setName( getName());
		return( list );
	}
}
