/*
 * Groups match rows under one header text for an expandable list: the constructor starts an empty
 * child list, addChild appends to it, and getChildobj and getChildCount read it by index and size.
 */
package britenex.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * @File:jczq_expandlistparentobj.java
 * @Description: 竞彩足球--展开ListView父项对象
 * @ProjectName:britenex
 */
public class jczq_expandlistparentobj{

            String context;
	  List<jczq_expandlistchildobj> childItems = null;
	 
	  public jczq_expandlistparentobj()
	  {
		  childItems=new ArrayList<jczq_expandlistchildobj>();
	  }
	 
	  public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public List<jczq_expandlistchildobj> getChildItems() {
		return childItems;
	}

	/**
	 * Setting null makes addChild, getChildobj and getChildCount throw NullPointerException.
	 */
	public void setChildItems(List<jczq_expandlistchildobj> childItems) {
		this.childItems = childItems;
	}
 /*添加*/
	public void addChild(jczq_expandlistchildobj cobj)
	{
		childItems.add(cobj);
	}
    /*获取*/
	public  jczq_expandlistchildobj  getChildobj(int position)
	{
		// A position outside 0 to count-1 throws IndexOutOfBoundsException.
		return (jczq_expandlistchildobj)childItems.get(position);
	}
    /*条目数*/
	public int getChildCount()
	{
		return childItems.size();
	}

}
