package com.lanlaren.apputil.datatransfer;

/**
   OneTimeResource refers to resources that cannot be shared
   between two url referrers.
 */
public abstract class OneTimeResource extends Resource {
    public OneTimeResource(Object data) {
	super(data);
    }
}
