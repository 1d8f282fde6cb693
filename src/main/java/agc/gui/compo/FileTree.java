package agc.gui.compo;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import std.basic.D;

/**
 * Builds a file system tree rooted with the directory named in
 * the constructors
 */
public class FileTree extends DefaultMutableTreeNode {

  /**
   * Constructor. Initializes a new tree node/nodes with the supplied
   * directory name.
   */
  public FileTree(String name) {
    this(new File(name));
  }

  /**
   * Constructor. Sets up the new tree node/nodes with the supplied
   * File object
   */
  public FileTree(File dir) {
    this(dir.getAbsolutePath(), dir);
  }

  /**
   * Constructor attaches nodes to the supplied FileTree
   */
  public FileTree(String name, File dir) {
    super(name);
    traverseAnscestor(this, dir);
  }

  /*
   * This method adds a subtree for each file or directory in
   * the filestructure
   */
  protected void traverseAnscestor( DefaultMutableTreeNode top, File dir) {
    String[] contents = dir.list();
    // list() returns null when dir is not a directory or cannot be read, so a plain file or an
    // unreadable directory becomes a leaf.
    if(contents == null) return;
    for(int i=0;i < contents.length; i++) {
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(contents[i]);
      top.add(child);
      File curDir = new File(dir, contents[i]);
      if(curDir.isDirectory()) {
        // Recursion descends into every subdirectory when the tree is built, so a large directory
        // makes construction slow and a deep one can overflow the stack.
        traverseAnscestor(child, curDir);
      }
    }
  }
   /*
   * Given a treepath, return its corresponding File.
   * The file is constructed by using all objects in the path as its names
   * that are obtained by calling getUserObject() of DefaultMutableTreeNode.
   * The file may not exist; whether it really exists is not checked.
   */
  public static File getFile(TreePath tp) {
    // Relies on every node carrying a String user object; the root holds the absolute path, so the
    // resulting File is absolute.
    Object[] obj = tp.getPath();
    File cur = null;
    for(int i=0; i<obj.length; i++) {
      D.b("obj[i]="+obj[i]);
      D.b("class="+obj[i].getClass());

      // Each component of the object always a DefaultMutableTreeNode
      if(obj[i] instanceof DefaultMutableTreeNode == false)
        throw new RuntimeException("Unexpected case #2!");
      // Take out the component node's user object
      obj[i] = ((DefaultMutableTreeNode) obj[i]).getUserObject();
      // Non-String user objects are rejected, because each one is used as a path segment.
      if(obj[i] instanceof String == false)
        throw new RuntimeException("Unexpected case #1!");
      // The first segment starts the path and each later one is appended as a child, e.g. root
      // "/a" plus "b" gives "/a/b".
      if(cur==null)
        cur = new File((String)obj[i]);
      else
        cur = new File(cur,(String)obj[i]);
    }
    return cur;
  }

  /**
   * For test only
   */

  public static void main(String args[]) throws IOException {
    FileTree tree = new FileTree(args[0]); //Define tree
    JTree jt = new JTree(tree);

    JFrame f = new JFrame();
    Container c = f.getContentPane();
    c.add(jt);
    f.pack();
    f.setVisible(true);

  }
  }
