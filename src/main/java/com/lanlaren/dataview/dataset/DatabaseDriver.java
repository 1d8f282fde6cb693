/*
 * Plugin contract: a driver reports which URLs it handles and opens a Database for them.
 */
package com.lanlaren.dataview.dataset;

import java.io.IOException;
import java.net.URL;

public interface DatabaseDriver
{
    boolean supports(URL url);
    Database openDatabase(URL url) throws IOException;
}
