package brivolor.awt;

import java.awt.Component;

class TabPane{
  /** <P>Main component we're hosting.</P> */
  Component myComponent;
  
  /** <P>String to display on the tab.</P> */
  String    myName;

	/** <P>Is this pane enabled?</P> */
	boolean enabled;

  /** Creates a new tab host holding the given component under the given name. */
  public TabPane (String name, Component component, boolean enabled) {
    myName      = name;
    myComponent = component;
		this.enabled = enabled;
  }

  public TabPane (String name, Component component) {
    this (name, component,true);
  }
}
