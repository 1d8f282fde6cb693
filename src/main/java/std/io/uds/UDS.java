/*
 * Holds a whole UDS file in memory: a common part, an extension part and an ordered list of
 * datablocks. Loading reads these three in that order from one stream, and the number of blocks
 * comes from common.numBlocks. Saving writes them back in the same order and writes exactly
 * common.numBlocks blocks from the list. After blocks are added, call setHeader (or setFlags for
 * the count alone) before saving, so that the header count and the flag masks match the list.
 */
package std.io.uds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import std.basic.Msg;
import std.io.Fopen;

//------------------------------------------
// UDS BaseClass
//------------------------------------------
public class UDS{
public static final int	ALLTYPE	= 65535;
public String		name;
public CommonPart	common = new CommonPart();
public ExtentionPart	extention = new ExtentionPart();
/**
 * Block order matters: saveDatablocks writes by index, and attrFromUDS looks for ID blocks at the
 * front.
 */
protected Vector	datablocks = new Vector();

public UDS(){
}
public UDS(DataInputStream dis, int gt)throws IOException{
   load(dis, gt);
}
public UDS(File file, int gt)throws IOException{
   load(file, gt);
}
public UDS(InputStream is, int gt)throws IOException{
   load(is, gt);
}
public UDS(String lname, int gt)throws IOException{
   load(lname, gt);
}
public UDS(URL url, int gt)throws IOException{
   load(url, gt);
}
public void addDatablock(Datablock db){
    datablocks.addElement(db);
}
public Datablock getDatablockAt(int i){
   return (Datablock)datablocks.elementAt(i);
}
public int getDatablockCount(){
   return datablocks.size();
}
public Vector getDatablocks(){
   return datablocks;
}
/**
 * Maps the data-kind bits of a recognition code to one UDSTypes flag bit, e.g. 0x0040 gives
 * FLAG_CNCT, which is BIT(4). An unlisted code falls to the 0x0700 check, so 0x0120 gives
 * FLAG_EXT; any other code gives 0.
 */
int getFlag(int grecog){
   int flag = 0;
   switch(grecog){
      case 0x0030:  flag=UDSTypes.FLAG_BAS; break;
      case 0x0040:  flag=UDSTypes.FLAG_CNCT; break;
      case 0x0050:  flag=UDSTypes.FLAG_V; break;
      case 0x0060:  flag=UDSTypes.FLAG_COL; break;
      case 0x0070:  flag=UDSTypes.FLAG_SEG; break;
      case 0x0080:  flag=UDSTypes.FLAG_NRM; break;
      case 0x0090:  flag=UDSTypes.FLAG_IDX; break;
      case 0x00a0:  flag=UDSTypes.FLAG_FLAG; break;
      case 0x00b0:  flag=UDSTypes.FLAG_BFLAG; break;
      case 0x00c0:  flag=UDSTypes.FLAG_VCOL; break;
      case 0x00d0:  flag=UDSTypes.FLAG_VELO; break;
      case 0x00e0:  flag=UDSTypes.FLAG_TPV; break;
      case 0x0400:  flag=UDSTypes.FLAG_INFO; break;
      default: switch(grecog & 0x0700){
                  case 0x0100:  flag=UDSTypes.FLAG_EXT;
               }
   }
   return flag;
}
/**
 * Splits each recognition code into part bits (0x7000: 0x1000 ID, 0x2000 ND, 0x3000 ELM) and kind
 * bits (0x07f0), then ORs the flags for blocks of the requested part. For example, 0x1400 counts
 * as an ID block with FLAG_INFO. Blocks of the same kind set the same bit only once.
 */
protected int getFlags(String key){
   int rslt = 0;
   int ncnt = datablocks.size();
   for(int i=0; i<ncnt; i++){
      Datablock blk = (Datablock)datablocks.elementAt(i);
      int ka = blk.recognition & 0x7000;
      int kb = blk.recognition & 0x07f0;
      switch(ka){
	 case 0x1000:
	    if(key.equals("ID")){
	       rslt |= getFlag(kb);
	    }
	    break;
	 case 0x2000:
	    if(key.equals("ND")){
	       rslt |= getFlag(kb);
	    }
	    break;
	 case 0x3000:
	    if(key.equals("ELM")){
	       rslt |= getFlag(kb);
	    }
	    break;
      }
   }
   return rslt;
}
/**
 * The order is required because the three parts are consecutive in the stream; gt is passed only
 * to the common part.
 */
public void load(DataInputStream dis, int gt)throws IOException{
   common.read(dis, gt);
   extention.read(dis);
   // Blocks are appended without clearing the list, so loading into a UDS that already holds
   // blocks keeps the old ones in front.
   loadDatablocks(dis);
}
public void load(File file, int gt)throws IOException{
   Fopen fo = new Fopen(file, "r");
   // name records the opened path before the data is read.
   name = fo.getPath();
   load(fo.in(), gt);
   fo.close();
}
public void load(InputStream is, int gt)throws IOException{
   load(new DataInputStream(is), gt);
}
public void load(String lname, int gt)throws IOException{
   Fopen fo = new Fopen(lname, "r");
   name = fo.getPath();
   load(fo.in(), gt);
   fo.close();
}
public void load(URL url, int gt)throws IOException{
   Fopen fo = new Fopen(url, "r");
   name = fo.getPath();
   load(fo.in(), gt);
   fo.close();
}
protected void loadDatablocks(DataInputStream dis)throws IOException{
   // The number of blocks to read is taken from the common part just loaded.
   int ncnt = common.numBlocks;
   for(int i=0; i<ncnt; i++){
      Msg.dbg("Datablock "+i);
      Datablock blk = new Datablock(dis );
      datablocks.addElement(blk);
   }
}
/**
 * Treats the string as a URL first and falls back to a local file path when it is not a valid URL.
 */
static InputStream s2input(String in )throws IOException{
   InputStream is = null;
   try{
      is = new URL(in).openStream();
   }catch(MalformedURLException e){
      is = new FileInputStream(in);
   }
   return is;
}
public void save(DataOutputStream dos)throws IOException{
   common.write(dos);
   extention.write(dos);
   saveDatablocks(dos);
}
public void save(File file)throws IOException{
   Fopen fo = new Fopen(file, "w");
   name = fo.getPath();
   save(fo.out());
   fo.close();
}
public void save(OutputStream os)throws IOException{
   DataOutputStream dos0 = new DataOutputStream(os);
   DataOutputStream dos = new DataOutputStream(dos0);
   save(dos);
   // The flush pushes the written bytes to os; os itself stays open for the caller.
   dos0.flush();
}
public void save(String lname)throws IOException{
   Fopen fo = new Fopen(lname, "w");
   name = fo.getPath();
   save(fo.out());
   fo.close();
}
public void save(URL url)throws IOException{
   Fopen fo = new Fopen(url, "w");
   name = fo.getPath();
   save(fo.out());
   fo.close();
}
protected void saveDatablocks(DataOutputStream dos)throws IOException{
   // Exactly common.numBlocks blocks are written; if the list is shorter, elementAt throws, so
   // setHeader keeps the two in step.
   int ncnt = common.numBlocks;
   for(int i=0; i<ncnt; i++){
      Msg.dbg("Datablock "+i);
      Datablock blk = (Datablock)datablocks.elementAt(i);
      blk.write(dos);
   }
}
/**
 * Only the block count is updated; the flag masks are left as they are.
 */
public void setFlags(){
   common.numBlocks = datablocks.size();
}
/**
 * Also recomputes the three flag masks from the blocks; the per-part block counts in the extension
 * are not recomputed.
 */
public void setHeader(){
   common.numBlocks = datablocks.size();
   extention.idFlag = getFlags("ID");
   extention.ndFlag = getFlags("ND");
   extention.elmFlag = getFlags("ELM");
}
public String toString(){
   StringBuffer sb = new StringBuffer();
   sb.append("Common Part:\n");
   sb.append(common.toString());
   sb.append("Extention Part:\n");
   sb.append(extention.toString());
   sb.append("Datablocks:\n");
   // Only the number of blocks is appended, not their contents.
   sb.append(datablocks.size());
   return sb.toString();
}
}//UDS class
