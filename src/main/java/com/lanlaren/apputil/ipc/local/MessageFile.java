/*
 * Holds one message as a whole file named from the server ID and side: updateMessage overwrites
 * it, and retrieveMessage reads it back as a string.
 */
package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.ipc.IPCException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Message file includes a message.
 */
public class MessageFile extends AbstractIPCFile{
  static final String suffix=".msg";
  static final int BUF_SIZE=4092;
  byte[] contentsBuf = new byte[BUF_SIZE];
  /**
   * @param serverID The ID of the server for which client wants to send messages.
   */
  public MessageFile(String tmpDir, String serverID, int type){
    this.file = new File(tmpDir, serverID+toEXT(type)+suffix);
  }

  public String retrieveMessage() throws IPCException{
    try{
      InputStream in= new FileInputStream(file);
      // A single read fills at most BUF_SIZE (4092) bytes; any bytes beyond that are not read.
      int len= in.read(contentsBuf,0,contentsBuf.length);
      in.close();
      // read gives -1 at end of file, so an empty file yields an empty string.
      if(len<0) len=0; // empty message file
      return new String(contentsBuf, 0, len);
    }catch(IOException ex){
      ex.printStackTrace();
      throw new IPCException("Retrieving "+file);
    }
  }

  public void updateMessage(String message) throws IPCException{
    try{
      OutputStream out= new FileOutputStream(file);
      // Uses the platform default charset, the same one the String constructor in retrieveMessage
      // decodes with.
      byte[] data = message.getBytes();
      out.write(data);
      out.close();
    }catch(IOException ex){
      ex.printStackTrace();
      throw new IPCException("Updating "+file);
    }

  }

}
