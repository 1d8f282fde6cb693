/*
 * Provides a lazily created shared instance whose menu tree description is the full menu built by
 * MenuCustomizer.createFullMenu.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.menu.MenuCustomizer;

/**
 * An example of customized menu.
 */
public class SearchMenu extends MenuCustomizer
{
	static SearchMenu defaultInstance;

	public static SearchMenu getDefault() {
		if(defaultInstance==null) {
			defaultInstance = new SearchMenu();
		}
		return defaultInstance;
	}
	
	public String[] getMenuTreeDescription() {
		return MenuCustomizer.createFullMenu();
	}
}
