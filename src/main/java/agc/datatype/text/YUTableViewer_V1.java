/*
 * Shows a table file in a Swing frame with one tab per table key, where each tab can switch
 * between a table view and a graph view held in a card layout. The file's selection keys are
 * merged into one combo box, and picking an entry sets the file's current selection and refreshes
 * every graph. The File menu opens other files in new frames, saves to CSV, prints the visible tab
 * and exits once a save path exists. The entry point builds one frame per file named on the
 * command line.
 */
package agc.datatype.text;

import agc.gui.compo.ExtFileFilter;
import agc.gui.compo.KKComboBox;
import agc.gui.compo.KKComponent;
import agc.gui.compo.KKMenu;
import agc.gui.compo.KKMenuItem;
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
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import std.basic.D;
import std.basic.Msg;
import std.basic.Str;

public class YUTableViewer_V1 extends JFrame {
  /**
   * Shared by all frames: raised by each constructor and lowered by Close.
   */
  static int instanceCount = 0;
  /**
   * Numbers untitled frames and is raised after use, so the first one is "Untitled 0".
   */
  static int untitledCount = 0;
  /**
   * Path that Save writes to; while null, Save and Exit go through Save as.
   */
  protected String title;
  protected YUTableFile table;
  /**
   * One entry per table key, index-aligned with viewSelectionPanel, jtable, graph and the tabs of
   * sheetPane.
   */
  protected CardLayout[] viewSelection;
  protected JPanel[] viewSelectionPanel;
  protected JTabbedPane sheetPane;
  protected JTable [] jtable;
  /**
   * An entry stays null when its key has no graph.
   */
  protected GraphPanel[] graph;
  /**
   * Stays null when the file has no selection keys; otherwise it holds exactly one combo box after
   * the key lists are merged.
   */
  protected JComboBox[] selectionKeys;
  protected JFileChooser fileChooser;
  ExtFileFilter csvFileFilter;
  /**
   * Set by the view radio buttons and used by printCurrentPage to choose between graph and table.
   */
  boolean currentIsGraph;

  public YUTableViewer_V1 (String fname) throws IOException {
    this (new YUTableFile (fname), fname);
  }

  public YUTableViewer_V1 (YUTableFile ytf, String fname) {
    KKComponent.setup (this);
    instanceCount++;
    title = fname;
    if (fname==null) {
      setTitle ("Untitled "+untitledCount);
      untitledCount++;
    } else {
      setTitle (fname);
    }
    // Must be assigned before createSelectionBar runs, because that method reads the file's
    // selection keys.
    table = ytf;
    setJMenuBar (createJMenuBar ());
    Container container = new Box (BoxLayout.Y_AXIS); // Selection/sheet pane container
    JComponent p;
    p = createSelectionBar (); // all selection key panel
    p.setOpaque (false);
    container.add (p);
    // build up CardLayouts for graph and table
    String[] keys = ytf.getTableKeys ();
    viewSelection = new CardLayout [keys.length];
    for (int i=0; i<keys.length; i++) viewSelection[i] = new CardLayout ();
    // One listener flips every sheet at once, so all tabs show the same view; it shows the card
    // named by the button's text, so that text must equal the names the cards were added under.
    ItemListener viewItemListener = new ItemListener () {
      public void itemStateChanged (ItemEvent ie) {
        // Only the SELECTED event acts, so the matching deselect of the other button is ignored.
        if (ie.getStateChange ()==ItemEvent.SELECTED) {
      	  for (int i=0; i<viewSelection.length; i++) {
      	    String s = ((KKRadioButton)ie.getItem ()).getText ();
            D.b ("name="+s);
      	    viewSelection[i].show (viewSelectionPanel[i], s);
            currentIsGraph = s.equalsIgnoreCase ("Graph");
      	  }
        }
      }
    };
    viewSelectionPanel = new JPanel [keys.length];
    // View selection/selector
    p = new JPanel ();
    p.setOpaque (false);
    ButtonGroup bg = new ButtonGroup ();
    // Table starts selected, which matches the first card added to each panel (shown by default)
    // and the default false of currentIsGraph.
    KKRadioButton r = new KKRadioButton ("Table", true);
    r.addItemListener (viewItemListener);
    bg.add (r);
    p.add (r);
    r = new KKRadioButton ("Graph", false);
    r.addItemListener (viewItemListener);
    bg.add (r);
    p.add (r);
    container.add (p);
    sheetPane = new KKTabbedPane ();
    // JTables
    jtable = new JTable [keys.length];
    graph = new GraphPanel [keys.length];
    String tableName =  KKComponent.get ("Table");
    String graphName =  KKComponent.get ("Graph");
    for (int i=0; i<keys.length; i++) {
      JPanel control = new JPanel (new BorderLayout ());
      control.setOpaque (false);
      viewSelectionPanel[i] = new JPanel (viewSelection[i]);
      viewSelectionPanel[i].setOpaque (false);
      TableModel tm;
      // With a graph, the table shows the graph data built with false; the graph panel below gets
      // the variant built with true.
      if (ytf.isGraphAvailable (keys[i])) tm = ytf.getGraphData (keys[i], false);
      else tm = ytf.getTableModel (keys[i]);
      jtable[i] = new JTable (tm);
      KKComponent.setup (jtable[i]);
      jtable[i].setPreferredScrollableViewportSize (new Dimension (750, 480));
      // Auto-resize is off, so wide tables scroll sideways instead of squeezing their columns.
      jtable[i].setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
      jtable[i].setCellSelectionEnabled (false);
      jtable[i].setColumnSelectionAllowed (false);
      JScrollPane sp = new JScrollPane (jtable[i]);
      KKComponent.setup (sp);
      viewSelectionPanel[i].add (tableName, sp);
      if (ytf.isGraphAvailable (keys[i])) {
        GraphData gd = ytf.getGraphData (keys[i], true);
        graph[i] = new GraphPanel (gd);
        viewSelectionPanel[i].add (graphName, graph[i]);
      } else {
        // An empty card keeps Graph selectable on sheets that have no graph.
        p = new JPanel ();
	p.setOpaque (false);
	viewSelectionPanel[i].add (graphName, p);
      }
      control.add (viewSelectionPanel[i], BorderLayout.CENTER);
      sheetPane.addTab (keys[i], control);
    }
    container.add (sheetPane);
    getContentPane ().setBackground (Color.black);
    getContentPane ().add (container);
    pack ();
  }

  JMenuBar createJMenuBar () {
    JMenuBar menuBar = new JMenuBar ();
    KKMenu menu = new KKMenu("File");
    KKMenuItem m = new KKMenuItem ("Open");
    m.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent ae) {openWindow ();}
    });
    menu.add (m);
    m = new KKMenuItem ("Save");
    m.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent ae) {saveFile ();}
    });
    menu.add (m);
    m = new KKMenuItem ("Save as");
    m.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent ae) {saveFileAs ();}
    });
    menu.add (m);
    m = new KKMenuItem ("Close");
    m.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent ae) {closeWindow ();}
    });
    menu.add (m);
    menu.add (new JSeparator ());
    m = new KKMenuItem ("Print");
    m.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent ae) {printWindow ();}
    });
    menu.add (m);
    menu.add (new JSeparator ());
    m = new KKMenuItem ("Exit");
    m.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent ae) {exit ();}
    });
    menu.add (m);
    menuBar.add (menu);
    return menuBar;
  }

  JPanel createSelectionBar () {
    JPanel control = new JPanel (new FlowLayout (FlowLayout.RIGHT));
    control.setOpaque (false);
    String[][] keys = table.getSelectionKeys (); if (keys==null) return control; // no selection keys: empty panel
    // Concatenates every key group into one list, e.g. {{"a","b"},{"c"}} becomes {{"a","b","c"}},
    // so the loop below builds a single combo box.
    String [] ff = keys[0]; for (int i=1; i<keys.length; i++) ff = Str.concatArray (ff, keys[i]);
    keys = new String [][] {ff};
    selectionKeys = new JComboBox [keys.length];
    ItemListener selectionItemListener = new ItemListener () {
      public void itemStateChanged (ItemEvent ie) {
        if (ie.getStateChange ()==ItemEvent.SELECTED) {
	  Object source = ie.getSource ();
	  updateSelectionKeys (source);
        }
      }
    };
    for (int i=0; i<keys.length; i++) {
      JComboBox k = new KKComboBox ();
      // Caps the drop-down at 25 visible rows: 40 keys show 25 rows, 3 keys show 3.
      k.setMaximumRowCount ((25<keys[i].length) ? 25 : keys[i].length);
      for (int j=0; j<keys[i].length; j++) k.addItem (keys[i][j]);
      control.add (k); k.addItemListener (selectionItemListener);
      selectionKeys[i] = k;
    }
    return control;
  }

  /**
   * Finds the combo box that fired, passes its selected item to the file as the current selection,
   * then redraws the graphs.
   */
  void updateSelectionKeys (Object source) {
    for (int i=0; i<selectionKeys.length; i++) {
      if (selectionKeys[i]==source) {
        String[] keys = new String [selectionKeys.length];
        table.setCurrentSelection ((String) selectionKeys[i].getSelectedItem ());
      }	
    }
    updateSheets ();
  }

  /**
   * Fetches fresh graph data for every key that has a graph panel; the JTables are not rebuilt
   * here.
   */
  void updateSheets () {
    String[] keys = table.getTableKeys ();
    for (int i=0; i<keys.length; i++) {
      if (graph[i]!=null) graph[i].setGraphData (table.getGraphData (keys[i], true));
    }
  }

  int openCsvChooser (boolean forSave) {
    // Built once on first use and accepts both letter cases of the extension.
    if (csvFileFilter==null) {
      csvFileFilter = new ExtFileFilter ();
      csvFileFilter.addExtension ("csv");
      csvFileFilter.addExtension ("CSV");
    }
    return openFileChooser (forSave, csvFileFilter);
  }

  public int openFileChooser (boolean forSave, FileFilter fileFilter) {
    // Created once and starting in the working directory, it keeps the last folder used across
    // this frame's dialogs.
    if (fileChooser==null) fileChooser = new JFileChooser (new File ("."));
    fileChooser.setFileFilter (fileFilter);
    return (forSave) ?
      fileChooser.showSaveDialog (YUTableViewer_V1.this) : fileChooser.showOpenDialog (YUTableViewer_V1.this);
  }

  void openWindow () {
    // The chosen file opens in a new frame and this frame stays open; a read error is reported and
    // no frame appears.
    if (openCsvChooser (false)==JFileChooser.APPROVE_OPTION) {
      String fname = fileChooser.getSelectedFile ().getPath ();
      try {
        YUTableViewer_V1 vt = new YUTableViewer_V1 (fname);
        vt.setVisible (true);
      } catch (IOException e) {
        Msg.err (e);
      }
    }
  }

  void saveFile () {
    if (title==null) {
      saveFileAs ();
    } else {
      try {
      	table.save (title);
      } catch (IOException e) {
	Msg.err (e);
      }
    }
  }

  void saveFileAs () {
    if (openCsvChooser (true)==JFileChooser.APPROVE_OPTION) {
      String fname = fileChooser.getSelectedFile ().getPath ();
      // Adds the extension only when neither case is present: "out" becomes "out.csv", while
      // "out.CSV" is kept.
      if (!(fname.endsWith (".csv") || fname.endsWith (".CSV"))) fname = fname+".csv";
      try {
      	table.save (fname);
	// The title changes only after the save succeeds, so a failed save leaves the old path in
	// place.
	title = fname;
	setTitle (title);
      } catch (IOException e) {
	Msg.err (e);
      }
    }
  }

  void closeWindow () {
    setVisible (false);
    dispose ();
    instanceCount--;
  }

  void printWindow () {
    Toolkit toolkit = Toolkit.getDefaultToolkit ();
    // The toolkit returns null when the print dialog is cancelled, and nothing is printed then.
    PrintJob printJob = toolkit.getPrintJob (this, title, new Properties ());
    if (printJob!=null) {
      Graphics pg = printJob.getGraphics ();
      printCurrentPage (pg);
      pg.dispose ();
      printJob.end ();
    }
  }

  /**
   * Prints the selected tab's table or graph, depending on the current view, and returns silently
   * when nothing is selected or the index is out of range.
   */
  public void printCurrentPage (Graphics g) {
    if (sheetPane==null) return;
    int selected = sheetPane.getSelectedIndex ();
    if (currentIsGraph) {
      if (graph==null) return;
      if (selected<0) return;
      if (!(graph.length>selected)) return;
      graph[selected].printAll (g);
    } else {
      if (jtable==null) return;
      if (selected<0) return;
      if (!(jtable.length>selected)) return;
      jtable[selected].printAll (g);
    }
  }

  void exit () {
    // The process ends only when comformSave reports that a save path exists.
    if (comformSave ()) System.exit (0);
  }

  /**
   * A frame that already has a title returns true without saving again; an untitled one runs Save
   * as, and cancelling it returns false.
   */
  boolean comformSave () {
    if (title==null) {
      saveFileAs ();
      return (title!=null);
    }
    return true;
  }

  public static void main (String[] argv) throws IOException {
    // Parses -language (default "en") and between 1 and 99 file names; each file gets its own
    // frame, and a file that fails to load is reported while the rest still open.
    std.basic.Cmdline cmdl = new std.basic.Cmdline ("agc.datatype.text.YUTableViewer_V1", argv);
    String language = cmdl.gs ("-language", "en", "Language");
    String[] fnames = cmdl.getArgs ("Table.csv", 1, 99);
    cmdl.check ();
    KKComponent.setLanguage (language);
    for (int i=0; i<fnames.length; i++) {
      try {
        YUTableViewer_V1 vt = new YUTableViewer_V1 (fnames[i]);
        vt.setVisible (true);
      } catch (IOException ioe) {
        Msg.err (ioe);
      }
    }
  }
}
