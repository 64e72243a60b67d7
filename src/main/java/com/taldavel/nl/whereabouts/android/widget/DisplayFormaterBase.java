/*
 * Base class for the formatters that turn one data item into up to three text lines and two image
 * resource ids for a list row. A caller loads the item with setData and then reads the getters.
 * Instances are shared by adapters, so the getters describe only the item loaded most recently.
 */
package com.taldavel.nl.whereabouts.android.widget;

public abstract class DisplayFormaterBase<T> {
	
	protected T m_Data;
	protected DisplayInfo m_displayInfo1 = new DisplayInfo();
	protected DisplayInfo m_displayInfo2 = new DisplayInfo();
	protected DisplayInfo m_displayInfo3 = new DisplayInfo();
	
	/**
	 * Stores the item and then runs the init hook, so subclasses can derive state from the item
	 * already in m_Data.
	 */
	public void setData(T object) {
		m_Data = object;
		init();
	}

	/**
	 * Hook that does nothing by default.
	 */
	protected void init(){
	}
	
	public abstract  String getText1();
	
	public abstract String getText2();

	public abstract String getText3();

	public abstract int getImageRightId();

	public abstract int getImageLeftId();
	
	public DisplayInfo getDisplayInfo1(){
		return m_displayInfo1;
	}
	
	public DisplayInfo getDisplayInfo2(){
		return m_displayInfo2;
	}
	
	public DisplayInfo getDisplayInfo3(){
		return m_displayInfo3;
	}
	
	/**
	 * Both line counts default to 1.
	 */
	public int getLine2(){
		return 1;
	}
	
	public int getLine3(){
		return 1;
	}
}
