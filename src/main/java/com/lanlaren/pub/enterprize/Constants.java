/*
 * Holds Class objects for String and the seven primitive types other than char, shared by every
 * interface that extends this one, such as Table.
 */
package com.lanlaren.pub.enterprize;

public interface  Constants
{

  /**
   * Calling getClass on a new empty String yields String.class.
   */
  public static Class STRING  = new String().getClass();
  public static Class BOOLEAN  = boolean.class;
  public static Class BYTE  = byte.class;
  public static Class SHORT  = short.class;
  public static Class INT  = int.class;
  public static Class LONG  = long.class;
  public static Class FLOAT  = float.class;
  public static Class DOUBLE  = double.class;
  
}
