package agc.visual.cmd;

/**
 * Implementations consume arguments from argv starting at ptr and return an int.
 */
abstract public interface Arguments{
	// Parses the arguments starting at ptr.
	abstract public int parseArgs(String argv[], int ptr);
}
