/*
 * Recognizes URLs it can handle and splits them into a ParsedURL.
 */
package com.lanlaren.dataview.dataset;

import java.net.URL;

public interface URLParser {
	boolean	accept (URL url);
	ParsedURL parse (URL url);
}
