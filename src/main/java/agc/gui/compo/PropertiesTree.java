/*
 * Builds a Swing tree of nodes from a Properties table. A key ending in "/" is a directory whose
 * value lists child keys separated by spaces or tabs. Any other key is a leaf whose value lists
 * name=value pairs. The constructor reads the top key's list and recurses through
 * traverseAnscestor. Each directory becomes a node labelled through KKComponent.get, and each leaf
 * becomes a node holding a UserData property set.
 */
package agc.gui.compo;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import std.basic.Str;

public class PropertiesTree extends DefaultMutableTreeNode {
	static String defaultRoot = "root/";

	public PropertiesTree(Properties p) {
		this(p, defaultRoot);
	}

	public PropertiesTree(Properties p, String top) {
		// The trailing "/" is cut off before the label lookup, so "root/" is labelled from "root";
		// top must be at least one character long.
		super(KKComponent.get(top.substring(0, top.length() - 1)));
		String list = p.getProperty(top);
		String[] root = getEntryList(list);
		for (int i = 0; i < root.length; i++) {
			traverseAnscestor(this, root[i], p);
		}
	}

	// Recursively traverse down the entry
	protected void traverseAnscestor(DefaultMutableTreeNode parent, String entry, Properties prop) {
		String list = prop.getProperty(entry);
		if (list == null) {
			// Every key the traversal reaches must exist, leaves included; one listed child with
			// no property stops the whole build.
			throw new IllegalArgumentException("property fo " + entry + " not found!");
		}
		if (isDirectory(entry)) {
			String name = KKComponent.get(entry.substring(0, entry.length() - 1));
			DefaultMutableTreeNode level = new DefaultMutableTreeNode(name);
			parent.add(level);
			String[] items = getEntryList(list);
			for (int i = 0; i < items.length; i++) {
				traverseAnscestor(level, items[i].trim(), prop);
			}
		} else {
			UserData file = new UserData(this, entry, list);
			parent.add(new DefaultMutableTreeNode(file));
		}
	}

	static boolean isDirectory(String entry) {
		return entry.endsWith("/");
	}

	static String[] getEntryList(String list) {
		return Str.toArray(list, " \t");
	}

	static class UserData extends Properties {
		String name;
		private final PropertiesTree tree;

		UserData(PropertiesTree p, String n, String list) {
			tree = p;
			name = KKComponent.get(n);
			StringTokenizer tok = new StringTokenizer(list, " \t");
			while (tok.hasMoreElements()) {
				String pair = tok.nextToken().trim();
				// Each pair is split at the first "=" only, so "a=b=c" stores key "a" with value
				// "b=c".
				String[] f = Str.toArray(pair, "=", 2);
				put(f[0], f[1]);
			}
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
