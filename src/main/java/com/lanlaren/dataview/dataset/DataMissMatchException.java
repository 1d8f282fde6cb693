package com.lanlaren.dataview.dataset;

import java.io.IOException;

/**
 * Exception thrown when specified datasets do not match
 *
 */
 public class DataMissMatchException extends IOException
{
   public DataMissMatchException(String s )
   {
      super( s );
   }
}
