/*
 * Declares one operation over a database and an array of channels that may fail with IOException.
 */
package com.lanlaren.pleasure.ProfManager;

import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.pleasure.pldb.PleasureDatabase;

import java.io.IOException;

public abstract class AbstractProfOperation
{
  public abstract void execute(PleasureDatabase pldb, Channel[] channelList) throws IOException;
}
