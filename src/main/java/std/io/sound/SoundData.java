package std.io.sound;

/**
 * To hold a buffer of some desired type, probably a RAW file (headerless, untagged).
 */
public  abstract class SoundData
{
	/** The Data buffer */
	public byte[] buf;
	/** total number of samples or bytes */
	public int dataSize;
	/** number of samples per second per channel */
	public int samplingRate;
}
