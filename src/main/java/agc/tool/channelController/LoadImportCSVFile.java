/*
 * Loads an exported tag CSV in which the first line is skipped as a header and each later line
 * yields one row. Row i fills parallel arrays of tag name, channel name, optional fixed Y-axis
 * range and optional display cut range, which the getters expose after load. The first column of
 * each row is read and thrown away.
 */
package agc.tool.channelController;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LoadImportCSVFile {
     private BufferedReader br = null;
     /**
      * Holds the raw data lines of the last load, header excluded; getSize reports how many there
      * are.
      */
     private Vector vector = new Vector();
     private String[] tagname;
     private String[] channelname;
     private boolean[] isYaxisFix;
     private float[] YaxFixMin;
     private float[] YaxFixMax;
     private boolean[] isDispCut;
     private float[] YaxCutMin;
     private float[] YaxCutMax;

     NormalCSVStringTokenizer nst;

     public LoadImportCSVFile()
     {
     }


     public int getSize()
     {
          return vector.size();
     }

     public String[] getTagName()
     {
          return tagname;
     }

     public String[] getChannelName()
     {
          return channelname;
     }

  public boolean[] isYaxisFix()
     {
          return isYaxisFix;
     }


     public float[] getYaxFixMin()
     {
          return YaxFixMin;
     }
     
     public float[] getYaxFixMax()
     {
          return YaxFixMax;
     }

  public boolean[] isDispCut()
     {
          return isDispCut;
     }

     public float[] getYaxCutMin()
     {
          return YaxCutMin;
     }
     
     public float[] getYaxCutMax()
     {
          return YaxCutMax;
     }

     

     public boolean load(File file) throws IOException
     {
          String line;

          br = new BufferedReader(new FileReader(file.getAbsoluteFile()));

          // Clears the lines of any earlier load so that sizes and arrays describe only this file.
          vector.removeAllElements();

          // Discards the header line. A file with only a header, or an empty file, gives
          // zero-length arrays and a true result.
          line = br.readLine();
          
          while ((line = br.readLine()) != null) {
               vector.addElement(line);
          }

    int size = vector.size();

          tagname = new String[size];
          channelname = new String[size];
          isYaxisFix = new boolean[size];
          YaxFixMin = new float[size];
          YaxFixMax = new float[size];

     isDispCut = new boolean[size];
          YaxCutMin = new float[size];
          YaxCutMax = new float[size];

      for(int i=0;i<size;i++){
          line = (vector.elementAt(i)).toString();
          
          nst = new NormalCSVStringTokenizer(line);
          // A row with fewer than 3 tokens stops the load with an error dialog and false; the
          // arrays are already allocated, so that row and every later row keep null, false and 0.
          if(nst.countTokens()<3){
               JOptionPane.showMessageDialog(null,"フォーマットエラー(1)","",
                                            JOptionPane.ERROR_MESSAGE);
               return false;
          }

          nst.nextToken();
          
          tagname[i] = nst.nextToken();
          channelname[i] = nst.nextToken();
          
          // The fixed range is read only when countTokens reports at least 5, and the cut range
          // only inside this branch when it reports at least 7.
          if( nst.countTokens()>=5)
          {
               try{
                    String min = nst.nextToken();
          String max = nst.nextToken();
                    YaxFixMin[i] = (Float.valueOf(min)).floatValue();
          YaxFixMax[i] = (Float.valueOf(max)).floatValue();
               isYaxisFix[i] = true;
               }catch(Exception e) {
                    YaxFixMin[i] = 0;
          YaxFixMax[i] = 100;
               isYaxisFix[i] = false;
               }
               
               
          if( nst.countTokens()>=7)
          {
               try{
                    String min = nst.nextToken();
          String max = nst.nextToken();
                    YaxCutMin[i] = (Float.valueOf(min)).floatValue();
          YaxCutMax[i] = (Float.valueOf(max)).floatValue();
               isDispCut[i] = true;
               }catch(Exception e) {
                    YaxCutMin[i] = 0;
          YaxCutMax[i] = 100;
               isDispCut[i] = false;
               }
          }
          }
      }
          
    return true;
     }
     
     /**
      * Loads a fixed sample path and prints the row count.
      */
     public static void main(String[] argv)
     {
          LoadImportCSVFile test = new LoadImportCSVFile();

          try {
          test.load(new File("c:\\exporttag.csv"));
          System.out.println(test.getSize());
          } catch(Exception e) {
               e.printStackTrace();
          }
     }
     
     
     

}
