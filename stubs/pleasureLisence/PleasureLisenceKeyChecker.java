// Stand-in for the licence key file checker (a licence service not present here): always refuses.
package pleasureLisence;

public class PleasureLisenceKeyChecker {
  /** No licence is ever confirmed here. */
  public boolean isLisenced() throws Exception {
    return false;
  }
}
