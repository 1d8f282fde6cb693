// Stand-in for the separate tag remover program (agcc.tools, not in this tree): it reports that
// the remover is not installed and removes nothing.
package agcc.tools.tag.removetag;

import javax.swing.JOptionPane;

public class RemoveTagMain {
  private boolean nomsg = true;

  /** false: show messages to the user. */
  public void setNomsg(boolean nomsg) {
    this.nomsg = nomsg;
  }

  /**
   * Removes the tags from the database of the location file; here it removes nothing and returns
   * false, so the caller keeps its list as it is.
   */
  public boolean start(String locationFileName, String[] tagNames) {
    String msg = "The tag remover is not installed: " + tagNames.length + " tag(s) of "
        + locationFileName + " were not removed.";
    System.out.println(msg);
    if (!nomsg)
      JOptionPane.showMessageDialog(null, msg, "RemoveTag", JOptionPane.WARNING_MESSAGE);
    return false;
  }
}
