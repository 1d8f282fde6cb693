/*
 * Reads and writes one typed block of a binary stream: an 8-byte big-endian header (value type
 * byte, compression byte, 16-bit recognition code, 32-bit byte count), then a compression
 * parameter section for compressed blocks, then the body. read runs readHeader and
 * readCompressInfo, and then either decodes the body into the one array that matches the type or
 * lets the CompressInfo object decode it. write does the same in reverse, but only for
 * uncompressed blocks. The raw* methods move the parameter section and body as undecoded bytes, in
 * the same stream order. recogName and numberTypeName turn the codes into text for debug output.
 */
package std.io.uds;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import std.basic.Msg;

public class Datablock {
	/**
	 * Value type codes as stored in the header's first byte; they select which data array holds
	 * the body and the element width (1, 2, 4 or 8 bytes; ValV2 and ValV3 are stored as 4-byte
	 * floats).
	 */
	public static final int ValInt8 = 1;
	public static final int ValInt16 = 2;
	public static final int ValInt32 = 3;
	public static final int ValUInt8 = 4;
	public static final int ValUInt16 = 5;
	public static final int ValUInt32 = 6;
	public static final int ValF = 7;
	public static final int ValD = 8;
	public static final int ValV2 = 9;
	public static final int ValV3 = 10;

	/**
	 * Same values as COMPRESS_NONE, COMPRESS_RB and COMPRESS_BC below, which are the constants the
	 * read and write code switches on.
	 */
	public static final int VAL_DIRECT = 0;
	public static final int VAL_RBCODED = 1;
	public static final int VAL_BCCODED = 16;

	/**
	 * Major recognition groups, held in bits 0x7000 and named by major_rcg_name.
	 */
	public static final int RCG_ID = 0x1000;
	public static final int RCG_ND = 0x2000;
	public static final int RCG_ELM = 0x3000;
	public static final int RCG_EXT = 0x4000;

	/**
	 * Minor recognition codes, held in bits 0x7F0 and named by minor_rcg_name; a full code ORs one
	 * major and one minor value, e.g. RCG_ND|RCG_V = 0x2050.
	 */
	public static final int RCG_TITLE = 0x0010;
	public static final int RCG_BASTYP = 0x0020;
	public static final int RCG_BAS = 0x0030;
	public static final int RCG_CNCT = 0x0040;

	public static final int RCG_V = 0x0050;
	public static final int RCG_COL = 0x0060;
	public static final int RCG_SEG = 0x0070;
	public static final int RCG_NRM = 0x0080;
	public static final int RCG_IDX = 0x0090;
	public static final int RCG_FLAG = 0x00a0;
	public static final int RCG_BFLAG = 0x00b0;

	public static final int RCG_VCOL = 0x00c0;
	public static final int RCG_VELO = 0x00d0;
	public static final int RCG_TPV = 0x00e0;
	/**
	 * minor_rcg_name splits EXTVAL further by the hex digit at 0x0F0: codes 0x110 to 0x1a0 have a
	 * middle digit running 1 to a, in the same order as ValInt8 to ValV3.
	 */
	public static final int RCG_EXTVAL = 0x0100;
	public static final int RCG_SUBVAL = 0x0200;
	public static final int RCG_INFO = 0x0400;
	public static final int RCG_MAJMASK = 0x7000;
	public static final int RCG_MINMASK = 0x7F0;

	/**
	 * 0x7000 | 0x7F0 = 0x77F0, covering both the major and the minor bits.
	 */
	public static final int RCG_MASK = RCG_MAJMASK | RCG_MINMASK;

	/**
	 * Holds 0..255 after reading, since it comes from an unsigned byte.
	 */
	public short type;
	public static final int COMPRESS_NONE = 0;
	public static final int COMPRESS_RB = 1;
	public static final int COMPRESS_BC = 16;
	/**
	 * Header compression code, 0..255; with type it decides which CompressInfo class
	 * readCompressInfo builds.
	 */
	public short compressMethod;
	/**
	 * Read unsigned (0..65535); writeHeader keeps only its low 16 bits.
	 */
	public int recognition;
	/**
	 * Body length in bytes, not elements: the element count is dataSize divided by the type's
	 * width, e.g. 400 bytes of ValD give 50 doubles.
	 */
	public int dataSize;
	/**
	 * readHeader refuses any size above this 10485760-byte limit, or below zero, before anything
	 * is allocated.
	 */
	public static final int DATASIZE_MAX = 10 * 1024 * 1024;
	/**
	 * Set only for compressed blocks; read and write test its class to choose the decode path.
	 */
	public CompressInfo compressInfo;
	/**
	 * read fills one of these arrays, chosen by type: bdata for 8-bit values, sdata for 16-bit,
	 * idata for 32-bit ints, fdata for ValF, ValV2 and ValV3, and ddata for ValD.
	 */
	public byte bdata[];
	public short sdata[];
	public int idata[];
	public float fdata[];
	public double ddata[];

	/**
	 * Undecoded bytes used only by the raw* methods, so a block can be copied without converting
	 * its body.
	 */
	public byte rawcompressinfo[];
	public byte rawdata[];
	/**
	 * Chooses the chunked byte-buffer paths over per-element DataInputStream/DataOutputStream
	 * calls; both are big-endian, so the values and the bytes match either way.
	 */
	public static boolean useByteBuffer=true;

	public Datablock() {
	}

	/**
	 * Sets only the header fields; the caller still fills the matching data array, and dataSize
	 * must be the byte count.
	 */
	public Datablock(int type, int recognition, int dataSize) {
		this.type = (short) type;
		this.recognition = recognition;
		this.dataSize = dataSize;
	}

	public Datablock(DataInputStream in) throws IOException {
		this.read(in);
	}

	/**
	 * Looks only at bits 0x7000; an unknown group, e.g. code 0x0050, gives a message with the
	 * whole code in hex.
	 */
	private final static String major_rcg_name(final int rcg) {
		switch (rcg & RCG_MAJMASK) {
		case RCG_ID:
			return "ID";
		case RCG_ND:
			return "ND";
		case RCG_ELM:
			return "ELM";
		case RCG_EXT:
			return "EXT";
		default: {
			return new StringBuffer().append("Unsupported recog type ").append(
					Integer.toString(rcg, 16)).toString();
		}
		}
	}

	/**
	 * Looks only at bits 0x7F0, so 0x1050 and 0x2050 both give V.
	 */
	private final static String minor_rcg_name(final int rcg) {
		switch (rcg & RCG_MINMASK) {
		case RCG_TITLE:
			return "TITLE";
		case RCG_BASTYP:
			return "BASTYP";
		case RCG_BAS:
			return "BAS";
		case RCG_CNCT:
			return "CNCT";
		case RCG_V:
			return "V";
		case RCG_COL:
			return "COL";
		case RCG_SEG:
			return "SEG";
		case RCG_NRM:
			return "NRM";
		case RCG_IDX:
			return "IDX";
		case RCG_FLAG:
			return "FLAG";
		case RCG_BFLAG:
			return "BFLAG";
		case RCG_VCOL:
			return "VCOL";
		case RCG_VELO:
			return "VELO";
		case RCG_TPV:
			return "TPV";
		case 0x110:
			return "EXTVAL C";
		case 0x120:
			return "EXTVAL S";
		case 0x130:
			return "EXTVAL L";
		case 0x140:
			return "EXTVAL UC";
		case 0x150:
			return "EXTVAL US";
		case 0x160:
			return "EXTVAL UL";
		case 0x170:
			return "EXTVAL F";
		case 0x180:
			return "EXTVAL D";
		case 0x190:
			return "EXTVAL V2";
		case 0x1a0:
			return "EXTVAL V3";

		case RCG_SUBVAL:
			return "SUBVAL";
		case RCG_INFO:
			return "INFO";
		default: {
			return new StringBuffer().append("Unsupported recog type ").append(
					Integer.toString(rcg, 16)).toString();
		}
		}
	}

	public static final String numberTypeName(final int valtype) {
		switch (valtype) {
		case ValInt8:
			return "INT8";
		case ValInt16:
			return "INT16";
		case ValInt32:
			return "INT32";
		case ValUInt8:
			return "UINT8";
		case ValUInt16:
			return "UINT16";
		case ValUInt32:
			return "UINT32";
		case ValF:
			return "REAL32";
		case ValD:
			return "REAL64";
		case ValV2:
			return "VECT2";
		case ValV3:
			return "VECT3";

		default:
			return new StringBuffer()
					.append("Unsupported number type ").append(valtype)
					.toString();
		}
	}

	/**
	 * The order follows the stream layout: the header supplies type, compressMethod and dataSize,
	 * which readCompressInfo needs in order to parse its parameters before the body. For a
	 * compressed block, the CompressInfo object's read() supplies the array and
	 * readUncompressedBody is not called.
	 */
	public void read(DataInputStream in) throws IOException {
		readHeader(in);
		readCompressInfo(in);
		if (compressInfo == null) {
			readUncompressedBody(in);
		} else if (compressInfo instanceof CompressInfoF) {
			fdata = ((CompressInfoF) compressInfo).read();
		} else if (compressInfo instanceof CompressInfoI32) {
			CompressInfoI32 compI32 = (CompressInfoI32) compressInfo;
			idata=compI32.read();
		} else if (compressInfo instanceof CompressInfoV3){
			fdata=((CompressInfoV3)compressInfo).read();
		}else{
			throw new RuntimeException("Program error!");
		}
	}

	/**
	 * Accepts only these pairs: RB with ValF or ValV3, and BC with ValInt32. Any other type under
	 * these methods throws IOException, an unknown method throws NumberFormatException, and
	 * COMPRESS_NONE reads nothing.
	 */
	public void readCompressInfo(DataInputStream in) throws IOException {
		switch (compressMethod) {
		case COMPRESS_NONE:
			break;
		case COMPRESS_RB:
			switch (type) {
			case ValF:
				compressInfo = new CompressInfoF(in, dataSize);
				Msg.infoln("Compress param:" + compressInfo);
				break;
			case ValV3:
				compressInfo = new CompressInfoV3(in, dataSize);
				Msg.infoln("Compress param:" + compressInfo);
				break;
			default:
				throw new IOException("Unimplemented compressed type " + type);
			}
			break;

		case COMPRESS_BC:
			switch(type){
			case ValInt32:
				compressInfo=new CompressInfoI32(in, dataSize);
				Msg.infoln("Compress param:" + compressInfo);
				break;
			default:
				throw new IOException("Unimplemented compressed type " + type);
			}
			break;
		default:
			throw new NumberFormatException(new StringBuffer().append(
					"Unimplemented compression ").append(compressMethod)
					.toString());
		}
	}

	/**
	 * Reads the 8 header bytes in order and logs each field; type and compressMethod come from
	 * unsigned bytes and recognition from an unsigned short.
	 */
	public void readHeader(DataInputStream in) throws IOException {
		type = (short) (in.readUnsignedByte());
		Msg.dbg(new StringBuffer().append(" valtype=").append(
				Integer.toString(type, 10)).append('(')
				.append( Datablock.numberTypeName(type)).append(')').toString());
		compressMethod = (short) (in.readUnsignedByte());
		Msg
				.dbg(new StringBuffer().append(" compress=").append(
						Integer.toString(compressMethod, 16)).toString());
		recognition = in.readUnsignedShort();
		Msg.dbg(new StringBuffer().append(" id=").append(
				Integer.toString(recognition, 16)).append('(').append(
				Datablock.recogName(recognition)).append(')').toString());
		dataSize = in.readInt();
		Msg.dbgln(new StringBuffer().append(" size=").append(dataSize).append(
				" bytes").toString());
		// A negative or oversized count, e.g. 0x80000000 read as -2147483648, stops here, so the
		// array allocations that follow are bounded by 10 MiB.
		if (dataSize < 0 || dataSize > DATASIZE_MAX) {
			throw new IOException(new StringBuffer()
					.append("Too big(or incorrect) dataSize:").append(dataSize)
					.append('(').append(Integer.toString(dataSize, 16)).append(
							')').toString());
		}
	}

	/**
	 * Keeps dataSize bytes undecoded, for writeRawBody to copy out.
	 */
	public void readRawBody(DataInputStream in) throws IOException {
		rawdata = new byte[dataSize];
		in.readFully(rawdata);
	}

	/**
	 * Reads the parameter section as bytes without parsing it: 16 bytes for RB with ValF and 48
	 * bytes for RB with ValV3. BC is not handled here and falls to the NumberFormatException.
	 */
	public void readRawCompressInfo(DataInputStream in) throws IOException {
		switch (compressMethod) {
		case COMPRESS_NONE:
			break;
		case COMPRESS_RB:
			switch (type) {
			case ValF:
				rawcompressinfo = new byte[4 * 4];
				break;
			case ValV3:
				rawcompressinfo = new byte[3 * 4 * 4];
				break;
			default:
				throw new IOException(new StringBuffer().append(
						"Unsupported compress val-type ").append(type)
						.toString());
			}
			in.readFully(rawcompressinfo);
			break;
		default:
			throw new NumberFormatException(new StringBuffer().append(
					"Unimplemented compression ").append(compressMethod)
					.toString());
		}
	}

	/**
	 * 64 KiB is a multiple of 2, 4 and 8, so each chunk holds whole elements, and a chunk that
	 * starts at byte i begins at element i divided by the width.
	 */
	private static final int BUFSZ=64*1024;
	/**
	 * Decodes dataSize big-endian bytes into the array for type. Example for ValInt32 with
	 * dataSize 100000: the first chunk reads 65536 bytes into idata[0..16383], and the second
	 * starts at i=65536, j=16384 and reads the remaining 34464 bytes as 8616 ints, 25000 in all.
	 */
	public void readUncompressedBody(final DataInputStream in) throws IOException {
		int i, j;
		// The scratch buffer comes from MemoryManager and goes back to it at the end of the
		// method.
		byte[] bbuf=MemoryManager.getDefault().allocByte(BUFSZ);
		switch (type) {
		case ValInt8:
		case ValUInt8:
			bdata = new byte[dataSize];
			in.readFully(bdata, 0, dataSize);
			break;
		case ValInt16:
		case ValUInt16: {
			j = dataSize / 2;
			sdata = new short[j];
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					// Each chunk is BUFSZ bytes except the last, which takes only the remaining
					// bytes.
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					in.readFully(bbuf,0,bufsz);
					j=i/2;
					// k advances two bytes per element, high byte first.
					for(int k=0;k<bufsz;j++){
						sdata[j]=(short) (
								((0xFF&bbuf[k++])<<8)|
								(0xFF&bbuf[k++]));
					}
				}
			}else{
				for (i = 0; i < j; i++) {
					sdata[i] = (short) in.readShort();
				}
			}
			break;
		}
		case ValInt32:
		case ValUInt32: {
			j = dataSize / 4;
			idata = new int[j];
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					in.readFully(bbuf,0,bufsz);
					j=i/4;
					for(int k=0;k<bufsz;j++){
						idata[j]=	((0xFF&bbuf[k++])<<24)|
								((0xFF&bbuf[k++])<<16)|
								((0xFF&bbuf[k++])<<8)|
								(0xFF&bbuf[k++]);
					}
				}
			}else{
				for (i = 0; i < j; i++) {
					idata[i] = in.readInt();
				}
			}
			break;
		}

		case ValF:
		case ValV2:
		// Vector types take the same 4-byte float path, stored flat in fdata.
		case ValV3: {
			j = dataSize / 4;
			fdata = new float[j];
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					in.readFully(bbuf,0,bufsz);
					j=i/4;
					for(int k=0;k<bufsz;j++){
						// Assembles the IEEE bits big-endian and converts them, giving the same
						// value as DataInputStream.readFloat.
						fdata[j]=Float.intBitsToFloat((
								((0xFF&bbuf[k++])<<24)|
								((0xFF&bbuf[k++])<<16)|
								((0xFF&bbuf[k++])<<8)|
								(0xFF&bbuf[k++])));
					}
				}
			}else{
				for (i = 0; i < j; i++) {
					fdata[i] = in.readFloat();
				}
			}
			break;
		}
		case ValD: {
			j = dataSize / 8;
			ddata = new double[j];
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					in.readFully(bbuf,0,bufsz);
					j=i/8;
					for(int k=0;k<bufsz;j++){
						// Each byte is widened to long before it is shifted, because on an int the
						// shift distance is taken modulo 32, so a shift of 56 would act as a shift
						// of 24.
						ddata[j]=Double.longBitsToDouble(
								(((long)0xFF&bbuf[k++])<<56)|
								(((long)0xFF&bbuf[k++])<<48)|
								(((long)0xFF&bbuf[k++])<<40)|
								(((long)0xFF&bbuf[k++])<<32)|
								(((long)0xFF&bbuf[k++])<<24)|
								(((long)0xFF&bbuf[k++])<<16)|
								(((long)0xFF&bbuf[k++])<<8)|
								((long)0xFF&bbuf[k++]));
					}
				}
			}else{
				for (i = 0; i < j; i++) {
					ddata[i] = in.readDouble();
				}
			}
			break;
		}
		default:
			throw new IOException(new StringBuffer().append(
					"Bad type identifier ").append(type).toString());
		}
		MemoryManager.getDefault().free(bbuf);
	}

	/**
	 * Joins both names with a space, e.g. 0x1050 gives "ID V".
	 */
	public static final String recogName(final int id) {
		return new StringBuffer(major_rcg_name(id)).append(' ').append(
				minor_rcg_name(id)).toString();
	}

	/**
	 * Shows which data arrays are non-null, not what they contain.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Datablock:,");
		buf.append("type=").append(this.type);
		buf.append(",recognition=0x").append(Integer.toHexString(recognition));
		buf.append(",dataSize=").append(dataSize);
		buf.append(bdata != null ? ",bdata" : "");
		buf.append(sdata != null ? ",sdata" : "");
		buf.append(idata != null ? ",idata" : "");
		buf.append(fdata != null ? ",fdata" : "");
		buf.append(ddata != null ? ",ddata" : "");
		return buf.toString();
	}


	/**
	 * Only uncompressed bodies are encoded; for CompressInfoF and CompressInfoV3 the header is
	 * already on the stream when the exception is thrown.
	 */
	public void write(DataOutputStream out) throws IOException {
		writeHeader(out);
		if (compressInfo == null) {
			writeUncompressedBody(out);
		} else if (compressInfo instanceof CompressInfoF) {
			throw new NumberFormatException(new StringBuffer().append(
					"Unimplemented compression ").append(compressInfo)
					.toString());
		} else if (compressInfo instanceof CompressInfoV3) {
			throw new NumberFormatException(new StringBuffer().append(
					"Unimplemented compression ").append(compressInfo)
					.toString());
		}
	}

	/**
	 * Writes the same 8 header bytes that readHeader expects; writeByte and writeShort keep only
	 * the low 8 and 16 bits.
	 */
	public void writeHeader(DataOutputStream out) throws IOException {
		Msg.dbg(new StringBuffer().append(" valtype=").append(
				Integer.toString(type, 10)).append('(')
				.append(Datablock.numberTypeName(type)).append(')').toString());
		out.writeByte(type);

		Msg
				.dbg(new StringBuffer().append(" compress=").append(
						Integer.toString(compressMethod, 16)).toString());
		out.writeByte(compressMethod);

		Msg.dbg(new StringBuffer().append(" id=").append(
				Integer.toString(recognition, 16)).append('(').append(
				Datablock.recogName(recognition)).append(')').toString());
		out.writeShort(recognition);
		Msg.dbgln(new StringBuffer().append(" size=").append(dataSize).append(
				" bytes").toString());
		out.writeInt(dataSize);
	}

	/**
	 * The length of rawdata, not dataSize, decides how many bytes go out.
	 */
	public void writeRawBody(DataOutputStream out) throws IOException {
		out.write(rawdata);
	}

	/**
	 * Accepts only RB; BC throws NumberFormatException here, as it does in readRawCompressInfo.
	 */
	public void writeRawCompressInfo(DataOutputStream out) throws IOException {
		switch (compressMethod) {
		case COMPRESS_NONE:
			break;
		case COMPRESS_RB:
			out.write(rawcompressinfo);
			break;
		default:
			throw new NumberFormatException(new StringBuffer().append(
					"Unimplemented compression ").append(compressMethod)
					.toString());
		}
	}


	/**
	 * The inverse of readUncompressedBody: it encodes the array for type as dataSize big-endian
	 * bytes, so that array must hold at least dataSize divided by the width elements. Its buffer
	 * is a new array rather than one from MemoryManager.
	 */
	public void writeUncompressedBody(DataOutputStream out) throws IOException {
		int i, j;
		byte[] bbuf=new byte[BUFSZ];
		switch (type) {
		case ValInt8:
		case ValUInt8:
			out.write(bdata, 0, dataSize);
			break;
		case ValInt16:
		case ValUInt16: {
			j = dataSize / 2;
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					// i2 is the first element of this chunk; each element fills 2 bytes of bbuf.
					int i2=i/2;
					for(int k=0;k<bufsz;){
						bbuf[k++]=(byte) (0xFF&(sdata[i2]>>8));
						bbuf[k++]=(byte) (0xFF&(sdata[i2]));
						i2++;
					}
					out.write(bbuf,0,bufsz);
				}
			}else{
				for (i = 0; i < j; i++) {
					out.writeShort(sdata[i]);
				}
			}
			break;
		}
		case ValInt32:
		case ValUInt32: {
			j = dataSize / 4;
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					int i2=i/4;
					for(int k=0;k<bufsz;){
						bbuf[k++]=(byte) (0xFF&(idata[i2]>>24));
						bbuf[k++]=(byte) (0xFF&(idata[i2]>>16));
						bbuf[k++]=(byte) (0xFF&(idata[i2]>>8));
						bbuf[k++]=(byte) (0xFF&(idata[i2]));
						i2++;
					}
					out.write(bbuf,0,bufsz);
				}
			}else{
				for (i = 0; i < j; i++) {
					out.writeInt(idata[i]);
				}
			}
			break;
		}
		case ValF:
		case ValV2:
		case ValV3: {
			j = dataSize / 4;
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					int i2=i/4;
					for(int k=0;k<bufsz;){
						int x=Float.floatToIntBits(fdata[i2]);
						bbuf[k++]=(byte) (0xFF&(x>>24));
						bbuf[k++]=(byte) (0xFF&(x>>16));
						bbuf[k++]=(byte) (0xFF&(x>>8));
						bbuf[k++]=(byte) (0xFF&(x));
						i2++;
					}
					out.write(bbuf,0,bufsz);
				}
			}else{
				for (i = 0; i < j; i++) {
					out.writeFloat(fdata[i]);
				}
			}
			break;
		}
		case ValD: {
			j = dataSize / 8;
			if(Datablock.useByteBuffer){
				for(i=0,j=0;i<dataSize;i+=BUFSZ){
					final int bufsz=i+BUFSZ<=dataSize?BUFSZ:dataSize-i;
					int i2=i/8;
					for(int k=0;k<bufsz;){
						long x=Double.doubleToLongBits(ddata[i2]);
						bbuf[k++]=(byte) (0xFF&(x>>56));
						bbuf[k++]=(byte) (0xFF&(x>>48));
						bbuf[k++]=(byte) (0xFF&(x>>40));
						bbuf[k++]=(byte) (0xFF&(x>>32));
						bbuf[k++]=(byte) (0xFF&(x>>24));
						bbuf[k++]=(byte) (0xFF&(x>>16));
						bbuf[k++]=(byte) (0xFF&(x>>8));
						bbuf[k++]=(byte) (0xFF&(x));
						i2++;
					}
					out.write(bbuf,0,bufsz);
				}
			}else{
				for (i = 0; i < j; i++) {
					out.writeDouble(ddata[i]);
				}
			}
			break;
		}
		default:
			throw new IOException(new StringBuffer().append(
					"Bad type identifier ").append(type).toString());
		}
	}


}
