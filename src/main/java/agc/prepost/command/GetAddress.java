/*
 * Resolves the host name or address given as the first argument and prints the resulting IP
 * address and host name. Any failure is caught and printed, including a missing argument.
 */
package agc.prepost.command;

import java.net.InetAddress;

class GetAddress {

   public static void main(String[] args) { 
      try { 
		 InetAddress ia = InetAddress.getByName(args[0]);
		 String ip = ia.getHostAddress();
		 String name = ia.getHostName();

		 System.out.print("Address:\t");
		 System.out.println(ip);
		 
		 System.out.print("Name:\t");
		 System.out.println(name);
		 
      } catch (Exception e) { 
		 System.out.println("Error! " + e);
      } 
   } 
}
