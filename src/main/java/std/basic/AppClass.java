package std.basic;

/**
 * Interface for 3D Applications. <br>
 */
public interface AppClass {

    //-------------------
    // INTERFACE METHODS
    //-------------------
    /**
     * Defines the implementing classes of this method
     */
    public String[] getClassNameList();

    /**
     * Instance name.
     */
    public String getInstanceName();

} // Combined Interface for 3D Applications. <br>
