/*
 * Reacts to a layer checkbox change by applying the layer controller's selections to MainScreen's
 * current geometry and handing that geometry to the viewer again.
 */
package agc.j3d.solar3d;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LayerItemListener implements ItemListener
{
    private final MainScreen mainScreen;

    LayerItemListener( MainScreen mainscreen)
    { 
	mainScreen = mainscreen;
    }

    public void itemStateChanged( ItemEvent itemEvent)
    { 
        mainScreen.currentGeometry.setVisibility( mainScreen.layerControler.getAttributeData());
        mainScreen.viewer.setGeometry( mainScreen.currentGeometry);
    }
}
