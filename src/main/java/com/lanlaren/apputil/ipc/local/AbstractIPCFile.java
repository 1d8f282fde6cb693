package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.ipc.IPCException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

abstract public class AbstractIPCFile {
  static public final int SERVER=0;
  static public final int CLIENT=1;
  File file;
  static String toEXT(int type){
    if(type==0) return ".s";
    else return".c";
  }
  /**
   * Update the time stamp of the file.
   * @exception IPCException thrown if some errors occur during the update.
   * */
  public void touch() throws IPCException{
    try{
      new FileOutputStream(file).close();
    }catch(IOException ex){
      ex.printStackTrace();
      throw new IPCException(ex.getMessage());
    }
  }
}
