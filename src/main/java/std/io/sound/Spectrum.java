package std.io.sound;

import std.basic.FastMath;

/** Computes a simple spectrum of sound data. */
public class Spectrum
{

/** Convenience variant of compute() */
public static void compute(byte[] dest, SoundData sound, float freqStart, float freqEnd)
{	int n = dest.length;
	// Successive frequencies rise by a constant ratio; for example 100 to 1600 Hz over n=5 gives a
	// ratio of 2, so 100, 200, 400, 800 and 1600 Hz. A value of n=1 divides by zero.
	float freqStep = (float)Math.pow(freqEnd / freqStart, 1.0 / (n-1));
	compute(dest, sound, freqStart, freqStep, n);
}

public static void compute (byte[] dest, SoundData sound, float freqStart, float mul, int n)
{
	for (int i=0; i<n; i++) dest[i] = 0;
	float freq = freqStart;
	for (int i=0; i<n; i++)
	{
		// Casting to a byte keeps only the low 8 bits, so a magnitude over 127 wraps around.
		dest[i] = (byte)computeOneFreq(freq, sound);
		freq *= mul;
	}
}
/** Compute the magnitude of one frequency component of the sound. */
public static int computeOneFreq(float freqHz, SoundData sound)
{
	float real = 0, imag = 0;
	for (int i=0; i<sound.dataSize; i++)
    {
		float angle = (float)((float)i*freqHz*2.F*Math.PI/sound.samplingRate);
		float cos = FastMath.cos(angle), sin = FastMath.sin(angle);
		real += cos*sound.buf[i];
		imag += sin*sound.buf[i];
				
    }
	// Both sums are unnormalised, so the magnitude grows with dataSize as well as with amplitude.
	real = real*real+imag*imag;
	return (int)Math.sqrt((double)(real));
}
}
