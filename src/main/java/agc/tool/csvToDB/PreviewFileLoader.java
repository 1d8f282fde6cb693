/*
 * Reads up to a given number of leading lines of a text file for a preview list. If opening or
 * reading fails, it shows an error dialog and returns null.
 */
package agc.tool.csvToDB;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Title: PreviewFileLoader
 * Description: CSV File の preview
 */

public class PreviewFileLoader{
	/**
	 * Shared result buffer. Each call clears and refills it and returns this same object, so an
	 * earlier result held by a caller changes too.
	 */
	private Vector vector = new Vector();
    
    public Vector getPreviewContents(String filename,int len){
        vector.removeAllElements();
        try{
            BufferedReader in = new BufferedReader(
                                      new FileReader(filename));
            String line="";
            int counter=0;
            while((line=in.readLine())!=null){
                if(counter>=len) break;
                vector.addElement(line);
                counter++;
            }
            in.close();
        }catch (Exception e){         	
 			JOptionPane.showMessageDialog(null,
 			 			filename + " reading error.",
 			 			"Error",
 			 			JOptionPane.ERROR_MESSAGE);
            return null;            
        }
        return vector;
    }
    
    public static void main(String args[]) {
        PreviewFileLoader pre = new PreviewFileLoader();
        // Manual run against a fixed sample path that prints up to 15 lines.
        Vector vect = pre.getPreviewContents("g:\\test\\CaptureData.csv",15);
        for(int i=0;i<vect.size();i++){
            System.out.println((String)vect.elementAt(i));
        }
	}
}
