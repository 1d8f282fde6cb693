/*
 * Contract for a dataset made of channels, reachable by index or by name. It also provides
 * descriptive metadata, an icon, a remote flag and a close operation, and returns channel
 * collections as ItemLists.
 */
package com.lanlaren.dataview.dataset;

import java.io.IOException;
import java.util.Properties;

import javax.swing.Icon;

/**
 * This interface defines the methods every database should implement.
 */
public interface Database extends Dataset{
    public Properties getProperties();
	public int getChannelCount();
	public Channel getChannelAt( int index );
	public Channel getChannel( String name ) 	throws ChannelNotFoundException;
	public Channel[] getChannels();
	public String      getDescription();
	public GeneralInformation getGeneralInformation();
	public boolean isRemote();
	public String      getName();
	public Icon getIcon();
    public void close() throws IOException;
    public ItemList getTrendList();
    /**
     * May return null; DBItemListLoader then lists the channels itself.
     */
    public ItemList getGroupList();
}
