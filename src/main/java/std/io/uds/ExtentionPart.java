/*
 * Holds the header section that follows the common part of a UDS stream: the ID, node and element
 * block counts, their flag masks, node and boundary counts, model dimension and element count.
 * read consumes ten big-endian ints and then skips four more bytes, 44 bytes in all. write emits
 * the same ten fields in the same order and then a zero int, so the layout matches read. Both log
 * the node and element counts as they go.
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import std.basic.Msg;

// UDS Extention-Part
//-----------------------------------------------------------------
public class ExtentionPart{

public int     idFlag;
public int     numIdBlocks;
public int     numNdBlocks;
public int     ndFlag;
public int     nnd, nbnd;
public int     modelDim;
public int     numElmBlocks;
public int     elmFlag;
public int     nelm;


/**
 * Read Extention Part from DataInputStream
 */
public void read(DataInputStream dis)throws IOException{
   Msg.dbg("Extention-Part");
   idFlag = dis.readInt();
   numIdBlocks = dis.readInt();
   numNdBlocks = dis.readInt();
   ndFlag = dis.readInt();
   nnd = dis.readInt();
   nbnd = dis.readInt();
   modelDim = dis.readInt();
   Msg.info("  Nodes=" + nnd);
   // A node block count above one is reported as attached data, e.g. numNdBlocks=3 logs "(Attached
   // Data=2)"; the element count below works the same way.
   if(numNdBlocks>1){
     Msg.info("(Attached Data="+(numNdBlocks-1)+")");
   }
   numElmBlocks = dis.readInt();
   elmFlag = dis.readInt();
   nelm = dis.readInt();
   Msg.info("  elements="+nelm);
   if(numElmBlocks>1){
     Msg.info("(Attached Data="+(numElmBlocks-1)+")");
   }
   // The trailing 4-byte word is discarded unread, so its value is lost; write puts 0 in its
   // place.
   dis.skipBytes(4);
   Msg.infoln();
}


/**
 * String expression.
*/
public String toString(){
   StringBuffer sb = new StringBuffer();
   sb.append(" ID Blocks=").append(numIdBlocks).append("\n");
   // Flags are shown in hex without a prefix, e.g. idFlag=24 prints "ID Flag=18".
   sb.append(" ID Flag=").append(Integer.toString(idFlag,16)).append("\n");
   sb.append(" ND Blocks=").append(numNdBlocks).append("\n");
   sb.append(" ND Flag=").append(Integer.toString(ndFlag,16)).append("\n");
   sb.append(" Nodes=").append(nnd).append("\n");
   sb.append(" Bounds=").append(nbnd).append("\n");
   sb.append(" Model dim=").append(modelDim).append("\n");
   sb.append(" ELM Blocks=").append(numElmBlocks).append("\n");
   sb.append(" ELM Flag=").append(Integer.toString(elmFlag,16)).append("\n");
   sb.append(" Elements=").append(nelm).append("\n");
   return sb.toString();
}


/**
 * Write Extention Part into DataOutputStream
 */
public void write(DataOutputStream dos)throws IOException{
   Msg.dbg("Extention-Part");
   dos.writeInt(idFlag);
   dos.writeInt(numIdBlocks);
   Msg.info("  Nodes="+nnd);
   if(numNdBlocks>1){
     Msg.info("(Attached Data="+(numNdBlocks-1)+")");
   }
   dos.writeInt(numNdBlocks);
   dos.writeInt(ndFlag);
   dos.writeInt(nnd);
   dos.writeInt(nbnd);
   dos.writeInt(modelDim);
   Msg.info("  elements="+nelm);
   if(numElmBlocks>1){
     Msg.info("(Attached Data="+(numElmBlocks-1)+")");
   }
   dos.writeInt(numElmBlocks);
   dos.writeInt(elmFlag);
   dos.writeInt(nelm);
   // This zero fills the word that read skips, keeping the part at 44 bytes.
   dos.writeInt(0);
   Msg.infoln();
}

}//class
