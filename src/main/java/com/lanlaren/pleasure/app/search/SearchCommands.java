package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.ControlCommands;

/**
 * This interface collects static definitions of the action command
 * definition strings frequently used for UI components.
 */
 
public interface SearchCommands extends ControlCommands
{	
	/**
	 * Command strings share the namespace of ControlCommands, so values must not clash with those.
	 */
	public static final String SEARCHPANEL_EXPRESS = "SEARCHPANEL_EXPRESS";
	public static final String SEARCHPANEL_COND    = "SEARCHPANEL_COND";
	public static final String SEARCHPANEL_BATCH   = "SEARCHPANEL_BATCH";
	public static final String SEARCHPANEL_RUN_START = "SEARCHPANEL_RUN_START";
	public static final String SEARCHPANEL_RUN_STOP  = "SEARCHPANEL_RUN_STOP";
}
