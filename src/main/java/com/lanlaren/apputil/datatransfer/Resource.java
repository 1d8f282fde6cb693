package com.lanlaren.apputil.datatransfer;

/**
   Holds resource data through a regular Java reference.
 */
public abstract class Resource {
    Object data;
    /**
     * Package-private, so only classes in this package can subclass Resource.
     */
    Resource(Object data){
	this.data = data;
    }
    public String toString(){
	return "Resourde:data=" + data;
    }
    public void setData(Object obj){
	this.data = obj;
    }
    public abstract Object getData();
}
