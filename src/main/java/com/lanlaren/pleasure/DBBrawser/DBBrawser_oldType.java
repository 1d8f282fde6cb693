/*
 * Single-threaded variant of the database browser panel, with the same URL field, HTML pane and
 * tag list. setInputObject loads both the page and the PleasureDatabase directly on the calling
 * thread. Every address is turned into a directory name that is shown in the URL field and opened
 * as a database, with no history or preset buttons. Tag selection swaps the HTML pane to channel
 * details, and getURLRepresentation returns only the field's text.
 */
package com.lanlaren.pleasure.DBBrawser;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.pleasure.pldb.PleasureChannel;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pub.appl.d;

import java.awt.Container;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import std.basic.D;

public class DBBrawser_oldType extends DNDEnabledVisualComponent implements DestinationUnit 
{
	JTextField urlText;
	JButton updateButton;
	JEditorPane htmlBox;
	JList tagList;
	PleasureDatabase pldb;
	String htmlText;
	
	public DBBrawser_oldType()
	{
		super(new com.lanlaren.apputil.layouts.ProportionalGridLayout(
			new float[] {0, 0, 1, 2, 0, 2, 1, 3, 0, 5, 1, 4}));
		
		//create components
		java.awt.Container upperPane = 
			new JPanel(new com.lanlaren.apputil.layouts.ProportionalGridLayout(
				new float[] {0, 0, 1, 1, 1, 0, 10, 1, 9, 1, 2, 1}, -0.5f, -0.5f, 12, 3));
		upperPane.add(new JLabel("URL:"));
		upperPane.add(urlText = new JTextField(20));
		upperPane.add(updateButton = new JButton("UPDATE"));
		add(upperPane);
		
		Container htmlPane =
			new JPanel(new com.lanlaren.apputil.layouts.ProportionalGridLayout(
				new float[] {0, 0, 20, 20}, -1, -1, 22, 22));
		htmlBox = new JEditorPane();
		htmlPane.add( new JScrollPane(htmlBox));
		add(htmlPane);
		
		Container tagPane =
			new JPanel(new com.lanlaren.apputil.layouts.ProportionalGridLayout(
				new float[] {0, 0, 20, 20}, -1, -1, 22, 22));
		tagList = new JList();
		tagPane.add(new JScrollPane(tagList));
		add(tagPane);

		//for accepting files or tags of other components
		new DropTarget(upperPane, this);
		// Each DropTarget makes this component the drop listener for its area: the upper pane
		// above, the HTML pane and the tag list.
		new DropTarget(htmlBox, this);
		new DropTarget(tagList, this);
		//events
		ActionListener buttonListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				D.b("FileManager.ActionPerformed() ");
				// Both Enter in the URL field and the UPDATE button reopen the field's trimmed
				// text.
				String urlName = urlText.getText().trim();
				setInputObject(urlName);
			}
		};
		urlText.addActionListener(buttonListener);
		updateButton.addActionListener(buttonListener);

		ListSelectionListener tagSelectionListener = new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				// With no selection htmlText is restored, with one tag its toHtml() is shown, and
				// with several tags the combined list from getSelectedChannelHtml is shown.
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

		htmlBox.setEditable(false);
		htmlBox.addHyperlinkListener(new HyperlinkListener(){
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					String urlName = e.getURL().toString();
					setInputObject(urlName);
				}
			}
		});
	}
	
	public Class getInputType() {
		return String.class;
	}
	public void setInputObject(DataFlow flow)
	{
		setInputObject(flow.getData());
	}
	/**
	 * Derives dirname from the address. Example: file:/data/db becomes file:/data/db/ for both the
	 * page load and the database. file:/data/db/info.html loads that page, but the database opens
	 * at its directory name plus a slash.
	 */
	public void setInputObject(Object ob)
	{
		String dirname;
		String urlName = (String)ob;
		// An address ending in a slash is used unchanged for page, field and database.
		if (urlName.endsWith("/")) {
			dirname = urlName;
			urlName = dirname;
		} else if (urlName.endsWith(".html")) {
			dirname = Filename.getDirname(urlName)+"/";
		} else {
			dirname = urlName + "/";
			urlName = dirname;
		}
		urlText.setText(dirname);
		//open page to htmlbox
		try {
			d.b("Opening page: " + urlName);
			// A failed page load still continues to the database open below.
			htmlBox.setPage(urlName);

		} catch (java.io.IOException e) {
			reportException(e);
		}
		//open database-tags to tagbox
		try {
			pldb = new PleasureDatabase(dirname);
			int count = pldb.getChannelCount();
			Vector list = new Vector();
			for (int i = 0; i < count; i++) {
				list.addElement(new ChannelView(pldb.getChannelAt(i)));
			}
			// The list is replaced only when the database opened, so on failure the previous tags
			// stay.
			tagList.setListData(list);
		} catch (java.io.IOException e) {
			d.b("PLDB failed to open: " + e.getMessage());
		}
	}
	public PleasureDatabase getDatabase()
	{
		return pldb;
	}
	/**
	 * Each model is cast to PleasureChannel; a model of any other Channel type fails the cast.
	 */
	public PleasureChannel[] getSelectedChannels()
	{
		Object[] values = tagList.getSelectedValues();
		PleasureChannel[] channels = new PleasureChannel[values.length];
		for (int i = 0; i < values.length; i++) {
			channels[i] = (PleasureChannel)((ChannelView)values[i]).getModel();
		}
		return channels;
	}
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
		// Selected tags are not added to the address here.
		return new URLRepresentation(url.trim());
	}
	public void reportException(Exception ex)
	{
		super.reportException(ex);
		htmlBox.setText(
			"<HTML><BODY>" +
			"Page not available:<BR>" +
			ex.getMessage() +
			"</BODY></HTML>");
	}
}
