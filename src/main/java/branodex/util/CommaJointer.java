/*
 * Copies a comma-separated text file line by line, rejoining each line's fields with commas,
 * except that a space goes before the first field and before the third; for instance "a,b,c,d" is
 * written as " a,b c,d".
 */
package branodex.util;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class CommaJointer {
    public CommaJointer(String inputFile, String outputFile){
		 try{
			// Returns without writing when both paths match, since opening the output would empty
			// the input before it is read.
			if(inputFile.equals(outputFile)){
				 return;
			}
			BufferedReader br =
				new BufferedReader( new FileReader(inputFile));
			PrintWriter pw = new java.io.PrintWriter(
							 new FileOutputStream(outputFile));
			String line = br.readLine();
			int exceptNo = 2;
			StringTokenizer st;
			int col;
			String token = "", outLine = "";
	   	    String delim = ",";
			boolean first = true;
			while(line != null){
				// Empty fields vanish because StringTokenizer skips adjacent commas.
				st = new StringTokenizer(line, ",");
				col = 0;
				while(st.hasMoreTokens()){
					token = st.nextToken();
					if(first || col == exceptNo ){
						delim = " ";
						first = false;
					}else{
						delim = ",";
					}
					outLine += (delim + token);
					col++;
				}
				pw.println(outLine);
				line = br.readLine();
				outLine = "";
				first = true;
			}
			br.close();
			pw.close();
		 } catch (java.io.IOException e){
		   e.printStackTrace();
		 }
   }

   public static void main(String[] args){
     new CommaJointer(args[0], args[1]);
   }
}
