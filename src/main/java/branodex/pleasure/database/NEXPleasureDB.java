/*
 * Adds a host name, a port and a network flag to EXPleasureDB. The port stays 0 until it is set,
 * and nothing here reads the flag.
 */
package branodex.pleasure.database;

/**
 * ネットワーク上のデータサーバにある Pleasure DB。<br>
 * EXPleasureDB にホスト名とポート番号を加えたもの。DBNetReader が設定し、DBWriterNet が読む。
 */
public class NEXPleasureDB extends EXPleasureDB
{
  private boolean networkDB = false;
  private String hostname;
  private int port;

  public NEXPleasureDB()
  {
    super();
  }

  public void setNetworkDB(boolean val) { networkDB = val;}

  public void setHostname(String hostname) { this.hostname = hostname;}
  public String getHostname() { return hostname;}

  public void setPort(int port) { this.port = port;}
  public int getPort() { return port;}
}
