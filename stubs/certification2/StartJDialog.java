// Stand-in for the certification dialog (a licence service not present here): always refuses.
package certification2;

import java.awt.Frame;

public class StartJDialog {
  /** Never becomes true here. */
  public boolean isCeriticated = false;

  public StartJDialog(Frame owner, boolean modal) {
  }

  /** Runs the certification; it never certifies. */
  public void setup() {
    System.out.println("Certification is not available.");
  }
}
