/*
 * Returns the server port, read from the first line of pleasureViewer.port in the working
 * directory if that file exists, else 55050.
 */
package agc.pleasure.view;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ReadServerSocketPortFile {
  private String iniFileName = "pleasureViewer.port";
  private int portNo = 55050;
  public ReadServerSocketPortFile(){
  }

  public int getPortNumber(){
    String lineStr;
    try{
      File pFile = new File(iniFileName);
      if( !pFile.exists() ){
        System.out.println("Port= default value 55050");
      }else{
        BufferedReader br = new BufferedReader(new FileReader(iniFileName));
        lineStr = br.readLine();
        if( lineStr != null ){
          portNo = Integer.parseInt(lineStr.trim());
          System.out.println("チェック用port番号がセットされました。" + portNo );
        }
        br.close();
      }
    }catch(Exception ex){
      ;
    }
    return portNo;
  }

}
