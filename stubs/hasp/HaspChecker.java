// Stand-in for the HASP hardware key checker (a licence device not present here): always refuses.
package hasp;

public class HaspChecker {
  /** Whether the caller may fall back to the licence file / certification check. */
  public boolean isNICLicenseConfirm = true;

  /** Looks for the HASP key with the developer code; no key is ever found here. */
  public void checkHasp(String devCode) throws Exception {
    throw new Exception("HASP key not found");
  }
}
