package com.lanlaren.apputil;

import java.awt.Component;

/**
 * Lets an application obtain a user interface component from a builder without knowing its
 * concrete class.
 */
public interface ComponentBuilder {
	/**
	 * Creates an instance of your custom AWT or Swing Component. Application uses it for
	 * user interface.
	 */
	public Component createComponent();

}
