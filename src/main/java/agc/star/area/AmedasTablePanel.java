/*
 * Shows the AMEDAS summary table for one station in a sheet titled with the localized "AMEDAS
 * Data" text. setModel stores the properties and setup must follow it, looking the station up from
 * the area.area, area.state and area.city properties and handing the resulting table to the sheet.
 */
package agc.star.area;

import agc.gui.compo.KKComponent;
import agc.gui.table.DatabaseBoxSheet;

import com.lanlaren.pub.enterprize.RelationalDatabase;

import java.awt.Color;
import java.awt.Frame;
import java.util.Properties;

public class AmedasTablePanel extends DatabaseBoxSheet
{
    Properties args;
    /**
     * Shows the panel in a frame without calling setModel or setup, so no station data is loaded.
     */
    public static void main(String args[])
    {
        Frame frame = new Frame();
        AmedasTablePanel panel;
        frame.add(panel = new AmedasTablePanel());
        frame.setBackground(Color.white);
        frame.setSize(700, 500);
        frame.setVisible(true);
    }

    public AmedasTablePanel()
    {
        setOverlayObjectsEnabled(true);
        setTitle(KKComponent.get("AMEDAS Data"));
        setMargin(0.017D, 0.030D);
    }

    public void setModel(Properties args)
    {
        this.args = args;

    }

    public void setup()
    {
        // An unknown name gives spot -1, which getSpotSummary turns into a one-cell table rather
        // than failing.
        RelationalDatabase summary = AmedasResources.getSpotSummary(AmedasResources.getAmedasSpotIndex(args.getProperty("area.area"), args.getProperty("area.state"), args.getProperty("area.city")));
       setData(summary);
    }

}
