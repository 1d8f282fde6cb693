/*
 * Reads and writes the container header: five big-endian ints holding the magic number, the data
 * type, two further words and the block count. read rejects an unknown magic number, or a data
 * type that shares no bit with the expected mask. write emits the same layout.
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import std.basic.Msg;

public class CommonPart{
	public int magicNumber = 0x3f542b4b;
	public int dataType;
	public int numBlocks;
	public static final int VER1MAGIC = 0x3f542b4b;

	public CommonPart(){
		this.magicNumber = VER1MAGIC;
		this.dataType = NOT_DEFINED;
	}

	public void read(DataInputStream din, int type) throws IOException{
		Msg.dbg("Common-Part");
		this.magicNumber = din.readInt();
		if(magicNumber != VER1MAGIC){
			throw new IOException("Unknown data type ("+"Bad magic:"+Integer.toString(magicNumber, 16)+")");
		}

		this.dataType = din.readInt();
		// This is a bit test, so type may combine several accepted types. With 6144 (2048|4096), a
		// dataType of 2048 passes and 256 fails.
		if((this.dataType & type) == 0){
			throw new IOException("Bad data type: "+UDSNames.dataTypeName(this.dataType)+" ("+UDSNames.dataTypeName(type)+" is expected!)");
		}

		//two header words that are not used
		din.readInt();
		din.readInt();
		numBlocks = din.readInt();//Number of blocks

		Msg.dbgln(" "+numBlocks+" Datablocks");
	}

	public String toString(){
		return " Type="+UDSNames.dataTypeName(this.dataType)+"\n"+" Datablocks="+this.numBlocks+"\n";
	}

	public void write(DataOutputStream dos) throws IOException{
		Msg.dbg("Common-Part");
		dos.writeInt(magicNumber);
		dos.writeInt(dataType);
		// Zeros fill the two words that read discards, so a written header reads back.
		dos.writeInt(0);
		dos.writeInt(0);

		Msg.dbgln(" "+numBlocks+" Datablocks");
		dos.writeInt(numBlocks);
	}

	public static final int NOT_DEFINED = 0;
}
