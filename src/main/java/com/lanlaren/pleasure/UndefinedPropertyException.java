/*
 * Unchecked IllegalArgumentException subtype built from a message string.
 */
package com.lanlaren.pleasure;

public class UndefinedPropertyException extends IllegalArgumentException{
    public UndefinedPropertyException(String msg){
	super(msg);
    }
}
