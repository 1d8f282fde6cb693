package com.lanlaren.apputil.datatransfer;

public class ResourceInfo {
    Resource resource;
    ResourceInfo(Resource rsrc){
	resource = rsrc;
    }
    /**
     * Throws NullPointerException if built with a null resource.
     */
    public boolean isNull(){
	return resource.data == null;
    }
    /**
       Will return if the resource data is instanceof theCls.
     */
    public boolean isInstanceOf(Class theCls){
	if(theCls.isInstance(resource.data)){
	    return true;
	}
	return false;
    }
    public String toString(){
	return "ResourceInfo:" + resource;
    }
}
