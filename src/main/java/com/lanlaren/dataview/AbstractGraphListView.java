/*
 * Base Swing view that shows a GraphList, which arrives as DataFlow input, through a pluggable
 * renderer. setInputObject casts the flow's data and passes it to setModel. setModel hands the
 * model to the renderer, registers the view as a listener on each contained table model and
 * repaints. Each later table change triggers another repaint, and paint clears to the background
 * colour before the renderer draws over the full component bounds.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.UIStyleManager;
import com.lanlaren.dataview.renderer.AbstractGraphListRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * It is the superclass of all GraphList visual components.</br>
 * It is also a DataFlow's destination.
 */
public abstract class AbstractGraphListView extends DNDEnabledVisualComponent implements DestinationUnit,URLProvider,TableModelListener
{
	/**
	 * Null until setModel runs; until then getURLRepresentation returns null.
	 */
	GraphList dataModel;
	/**
	 * Returned by getPreferredSize in place of the layout-computed size; set it to null to fall
	 * back to the superclass value.
	 */
	Dimension preferredSize=new Dimension(320,192);
    AbstractGraphListRenderer renderer;
    
	public AbstractGraphListView()
	{
		setBackground(UIStyleManager.getGraphBackground());
	}
	public AbstractGraphListView(LayoutManager layout)
	{
		super(layout);
		setBackground(UIStyleManager.getGraphBackground());
	}
	/**
	 * Resolves GraphList by name on first use and caches it in the static field for later calls.
	 */
	public Class getInputType()
	{ return	graphListClass==null? graphListClass = loadClass("com.lanlaren.dataview.GraphList") : graphListClass;}
	/**
	 * Sets the preferred size the view should use.
	 */
	@Override
	public void setPreferredSize(Dimension preferredSize)
	{this.preferredSize=preferredSize;}
	/**
	 * Gets the preferred size the view should use.</br>
	 * This function returns the preferred size set by setPreferredSize(Dimension preferredSize) and overrides super class' same function.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		if(preferredSize==null)
			return super.getPreferredSize();
		else
			return preferredSize;
	}
    public void setRenderer(AbstractGraphListRenderer renderer)
    {this.renderer=renderer;}
    /**
     * Sets the data model for this view.
     */
    public void setModel(GraphList model)
    {
        if(this.dataModel!=model)
        {this.dataModel=model;}
        if(renderer!=null)
        	renderer.setModel(model);
        // Needs a non-null model, since the item count is read without a check; null items in the
        // list are skipped when listeners are added.
        int itemCount=dataModel.getItemCount();
        for(int i=0;i<itemCount;++i)
        {
			TableModel t=dataModel.getItemAt(i);
			if(t!=null)
			t.addTableModelListener(this);
        }
        repaint();
    }
    public void paint(Graphics g)
    {
        super.paint(g);
        // Without a renderer only the superclass paint runs, with no background fill.
        if(renderer!=null)
        {
            Dimension d=getSize();
            g.setColor(getBackground());
            g.fillRect(0,0,d.width,d.height);
            Rectangle r=new Rectangle(0,0,d.width,d.height);
            renderer.paint(g,r);
        }
    }
	/**
	 * Sets the input object for the destination.
	 */
	public void setInputObject(DataFlow objectFlow)
	{ setModel((GraphList)objectFlow.getData()); }

	public URLRepresentation getURLRepresentation() {
        // Delegates only when the model itself can provide a URL.
        if (dataModel instanceof URLProvider) {
            return ((URLProvider)dataModel).getURLRepresentation();
        }
        return null;
    }

    public void tableChanged(TableModelEvent e)
    {
		repaint();
	}
	static Class graphListClass;

	static Class loadClass(String name)
	{ try{ return Class.forName(name);}catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); } }
}
