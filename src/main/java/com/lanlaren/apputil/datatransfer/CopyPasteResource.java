package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.CloneableObject;

/**
  Copy is immediate, not note is needed.
 */
public class CopyPasteResource extends Resource{
    public CopyPasteResource(CloneableObject obj) {
	super(obj);
    }
    /**
     * Returns a fresh clone on every call, so each paste gets its own copy and the registered
     * original is never handed out.
     */
    public Object getData(){
	return ((CloneableObject)data).createClone();
    }
}
