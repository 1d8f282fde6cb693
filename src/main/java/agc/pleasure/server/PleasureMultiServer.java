package agc.pleasure.server;

import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.std.ConfigLoader;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Vector;

/**
 * The listening side of the database server: accepts clients on the port and gives each one a
 * ServerConnection thread. The databases it serves are server.inf in the working directory (the
 * default one) and the location files in the location directory (location/&lt;name&gt;.plsloc, as
 * CREATE DATABASE writes them). An integrating server also reads Integrated_DB.ini: its Identifier
 * separates a database name from a tag, and its sections list the databases each one joins.
 */
public class PleasureMultiServer {

  public static final String serverInfName = "server.inf";
  public static final String locationDirectory = "location";
  public static final String locationSuffix = ".plsloc";
  public static final String integratedDBFileName = "Integrated_DB.ini";

  int port;
  PleasureServer parent;
  ServerSocket serverSocket;
  boolean enableLogin = false;

  Vector threads = new Vector();
  Vector loginIP = new Vector();

  String currentName;
  Vector names = new Vector();
  HashMap locations = new HashMap();
  HashMap locationFiles = new HashMap();
  /** Name separator of an integrated database; ">" when Integrated_DB.ini gives none. */
  String descriptor = ">";
  HashMap elementMap = new HashMap();

  public PleasureMultiServer(int port, PleasureServer parent) {
    this.port = port;
    this.parent = parent;
    setup();
  }

  /** Reads the database list again (also after CREATE DATABASE). */
  public synchronized void setup() {
    names = new Vector();
    locations = new HashMap();
    locationFiles = new HashMap();
    currentName = null;
    File serverInf = new File(serverInfName);
    if (serverInf.exists()) {
      currentName = addLocation(serverInf);
    }
    File[] files = new File(locationDirectory).listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].getName().toLowerCase().endsWith(locationSuffix)) addLocation(files[i]);
      }
    }
    if (PleasureServer.isIntegrator) {
      ConfigLoader loader = new ConfigLoader();
      if (loader.openFile(integratedDBFileName)) {
        String identifier = loader.getValue("Identifier");
        if (identifier != null) descriptor = identifier;
        elementMap = (HashMap) loader.getElementMap();
        loader.closeFile();
      }
    }
  }

  String addLocation(File file) {
    ReadLocationFile rlf = new ReadLocationFile(file.getPath());
    if (!rlf.isCorrectExit || locations.containsKey(rlf.LocationName)) return rlf.LocationName;
    names.addElement(rlf.LocationName);
    locations.put(rlf.LocationName, rlf);
    locationFiles.put(rlf.LocationName, file.getAbsolutePath());
    return rlf.LocationName;
  }

  public void setEnableLogin(boolean value) {
    enableLogin = value;
  }

  /** Accepts clients until close is called. */
  public void connect() {
    try {
      serverSocket = new ServerSocket(port);
      while (true) {
        Socket socket = serverSocket.accept();
        ServerConnection connection = new ServerConnection(socket, this);
        connection.setEnableLogin(enableLogin);
        connection.start();
      }
    } catch (IOException e) {
      if (serverSocket == null || !serverSocket.isClosed()) append(e.toString() + "\n");
    }
  }

  public void close() {
    try {
      if (serverSocket != null) serverSocket.close();
    } catch (IOException e) {
      append(e.toString() + "\n");
    }
    Vector copy = (Vector) threads.clone();
    for (int i = 0; i < copy.size(); i++) {
      try {
        ((ServerConnection) copy.elementAt(i)).socket.close();
      } catch (IOException e) {
        append(e.toString() + "\n");
      }
    }
  }

  public int getLocalPort() {
    return serverSocket == null ? -1 : serverSocket.getLocalPort();
  }

  public void addThread(ServerConnection connection) {
    threads.addElement(connection);
  }

  public void removeThread(ServerConnection connection) {
    threads.removeElement(connection);
  }

  public void append(String str) {
    parent.append(str);
  }

  public boolean login(String id, String passwd) {
    return parent.login(id, passwd);
  }

  public void addLoginIP(String ip) {
    if (!loginIP.contains(ip)) loginIP.addElement(ip);
  }

  public void removeIP(String ip) {
    loginIP.removeElement(ip);
  }

  /** A client whose address has logged in on another connection needs no login of its own. */
  public boolean isAccessing(String ip) {
    return loginIP.contains(ip);
  }

  public String getCurrentName() {
    return currentName;
  }

  public synchronized String[] getNameList() {
    String[] list = new String[names.size()];
    names.copyInto(list);
    return list;
  }

  /** Whether the database is registered with a readable location file. */
  public synchronized boolean getValue(String name) {
    return name != null && locations.containsKey(name);
  }

  public synchronized String getAbsolutePath(String name) {
    ReadLocationFile rlf = (ReadLocationFile) locations.get(name);
    return rlf == null ? null : rlf.RoutePath;
  }

  public synchronized String[] getAbsolutePath() {
    String[] paths = new String[names.size()];
    for (int i = 0; i < paths.length; i++) paths[i] = getAbsolutePath((String) names.elementAt(i));
    return paths;
  }

  /** The trend information file of the database, relative to its route path. */
  public synchronized String getTrendInformation(String name) {
    ReadLocationFile rlf = (ReadLocationFile) locations.get(name);
    return relative(rlf.RoutePath, rlf.TrendInfoFile);
  }

  /** The GUI information file of the database, relative to its route path. */
  public synchronized String getGuiInformation(String name) {
    ReadLocationFile rlf = (ReadLocationFile) locations.get(name);
    return relative(rlf.RoutePath, rlf.GuiInfoFile);
  }

  String relative(String route, String path) {
    String prefix = route.endsWith(File.separator) ? route : route + File.separator;
    return path.startsWith(prefix) ? path.substring(prefix.length()) : path;
  }

  public synchronized String getLocationFileName(String name) {
    return (String) locationFiles.get(name);
  }

  public String getDescriptor() {
    return descriptor;
  }

  public HashMap getElementMap() {
    return elementMap;
  }
}
