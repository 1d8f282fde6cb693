/*
 * Contract for objects holding overlay object ids passed as one string.
 */
package agc.gui.box;

public interface OverlayObjectHolder
{
    public String  getOverlayObjects();
    public boolean getOverlayObjectsEnabled();
    public void    setOverlayObjects( String ids );
}
