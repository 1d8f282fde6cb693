/*
 * Prints one target component through the AWT PrintJob API. setTarget records the component to
 * print and the top frame that owns the print dialog. showPrintWindow then draws that component on
 * a single page, with no setup or preview.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.PrintManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * JDK11PrintManager implements PrintManager interface for JDK1.1.
 *
 */
public class JDK11PrintManager implements PrintManager {
PrintableComponent printTarget;
Frame topFrame;
public JDK11PrintManager() {
}
/**
 * This method is called by PrintManager to set a target it manages.
 */
public void setTarget(Object obj) {
   // Either field, both, or neither may be set, depending on which types obj has.
   if(obj instanceof PrintableComponent) printTarget = (PrintableComponent)obj;
   if(obj instanceof Component) topFrame = FrameManager.getTopFrame((Component)obj);
}
public boolean isSetupEnabled() {return false;}
public boolean isPreviewEnabled() {return false;}
public boolean isPrintEnabled() {
   return printTarget!=null;
}

public void showSetupWindow() {
}
public void showPreviewWindow() {
}
public void showPrintWindow() {
    PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(topFrame, "Scheduler", null);
    // getPrintJob returns null when the dialog is cancelled.
    if(job==null) return; // user cancel print job
    Dimension size = job.getPageDimension();
    // With a 612 by 792 page, the component is drawn in a 562 by 742 area starting at 35,35.
    Rectangle rect = new Rectangle(35,35, size.width-50, size.height-50);
    Graphics g = job.getGraphics();
    printTarget.print(g, rect);
    // The page graphics are disposed before job.end() sends the job.
    g.dispose();
    job.end();
}

}
