/*
 * Browses portal pages in an editor pane and lists the channels of a pleasure database below it.
 * Buttons, the URL field, hyperlinks and drops all end in openPage, which replaces any running
 * PageLoader thread. That thread calls doOpenPage, which adds a scheme to the URL, shows the page
 * and records it in the back history. For directory URLs it also opens the database and refills
 * the channel list. Selecting channels changes the preview, and getURLRepresentation joins the
 * current URL with the selected channel names as tag queries for drags and new windows.
 */
package com.lanlaren.pleasure.WorkShop;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.generic.UIStyleManager;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.pleasure.pldb.PleasureChannel;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pleasure.services.ProfileWindowConfig;
import com.lanlaren.pub.appl.d;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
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

public class PleasureWorkShop extends DNDEnabledVisualComponent implements 
DestinationUnit,URLAccepter{
	/**
	 * Host of the portal pages; the setting pleasure.portalHost names it, this machine by default.
	 */
	static String portalHost = System.getProperty("pleasure.portalHost", "localhost");
	/**
	 * This is also the HOME preset and the first page the constructor opens.
	 */
	static String initialURL = "http://" + portalHost + "/";
	/**
	 * When true, selecting several channels yields one URL per channel instead of one comma-joined
	 * tag query; see getURLRepresentation.
	 */
	static boolean multiFormURL = true;
	/**
	 * Creating an instance forces DefaultProxySettings to initialize, so its static block sets the
	 * proxy properties when this class initializes.
	 */
	static DefaultProxySettings proxySetting = new DefaultProxySettings();

	/**
	 * The HOME and DB1 to DB4 buttons open these entries, in that order.
	 */
	String presetPage[] = {
		initialURL,
		"http://" + portalHost + "/trend/pldb/demoplant/pldbinfo.html",
		"http://" + portalHost + "/trend/pldb/n10y/pldbinfo.html",
		"ftp://" + portalHost + "/10year/",
		"http://" + portalHost + "/company/",
	};
		
	JTextField urlText;
	JButton backButton, updateButton, stopButton;
	JButton button0, button1, button2, button3, button4;
	JEditorPane htmlBox;
	JList tagList;
	PleasureDatabase pldb;

	String htmlText;

	/**
	 * Back history of page URLs; the top entry is the page currently shown.
	 */
	Stack urlStack = new Stack();
	/**
	 * Holds the URL pushed last; a load only adds a history entry when its URL differs, so
	 * reopening the same page adds no duplicate.
	 */
	String lastPage;

	// Opetional methods:
	Dimension preferredSize = new Dimension(500, 500);
	public Dimension getPreferredSize() { return preferredSize; }
	
	// Constructor.
	public PleasureWorkShop() {
		super(new BorderLayout());

		JPanel panel = new JPanel(
			new ProportionalGridLayout(
				new float[] {
					0, 0, 1, 1,
					1, 0, 10, 1,
					0, 1, 11, 1
				},
				-0.2f, -0.5f,
				11.4f, 3
			)
		);

		urlText = new JTextField(20);

		Insets noMargin = new Insets(0, 0, 0, 0);
		JPanel buttonPanel = new JPanel(
			new GridLayout(1, 8)
		);

		backButton = new JButton("Back");
		updateButton = new JButton("Update");
		stopButton = new JButton("Stop");
		button0 = new JButton("HOME");
		button1 = new JButton("DB1");
		button2 = new JButton("DB2");
		button3 = new JButton("DB3");
		button4 = new JButton("DB4");

		backButton.setMargin(noMargin);
		updateButton.setMargin(noMargin);
		stopButton.setMargin(noMargin);
		button0.setMargin(noMargin);
		button1.setMargin(noMargin);
		button2.setMargin(noMargin);
		button3.setMargin(noMargin);
		button4.setMargin(noMargin);
			
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		JPanel htmlPanel = new JPanel(
			new ProportionalGridLayout(
				new float[] {
					0, 0, 60, 25
				},
				-1, -1, 62, 27
			)
		);
		htmlBox = new JEditorPane();
		JScrollPane js = new JScrollPane(htmlBox);
		JPanel tagPanel = new JPanel(
			new ProportionalGridLayout(
				new float[] {
					0, 0, 60, 25
				},
				-1, -1, 62, 27
			)
		);
		tagList = new JList();
		JScrollPane jl = new JScrollPane(tagList);

		// Drag-n-Drop.
		DropEnabler de = new DropEnabler(this);
		de.makeDropEnabled(panel);
		de.makeDropEnabled(htmlBox);
		de.makeDropEnabled(tagList);

		DragEnabler dn = new DragEnabler(this);
		dn.makeDragEnabled(htmlBox);
		dn.makeDragEnabled(tagList);

		// Event handlers.

		ActionListener act = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
					String url = urlText.getText().trim();
					setInputObject(url);
				}
			}
		};

		urlText.addActionListener(act);
		backButton.addActionListener(act);
		updateButton.addActionListener(act);
		stopButton.addActionListener(act);
		button0.addActionListener(act);
		button1.addActionListener(act);
		button2.addActionListener(act);
		button3.addActionListener(act);
		button4.addActionListener(act);

		ListSelectionListener lsl = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// With nothing selected the stored page text is shown, one selection shows that
				// channel's HTML card, and several show one line per channel.
				switch (tagList.getSelectedIndices().length) {
					case 0:
						htmlBox.setText(htmlText);
						break;
					case 1:
						ChannelView v =(ChannelView)tagList.getSelectedValue();
						htmlBox.setText(v.toHtml());
						break;
					default:
						htmlBox.setText(getSelectedChannelHtml());
						break;
				}
			}
		};

		tagList.addListSelectionListener(lsl);
		tagList.addMouseListener(new MouseAdapter() {
		  public void mouseClicked(MouseEvent e) {
			D.b("mouse-clicked");
			// A double-click opens the current URL plus the selected channel tags in a separate
			// profile window.
			if (e.getClickCount() == 2) {
			  D.b("mouse-double-clicked");
			  openInNewWindow();
			}
		  }
		});

		// html-pane.
		htmlBox.setEditable(false);
		htmlBox.addHyperlinkListener(
			new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only ACTIVATED events (clicks) navigate; the hover events ENTERED and EXITED
					// are ignored.
					if (
						e.getEventType()
						==
						HyperlinkEvent.EventType.ACTIVATED
					) {
						String url = e.getURL().toString();
						setInputObject(url);
					}
				}
			}
		);

		// Panels.
		panel.add(new JLabel("URL:"));
		panel.add(urlText);
		buttonPanel.add(backButton);
		buttonPanel.add(updateButton);
		buttonPanel.add(stopButton);
		buttonPanel.add(button0);
		buttonPanel.add(button1);
		buttonPanel.add(button2);
		buttonPanel.add(button3);
		buttonPanel.add(button4);
		panel.add(buttonPanel);
		htmlPanel.add(js);
		splitPane.setTopComponent(htmlPanel);
		tagPanel.add(jl);
		splitPane.setBottomComponent(tagPanel);
		// Gives the page pane 350 pixels above the channel list.
		splitPane.setDividerLocation(350);
		add(panel, BorderLayout.NORTH);
		add(splitPane);

		UIStyleManager.apply(htmlPanel);
		UIStyleManager.apply(splitPane);
		UIStyleManager.applyOn(panel);
		UIStyleManager.applyOn(tagPanel);
		
		// The first load starts from the constructor on a background thread, so the page appears
		// after construction returns.
		openPage(initialURL);                         
		return;
	}

	public Class getInputType() {
		return URLRepresentation.class;
	}
	/**
	 * Unwraps the flow's payload and handles it like direct input.
	 */
	public void setInputObject(DataFlow flow) {
		setInputObject(flow.getData());
	}
	/**
	 * Precondition: the input must be a URLRepresentation, or the cast fails.
	 */
	public void setInputObject(Object o) {
		setURLRepresentation((URLRepresentation)o);
	}

	/**
	 * Back is enabled only when there is a page below the current one to return to.
	 */
	public void pushURL(String urlString) {
		urlStack.push(urlString);
		backButton.setEnabled(urlStack.size() > 1);
	}

	/**
	 * Pops the current page, then pops the previous one and reopens it; doOpenPage pushes that
	 * page again once it loads. For stack [A, B] it pops B, pops A and opens A, which pushes A
	 * again.
	 */
	public void goBackward() {
		if (urlStack.size() > 0) {
			urlStack.pop();
			String urlString = (String)urlStack.pop();
			openPage(urlString);
			if (urlStack.size() == 1) {
				backButton.setEnabled(false);
			}
		}
		return;
	}

	public PleasureDatabase getDatabase() {
		return pldb;
	}

	/**
	 * Maps the selected list rows back to their channel models, in list order.
	 */
	public PleasureChannel[] getSelectedChannels() {
		Object selected[] = tagList.getSelectedValues();
		PleasureChannel selCh[] = new PleasureChannel[selected.length];
		for (int i=0; i<selected.length; i++) 
			selCh[i] = ((ChannelView)selected[i]).getModel();
		return selCh;
	}

	public String getSelectedChannelHtml() {
		String htmlChannels ="<html><body>";
		Object selected[] = tagList.getSelectedValues();
		for (int i=0; i<selected.length; i++) {
			ChannelView v = ((ChannelView)selected[i]);
			htmlChannels+=v.toString()+"<BR>";
		}
		htmlChannels+="</body></html>";
		return htmlChannels;
	}

	/**
	 * Returns null when the URL field is blank, and just the URL when nothing is selected. Example
	 * with URL u and channels A and B selected: in multi-form mode the result holds u with tag=A
	 * and u with tag=B; otherwise it is one URL u with tag=A,B. A single selection always takes
	 * the second path, giving tag=A.
	 */
	public URLRepresentation getURLRepresentation() {
		String base = urlText.getText();
		if (base == null || base.trim().length() == 0)
			return null;
		base = base.trim();
		URLRepresentation urlRepr = new URLRepresentation(base);
		Object selected[] = tagList.getSelectedValues();
		if (selected == null || selected.length == 0)
			return urlRepr;
		if (selected.length > 1 && multiFormURL) {
			Vector vurl = new Vector();
			for (int i=0; i<selected.length; i++) {
				PleasureChannel ch = ((ChannelView)selected[i]).getModel();
				String chName = ch.getName();
				String query = "tag=" + ch.getName();
				URLRepresentation ur = new URLRepresentation(urlRepr,query);
				vurl.add(ur);
			}
			return new URLRepresentation(vurl);
		}
		String query = "tag=";
		for (int i=0; i<selected.length; i++) {
			PleasureChannel ch = ((ChannelView)selected[i]).getModel();
			if (i != 0)
				query = query + ",";
			query = query + ch.getName();
		}
		return new URLRepresentation(urlRepr, query);
	}

	/**
	 * After the superclass reports the exception, the active UI style is applied to the pane and
	 * the page is replaced by an error message.
	 */
	public void reportException(Exception e) {
		super.reportException(e);
		if (UIStyleManager.isActive())
			UIStyleManager.applyOn(htmlBox);
		htmlBox.setText(
			"<HTML><BODY text=yellow>Page not available:"
			+
			"<BR>" + e.getMessage()
			+
			"</BODY></HTML>"
		);
	}

	/**
	 * Does nothing when the URL field is blank; the new application is launched first and then
	 * given the URL.
	 */
	public void openInNewWindow() {
		URLRepresentation urlRepr = getURLRepresentation();
		if (urlRepr == null)
			return;
		// Prepare new window.
		ProfileWindowConfig cfg = new ProfileWindowConfig();
		GenericApplication app = new GenericApplication(cfg);
		ApplicationLauncher.launch(app);
		app.setURLRepresentation(urlRepr);
	}

//// DestinationUnit and URLAccepter Methods.
	public boolean isAcceptable(URLRepresentation urlRepr) {
		return true;
	}

	/**
	 * Only single-form representations are opened; multi-form ones are dropped silently.
	 */
	public void setURLRepresentation(URLRepresentation urlRepr) {
		if (!urlRepr.isMultiForm())
			openPage(urlRepr.toSingleForm());
		return;
	}

	/**
	 * The current background load, replaced on every openPage call.
	 */
	PageLoader loaderThread;

	/**
	 * Any load still running is interrupted first; the new PageLoader then runs doOpenPage off the
	 * calling thread.
	 */
	public void openPage(String urlString) {
		if (loaderThread != null && loaderThread.isAlive()) {
			stopLoading();
		}
		loaderThread = new PageLoader(this, urlString);
		loaderThread.start();
	}

	/**
	 * Resets the cursor right away instead of waiting for the loader to finish.
	 */
	public void stopLoading() {
		if (loaderThread != null && loaderThread.isAlive()) {
			loaderThread.interrupt();
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Shows the wait cursor for one doOpenPage call, run on its own thread.
	 */
	static class PageLoader extends Thread {
		String urlString;
		private final PleasureWorkShop workShop;
		
		public PageLoader(PleasureWorkShop workShop, String urlString)
		{
			this.workShop = workShop;
			this.urlString = urlString;
		}
		
		public void run() {
			workShop.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)
			);
			workShop.doOpenPage(urlString);
			workShop.setCursor(Cursor.getDefaultCursor());
		}
	}

	private void doOpenPage(String input) {
		String pageUrl;
		String url;
		D.b("PleasureWorkShop.doOpenPage: " + input + " ..");
		Vector vTags = new Vector();

		// Null input clears the channel list and shows a not-available message.
		if (input == null) {
			htmlBox.setText("Page not available:");
			tagList.setListData(vTags);
			return;
		}

		url = input;
		{
			int pos0 = url.indexOf(':');
			int pos1 = url.indexOf('/');
			if (pos0 != -1 && ((pos1 == -1) || (pos0 < pos1))) {
				// Scheme definition found; remove (?) localhost part.
				if (url.startsWith("file://localhost/")) {
					url = "file:/" + url.substring(17);
				} else if (pos0 == 1) {
					url = "file:" + url;
				}
			} else {
				url = "file:" + url;
			}
		}
		
		int state;
		final int STAT_HTML = 0;
		final int STAT_DIR = 1;

		// pageUrl is shown and used for the database; url is the page actually displayed.
		pageUrl = url;

		// A trailing slash, or a pldbinfo.html page, marks a database directory. For pldbinfo.html
		// the pane still loads the page, while the field, the history and the database use its
		// directory name with a slash appended.
		if (pageUrl.endsWith("/")) {
			state = STAT_DIR;
		} else {
			if (pageUrl.endsWith("pldbinfo.html")) {
				state = STAT_DIR;
				pageUrl = Filename.getDirname(pageUrl) + "/";
			} else if (pageUrl.endsWith(".html")) {
				state = STAT_HTML;
			} else {
				// An extensionless path that names a directory gets a trailing slash on both the
				// shown and the loaded URL.
				if (Filename.isDirectory(pageUrl)) {
					pageUrl = pageUrl + "/";
					url = pageUrl;
				}
				state = STAT_HTML;
			}
		};

		D.b("PleasureWorkShop.setting page to brawser box: "
		+pageUrl+" ..");
		urlText.setText(pageUrl);

		try {
			d.b("Opening page: "+url);
			htmlBox.setPage(url);
			// This runs only when setPage did not throw, so failed pages never enter the history.
			if (lastPage == null || !url.equals(lastPage)) {
				pushURL(pageUrl);
				lastPage = pageUrl;
			}
		} catch (IOException e1) {
			reportException(e1);
		}
		// The database step runs even if the page itself failed. On IOException the list gets
		// whatever channels were collected before the failure, or none if opening failed.
		if (state == STAT_DIR) {
			// DIR -- Initializing PLDB.
			try {
				D.b("PleasureWorkShop openning plesure database: "+pageUrl+" ..");
				pldb = new PleasureDatabase(pageUrl);
				int howMany = pldb.getChannelCount();
				for (int i=0; i<howMany; i++) {
					vTags.addElement(
						new ChannelView((PleasureChannel)pldb.getChannelAt(i))
					);
				}
			} catch (IOException e2) {
				d.b("PLDB failed to open: "+e2.getMessage());
			}
			tagList.setListData(vTags);
		}
		D.b("PleasureWorkShop opening complete.");
		// This hook runs after every completed load; the SpecialContentsOpenner shown here always
		// answers false.
		if (contentsOpenner.isSpecialContents())
			contentsOpenner.openSpecialContents();
	}

	/**
	 * Field initializers run before the constructor body starts the first load, so this field is
	 * set by the time doOpenPage reaches it.
	 */
	SpecialContentsOpenner contentsOpenner = new SpecialContentsOpenner(this);
}
