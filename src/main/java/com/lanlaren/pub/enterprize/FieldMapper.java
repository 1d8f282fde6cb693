package com.lanlaren.pub.enterprize;

/**
 * Maps shown field indexes to the indexes of the original fields.
 */
public interface FieldMapper
{
  // when mapping a named field to a particular index, implementing classes
  // override getTitleAt
  public int getMaxField();
  /**
   * newField is a mapped index, and the result is its index in the original field set.
   */
  public int toOriginalField(int newField);

  public String getTitleAt(int i);
}
