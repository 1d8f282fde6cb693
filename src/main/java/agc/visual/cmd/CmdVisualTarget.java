/*
 * Declares one callback taking a string array and a stop flag.
 */
package agc.visual.cmd;

public interface CmdVisualTarget{
	public void setData(String data[], boolean stop);
}
