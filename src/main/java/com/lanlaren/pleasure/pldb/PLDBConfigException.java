package com.lanlaren.pleasure.pldb;

import java.io.IOException;

/**
 * PLDBConfigException indicates local PLDB configuration error.
 */
public class PLDBConfigException extends IOException {

	public PLDBConfigException(String msg) {
		super(msg);
	}

}
