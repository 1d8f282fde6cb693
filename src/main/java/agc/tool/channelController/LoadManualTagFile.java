/*
 * Reads a manual tag file of TagName,ChannelName lines into two parallel arrays, skipping blank
 * lines, and isContain looks a tag up among the loaded names. The constructor that takes a file
 * loads it at once; the no-argument one leaves both arrays null until load is called.
 */
package agc.tool.channelController;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LoadManualTagFile {
     private BufferedReader br = null;
     private Vector vector = new Vector();
     private String[] tagname;
  private String[] channelname;

     NormalCSVStringTokenizer nst;

     public LoadManualTagFile()
     {
     
     }

     public LoadManualTagFile(File file) throws Exception
     {
          load(file);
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

     /**
      * Finds an exact, case-sensitive match by scanning every loaded name. It returns false before
      * any load.
      */
     public boolean isContain(String tag)
     {
          boolean find=false;
          if(tagname==null) return false;
          
          for(int j=0;j<tagname.length;j++){
               if(tag.equals(tagname[j])) return true;
          }
          
              return false;
     }
     
     public void load(File file) throws IOException
     {
          String line;

                    
          br = new BufferedReader(new FileReader(file.getAbsoluteFile()));

          vector.removeAllElements();

          //TagName,ChannelName形式     
          while ((line = br.readLine()) != null) {
               // Whitespace-only lines are dropped before counting, so they never become rows.
               // Unlike the import CSV, no header line is skipped.
               if(!line.trim().equals("")) vector.addElement(line);
          }

          int size = vector.size();

          tagname = new String[size];
          channelname = new String[size];

          for(int i=0;i<size;i++){
               line = (vector.elementAt(i)).toString();

               nst = new NormalCSVStringTokenizer(line);
               
               // A line with fewer than 2 tokens shows an error and ends the load early. Later
               // entries stay null, while getSize still counts every non-blank line.
               if(nst.countTokens()<2){
                    JOptionPane.showMessageDialog(null,"フォーマットエラー(1)","",
                                                                     JOptionPane.ERROR_MESSAGE);
                    return;
               }
               
               tagname[i] = nst.nextToken();
               channelname[i] = nst.nextToken();

          }
               
          br.close();
     }

     /**
      * Loads a fixed sample path and prints the count and each tag name.
      */
     public static void main(String[] argv)
     {
          LoadManualTagFile test = new LoadManualTagFile();


          try {
               test.load(new File("c:\\手入力テストDB\\dbinfo\\ManualTag.dat"));
               System.out.println(test.getSize());
               
               for(int i=0;i<test.getSize();i++){
                    System.out.println(test.getTagName()[i]);
               }
          } catch(Exception e) {
               e.printStackTrace();
          }
     }
}
