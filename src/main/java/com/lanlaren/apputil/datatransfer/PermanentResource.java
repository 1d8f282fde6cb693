/*
 * Abstract resource base; unlike a OneTimeResource, retrieving it does not remove its
 * registration.
 */
package com.lanlaren.apputil.datatransfer;

public abstract class PermanentResource extends Resource{
    public PermanentResource(Object data) {
	super(data);
    }
}
