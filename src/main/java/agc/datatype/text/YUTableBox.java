/*
 * Builds a Swing panel that shows each paragraph of a YUTableFile as a tab, each tab holding a
 * CardLayout that flips between a JTable and a GraphPanel. One pair of Table/Graph radio buttons
 * flips every tab at once. An optional combo box, built from the KEYS paragraph, stores a
 * selection string in the table and then rebuilds the graph data of every graphed tab. The table
 * file is read through getTableKeys, isGraphAvailable, getGraphData and getTableModel, so tab
 * order follows the order getTableKeys returns.
 */
package agc.datatype.text;

import agc.gui.compo.KKComboBox;
import agc.gui.compo.KKComponent;
import agc.gui.compo.KKRadioButton;
import agc.gui.compo.KKTabbedPane;
import agc.gui.graph.GraphData;
import agc.gui.graph.GraphPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import std.basic.D;
import std.basic.Preferences;
import std.basic.Str;

/**
 * TableData visualization component using JTabbedPane and JTable/GraphPanel
 */
public class YUTableBox extends JPanel {
  /**
   * Data source for every tab; it must be assigned before createSelectionBar runs, because that
   * method reads its KEYS rows.
   */
  protected YUTableFile table;
  /**
   * One card layout per paragraph; index i matches getTableKeys()[i], and so do
   * viewSelectionPanel, jtable and graph.
   */
  protected CardLayout[] viewSelection;
  protected JPanel[] viewSelectionPanel;
  protected JTabbedPane sheetPane;
  protected JTable[] jtable;
  /**
   * Entries stay null for paragraphs that cannot be graphed, which is why updateSheets checks for
   * null.
   */
  protected GraphPanel[] graph;
  /**
   * Null when the file has no KEYS paragraph; otherwise it holds exactly one combo box, because
   * createSelectionBar merges all KEYS rows into one list.
   */
  protected JComboBox[] selectionKeys;
  boolean currentIsGraph;
Preferences preferences;

public YUTableBox(YUTableFile table) {
	this(table, null);
}
public YUTableBox(YUTableFile table, Preferences preferences) {
	super(new BorderLayout());
this.preferences = preferences;
	KKComponent.setup(this);

	// Assigned before createSelectionBar is called, since that method dereferences table.
	this.table = table;

	// default Components
	Container selectionArea = new Box(BoxLayout.Y_AXIS);
	{ JComponent ca = createSelectionBar();
		ca.setOpaque(false);
		selectionArea.add(ca);
	}

	String[] ks = table.getTableKeys();
	viewSelection = new CardLayout[ks.length];
	for(int i = 0; i < ks.length; ++i) 
		{ viewSelection[i] = new CardLayout();
		}

	// Table/Graph Selection Area
	ItemListener tableSelectListener = new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				if(e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					for(int i = 0; i < viewSelection.length; ++i) {
						String name = ((KKRadioButton)e.getItem()).getText();
						D.b("name=" + name);
						viewSelection[i].show(viewSelectionPanel[i], name);
currentIsGraph = name.equalsIgnoreCase("Graph");
					}
				}
			}
		};
	viewSelectionPanel = new JPanel[ks.length];
	{ JPanel sp = new JPanel();
		sp.setOpaque(false);
		ButtonGroup bg = new ButtonGroup();
		// Table starts selected, which matches the card layout: it shows the first card added, the
		// table.
		AbstractButton ab = new KKRadioButton("Table", true);
		ab.addItemListener(tableSelectListener);
		bg.add(ab);
		sp.add(ab);

		ab = new KKRadioButton("Graph", false);
		ab.addItemListener(tableSelectListener);
		bg.add(ab);
		sp.add(ab);

		selectionArea.add(sp);
	}

	sheetPane = new KKTabbedPane();
	jtable = new JTable[ks.length];
	graph = new GraphPanel[ks.length];
	String tabTitle;
	tabTitle = KKComponent.get("Table");
	String gtabTitle = KKComponent.get("Graph");
	// Tab
	for(int i = 0; i < ks.length; ++i) 
		{	JPanel component = new JPanel(new BorderLayout());
component.setOpaque(false);
			viewSelectionPanel[i] = new JPanel(viewSelection[i]);
viewSelectionPanel[i].setOpaque(false);


			// Table Area by JTable
			TableModel tableModel;
			// '@' paragraphs feed the JTable with graph data built with isFull false, so rows with
			// unparsable values are kept; the assignment requires GraphData to be a TableModel.
			// Other paragraphs show their raw rows through getTableModel.
			if(table.isGraphAvailable(ks[i])) {
				tableModel = this.table.getGraphData(ks[i], false);
			}
			else {
				tableModel = this.table.getTableModel(ks[i]);
			}
			jtable[i] = new JTable(tableModel);
			KKComponent.setup(jtable[i]);
			jtable[i].setPreferredScrollableViewportSize(new Dimension(750, 480));
		    // Auto-resize off keeps column widths and lets the scroll pane scroll sideways for
		    // wide paragraphs.
		    jtable[i].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    jtable[i].setCellSelectionEnabled(false);
		    jtable[i].setColumnSelectionAllowed(false);
			JScrollPane scroller = new JScrollPane(jtable[i]);
			KKComponent.setup(scroller);
			viewSelectionPanel[i].add(tabTitle, scroller);


			// Graph Area by GraphPanel
			if(table.isGraphAvailable(ks[i])) {
				GraphData data = table.getGraphData(ks[i], true);
				graph[i] = new GraphPanel(data, preferences);
				viewSelectionPanel[i].add(gtabTitle, graph[i]);
			}
			else {
				JComponent dummy = new JPanel();
dummy.setOpaque(false);
				viewSelectionPanel[i].add(gtabTitle, dummy);
			}

			component.add(viewSelectionPanel[i], BorderLayout.CENTER);
			sheetPane.addTab(ks[i], component);
		}

	selectionArea.add(sheetPane);

	// setup
setBackground(Color.black);
	add(selectionArea);
}
JPanel createSelectionBar() {
	JPanel selectionBar;
	selectionBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
selectionBar.setOpaque(false);
	// With no KEYS paragraph the bar is returned empty and selectionKeys stays null.
	String[][] keys = table.getSelectionKeys();
	if(keys == null) { return selectionBar; }
{ String[] kd = keys[0];
	for(int i = 1; i < keys.length; ++i) {
		kd = Str.concatArray(kd, keys[i]);
	}
	
	keys = new String[][] { kd };
}
	selectionKeys = new JComboBox[keys.length];
	// Only SELECTED events act, so the DESELECTED event fired with each change does not trigger a
	// second rebuild.
	ItemListener l = new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				if(e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					Object src = e.getSource();
					updateSelectionKeys(src);
				}
			}
		};
	for(int i = 0; i < keys.length; ++i) 
		{	JComboBox comp = new KKComboBox();
			// The dropdown shows at most 25 rows at once, and fewer for shorter lists.
			comp.setMaximumRowCount(25 < keys[i].length ? 25 : keys[i].length);
			for(int j = 0; j < keys[i].length; ++j) {
				comp.addItem(keys[i][j]);
			}
			selectionBar.add(comp);
			comp.addItemListener(l);
			selectionKeys[i] = comp;
		}
	return selectionBar;
}
//-----------Action -----------------------------------------------------------
void updateSelectionKeys(Object src) {
	for(int i = 0; i < selectionKeys.length; ++i) {
		if(selectionKeys[i] == src) {
			String[] keys = new String[selectionKeys.length];
table.setCurrentSelection((String)selectionKeys[i].getSelectedItem());
		}
	}

	updateSheets();
}


/**
 * Regenerates GraphData with the current selection applied for every graphed tab; the JTables keep
 * the models built in the constructor.
 */
void updateSheets() {
	String[] ks = table.getTableKeys();
	for(int i = 0; i < ks.length; ++i) {
		if(graph[i] != null) {
			graph[i].setGraphData(table.getGraphData(ks[i], true));
		}
	}
}
}
