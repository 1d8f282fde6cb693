/*
 * Opens a TrendGraph as a stand-alone viewer for a given location file. Each constructor prepares
 * the CommandController's access manager, loads the location file into the controller, builds the
 * TrendGraph from the controller's RoutePath and TrendInfoFileName, then strips editing menus and
 * toolbar buttons and adds one koumoku menu item. The exit menu item and window closing both end
 * in close(), which closes the controller and terminates the JVM. The remaining public methods
 * forward size, position and visibility to the TrendGraph.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.gui.CommandController;
import agc.pleasure.passwd.AccessManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class TrendGraphViewer{
    TrendGraph tg;
    CommandController ce = new CommandController();

    public TrendGraphViewer(String locationFileName){
	ce.getAccessManager().setup(new JFrame());
	ce.setLocationFile(locationFileName);
	// The TrendGraph is created after setLocationFile, so it gets the controller's RoutePath and
	// TrendInfoFileName as they stand at this point. remove() and exitProcess() below dereference
	// this field, so they must run after this assignment.
	tg  = new TrendGraph(ce.RoutePath,ce.TrendInfoFileName);
	tg.setPlsLocFileName(locationFileName);
	tg.DRSF.detailB.setEnabled(false);
	tg.setParent(ce);
	tg.setDefaultCloseOperation(3);
	remove();
	exitProcess();
	tg.setTitle("Pleasure Viewer");
	tg.addWindowListener(new WindowAdapter () {
		public void windowClosing (WindowEvent ev)
		{
		    close();
		}
	    });
    }

    /**
     * Same setup as the single-argument constructor, except that the caller's AccessManager is
     * installed instead of calling setup on a fresh JFrame.
     */
    public TrendGraphViewer(String locationFileName,AccessManager acm){
	ce.setAccessManager(acm);
	ce.setLocationFile(locationFileName);
	tg  = new TrendGraph(ce.RoutePath,ce.TrendInfoFileName);
	tg.setPlsLocFileName(locationFileName);
	tg.DRSF.detailB.setEnabled(false);
	tg.setParent(ce);
	tg.setDefaultCloseOperation(3);
	remove();
	exitProcess();
	tg.setTitle("Pleasure Viewer");
	tg.addWindowListener(new WindowAdapter () {
		public void windowClosing (WindowEvent ev)
		{
		    close();
		}
	    });
    }

    private JMenuItem koumoku = new JMenuItem(PropertyList.koumokuMenuString);
    private void remove(){
	tg.draw.remove(tg.subMenuRelocation);
	tg.draw.remove(tg.allTrendGraphControllMenu);
	tg.menuBar.remove(tg.edit);
	tg.menuBar.remove(tg.comment);
	tg.menuBar.remove(tg.environment);
	tg.menuBar.remove(tg.powerSearchItem);
	tg.draw.remove(tg.viewer3DItem);
	tg.draw.addSeparator();
	tg.draw.addSeparator();
	tg.draw.add(koumoku);

	tg.toolBar.remove(tg.searchButton);
	tg.toolBar.remove(tg.viewer3DButton);

	addMenuAction listener=new addMenuAction();
	koumoku.addActionListener(listener);

	tg.toolBar.remove(tg.AutoDrive);
    }

    public void exitProcess(){
	addMenuAction listener=new addMenuAction();
	tg.exit.addActionListener(listener);
    }

    class addMenuAction implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    Object sorce=e.getSource();
	    if(sorce==koumoku){
		koumoku_ActionPerformed();
	    }
	    if(sorce==tg.exit){
		close();
	    }
	}
    }

    void koumoku_ActionPerformed(){
	ce.SetValue(1);
    }
  
    public void setBounds(int x,int y,int w,int h){
	tg.setBounds(x,y,w,h);
    }
    public void setLocation(int x,int y){
        tg.setLocation(x,y);
    }
    public void setSize(int w,int h){
	tg.setSize(w,h);
    }
    public void close(){
	System.out.println("closing ...");
	ce.close();
	System.exit(0);
    }
    public void setVisible(boolean vi){
	tg.setVisible(vi);
    }

    public static void main(String[] args){
	if(args.length==1){
	    TrendGraphViewer tgv =new TrendGraphViewer(args[0]);
	    tgv.tg.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);
	    tgv.tg.setVisible(true);
	    // The deprecated Date(year, month, day) constructor counts years from 1900 and months from
	    // zero, so these two dates are one day apart and bound the range passed to showupRange.
	    Date d1=new Date(99,3,22);
	    Date d2=new Date(99,3,23);
	    System.out.println(d1);
	    System.out.println(d2);
	    tgv.tg.gcanvas.showupRange(d1,d2);
	}else{
	    System.out.println("usage: locationFileName");
	}
    }
}
