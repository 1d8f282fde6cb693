/*
 * An ItemList read from and written to a line-based list of URLs. load clears the list and skips
 * blank lines and lines starting with '#'. It resolves each remaining line against a remote list
 * when needed and adds a nested URLListFile, a database, trend data or a data fragment according
 * to the URL type. save writes each item's URL and descends into items that have none. After a
 * load, urlreps records the list's own location so the list can itself be referred to by URL.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.io.Fopen;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

public class URLListFile extends ItemList {

	URLRepresentation	urlreps;

	public	URLListFile () {
	}

	/**
	 * Copies ref's items through set and marks the list editable; this is how the saver can write
	 * any ItemList.
	 */
	public	URLListFile (ItemList ref) {
		setEditable (true);
		set (ref);
		
	}

	public	URLListFile (String filename) throws IOException {
		setEditable (true);

		load (filename);
	}

	/**
	 * Passes the external URL form so Fopen can tell the list is remote and resolve relative lines
	 * against it.
	 */
	public	URLListFile (URL url) throws IOException {
		setEditable (true);

		// Allow handling of remote referencing properties
		load (url.toExternalForm ());
	}

	public URLRepresentation getURLRepresentation  () {
		return urlreps;
	}

	public void load (String filename) throws IOException {
		removeAllItems ();

		Fopen fp = new Fopen (filename, "r");

		LineNumberReader lnr = fp.getLineNumberReader ();
		String file;

		while ((file = lnr.readLine ()) != null) {
			file = file.trim ();

			if (file.length () == 0 || file.charAt (0) == '#')
				continue;

			// Trim '\n' of the file string
			file = file.trim ();

			URL url;

			// A line that is not itself a remote reference but comes from a remote list is turned
			// into a URL relative to that list by fp.toRemoteURL.
			if (fp.isRemote () && Fopen.isRemote (file) == false) {
				// Remote url reference
				D.b("toRemoteURL fp="+ fp + " line=" + file);

				url = fp.toRemoteURL (file);
			}
			else {
				D.b("toLocalRL line="+ file);

				url = Fopen.createURL (file);
			}

			D.b("Opening for " + url);

			// The checks run in this order, so a path ending in .lst is loaded as a nested list
			// before any database or data test. A URL matching no branch aborts the load with
			// MalformedURLException, and the items already added are kept.
			if (url.getPath().endsWith(".lst")) {
				addItem (new URLListFile (url));
			}
			else if (DatabaseManager.isDatabaseURL (url)) {
				// Database file
				try {
					addItem (DatabaseManager.openDatabase (url) );
				}
				catch (IOException e) {
					D.a ("URLListFile: cannot open database!");
					D.b (e.toString ());
					// A database that cannot be opened is kept as a DisabledDatabase carrying the
					// error message, so one bad entry does not stop the load.
					addItem (new DisabledDatabase (url, e.getMessage ()));
				}
			}
			else if (DatabaseManager.isTrendDataURL (url)) {
				// Trend
				addItem (DatabaseManager.loadTrendData (url));
			}
			else if (DatabaseManager.isMarkedDataFragmentURL (url)) {
				// Marked datafragment
				addItem (DatabaseManager.loadMarkedDataFragment (url));
			}
			else if (DatabaseManager.isDataFragmentURL (url)) {
				// ordinal datafragmentURL
				addItem (DatabaseManager.loadDataFragment (url));
			}
			else {
				// Unrecognized URL type
				throw new MalformedURLException (url.toString ());
			}
		}

		// urlreps is replaced only after every line has loaded, so a failed load leaves the
		// previous value.
		fp.close ();

		// Save the URL Reps
		urlreps = new URLRepresentation (filename);
	}

	public void save (String filename) throws IOException {
		Fopen fp = new Fopen (filename, "w");

		PrintWriter pw = fp.getPrintWriter ();
		int size = getItemCount ();

		for (int i = 0; i < size; i++) {
			// Every item is cast to Dataset; any other type throws ClassCastException.
			Dataset ds = (Dataset) getItemAt (i);

			URLRepresentation urlReps = ds.getURLRepresentation ();

			if (urlReps != null) {
				pw.println(urlReps.toURLString ());
			}
			else {
				// No URL of its own: save the items it contains
				traverseSave (pw, ds);
			}
		}

		fp.close ();
	}

	/**
	 * Recurses only through ItemList containers; a non-list Dataset with no URL representation
	 * writes nothing.
	 */
	static void traverseSave (PrintWriter pw, Dataset ds) {
		if (ds instanceof ItemList) {
			ItemList list = (ItemList) ds;
			int size = list.getItemCount ();

			for (int i = 0; i < size; i++) {
				Dataset ids = (Dataset) list.getItemAt (i);

				URLRepresentation urlReps = ids.getURLRepresentation ();

				if (urlReps != null) {
					pw.println(urlReps.toURLString ());
				}
				else {
					traverseSave (pw, ids);
				}
			}
		}
	}
}
