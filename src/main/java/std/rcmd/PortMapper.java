/*
 * Turns an application name and a display string into a TCP port. The application gives a base
 * port from one fixed table and the display adds a small offset from a second table. Both tables
 * are parsed into hash tables once per instance.
 */
package std.rcmd;

import java.util.Hashtable;

import std.basic.Msg;
import std.basic.Str;

public class PortMapper{
  /**
   * Base port per application name; the strings are parsed to Integer in the constructor.
   */
  String[][] appNumberList = { { "uv",         "7000" },
			       { "precheck",   "7010" },
			       { "postcheck",  "7020" },
			       { "sshow",      "7030" },
			       { "slicer",     "7040" },
			       { "ptracer",    "7050" },
  };

  /**
   * Display key to port offset; keys may share an offset, as two here both map to 2.
   */
  String[][] displayMap = { { "0",             "1" },
			    { "kcae:0",        "2" },
			    { "kenken:0",      "2" },
			    { "morimori:0",    "3" },
			    { "rsa8:0",        "4" },
  };

  Hashtable appNumberTable = new Hashtable();
  Hashtable displayMapTable = new Hashtable();

  public PortMapper(){
    for( int i = 0; i < appNumberList.length; i++ )
      appNumberTable.put( appNumberList[i][0], new Integer( appNumberList[i][1] ) );

    for( int i = 0; i < displayMap.length; i++ )
      displayMapTable.put( displayMap[i][0], new Integer( displayMap[i][1] ) );
  }

  // 環境変数からごにょごにょと計算してみることもできるのだが
  // ここは縮退している。
  public int getPortNum( String applicationName,
			 String host,
			 String display ){
    // Example: app "slicer" with display key "morimori:0" gives 7040 + 3 = 7043.
    String key = null;

    // A display given only as ":0" is qualified with the host, so host "morimori" turns it into
    // "morimori:0".
    if( display != null && display.startsWith( ":" ) ) display = host + display;

    Msg.infoln( "Mapping port for app=" + applicationName + " disp=" + display );

    // applicationName must be one of the table's names; otherwise get returns null and intValue
    // throws NullPointerException.
    Integer appBase = (Integer)appNumberTable.get( applicationName );
    int appPort = appBase.intValue();

    // A null display, or one whose key is not in the table, keeps the offset at 0, so the base
    // port itself is used.
    int displayOffset = 0;

    if( display != null ){
      key = Str.toArray( display, "." )[0];

      Integer tmp = (Integer)displayMapTable.get( key );
      if( tmp != null ) displayOffset = tmp.intValue();
    }

    
    appPort += displayOffset;

    Msg.infoln( "Assigned port number is " + appPort );

    return appPort;
  }

}
