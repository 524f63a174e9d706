/*
 * Groups a context string with an ordered list of child match objects. The constructor creates an
 * empty list, addChild appends to it, getChildobj reads by zero-based position and getChildCount
 * returns its size.
 */
package britenex.Model;

import java.util.ArrayList;
import java.util.List;

public class jclq_expandlistparentobj {
	
	String context;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public List<jclq_expandlistchildobj> getChildItems() {
		return childItems;
	}

	public void setChildItems(List<jclq_expandlistchildobj> childItems) {
		this.childItems = childItems;
	}
	
	public void addChild(jclq_expandlistchildobj cobj){
		this.childItems.add(cobj);
	}
	
	/**
	 * A position outside 0 to getChildCount() - 1 throws IndexOutOfBoundsException.
	 */
	public jclq_expandlistchildobj getChildobj(int position){
		return this.childItems.get(position);
	}
	
	public int getChildCount(){
		return this.childItems.size();
	}

	/**
	 * The null initialiser runs before the constructor body, which replaces it, so the list is
	 * non-null after construction. setChildItems stores the caller's list itself, and a null
	 * passed there makes the other list methods throw NullPointerException.
	 */
	List<jclq_expandlistchildobj> childItems = null;
	
	
	public jclq_expandlistparentobj( ){
		childItems=new ArrayList<jclq_expandlistchildobj>();
	}
 
}
