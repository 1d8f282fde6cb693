// Stand-in for the licence administrator approval panel (a licence service not present here).
package pleasureLisence;

public class AdminApprovalJPanel {
  /** Developer code handed to the licence check. */
  public static String password = "";
}
