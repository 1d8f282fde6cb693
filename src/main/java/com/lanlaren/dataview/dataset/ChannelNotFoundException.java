package com.lanlaren.dataview.dataset;

/**
 * Exception thrown when getting channel failed
 *
 */
public class ChannelNotFoundException extends DatabaseException
{
   public ChannelNotFoundException(String s )
   {
      super( s );
   }
}
