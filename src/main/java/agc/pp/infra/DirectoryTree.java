package agc.pp.infra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * Tree view data structure for a directory.<p>
 * <br>
 * Each entry of the list is either a file name or,
 * for a subdirectory with contents, a sublist of
 * that same structure. Mac "Icon\r" files are skipped.
 */
public class DirectoryTree {
	Object[] tree;
	boolean macIcon=true;

	public DirectoryTree() throws IOException {
		createTree("../..");
	}

	public DirectoryTree(File startFile) throws IOException {
		createTree(startFile);
	}

	public DirectoryTree(String startFileName) throws IOException {
		createTree(startFileName);
	}

	/**
	 * Get actual list of strings from tree data.(recursive)
	 *
	 * @param strVec result of a list of strings
	 * @param content tree object to be converted
	 * @see #getStringList
	 * @see #createTree
	 */
	private void _getStringList(Vector strVec, Object[] content) {
		// simply copy the non-array object
		for (int j=0; j<content.length; j++) {
			if (content[j] instanceof Object[]) {
				_getStringList(strVec, (Object[])content[j]);
			} else {
				strVec.addElement(content[j]);
			}
		}
	}

	/**
	 * Return the subtree of a directory (recursive)
	 *
	 * @param top The top directory of the tree (or subtree)
	 * @return An ObjectArray having the string list of each
	 *       directory and file.
	 * @see #createTree
	 */
	private Object[] createSubtree(File top) {
		// make a vector having list of files in this directory
		String files[] = top.list();
		Vector vec = new Vector();
		for (int j=0; j<files.length; j++) {
			// 'Icon\r'
			if (macIcon && files[j].startsWith("Icon") && files[j].length()==5)
				continue;
			File f = new File(top, files[j]);
			if (f.isDirectory() && f.list().length != 0) {
				// recurse to make a multidemensional object array
				Object subtree[] = createSubtree(f);
				if (subtree.length != 0) {
					vec.addElement(subtree);
					continue;
				}
			}
			vec.addElement(files[j]);
		}
		Object[] ary = new Object[vec.size()];
		vec.copyInto(ary);
		return ary;
	}

	/**
	 * Make the directory tree.
	 *
	 * @param t top file of the tree
	 * @see #DirectoryTree
	 */
	void createTree(File t) throws IOException {
		// check the top directory
		if (!t.exists())
			throw(new FileNotFoundException(t.toString()));
		if (!t.isDirectory())
			throw(new IOException(t + " is not a directory!"));
		// ok. start making the list
		tree = createSubtree(t);
	}

	/**
	 * Make the directory tree.
	 *
	 * @param startFileName top file name of the tree
	 * @see #DirectoryTree
	 */
	void createTree(String startFileName) throws IOException {
		createTree(new File(startFileName));
	}

	/**
	 * Return the directory tree as an object array.
	 * <p>
	 * In other words, the list of files and directories
	 * under the top directory is returned.
	 *
	 * @return An ObjectArray having the string list of each
	 *       directory and file.
	 * @see #createTree
	 */
	public Object[] getList() {
		return tree;
	}

	/**
	 * Return the directory tree as a string list.
	 * <p>
	 * Contrast to <code>getList()</code>, all of subtree
	 * strings will be grouped in a list.
	 *
	 * @return DirectoryTree as a flat String array.
	 */
	public String[] getStringList() {
		Vector strVec = new Vector();
		_getStringList(strVec, tree);
		String strAry[] = new String[strVec.size()];
		strVec.copyInto(strAry);
		return strAry;
	}
}
