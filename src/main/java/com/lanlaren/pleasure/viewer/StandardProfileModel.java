/*
 * Profile model that registers itself as a listener on its Profile at construction and removes
 * itself in dispose.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;

public class StandardProfileModel extends BaseProfileModel {
	
	public StandardProfileModel(Profile profObj) {
		super(profObj);
		profObj.addProfileListener(this);
	}
	
	public void dispose() {
		super.dispose();
		profObj.removeProfileListener(this);
	}

}
