/*
 * Dialog that collects the time range and sampling interval for a CSV export. setModel seeds the
 * sampling panel with the part of the model's time range under the current x selection; the
 * getters then read back what the panel holds.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.panels.OkCancelDialog;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.SamplingPanel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PCSVSaverControlPanel extends OkCancelDialog
{
	SamplingPanel	panel;
	static I18NSupport i18n = I18NSupport.get(PCSVSaverControlPanel.class);

	public PCSVSaverControlPanel(Component parent)
	{
		super(parent,i18n.s("CSV Capture Parameters"));
		init();
	}

	void  init()
	{
		JPanel attic = new JPanel( new BorderLayout(10,10));
		panel = new SamplingPanel();
		getUserPane().add(panel);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public TimeRange getTimeRange()
	{
		return panel.getTimeRange();
	}

	public float getIntervalSec()
	{
		return panel.getIntervalSec();
	}

	public void setFile(String fileLocation)
	{
	}

	public void setModel(PlotModel model)
	{
		AlphaRange ar	= AlphaRange.xSelectedRangeOf(model);
		// With no x selection the unit alpha range is used, so the capture covers the whole time
		// range.
		if ( ar==null ) { ar = AlphaRange.unit; }
		Indexing indx	= model.getIndexing();
		// Only time-indexed models can be resampled; for others the user sees an error, and the
		// IllegalArgumentException carries the model's class name.
		if ( indx==null || !(indx instanceof TimeIndexing) )
		{
			JOptionPane.showMessageDialog(this,
				i18n.s("Cannot resample this data model!"),
					"Implementation error",JOptionPane.ERROR_MESSAGE);
			throw new IllegalArgumentException(model.getClass().getName());
		}
		TimeIndexing tindx	= (TimeIndexing) indx;
		TimeRange tr		= tindx.getTimeRange();
		TimeRange capture	= tr.getClip(ar);
		panel.setTimeRange(capture);
	}
}
