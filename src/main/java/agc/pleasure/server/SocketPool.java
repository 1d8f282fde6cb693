/*
 * Caches one socket per "host:port" key, together with buffered data streams that wrap it, so
 * repeated requests to the same server reuse one connection. getSocket opens and registers all
 * three on first use. The stream getters call getSocket first, so their map lookups always find an
 * entry. close sends the end line to each server, closes each socket and empties all three maps,
 * so the next request reconnects.
 */
package agc.pleasure.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Connections to the servers of an integrated database, one per host:port. A connection is opened
 * on first use and kept, with its streams, until close.
 */
public class SocketPool {

  HashMap sockets = new HashMap();
  HashMap inputs = new HashMap();
  HashMap outputs = new HashMap();

  public synchronized Socket getSocket(String host, int port) throws IOException {
    String key = host + ":" + port;
    Socket socket = (Socket)sockets.get(key);
    // A socket that was closed is replaced, and its two streams are replaced with it under the
    // same key.
    if(socket == null || socket.isClosed()) {
      socket = new Socket(host, port);
      sockets.put(key, socket);
      inputs.put(key, new DataInputStream(new BufferedInputStream(socket.getInputStream())));
      outputs.put(key, new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
    }
    return socket;
  }

  public DataInputStream getInputStream(String host, int port) throws IOException {
    getSocket(host, port);
    return (DataInputStream)inputs.get(host + ":" + port);
  }

  public DataOutputStream getOutputStream(String host, int port) throws IOException {
    getSocket(host, port);
    return (DataOutputStream)outputs.get(host + ":" + port);
  }

  /** Sends "end" to every server still connected and closes the connections. */
  public synchronized void close() throws IOException {
    // Every connection is attempted. Only the last IOException caught is rethrown, and only after
    // the maps have been cleared.
    IOException error = null;
    for(Iterator itr = sockets.keySet().iterator(); itr.hasNext(); ) {
      String key = (String)itr.next();
      Socket socket = (Socket)sockets.get(key);
      try {
        DataOutputStream out = (DataOutputStream)outputs.get(key);
        out.write("end\r\n".getBytes());
        out.flush();
        socket.close();
      } catch(IOException e) {
        error = e;
      }
    }
    sockets.clear();
    inputs.clear();
    outputs.clear();
    if(error != null) throw error;
  }
}
