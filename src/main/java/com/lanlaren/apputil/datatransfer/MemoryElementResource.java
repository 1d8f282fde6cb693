package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.util.MemoryElement;

/**
   Memory copy resource cannot be shared because it cannot be copied.
 */
public class MemoryElementResource extends OneTimeResource{
    public MemoryElementResource(MemoryElement melem) {
	super(melem);
    }
    /**
     * Returns the held object itself, not a copy.
     */
    public Object getData(){
	return data;
    }
    public MemoryElement getMemoryElement(){
	return (MemoryElement)getData();
    }
}
