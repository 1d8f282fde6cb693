/*
 * Tree node for one class, holding its name, its superclass name and composition links in both
 * directions. compositeNames collects raw names, and addToComposite resolves a name into a model
 * and records the link on both models. copyCompToTreeNode or copyDiscompToTreeNode then turns one
 * direction into tree children for CTreeNode to print.
 */
package branodex.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class ClassModel extends CTreeNode {
	private String className;
	private String superClassName;
	public Hashtable<String, ClassModel> 
				composite = new Hashtable<String, ClassModel>();
	public Hashtable<String, ClassModel> 
				disComposite = new Hashtable<String, ClassModel>();
	private Hashtable<String, String> 
			compositeNames = new Hashtable<String, String>();

	public ClassModel(String className, String superClassName) {
		this.className = className;
		this.superClassName = superClassName;
	}
	public ClassModel(String className, String superClassName, boolean root) {
		super(root);
		this.className = className;
		this.superClassName = superClassName;
	}
	public String getClassName() {
		return className;
	}

	public String getSuperClassName() {
		return superClassName;
	}
	/**
	 * Children of a root node are flagged second-level before insertion. Children are keyed by
	 * class name, so a same-named class replaces the earlier one.
	 */
	public void add(ClassModel c){
		if (isRoot()) {
			c.setSecond(true);
		}
		put(c.getClassName(), c);
	}
	public void copyDiscompToTreeNode(){
		copyToTreeNode(disComposite);
	}
	public void copyCompToTreeNode(){
		copyToTreeNode(composite);
	}
	private void copyToTreeNode(Hashtable<String, ClassModel> h){
		Enumeration<ClassModel> elem = h.elements();
		ClassModel cm = null;
		while(elem.hasMoreElements()){
			cm = (ClassModel) elem.nextElement();
			if(cm != null){
				add(cm);
			}
		}
	}
	/**
	 * Records this model in cm's disComposite before adding cm to composite, so both sides stay in
	 * step; repeats overwrite by name.
	 */
	public void addToComposite(ClassModel cm){
		String str1 = cm.getClassName();
		String str2 = getClassName();
		cm.addToDiscomposite(this);
		composite.put(cm.getClassName(), cm);
	}
	/**
	 * The name is both key and value, so duplicates collapse into one entry.
	 */
	public void addToCompsiteNames(String name){
		compositeNames.put(name, name);
	}
	public Enumeration<String> elementsOfCompositeNames(){
		return compositeNames.elements();
	}
	
	public Enumeration<ClassModel> elementsOfComposite(){
		return composite.elements();
	}

	public int sizeOfComposite(){ return composite.size();}

	public void addToDiscomposite(ClassModel cm){
		String str1 = cm.getClassName();
		String str2 = getClassName();
		disComposite.put(cm.getClassName(), cm);
		int i = disComposite.size();
	}
	public Enumeration<ClassModel> elementsOfDiscomposite(){
		return disComposite.elements();
	}
	
	public int sizeOfDiscomposite(){ return disComposite.size();}

	@Override
	public String getExpression() {
		return className;
	}
}
