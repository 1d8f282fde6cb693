/*
 * Walks the machine's network interfaces and skips any that is down or loopback. It returns the
 * text form of each 4-byte (IPv4) address found, in enumeration order. A machine with no such
 * address gets a SocketException, so callers never receive an empty array.
 */
package agc.pleasure.server;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Lists the IPv4 addresses of every network card of this machine that is up, loopback excluded.
 */
public class MultiNicIPAddressChecker {

  public String[] getIPAddresses() throws SocketException {
    ArrayList list = new ArrayList();
    for (Enumeration nics = NetworkInterface.getNetworkInterfaces(); nics.hasMoreElements(); ) {
      NetworkInterface nic = (NetworkInterface) nics.nextElement();
      if (!nic.isUp() || nic.isLoopback()) continue;
      for (Enumeration addrs = nic.getInetAddresses(); addrs.hasMoreElements(); ) {
        InetAddress addr = (InetAddress) addrs.nextElement();
        if (addr.getAddress().length == 4) list.add(addr.getHostAddress());
      }
    }
    if (list.isEmpty()) throw new SocketException("No network address");
    return (String[]) list.toArray(new String[list.size()]);
  }
}
