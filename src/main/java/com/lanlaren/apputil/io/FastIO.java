/*
 * Decodes 32-bit floats from a byte stream into a float array. Bytes are read as little-endian
 * when lsb is true and big-endian otherwise, through a buffer of 4096 bytes requested from
 * MemoryPool and freed after a successful read. readFloat fills size consecutive elements.
 * readResampledFloat consumes size floats in chunks of 1024 but writes odsz elements, taking for
 * each output element the source float under its centre. Both keep reading until each chunk is
 * full, and throw EOFException at end of stream or IOException after repeated zero-length reads.
 */
package com.lanlaren.apputil.io;

import com.lanlaren.apputil.util.MemoryPool;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fast IO facility for reading float arrays from byte streams.
 */
public class FastIO
{
	static final boolean debug = false;
	static final int BUFSZ=4096;
	static final int F_SIZE=4;

	public static byte[] allocBuf(int size)
	{
		return MemoryPool.allocByteArray(size);
	}
	public static void freeBuf(byte[] buf)
	{
		MemoryPool.freeByteArray(buf);
	}
	public static void readFloat(InputStream in, 
			float[] data, int offset, 
			int size, boolean lsb) 
				throws IOException
	{
		int byte_size;
		byte[] ibuf = allocBuf(BUFSZ);
		int pos=0;
		int bsz, brd, brdsum;
		int scalar, lscalar;

		int cnt, ipos;
		int rdtime;
	
		byte_size = size * F_SIZE;
		while(pos < byte_size) {
			bsz = BUFSZ;
			// The last chunk is cut to the bytes still needed. Since byte_size is a multiple of 4,
			// every chunk holds whole floats.
			if(pos+bsz > byte_size)
				bsz = byte_size-pos;
			brdsum = brd = in.read(ibuf, 0, bsz);
			if(brd != bsz) {
				// keep reading until the chunk is full; give up after repeated empty reads
				for(rdtime=0; ;) {
						if(brdsum>=bsz)
							break;
					brd = in.read(ibuf, brdsum, bsz-brdsum);
						if(brd < 0) {
							in.close();
							freeBuf(ibuf);
							throw new EOFException("at "+brdsum);
						}
					brdsum += brd;
					// rdtime counts only zero-length reads, so the error comes on the 22nd one.
					if(brd == 0 && rdtime++ > 20)
						throw new IOException("Stream read error!");
					}
				}
			// cnt is the element index of the chunk's first float; for example, pos 8192 gives
			// 2048.
			cnt = pos / F_SIZE;
			if(lsb) {
					for(ipos=0; ipos < bsz; cnt++) {
						// Builds b0 | b1<<8 | b2<<16 | b3<<24, so the first byte is least
						// significant.
						scalar = (0xff & ibuf[ipos++])
							| ((0xff & ibuf[ipos++]) << 8)
							| ((0xff & ibuf[ipos++]) << 16)
							| ((0xff & ibuf[ipos++]) << 24);
						data[cnt + offset] = Float.intBitsToFloat(scalar);
					}
			}
			else {
					for(ipos=0; ipos < bsz; cnt++) {
						lscalar =  (0xff & ibuf[ipos++])
							| ((0xff & ibuf[ipos++]) << 8)
							| ((0xff & ibuf[ipos++]) << 16)
							| ((0xff & ibuf[ipos++]) << 24);
						// Reverses the byte order, so the first byte read becomes the most
						// significant, giving big-endian decoding.
						scalar = (0xff & (lscalar>>24))
							| ((0xff & (lscalar>>16)) << 8)
							| ((0xff & (lscalar>>8)) << 16)
							| ((0xff & lscalar) << 24);
						data[cnt + offset] = Float.intBitsToFloat(scalar);
					}
			}
			pos += bsz;
		}
		freeBuf(ibuf);
	}
	public static void readResampledFloat(InputStream in, 
			float[] data, int offset, 
			int size, int odsz,
			boolean lsb) 
				throws IOException
	{
		// Equal sizes need no resampling, so the plain reader does the work.
		if(size == odsz) {
			readFloat(in, data, offset, size, lsb);
			return;
		}

		int lrbound = offset + odsz;
		byte[] ibuf = allocBuf(BUFSZ);
		int scalar, lscalar;
		int cnt, spos, bsz, brd, brdsum;
		int pos1=offset, pos2;
		int cnt2;

		int rdtime;
		int idx;

		final int resol=1024;
	
		for(pos2=0; pos2<size; pos2+=bsz) {
			bsz = pos2 + resol > size ? size - pos2 : resol;
			// cnt2 is the output index just past the elements this chunk covers. For example, with
			// size 2048 and odsz 1024, the first chunk gives offset + 512.
			cnt2 = offset + (int)(((double)odsz/(double)size) * (pos2+bsz));
			brdsum = brd = in.read(ibuf, 0, F_SIZE * bsz);
		if(brd != F_SIZE * bsz) {
				if (brd < 0 || brd > F_SIZE * bsz) {
					in.close();
					freeBuf(ibuf);
					throw new EOFException(brd+"(bytes read)>"+(F_SIZE * bsz)+"(bytes intended)");
				}
			// keep reading until the chunk is full; give up after repeated empty reads
			for(rdtime=0; ;) {
					if(brdsum>=F_SIZE * bsz)
						break;
				brd = in.read(ibuf, brdsum, F_SIZE * bsz-brdsum);
					if(brd < 0) {
						in.close();
						freeBuf(ibuf);
						throw new EOFException("at "+brdsum);
					}
				brdsum += brd;
				if(brd == 0 && rdtime++ > 20)
					throw new IOException("Stream read error!");
				}
		}

		if(lsb) {
				for(cnt=pos1; cnt<cnt2; cnt++) {
					// Maps output element cnt to a source float by scaling its centre
					// (cnt-offset+0.5) by size/odsz, then makes it chunk-relative and clamps it
					// into the chunk. For example, with size 2048, odsz 1024 and cnt-offset 3,
					// this gives 7.
					idx = (int)((((cnt-offset+0.5)/(double)odsz)*size))-pos2;
					if(idx < 0)
						idx = 0;
					else if(idx >= bsz)
						idx = bsz-1;
					spos = idx << 2;
					if(cnt >= lrbound) break;
					scalar = ((0xff & ibuf[spos++]))
						| ((0xff & ibuf[spos++]) << 8)
						| ((0xff & ibuf[spos++]) << 16)
						| ((0xff & ibuf[spos++]) << 24);
					data[cnt] = Float.intBitsToFloat(scalar);
				}
		}
		else {
				// This loop also includes cnt2. The next chunk starts at pos1 = cnt2 and writes
				// that element again, and the lrbound check stops writing past the output range.
				for(cnt=pos1; cnt<=cnt2; cnt++) {
					idx = (int)((((cnt-offset+0.5)/(double)odsz)*size))-pos2;
					if(idx < 0)
						idx = 0;
					else if(idx >= bsz)
						idx = bsz-1;
					spos = idx << 2;
					if(cnt >= lrbound) break;
					lscalar = ((0xff & ibuf[spos++]))
						| ((0xff & ibuf[spos++]) << 8)
						| ((0xff & ibuf[spos++]) << 16)
						| ((0xff & ibuf[spos++]) << 24);
					scalar = ((0xff & (lscalar >> 24)))
						| ((0xff & (lscalar >> 16)) << 8)
						| ((0xff & (lscalar >> 8)) << 16)
						| ((0xff & lscalar) << 24);
					data[cnt] = Float.intBitsToFloat(scalar);
				}
		}
		// The next chunk's output begins where this chunk's range ended.
		pos1 = cnt2;
		}
		freeBuf(ibuf);
	}
}
