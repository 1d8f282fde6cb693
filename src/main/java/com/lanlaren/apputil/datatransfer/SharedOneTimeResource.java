/*
 * One-time resource whose getData returns its stored data directly, without copying.
 */
package com.lanlaren.apputil.datatransfer;

public class SharedOneTimeResource extends OneTimeResource{
    public SharedOneTimeResource(Object data) {
	super(data);
    }
    public Object getData(){
	return data;
    }
}
