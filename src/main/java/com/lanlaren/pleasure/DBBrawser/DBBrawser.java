/*
 * Swing browser panel that shows HTML pages from the trend server or from local files in an upper
 * pane. For database directories it also lists the channels of a PleasureDatabase in a lower list.
 * All navigation ends in openPage: the URL field, the Update and preset buttons, hyperlinks,
 * values passed to setInputObject and Back. openPage starts a PageLoader thread that runs
 * doOpenPage, which normalizes the name, loads the page, records history in urlStack and lastPage,
 * and in database mode refills pldb and the tag list. Selecting tags swaps the HTML pane to
 * channel details, and double-clicking opens the URL plus the selected tags in a new application
 * window.
 */
package com.lanlaren.pleasure.DBBrawser;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.generic.UIStyleManager;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pub.appl.d;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import std.basic.D;

public class DBBrawser extends DNDEnabledVisualComponent implements DestinationUnit 
{
	/**
	 * Host of the trend server pages; the setting pleasure.trendServerHost names it, this machine
	 * by default.
	 */
	static String trendServerHost = System.getProperty("pleasure.trendServerHost", "localhost");
	/**
	 * Start page and HOME preset, built from trendServerHost once when the class loads, so
	 * changing the property later has no effect here.
	 */
	static String initialURL = "http://" + trendServerHost + "/";
	/**
	 * Decides in getURLRepresentation between one URL per selected tag (true) and a single URL
	 * listing all tags comma-separated (false).
	 */
	static boolean multiFormURL = true;
	/**
	 * Creating this instance runs the static block of DefaultProxySettings, so the JVM-wide proxy
	 * properties are set when this class is initialized.
	 */
	static DefaultProxySettings proxySetting = new DefaultProxySettings();
	/**
	 * Entry i is opened by button i (HOME, DB1 to DB4); the order must match the button checks in
	 * the constructor's listener.
	 */
	String presetPage[] = {
		DBBrawser.initialURL,
		"http://" + trendServerHost + "/trend/pldb/demoplant/pldbinfo.html",
		"http://" + trendServerHost + "/trend/pldb/n10y/pldbinfo.html",
		"ftp://" + trendServerHost + "/10year/",
		"http://" + trendServerHost + "/company/",
	};
	JTextField urlText;
	JButton backButton;
	JButton updateButton;
	JButton stopButton;
	JButton button0;
	JButton button1;
	JButton button2;
	JButton button3;
	JButton button4;
	JEditorPane htmlBox;
	JList tagList;
	PleasureDatabase pldb;
	String htmlText;
	/**
	 * Navigation history: the top is the current page's address as shown in the URL field, and
	 * Back is enabled only while more than one entry remains.
	 */
	java.util.Stack urlStack = new java.util.Stack();	
	/**
	 * Address last pushed onto urlStack; doOpenPage compares against it so that reloading the same
	 * page adds no duplicate history entry.
	 */
	String lastPage;
	
	Dimension preferredSize = new Dimension(500, 500); 
	public Dimension getPreferredSize()
	{
		return preferredSize;
	}
	/**
	 * Thread of the load in progress; openPage replaces it, first interrupting one that is still
	 * alive.
	 */
	PageLoader loaderThread;
	
	public DBBrawser()
	{
		super(new BorderLayout());
		
		Container toolBar = new JPanel(new ProportionalGridLayout(
			new float[] {0, 0, 1, 1, 1, 0, 10, 1, 0, 1, 11, 1}, -0.2f, -0.5f, 11.4f, 3));
		urlText = new JTextField(20);

		Insets insets = new Insets(0, 0, 0, 0);
		
		java.awt.Container buttonPane = new JPanel(new java.awt.GridLayout(1, 8));
		backButton = new JButton("Back");
		updateButton = new JButton("Update");	
		stopButton = new JButton("Stop");
		button0 = new JButton("HOME");
		button1 = new JButton("DB1");	
		button2 = new JButton("DB2");	
		button3 = new JButton("DB3");	
		button4 = new JButton("DB4");

		backButton.setMargin(insets);
		updateButton.setMargin(insets);
		stopButton.setMargin(insets);
		button0.setMargin(insets);
		button1.setMargin(insets);
		button2.setMargin(insets);
		button3.setMargin(insets);
		button4.setMargin(insets);

		final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		JPanel htmlPane =
			new JPanel(new ProportionalGridLayout(new float[] {0, 0, 60, 25}, -1, -1, 62, 27));
		htmlBox = new JEditorPane();
		JScrollPane htmlScroller = new JScrollPane(htmlBox);
		
		JPanel tagPane =
			new JPanel(new ProportionalGridLayout(new float[] {0, 0, 60, 25}, -1, -1, 62, 27));
		tagList = new JList();
		JScrollPane tagScroller = new JScrollPane(tagList);

		//for accepting files or tags of other components
		DropEnabler dropEnabler = new DropEnabler(this);
		dropEnabler.makeDropEnabled(toolBar);
		dropEnabler.makeDropEnabled(htmlBox);
		dropEnabler.makeDropEnabled(tagList);
		//for dragging html, tags
		DragEnabler dragEnabler = new DragEnabler(this);
		dragEnabler.makeDragEnabled(htmlBox);
		dragEnabler.makeDragEnabled(tagList);
		//events
		ActionListener buttonListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object source = e.getSource();
				if (source == backButton) {
					goBackward();
				} else if (source == stopButton) {
					stopLoading();
				} else if (source == button0) {
					openPage(presetPage[0]);
				} else if (source == button1) {
					openPage(presetPage[1]);
				} else if (source == button2) {
					openPage(presetPage[2]);
				} else if (source == button3) {
					openPage(presetPage[3]);
				} else if (source == button4) {
					openPage(presetPage[4]);
				} else {
					// Reached by the Update button and by Enter in the URL field: the trimmed text
					// of the field is reopened through setInputObject.
					String urlName = urlText.getText().trim();
					setInputObject(urlName);
				}
			}
		};
		urlText.addActionListener(buttonListener);
		backButton.addActionListener(buttonListener);
		updateButton.addActionListener(buttonListener);
		stopButton.addActionListener(buttonListener);
		button0.addActionListener(buttonListener);
		button1.addActionListener(buttonListener);
		button2.addActionListener(buttonListener);
		button3.addActionListener(buttonListener);
		button4.addActionListener(buttonListener);

		ListSelectionListener tagSelectionListener = new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				// With no selection htmlText is restored, with one tag its own toHtml() is shown,
				// and with several tags the list from getSelectedChannelHtml is shown.
				switch (tagList.getSelectedIndices().length) {
				case 0:
					htmlBox.setText(htmlText);
					break;	
				case 1:
					ChannelView tagNode = (ChannelView)tagList.getSelectedValue();
					htmlBox.setText(tagNode.toHtml());
					break;	
				default:
					htmlBox.setText(getSelectedChannelHtml());
				}
			}
		};
		tagList.addListSelectionListener(tagSelectionListener);
		tagList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e)
			{
				D.b("mouse-clicked");
				// A double click opens the current URL together with the selected tags in a
				// separate application window.
				if (e.getClickCount() == 2) {
					D.b("mouse-double-clicked");
					openInNewWindow();
				}
			}
		});

		htmlBox.setEditable(false);
		htmlBox.addHyperlinkListener(new HyperlinkListener(){
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				// Only activated links are followed; ENTERED and EXITED hover events are ignored.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					String urlName = e.getURL().toString();
					setInputObject(urlName);
				}
			}
		});
		//create components
		toolBar.add(new JLabel("URL:"));
		toolBar.add(urlText);
		buttonPane.add(backButton);
		buttonPane.add(updateButton);	
		buttonPane.add(stopButton);	
		buttonPane.add(button0);
		buttonPane.add(button1);
		buttonPane.add(button2);
		buttonPane.add(button3);
		buttonPane.add(button4);

		toolBar.add(buttonPane);
		htmlPane.add(htmlScroller);
		splitPane.setTopComponent(htmlPane);
		tagPane.add(tagScroller);
		splitPane.setBottomComponent(tagPane);
		// The HTML pane starts 200 pixels high; the tag list takes the rest.
		splitPane.setDividerLocation(200);
		add(toolBar, BorderLayout.NORTH);	
		add(splitPane);
		UIStyleManager.apply(htmlPane);
		UIStyleManager.apply(splitPane);
		UIStyleManager.applyOn(toolBar);
		UIStyleManager.applyOn(tagPane);
		// Loading of the start page begins as soon as the component is built, on a PageLoader
		// thread.
		openPage(initialURL);
	}
	
	public Class getInputType() {
		return String.class;
	}
	public void setInputObject(DataFlow flow)
	{
		setInputObject(flow.getData());
	}
	/**
	 * The input must be a String address; any other type fails the cast.
	 */
	public void setInputObject(Object ob)
	{
		openPage((String)ob);
	}
	public void pushURL(String urlName)
	{
		urlStack.push(urlName);
		// A single entry is only the current page, so Back needs at least two.
		backButton.setEnabled(urlStack.size() > 1);
	}
	/**
	 * Pops the current page, then pops the previous one and opens it; doOpenPage pushes that
	 * address again because it differs from lastPage. Example: stack [A, B, C] pops C and B, opens
	 * B, and ends as [A, B].
	 */
	public void goBackward()
	{
		if (urlStack.size() > 0) {
			urlStack.pop();
			openPage((String)urlStack.pop());
			if (urlStack.size() == 1) {
				backButton.setEnabled(false);
			}
		}
	}

	public PleasureDatabase getDatabase()
	{
		return pldb;
	}
	/**
	 * Returns the models of the selected entries in list order, or an empty array when nothing is
	 * selected.
	 */
	public Channel[] getSelectedChannels()
	{
		Object[] values = tagList.getSelectedValues();
		Channel[] channels = new Channel[values.length];
		for (int i = 0; i < values.length; i++) {
			channels[i] = ((ChannelView)values[i]).getModel();
		}
		return channels;
	}
	/**
	 * Each selected entry's toString() is appended followed by <BR>, giving one line per tag.
	 */
	public String getSelectedChannelHtml()
	{
		String html = "<html><body>";
		Object[] selectedValues = tagList.getSelectedValues();
		for (int i = 0; i < selectedValues.length; i++) {
			ChannelView chv = (ChannelView)selectedValues[i];
			html = html + chv.toString() + "<BR>";
			
		}
		html = html + "</body></html>";
		return html;
	}

	public URLRepresentation getURLRepresentation()
	{
		String url = urlText.getText();
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		URLRepresentation urlrep = new URLRepresentation(url.trim());
		Object[] selectedValues = tagList.getSelectedValues();
		// Without selected tags, the bare URL from the text field is returned.
		if (selectedValues == null || selectedValues.length == 0) {
			return urlrep;
		}
		//create url-rep's
		//if there are more than 1 tag, then create a multi-form url, one url per tag
		if (selectedValues.length > 1 && multiFormURL) {
			Vector urlReps = new Vector();
			for (int i = 0; i < selectedValues.length; i++) {
				Channel ch = ((ChannelView)selectedValues[i]).getModel();
				ch.getName();
				String search = "tag=" + ch.getName();
				urlReps.addElement(new URLRepresentation(urlrep, search));
			}
			return new URLRepresentation(urlReps);
		}
		//otherwise it creates a normal, single-form url
		// listing the tags separated by commas
		String search = "tag=";
		for (int i = 0; i < selectedValues.length; i++) {
			Channel ch = ((ChannelView)selectedValues[i]).getModel();
			if (i != 0) {
				search = search + ",";
			}
			search = search + ch.getName();
		}
		return new URLRepresentation(urlrep, search);
	}

	public void reportException(Exception ex)
	{
		super.reportException(ex);
		// The pane is restyled first when a style is active, then the error text is written in
		// yellow.
		if (UIStyleManager.isActive()) {
			UIStyleManager.applyOn(htmlBox);
		}
		htmlBox.setText(
			"<HTML><BODY text=yellow>" +
			"Page not available:<BR>" +
			ex.getMessage() +
			"</BODY></HTML>");
	}
	
	public void openInNewWindow()
	{
		URLRepresentation urlrep = getURLRepresentation();
		// Nothing is opened while the URL field is empty.
		if (urlrep == null) return;
		com.lanlaren.pleasure.services.ProfileWindowConfig config = new com.lanlaren.pleasure.services.ProfileWindowConfig();
		GenericApplication application = new com.lanlaren.apputil.generic.GenericApplication(config);
		ApplicationLauncher.launch(application);
		// The URL is handed to the application only after it has been launched.
		application.setURLRepresentation(urlrep);
	}

	public void openPage(String urlName)
	{
		// At most one load runs at a time: a live loader is interrupted before the new one starts.
		if (loaderThread != null && loaderThread.isAlive()) {
			stopLoading();	
		}
		loaderThread = new PageLoader(this, urlName);
		loaderThread.start();
	}
	public void stopLoading()
	{
		if (loaderThread != null && loaderThread.isAlive()) {
			loaderThread.interrupt();
			// Resets the wait cursor set in PageLoader.run right away, instead of waiting for that
			// thread to finish.
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Runs one doOpenPage call off the calling thread and shows the wait cursor on the owning
	 * browser for its duration.
	 */
	static class PageLoader extends Thread
	{
		String urlString;
		public PageLoader(DBBrawser brawser, String urlString)
		{
			owner = brawser;
			this.urlString = urlString;
		}
		private final DBBrawser owner;
		public void run()
		{
			owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			owner.doOpenPage(urlString);
			owner.setCursor(Cursor.getDefaultCursor());
		}
	}

	private void doOpenPage(String urlName)
	{
		D.b("DBBrawser.doOpenPage: "+urlName+" ..");
		Vector list = new Vector();
		if (urlName == null) {
			htmlBox.setText("Page not available:");
			tagList.setListData(list);
			return;
		}
		
		//normalize the url
		int colon = urlName.indexOf(':');
		int slash = urlName.indexOf('/');
		if (colon != -1 && (slash == -1 || colon < slash)) {
			if (urlName.startsWith("file://localhost/")) {
				urlName = "file:/" + urlName.substring(17);
			} else if (colon == 1) {
				urlName = "file:" + urlName;
			}
		} else {
			urlName = "file:" + urlName;	
		}

		//determine if it is PLDB-page
		String urlNameInBrawser = urlName;
		// urlNameInBrawser is shown in the URL field and used for history and the database, while
		// urlNameToLoadPage is what the HTML pane loads. For .../db/pldbinfo.html the field shows
		// .../db/ while the info page itself is loaded.
		String urlNameToLoadPage = urlName;
		boolean brawseMode = false;
		// A trailing slash or a pldbinfo.html page selects database mode, and the tag list is
		// refilled below. Other names stay in browse mode and leave pldb and the tag list as they
		// were.
		if (urlNameInBrawser.endsWith("/")) {
			//page is in PLDB!
		} else if (urlNameInBrawser.endsWith("pldbinfo.html")) {
			urlNameInBrawser = Filename.getDirname(urlNameInBrawser) + "/";
			//page is in PLDB!
		} else if (urlNameInBrawser.endsWith(".html")) {
			brawseMode = true;
		} else {
			//page is in PLDB, if the dirname name exists!
			if (Filename.isDirectory(urlNameInBrawser)) {
				// A directory gets a trailing slash in both the displayed and the loaded address.
				urlNameInBrawser = urlNameInBrawser + "/";
				urlNameToLoadPage = urlNameInBrawser;
			}
			brawseMode = true;
		}
		
		//set the path to URL-text-field
		D.b("DBBrawser.setting page to brawser box: "+urlNameInBrawser+" ..");
		urlText.setText(urlNameInBrawser);

		//open page to htmlbox
		try {
			d.b("Opening page: " + urlNameToLoadPage);
			// On IOException the error page replaces the content and no history entry is added,
			// since the push comes after this call.
			htmlBox.setPage(urlNameToLoadPage);	//possibly throw exception
			//put to stack
			if (lastPage == null || !urlNameToLoadPage.equals(lastPage)) {
				pushURL(urlNameInBrawser);
				lastPage = urlNameInBrawser;
			}
		} catch (java.io.IOException e) {
			reportException(e);
		}

		//open database-tags to tagbox
		if (!brawseMode) {
			try {
				D.b( "DBBrawser openning plesure database: " + urlNameInBrawser + " .." );
				// pldb is reassigned only on success; if the constructor throws, the previous
				// database stays.
				pldb = new PleasureDatabase(urlNameInBrawser);
				int count = pldb.getChannelCount();
				for (int i = 0; i < count; i++) {
					list.addElement(new ChannelView(pldb.getChannelAt(i)));
				}
			} catch (java.io.IOException e) {
				d.b("PLDB failed to open: " + e.getMessage());
			}
			// The list is set after the try, so a failed open shows an empty or partial list
			// rather than the previous tags.
			tagList.setListData(list);
		}

		D.b("DBBrawser opening complete.");
	}
	
}
