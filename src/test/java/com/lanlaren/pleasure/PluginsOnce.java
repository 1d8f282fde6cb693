package com.lanlaren.pleasure;

/**
 * PleasurePluginInit.init() sets the JVM's URL stream handler factory, which may be done once per
 * JVM; tests in this JVM share one init.
 */
public class PluginsOnce {
	static boolean done;

	public static synchronized void init() {
		if (!done) {
			PleasurePluginInit.init();
			done = true;
		}
	}
}
