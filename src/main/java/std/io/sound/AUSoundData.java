package std.io.sound;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AUSoundData extends SoundData
{
	/**
	 * @param dataSize The number of bytes in the buffer
	 */
	public AUSoundData(int dataSize)
	{	this.buf = new byte[dataSize];
		this.dataSize = dataSize;
		this.samplingRate = 8000;	/*XXX*/
	}

	/** The magic number, the characters “`.snd`”.
	 */
	public int magic = 779316836;
	
	public int headerSize = 32;		/* size of this header in octets */

	public int val1 = 1;

	public int val2 = 1;

	public int mesg1 = 0;				/* text */
	public int mesg2 = 0;				/* more text */

	public void save (DataOutputStream audioDataOutputStream) throws IOException
	{	writeHeader(audioDataOutputStream);
        writeBody(audioDataOutputStream);
	}
	public void save (File fn) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(fn);
		DataOutputStream ds = new DataOutputStream(fos);
		save(ds);
		ds.close();
	}
	/** Variant taking a directory and a file name */
	public void save (String path, String fn) throws IOException
	{	save (new File(path, fn));
	}
	private void writeBody(DataOutputStream sound) throws IOException
	{
		sound.write(buf, 0, dataSize);
	}
	/**
	 * Each field is written as a 4-byte big-endian int, so the header is 8 ints, which is the 32
	 * bytes that headerSize gives.
	 */
	private void writeHeader(DataOutputStream sound) throws IOException
	{
		sound.writeInt(magic);
		sound.writeInt(headerSize);
		// The length written is dataSize, the same count of bytes that writeBody writes
		// afterwards.
		sound.writeInt(dataSize);
		sound.writeInt(val1);
		sound.writeInt(samplingRate);
		sound.writeInt(val2);
		sound.writeInt(mesg1);
		sound.writeInt(mesg2);
	}
}
