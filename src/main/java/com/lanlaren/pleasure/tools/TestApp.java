package com.lanlaren.pleasure.tools;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.pleasure.PleasurePluginInit;

import java.net.URL;

/**
   This is a app main class for test purpose.
   
   Usage:
   <pre>
     java -cp lib/all.jar com.lanlaren.pleasure.tools.TestApp mp1://server.example:10000/Trend
   </pre>
 */
public class TestApp {

  /**
     Main method: opens the database and prints some trend information.
   */
  public static void main(String[] args)
    throws Exception
  {
    // Plugins must be registered before opening the URL, or its scheme may not resolve to a
    // database.
    PleasurePluginInit.init();

    // The first argument is required; without it, args[0] throws.
    Database db = DatabaseManager.openDatabase(new URL(args[0]));
    Channel[] ch = db.getChannels();

    for (int i=0; i<ch.length; i++) {
      D.b(i+"="+ch[i]);
    }

    // The channel name is fixed, so the database must contain a channel named "T-67".
    TrendData trend = db.getChannel("T-67").getTrendData();

    Indexing range = trend.getIndexing();    
    System.out.println("range="+range);

    int n = trend.getValueCount();
    System.out.println("n="+n);

    // This reads only the first value; an empty trend may fail here.
    float val = trend.getFloatValueAt(0);
    System.out.println("val="+val);

    db.close();
  }
}
