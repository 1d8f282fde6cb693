/*
 * Reads a block of 4-byte float samples from a URL or a file into data. The first header int,
 * compared with dataSize in both byte orders, picks the byte order. The stream then skips to
 * initialPos, reads no further than the end of the data, and pads unread buffer slots with -9999.
 * bufferSize, dataSize and initialPos must be set before load.
 */
package agc.pleasure.TrendGraph;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class LayeredDataReader {
  FileInputStream fis;
  DataInputStream dis;
  public int bufferSize;//size of buffer memory.
  public int initialPos;//byte offset where reading starts.
  public int dataSize;//size of data in the file.
  public float []data;
  public byte[] bbuf;
  boolean BIG_ENDIAN = true;
  static final boolean debug=false;
  int arraySize;

  /**
   * Tries the string as a URL first and opens it as a local file only if it is not a well-formed
   * URL; returns the stream load's result, or -999 when the source cannot be opened or read.
   */
  public int load(String str) {
	try{
	  URL url = new URL(str);
	  URLConnection urlConn;
	  InputStream is;

	  urlConn = url.openConnection();
	  urlConn.setDoInput(true);
	  is = urlConn.getInputStream();

	  int rt=0;
	  rt = load(is);
	  is.close();

	  return rt;
	}catch(MalformedURLException urle){
	  // not a URL, read it as a local file
	  try{
		FileInputStream fis = new FileInputStream(str);
		int rt=0;
		rt = load(fis);
		fis.close();
		return rt;
	  }catch(FileNotFoundException e){
		System.err.println(e);
		System.out.println("File not found");
		return -999;
	  }catch(IOException ie){
		System.out.println("Read error");
		return -999;
	  }
	}catch(IOException ie){
	  System.err.println(ie);
	  System.out.println("Read error");
	  return -999;
	}
  }

  public int load(InputStream is) throws IOException{
	dis = new DataInputStream(new BufferedInputStream(is));//帰りにcloseが必要

	byte buff[] = new byte[4];
	dis.readFully(buff,0,4);//定義数分だけバイト配列にデータを
	int FENDIAN = 
	  (buff[0]&0xff)<<24 |
	  (buff[1]&0xff)<<16 |
	  (buff[2]&0xff)<<8  |
	  (buff[3]&0xff) <<0;
	int LENDIAN = 
	  (buff[0]&0xff)<<0 |
	  (buff[1]&0xff)<<8 |
	  (buff[2]&0xff)<<16|
	  (buff[3]&0xff)<<24;

	// the header holds the data size; the byte order that matches it is the file's
	if(FENDIAN == dataSize) BIG_ENDIAN = true;
	else if(LENDIAN == dataSize) BIG_ENDIAN = false;

	// If the header matches neither byte order, BIG_ENDIAN keeps its previous value. Four header
	// bytes are already read, so skipping initialPos-4 lands exactly on initialPos.
	dis.skipBytes(initialPos-4);
	try {
	  data = new float[bufferSize];
	  int n;
	  // read no further than the end of the data (8 header bytes plus dataSize floats)
	  if(initialPos+bufferSize*4<=dataSize*4+8){
		n = bufferSize*4;
	  }else{
		// Example from main: dataSize 2000, bufferSize 20000 and initialPos 8 give n 8000, so 2000
		// floats are read and 18000 slots are padded.
		n = (dataSize*4+8-initialPos);
	  }
	  bbuf = new byte[n];
	  dis.readFully(bbuf,0,n);

	  // Each pass uses four bytes, three through the inner j++ and one through the loop's own, and
	  // arraySize tracks the last filled index.
	  for(int i=0, j=0, dpos; j<n; j++) {
		if(BIG_ENDIAN) {//BIG_ENDIAN
		  data[i++] = Float.intBitsToFloat(
			  (bbuf[j++]&0xff)<<24 |
			  (bbuf[j++]&0xff)<<16 |
			  (bbuf[j++]&0xff)<<8 |
			  (bbuf[j]&0xff)) ;
		}else {//little ENDIAN
		  data[i++] = Float.intBitsToFloat(
			  (bbuf[j++]&0xff)<<0  |
			  (bbuf[j++]&0xff)<<8  |
			  (bbuf[j++]&0xff)<<16 |
			  (bbuf[j]&0xff)<<24) ;
		}
		dpos = i-1;
		arraySize = dpos;
	  }
	
	  // Every slot past the last decoded value is marked -9999.
	  if (arraySize<bufferSize){
		for(int i=arraySize+1;i<bufferSize;i++){
		  data[i]=-9999;
		  arraySize = i;
		}
	  }

	  dis.skipBytes(dataSize*4);
	  dis.close();
	}catch(EOFException e) {
	  System.out.println("Reached EOF");
	  // A file shorter than expected still returns 1, with the rest of the buffer padded.
	  for(int i=arraySize+1;i<bufferSize;i++){
		data[i] = -9999;
	  }
	  return 1;
	}
	catch (IOException e) {
	  System.err.println("IO error");
	  System.exit(1);
	  return -1;
	}
	return 1;
  }

  public float getValue(int pos){//利用者はここから呼ぶ
	return data[pos];
  }

  public void setMemoryBufferSize(int str) {
	bufferSize = str;
  }

  public void setInitialPosition(int str) {
	// Example: sample 10 maps to byte 48, just past the 8-byte header.
	initialPos = str*4+8;//byteでの位置を求める。
  }

  public void setMaximumDataSize(int str) {
	dataSize = str;
  }

  public static void main(String args[]){
	if(args.length != 0){
	  LayeredDataReader ldr = new LayeredDataReader();

	  // Reads the file named by the first argument and prints every buffer slot with its index.
	  int buffer_size = 20000;
	  ldr.setMemoryBufferSize(buffer_size);
	  ldr.setMaximumDataSize(2000);

	  int position = 0;
	  ldr.setInitialPosition(position);
	  if(ldr.load(args[0])>0){
		System.out.println("Error Msg "+ldr.load(args[0]));
		System.out.println("BufferSize"+ldr.bufferSize);
		for(int i=0;i<ldr.bufferSize;i++){
		  System.out.println(i+"    "+ldr.getValue(i));
		}
	  }
	}
  }
}
