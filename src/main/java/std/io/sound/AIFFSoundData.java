package std.io.sound;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * an .AIF file.
 */
public class AIFFSoundData extends SoundData
{
	private byte[] header;		// hold the file header
	private static final int HEADER_SIZE = 54;
	/**
	 * @param dataSize The number of bytes in the buffer
	 * @param samplingRate i.e., number of samples per second per channel
	 */
	public AIFFSoundData(int dataSize, int samplingRate)
	{	this.buf = new byte[dataSize];
		this.dataSize = dataSize;
		this.samplingRate = samplingRate;
	}

	/** Construct a SoundData from a named file.
	 */
	public AIFFSoundData (File fn) throws IOException
	{	load (fn);
	}
	/** Variant form constructor */
	public AIFFSoundData (String path, String fn) throws IOException
	{	load (new File(path, fn));
	}

	public void load (DataInputStream sound) throws IOException
	{
		readHeader(sound);
		readBody(sound);
	}
	/** Load sound from a File.
	 */
	public void load (File fn) throws IOException
	{
		DataInputStream ds = new DataInputStream(new BufferedInputStream(new FileInputStream(fn)));
		// The sample count comes from the file length minus the fixed 54-byte header, so a file
		// shorter than 54 bytes gives a negative size.
		this.dataSize = (int)fn.length()-HEADER_SIZE;
		load (ds);
	}
	/** Actually read the sound data, not the header.
	 * @param sound The configured DataInputStream.
	 */
	private void readBody (DataInputStream sound) throws IOException
	{
		buf = new byte[dataSize];
		sound.read (buf);
	}
	/** Read the AIFF header.
	 * @param sound An open DataInputStream in the right place.
	 */
	private void readHeader (DataInputStream sound) throws IOException
	{	header = new byte[HEADER_SIZE];
		sound.read (header);
		// Every loaded file gets this rate, whatever its header says.
		samplingRate = 44000;		// XXX fixed; not taken from the header
	}
	public void save (DataOutputStream ds) throws IOException
	{	writeHeader(ds);
		writeBody(ds);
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
	private void writeHeader(DataOutputStream sound) throws IOException
	{
		// The header bytes read at load time are written back unchanged; an object built from the
		// size constructor has no header to write.
		sound.write(header);
	}
}
