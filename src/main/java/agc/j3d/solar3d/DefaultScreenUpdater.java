/*
 * Implements ScreenUpdater by passing each updateScreen call to the given SunShadePanel's
 * defaultUpdateAction.
 */
package agc.j3d.solar3d;

import com.lanlaren.pub.visualizer.ScreenUpdater;

public class DefaultScreenUpdater implements ScreenUpdater
{

    protected SunShadePanel target;


    public DefaultScreenUpdater( SunShadePanel target)
    {
	this.target = target;
    }

    public void updateScreen( )
    {
	target.defaultUpdateAction();	
    }


}
