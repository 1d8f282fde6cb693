package com.lanlaren.apputil.generic;

/**
 *    This class encapsulates data as well as some
 *  superficial information related to the data.
 *
 */
public
class DataFlow 
{
    static final boolean debug = false;

    FunctionUnit source;
    Object data;

    /**
     * Marker strings tell control messages apart; Message compares them with equals, not identity.
     */
    public static final String NEWMODEL_MESSAGE =
        "%%%$NEWMODEL_MESSAGE$%%%";
    public static final String DEACTIVATE_MESSAGE = 
        "%%%$DEACTIVATE_MESSAGE$%%%";
    public static final String DISPOSE_MESSAGE = 
        "%%%$DISPOSE_MESSAGE$%%%";

    /**
     * A Message is a control DataFlow that carries a marker string instead of payload; its data is
     * always null from the factories.
     */
    static 
    class Message extends DataFlow
    {
        String message;
        Message(FunctionUnit src, Object dat, String msg){
            this.source = src;
            this.data = dat;
            this.message = msg;
        }
        public boolean isDispose(){
            return message.equals(DISPOSE_MESSAGE);
        }
        public boolean isNewModel(){
            return message.equals(NEWMODEL_MESSAGE);
        }
        public String toString() {
            // Throws NullPointerException when the source is null.
            return "$MSG:"+message+","+"src="+source.getClass().getName();
        }
    }

    /**
     *  to propagate new model message.
     */
    public static DataFlow getNewModelMessage(FunctionUnit src){
        return new Message(src,null,NEWMODEL_MESSAGE);
    }
    public static DataFlow getDeactivateMessage(FunctionUnit src){
        return new Message(src,null,DataFlow.DEACTIVATE_MESSAGE);
    }
    public static DataFlow getDisposeMessage(FunctionUnit src){
        return new Message(src,null,DataFlow.DISPOSE_MESSAGE);
    }
    /**
     *   default constructor
     */
    protected DataFlow(){}
    /**
     *   Constructs the object from source and data object.
     */
    public DataFlow(FunctionUnit src, Object dat){
        this.source = src;
        this.data = dat;
    }
    /**
     *   gets the data  object
     */
    public Object getData(){
        // Control messages always return null, whatever data was set.
        if (isSuperMessage()) {
            return null;
        }
        return data;
    }
    /**
     *   sets the data object
     */
    public void setData(Object dat){
        this.data = dat;
    }
    /**
     *  checks if this object is "super" message
     */
    public boolean isSuperMessage(){
        return this instanceof Message;
    }
    /**
     *  checks if this object is "new model" message
     */
    public boolean isNewModelMessage(){
        return (this instanceof Message && ((Message)this).isNewModel());
    }
    /**
     *  checks if this object is "dispose" message
     */
    public boolean isDisposeMessage(){
        return (this instanceof Message && ((Message)this).isDispose());
    }
    /**
     *  checks if this object is acceptable by the specified target object
     *  @param target -- might be destination 
     */
    public boolean isAcceptableBy(Object target){
        // The exception built here is not thrown, so a target that is not a DestinationUnit fails
        // at the cast below; a null target fails first on getClass.
        if (!(target instanceof DestinationUnit)){
            new NotDestinationUnitException(target.getClass().getName());
        }
        DestinationUnit destination = (DestinationUnit)target;
        // Control messages are accepted by every destination, whatever its input type.
        if (isSuperMessage()){
            return true;
        }
        // A null data value is never accepted, because isInstance(null) is false.
        return destination.getInputType().isInstance(data);
    }
    /**
     *  checks if this object is acceptable by the specified target object
     *  if not, UnitMismatchException is thrown.
     *  @param target -- might be destination 
     */
    public void checkAcceptableBy(Object target){
        if (!isAcceptableBy(target)){
            throw new UnitMismatchException(
                "\n-----------------------------------------------\n"+
                "  "+this+
                "  destination"+"\n"+
                "     class="+target.getClass().getName()+")"+"\n"+
                "     in-type="+((DestinationUnit)target).getInputType().getName()+
                "\n"+
                "-----------------------------------------------");
        }
    }
    /**
     *   returns the descriptive human-readable string.
     */
    public String toString() {
        if (isSuperMessage()){
        return
            "DataFlow super\n"+
            "    ("+data+")\n";
        }
        return
          "DataFlow "+"\n"+
            ((data == null)?"     src="+source+"  :<Empty>\n":
            ("     src="+source+"\n"+
            "     dat="+data.getClass().getName()+"\n"));
    }
}
