/*
 * Copies a UDS stream while leaving datablock payloads undecoded: the common and extension parts
 * are parsed and rewritten, and each block's header, compress info and body are moved as raw
 * bytes. bugfix_clib_97_6 chains these helpers and changes one thing on the way: for blocks with
 * type 10 and compress method 1, it reverses the byte order of the first and third 4-byte words of
 * the compress info. The extension part's trailing word is written as zero, so the copy can differ
 * there as well.
 */
package std.io.uds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import std.basic.Msg;

/**
 * Handle UDS raw-data
*/
//----------------------------------------------------------
public class UDSRawfile{

/** 
 * Copy a UDS file, swapping the byte order of the compress info
 * of type-10 datablocks compressed with method 1
*/
public static void bugfix_clib_97_6(String from, String to) throws IOException 
{ 
   DataInputStream fis = new DataInputStream( new BufferedInputStream( new FileInputStream( from ) ) );   
   DataOutputStream fos = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( to ) ) );   

   Msg.infoln( "Reading common-part" );
   CommonPart common = readCommonPart( fis );

   Msg.infoln( "Writing common-part" );
   writeCommonPart( fos, common );

   Msg.infoln( "Reading ext-part" );
   ExtentionPart ext = readExtentionPart( fis );
   
   Msg.infoln( "Writing ext-part" );
   writeExtentionPart( fos, ext );
   
   // The loop count comes from the common part, so the input must hold that many blocks.
   for( int ii = 0; ii < common.numBlocks; ++ii ) 
   {
      Msg.info( "Reading datablock " + ii + " " );
      Datablock datablock = readRawDatablock( fis ); 
      
      if( ( datablock.compressMethod == 1 && datablock.type == 10 ) == true ) 
      {
         // Bytes 0 to 3 and 8 to 11 are reversed and bytes 4 to 7 are left alone, which needs
         // rawcompressinfo to be at least 12 bytes long.
         swapB4( datablock.rawcompressinfo, 0 );
	 swapB4( datablock.rawcompressinfo, 8 );
      }
      
      Msg.info( "Writing datablock " + ii + " " );
      writeRawDatablock( fos, datablock );
   }
	 
   fis.close();
   // Closing the output flushes its buffer; without it the tail of the copy could be lost.
   fos.close();
}
 
public static CommonPart readCommonPart( DataInputStream fis ) throws IOException
{
   CommonPart common = new CommonPart();
   // GENGRP is passed as the group type for the common part.
   common.read( fis, UDSTypes.GENGRP );

   return common;
}

public static ExtentionPart readExtentionPart( DataInputStream fis ) throws IOException
{
   ExtentionPart ext = new ExtentionPart();
   
   ext.read( fis );
   
   return ext;
}
  
public static Datablock readRawDatablock( DataInputStream fis ) throws IOException
{   
   Datablock datablock = new Datablock();   
   
   // These three reads consume consecutive bytes, so they must run in this order.
   datablock.readHeader( fis );
   datablock.readRawCompressInfo( fis );
   datablock.readRawBody( fis );

   return datablock;
}

/**
 * Reverses four bytes in place starting at base, e.g. 01 02 03 04 becomes 04 03 02 01, turning a
 * 32-bit value from one byte order into the other.
 */
private static void swapB4( byte[] raw, int base )
{
   byte t = raw[base+0+0];
   raw[base+0+0] = raw[base+0+3];
   raw[base+0+3] = t;
   t = raw[base+0+1];
   raw[base+0+1] = raw[base+0+2];
   raw[base+0+2] = t;
}

public static void writeCommonPart( DataOutputStream fos, CommonPart common ) throws IOException
{
   common.write( fos );
}

public static void writeExtentionPart( DataOutputStream fos, ExtentionPart ext ) throws IOException
{
   ext.write( fos );
}

public static void writeRawDatablock( DataOutputStream fos, Datablock datablock ) throws IOException
{
   // The write order mirrors readRawDatablock so that the block layout is kept.
   datablock.writeHeader( fos );   
   datablock.writeRawCompressInfo( fos );   
   datablock.writeRawBody( fos );   
}

}//UDSR class
