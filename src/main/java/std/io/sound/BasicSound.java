package std.io.sound;

import std.basic.FastMath;

/** Basic sound routines such as creating sounds */

public class BasicSound
{

public static void addConstantTone(SoundData sd, float freq, float amplitude)
{
	// step = k_radians/ cycle * k_cycles/ sec / (n_samples or channels)/sec.
	float step = (float)(2.*Math.PI * freq / sd.samplingRate);
	float amp = amplitude * 127.0F;		// full-scale amplitude 
	System.err.println("Data size is " + sd.dataSize);
	for (int i=0; i<sd.dataSize; i++)	// for each sample
	{	sd.buf[i] += (int)(amp * FastMath.sin((i*step)));
		if (i < 50) System.err.println("i=" + i + " val=" + sd.buf[i]);
	}
}

}
