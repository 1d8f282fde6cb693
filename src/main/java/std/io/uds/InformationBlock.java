/*
 * Keeps a text document of named sections, each a "$Title" line followed by key=value lines, as a
 * Hashtable from section title to a Hashtable of string pairs, encoded with the encoding field.
 * fromByteArray parses bytes into that map and toByteArray prints it back in the same format. The
 * static helpers move an "ATTR" section between a caller's Hashtable and a datablock with
 * recognition 0x1400 in a UDS.
 */
package std.io.uds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import std.basic.Str;

// Basic structure of InformationBlock
//------------------------------------------
//$Section
//key=value
//key2=value2
//-----------------------------------------

//InformationBlock
//---------------
public class InformationBlock{
/**
 * Maps each section title to its Hashtable of key/value strings; section and key order are not
 * kept, because Hashtable enumeration order is unspecified.
 */
Hashtable bodies = new Hashtable();
/**
 * The same encoding is used for both parsing and writing, so bytes produced by toByteArray read
 * back unchanged.
 */
String encoding = "SJIS"; // default encoding



/**
 * Constructor
*/
public InformationBlock(){
}

/**
 * Constructor (byte[] data is used for data)
*/
public InformationBlock(byte[] data){
   fromByteArray(data);
}



/**
 * Copy Attributes from UDS's ID-Part into a Hashtable
*/
public static void attrFromUDS(UDS uds, Hashtable attr){
   int cnt = 0;
   // Only the first numIdBlocks datablocks are scanned, and the search stops at the first block
   // with recognition 0x1400.
   int ncnt = uds.extention.numIdBlocks;
   for(int i=0; i<ncnt; i++){
      Datablock block =  uds.getDatablockAt(i+cnt);
      if(block.recognition == 0x1400){
         byte[] bdata = block.bdata;
	 InformationBlock ib = new InformationBlock(bdata);
         Hashtable idt = ib.getBodyFor("ATTR");
	 Enumeration keys = idt.keys();
	 while(keys.hasMoreElements()){
	    String key = (String)keys.nextElement();
	    // Keys already in attr are overwritten by the block's values.
	    attr.put(key, (String)idt.get(key));
	 }
	 return;
      }
   }
}

/**
 * Build Information-Block from byte[] data
*/
public void fromByteArray(byte[] data){
try{
   LineNumberReader reader = new LineNumberReader(new InputStreamReader(
   	  new ByteArrayInputStream(data), encoding));
   // Earlier content is cleared, so after parsing the block holds only the sections in data.
   bodies.clear();
   String s;
   Hashtable body = null;
   while((s=reader.readLine())!=null){
      // The text after "$" is the title; a title seen twice merges its pairs into the existing
      // section.
      if(s.startsWith("$")){ // start of a section
      	 String btitle = s.substring(1);
	 body = (Hashtable)bodies.get(btitle);
	 if(body == null ){
	    body = new Hashtable();
	    bodies.put(btitle, body);
	 }
	 continue;
      }
      // Lines that appear before any section header are ignored.
      if(body!=null){
      	 String[] a = Str.toArray(s, "=");
	 // Only lines that Str.toArray splits into exactly two pieces are kept, and both pieces are
	 // trimmed, so " w = 3 " stores "w" to "3".
	 if(a.length==2){
	    body.put(a[0].trim(), a[1].trim());
	 }
      }
   }
}catch(IOException e){
   e.printStackTrace();
   // The IOException is rethrown unchecked, keeping only its message.
   throw new RuntimeException(e.getMessage());
}
}


/**
 * Get Hashtable which contains elements of a specified section
*/
public Hashtable getBodyFor(String eltTitle){
   return (Hashtable)bodies.get(eltTitle);
}

/**
 * Writes each pair as key=value on its own line, in Hashtable enumeration order.
 */
static void printBody(PrintWriter pw, Hashtable body){
   Enumeration keys = body.keys();
   while(keys.hasMoreElements()){
      String key = (String)keys.nextElement();
      String val = (String)body.get(key);
      if(val != null) pw.println(key+"="+val);
   }
}

/**
 * Set elements in a specified Hashtable onto a specified section
*/
public void putBodyFor(String key, Hashtable body){
   // The given Hashtable is stored as is, replacing any section with the same title.
   bodies.put(key, body);
}


/**
 * Copy Attributes from HashTable to UDS's ID-Part
*/
public static void setupAttrOnUDS(UDS uds, Hashtable attr){
   // An empty attr adds no block, and the UDS is left unchanged.
   if(attr.size() > 0){
      InformationBlock infb = new InformationBlock();
      infb.putBodyFor("ATTR", attr);
      byte[] data = infb.toByteArray();
      // The block is built with 0x1400, the same recognition value that attrFromUDS matches.
      Datablock block = new Datablock(1,0x1400,data.length);
      block.bdata = data;
      uds.addDatablock(block);
      // The block is appended at the end of the list; the common part's block count is not touched
      // here, and setHeader or setFlags recomputes it from the list size.
      uds.extention.numIdBlocks++;
   }
}

/**
 * Output Information-Block as a byte array
*/
public byte[] toByteArray(){
try{
   ByteArrayOutputStream baos = new ByteArrayOutputStream();
   PrintWriter pw=new PrintWriter(
   		  new OutputStreamWriter(baos, encoding));
   Enumeration keys = bodies.keys();
   while(keys.hasMoreElements()){
      String key = (String)keys.nextElement();
      // Each section is written as "$title" followed by its pairs, the format fromByteArray
      // parses.
      pw.println("$"+key);
      Hashtable body = (Hashtable)bodies.get(key);
      if(body!=null){
      	 printBody(pw, body);
      }
   }
   // Closing flushes the writer into baos; without it the returned array could miss buffered text.
   pw.close();
   return baos.toByteArray();
}catch(IOException e){
   e.printStackTrace();
   throw new RuntimeException(e.getMessage());
}
}

}//class
