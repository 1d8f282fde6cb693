/*
 * Swing panel that receives a ReportSheetModel DataFlow, stores it and re-exposes it as its output
 * without reading it. Built by the constructor, setupPages wires two joints: one from this panel
 * to a switch panel, one from the switch panel to a view for each plugin in the report sheet view
 * group. The page list is therefore taken from that group when the panel is built.
 */
package com.lanlaren.pleasure.app.report;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.apputil.generic.units.UnitSwitchPanel;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.dataview.report.ReportSheetViewModule;

import java.awt.BorderLayout;

public class RecordPanel
	
	extends AbstractVisualComponent
	
	implements
	
	DestinationUnit,
	SourceUnit {
			
	
	public RecordPanel() {
		
		super( new BorderLayout( 5,5 ) );
		
		initGUI();
	}
	
	private void initGUI() {
		
		// The switch panel must exist before setupPages, because both joints reference it.
		switchPanel = new UnitSwitchPanel();
		
		add( switchPanel, BorderLayout.CENTER );
		
		setupPages();
	}
	
	// Connects this panel to the switch panel and each registered report sheet view to it
	void setupPages() {
		
		Joint joint1 = new Joint();
		joint1.addSourceUnit( this );
		joint1.addDestinationUnit( switchPanel );
		
		Joint joint2 = new Joint();
		joint2.addSourceUnit( switchPanel );
		
		// Each plugin must be a ReportSheetViewModule, or the cast below throws
		// ClassCastException, and an empty group leaves the switch panel with no destinations.
		PluginGroup pages = PluginManager.getPluginGroup( "REPORT_SHEET_VIEW_MODULE" );
		
		int n = pages.size();
		for( int i = 0; i < n; i ++ ) {
			
			joint2.addDestinationUnit( ((ReportSheetViewModule)pages.getPluginAt( i ) ).createReportSheetView() );
		}
		// Called after all destinations are attached, so the switch panel sees the full set at
		// once.
		switchPanel.notifyStructureChange();
	}
        
        public Class getInputType() {
            return reportSheetModelClass == null? reportSheetModelClass = class$("com.lanlaren.dataview.report.ReportSheetModel") :reportSheetModelClass;

        }

	public void setInputObject( DataFlow dataObject ) {

		this.dataObject = dataObject;
		// Unlike OverlayGraphPanel, nothing is unpacked here; the DataFlow just passes through to
		// the switch panel's pages.
		activateDestination();
	}

        public Class getOutputType() {
            // Same type on both sides, so input passes straight through to the switch panel.
            return reportSheetModelClass == null? reportSheetModelClass = class$("com.lanlaren.dataview.report.ReportSheetModel") :reportSheetModelClass;
        }

	public DataFlow getOutputObject() {

		return dataObject;
	}

	UnitSwitchPanel switchPanel;

	DataFlow dataObject;


	static Class reportSheetModelClass;

	// Resolves a class by name, failing as a missing class definition
	static Class class$(String className) {
		try { return Class.forName(className); }
		catch(  java.lang.ClassNotFoundException ex ) {

			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}

// end of RecordPanel
