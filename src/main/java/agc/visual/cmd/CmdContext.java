package agc.visual.cmd;

/**
 * Holds shared state for commands; visualizer may be null until assigned.
 */
public class CmdContext{
	// A placeholder of any info that is necessary.
	public CmdVisualTarget visualizer;
}
