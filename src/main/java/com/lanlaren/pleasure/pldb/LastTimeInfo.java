/*
 * Timestamp loaded from a file through AbstractTimeInfo, with nothing added.
 */
package com.lanlaren.pleasure.pldb;

import java.io.IOException;

public class LastTimeInfo extends AbstractTimeInfo {

	public LastTimeInfo(String timeFile) throws IOException {
		super(timeFile);
	}

}
