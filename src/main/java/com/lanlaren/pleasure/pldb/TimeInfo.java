/*
 * Passes its file path to AbstractTimeInfo; PleasureDatabase gives it layerdata/time.inf.
 */
package com.lanlaren.pleasure.pldb;

import java.io.IOException;

public class TimeInfo extends AbstractTimeInfo{
    public TimeInfo(String dbName) throws IOException{
	super(dbName);
    }
}
