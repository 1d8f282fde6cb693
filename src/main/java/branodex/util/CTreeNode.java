/*
 * Abstract tree node whose children sit in a TreeMap ordered by key, each child linked to its
 * parent and given a depth one more than the parent's. writeToFile prints the subtree as an
 * indented text tree, one expression per line, while the static counter in GlobalParam tracks how
 * many lines have been written. The first time a node is printed it records that line number and
 * is marked referred. If it is reached again, it is printed with that number instead of its
 * children, so no node is expanded twice.
 */
package branodex.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.TreeMap;

public abstract class CTreeNode {
	private PrintWriter pw;
	/**
	 * Keys must be mutually comparable, and putting an existing key replaces that child.
	 */
	private TreeMap<Object, CTreeNode> childNodes = new TreeMap<Object, CTreeNode>();
	private CTreeNode parent = null;
	private int layer = 0;
	private boolean froot = false;
	/**
	 * Set by ClassModel.add on children of a root node. Such nodes add no indent level, and those
	 * with no children print nothing.
	 */
	private boolean fsecond = false;
	private boolean refered = false;
	private int referLineNo = -1;
    GlobalParam G;

	public CTreeNode() {
	}

	public CTreeNode(boolean root) {
		this.froot = root;
	}
	public boolean isRefered(){
		return refered;
	}
	public void setRefered(boolean val){
		refered = val;
	}
	public CTreeNode getParent() {
		return parent;
	}

	public void setParent(CTreeNode t) {
		parent = t;
	}

	public boolean isRoot() {
		return froot;
	}

	public void setRoot(boolean val) {
		this.froot = val;
	}

	public boolean isSecond() {
		return fsecond;
	}

	public void setSecond(boolean val) {
		this.fsecond = val;
	}

	public void setLayer(int v) {
		this.layer = v;
	}

	public int getLayer() {
		return layer;
	}

	public abstract String getExpression();

	public Iterator<CTreeNode> iterator() {
		return childNodes.values().iterator();
	}

	public boolean writeToFile(String filename, boolean rootExpression) {
		boolean res = true;
		try {
			pw = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(filename)));
			scanWrite(this, "", rootExpression, rootExpression);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	public void setReferLineNo(int v){
		// Only the first number is kept; once refered is true, later calls change nothing.
		if(!this.refered){
			referLineNo = v;
			refered = true;
		}
	}

	public int getReferLineNo(){
		return referLineNo;
	}
	
	private void scanWrite(CTreeNode tn, String indent, boolean isend,
			boolean uncleend) {
		if(tn.getExpression().equals("Ary")){
			int a = 0;
		}
		String tempIndent = "";
		if( !tn.isSecond() || tn.isSecond() && tn.isRefered()){
			if (isend) {
				tempIndent += "  └ ";
			} else {
				tempIndent += "  ├ ";
			}
		}
		int itemCount = tn.childNodes.size();
		if (!tn.isRoot() && !(tn.isSecond() && tn.childNodes.size() == 0)) {
			String limitStr = "";
			// The back-reference form is used only for nodes that have children.
			if( tn.isRefered() && tn.getCount() > 0){
				// already written: point to the line where it first appeared
				pw.println(indent + tempIndent + tn.getExpression() + " … " + Integer.toString(tn.getReferLineNo()));
				tn.getReferLineNo();
				G.lineNo++;
			}else{
				pw.println(indent + tempIndent + tn.getExpression());
				G.lineNo++;
			}
			if (!tn.isSecond()) {
				if (isend) {
					indent += "  　";
				} else {
					indent += "  │";
				}
			}
		}
		if (tn.isRefered()) {
			return;
		}
		// lineNo starts at 0 and is raised after each println, so this is the 1-based number of
		// the node's own line; for example, a node printed as the third line stores 3.
		tn.setReferLineNo(G.lineNo);
		tn.setRefered(true);
		Iterator<CTreeNode> i = tn.iterator();
		CTreeNode ctn;
		int j = 0;
		while (i.hasNext()) {
			ctn = (CTreeNode) i.next();
			// Only the last child gets the closing glyph. After it, a line holding just the indent
			// is printed and counted, which separates each group of siblings.
			if(j < itemCount-1){
				scanWrite(ctn, indent, false, isend);
			}else{
				scanWrite(ctn, indent, true, isend);
				pw.println(indent);
				G.lineNo++;
			}
			j++;
		}
	}

	public void put(Object key, CTreeNode t) {
		t.setParent(this);
		t.setLayer(layer + 1);
		childNodes.put(key, t);
	}

	public int getCount() {
		return childNodes.size();
	}
}
