package com.lanlaren.pub.enterprize;

/**
 * A table with a flush step for stores that must save to disk.
 */
public interface Accessor extends Table
{
/**
 * this function can force a serialization of the data
 * for sources that need periodic saves this tells them to persist
 * the data. For most "live" in JVM data stores this would be a noop
**/

  public void         flush(); 

}
