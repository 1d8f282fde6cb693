package com.lanlaren.apputil.generic;

/**
 *    Runtime exception used to report failures that occur while
 *  data flows through the unit structure.
 */
public
class DataFlowException extends RuntimeException 
{
    Throwable content;
    public DataFlowException(Throwable targetException) {
        // The type is shown by simple name, so java.io.IOException shows as "IOException".
        super("Type  :"+toShortString(targetException.getClass())+"\n"+
              "Target:"+targetException.getMessage()+"\n");
        // Only the Throwable constructor stores the cause; the String constructor leaves content
        // null.
        this.content = targetException;
    }
    public DataFlowException(String msg){
        super(msg);
    }
    static String toShortString(Class cls){
        String v = cls.getName();
        // A class name with no dot is returned unchanged.
        int i=v.lastIndexOf(".");
        if (i==-1) return v;
        return v.substring(i+1);
    }
}
