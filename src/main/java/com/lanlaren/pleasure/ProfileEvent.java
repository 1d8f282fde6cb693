/*
 * Event whose source is a Profile, cast back by getProfile.
 */
package com.lanlaren.pleasure;

import java.util.EventObject;

public class ProfileEvent extends EventObject {
    public ProfileEvent(Profile p){
	super(p);
    }
    public Profile getProfile() {
	return (Profile)getSource();
    }
}
