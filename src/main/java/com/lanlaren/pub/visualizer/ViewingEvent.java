/*
 * ActionEvent that also carries a Viewing, so ViewingListener objects receive the viewing state;
 * toString appends it after ActionEvent's own text.
 */
package com.lanlaren.pub.visualizer;

import java.awt.event.ActionEvent;

public class ViewingEvent extends ActionEvent {
	Viewing viewing;

	public ViewingEvent(Object source,int id,String command,Viewing viewing) {
		super(source,id,command);
		this.viewing = viewing;
	}

	public Viewing getViewing() {
		return viewing;
	}

	public void setViewing(Viewing viewing) {
		this.viewing = viewing;
	}

	public String toString() {
		return super.toString() + "viewing=" + viewing;
	}
}
