/*
 * Base for commands whose execute runs one database operation, signalling failure with
 * DBException.
 */
package branodex.common;

import branodex.pleasure.database.DBException;

/**
 * DB処理を実行するコマンド
 */
public abstract class DBCommand {
	
	
	public abstract void execute() throws DBException;
	
	
}
