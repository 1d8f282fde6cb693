/*
 * Builds a Node tree from a Properties table in which a key holds a node's attribute string and
 * the same key plus "/" lists its child names. The constructor stores the factory, creates a
 * hidden holder node, and recurses from the first group downward; getRoot returns the holder's
 * first child. The static appendTo edits such a table in place, merging child lists with optional
 * position tags.
 */
package com.lanlaren.apputil.tree;

import com.lanlaren.pub.appl.AbstractFactory;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PropertiesTree implements Tree {
	
	/**
	 * Propertiesからカテゴリ木を作る。
	 * カテゴリ名自身をKey,カテゴリ（枝属性)をValueとして読み込む。
	 * 子カテゴリの一覧は カテゴリ名 + "/" というKeyから読み込む。
	 * */
	static final boolean debug = false;

	Node root;
	static String defaultRoot = "root/";

    static AbstractFactory defaultFactory = new DefaultUserDataFactory(); 

    AbstractFactory objectFactory;	


	public PropertiesTree(Properties p) {
		this(p,defaultRoot);
	}

    public PropertiesTree(Properties p, String firstGroup) 
	{
		this(p, firstGroup, defaultFactory);
	}


    public PropertiesTree(Properties p, AbstractFactory f) {
		this(p, defaultRoot,f);
	}

    /**
     * 最初に見つかったグループを＠ｒｏｏｔノード（ROOT)の子ノードとして、
	 * 以降グループを玉ねぎ型で再帰的に取り込む
     */
    public PropertiesTree(Properties p, String firstGroup, AbstractFactory f)
	{
		// The factory must be set before traversal, because traverseAnscestor converts every
		// attribute string through it.
		objectFactory = f;
		root = new DefaultNode("root");
		traverseAnscestor(root,firstGroup,p);
	}

	public Node getRoot() {
		return (Node)root.elements().nextElement();
	}

	/**
     *  parent をノード n の子ノードとして挿入した後、子どもがあるかどうか
	 *  parent + "/" というkeyで取り出し、子ノードを再帰的に取り込む。
     */
    protected void traverseAnscestor(Node n, String parent, Properties p)
    {
		// A trailing slash is dropped, so "root/" and "root" both read the attribute key "root"
		// and the child key "root/".
		if (isDirectory(parent)) {
			parent = parent.substring(0,parent.length()-1);
		}

		Node node = null;
		String value = p.getProperty(parent);
		Object useData = objectFactory.createObject(value);
		node = new DefaultNode(parent,useData);
		n.add(node);

		//子ノードあり？
		String []child = null;
		value = p.getProperty(parent+"/");

		if (value != null) {
			child = getEntryList(value);
		}

		if (child != null) {
			for (int i=0; i<child.length; i++) {
				// Recursion is depth first with no visited check, so a child list that names one
				// of its ancestors would recurse without end.
				traverseAnscestor(node,child[i].trim(),p);
			}
		}
    }
    
	//ノード名はdirectory というスタイル。 history/

	static boolean isDirectory(String s) {
		return s.endsWith("/");
	}

	static String []getEntryList(String spec) {
		return toArray(spec, " \t\n,:;/");
	}

	static String []toArray(String spec, String delim) {
		return toArray(spec,delim,-1);
	}

	static String []toArray(String spec, String delim, int size) {
		if (spec==null) {
			throw new IllegalArgumentException("spec="+spec);
		}

		StringTokenizer st = 
		new StringTokenizer(spec,delim);
		String []item = 
		new String[st.countTokens()];
        
        if (size != -1 && item.length!=size) {
			throw new IllegalArgumentException(spec);
        }

		for (int i=0; i<item.length; i++) {
			item[i] = st.nextToken();
		}	

		return item;
	}

	public static Properties toPropertiesForm(String []item) {
		Properties p= new Properties();
		// Entries alternate key and value, so an odd-length array fails on the last item[i+1].
		for (int i = 0; i<item.length; i+=2) {
			p.put(item[i],item[i+1]);
		}
		return p;
	}
	/**
	 *  カテゴリー(子供)の追加、削除を定義する.
	 *  @param item キーと値が交互に並んだリスト
	 */
	public static void appendTo(Properties p, String []item) {
		Vector childList = new Vector();

		for (int i = 0; i<item.length; i+=2) {
			String key = item[i].trim();
			String value = item[i+1].trim();

			// Only keys ending in "/" are merged with the stored list; any other key simply
			// overwrites its value.
			if (key.endsWith("/")) {
				childList.removeAllElements();
				String old_value = p.getProperty(key);
				if (old_value!=null) {
					StringTokenizer st = new StringTokenizer(old_value,"/ ");
					int size = st.countTokens();
					for (int j=0; j<size; j++) {
						childList.addElement(st.nextToken());
					}
				}

				StringTokenizer st = 
				new StringTokenizer(value,"/ ");
				int size = st.countTokens();

				for (int j=0; j<size; j++) {
					String token = st.nextToken().trim();
					boolean done = false;

					int len = token.length();

					// "<+n>name" / "<-n>name" inserts name at a position
					if (len>=3 && token.startsWith("<")) {	
						int second_tag = token.indexOf(">",2);

						// A tag counts only if its ">" sits at index 2 or later and a name
						// follows; otherwise the whole token, such as "<+1>", is appended as a
						// plain name.
						if (second_tag != -1 && len>second_tag+1) {
							String childTag = token.substring(1,second_tag).trim();
							String childName = token.substring(second_tag+1);//いらない部分を取り除く
							if (!childList.contains(childName)) {
								if (childTag.startsWith("+")) {
									addAt(childList,Integer.parseInt(childTag.substring(1)),childName);
								} else if (childTag.startsWith("-")) {
									int pd = Integer.parseInt(childTag.substring(1));
									// With list a, b, c, "<-1>y" inserts at 2, giving a, b, y, c,
									// and "<+1>x" gives a, x, b, c; tagged names already present
									// are skipped.
									addAt(childList,childList.size()-pd,childName);
								} else {
									throw new RuntimeException("bad tag:"+token);
								}
							} //the end of !contains(childName)
							done = true;
						}
					}

					if (!done) {
						childList.addElement(token);
					}
				}

				// The list is written back as each name plus "/ ", e.g. "a/ x/ b/ c/ ", which
				// later merges split again.
				value = "";
				for (int j=0,size2=childList.size(); j<size2;j++) {
					value += ((String)childList.elementAt(j)) + "/ ";
				}
			}//the end of key.endsWith("/")

			p.put(key,value);
		}
	}
	
    static void addAt(Vector v, int pos, String element) {
        int size = v.size();
        // Negative positions go to the front and positions at or past the end append, so addAt on
        // a, b with 5 gives a, b, x.
        if (pos<0) pos= 0;
            if (pos<size) {            
                v.insertElementAt(element,pos);
            } else {
                v.addElement(element);
        }
    }

}
