/*
 * Reads a tag information file made of one settings line followed by up to
 * PropertyList.NumOfMaxDataSet tag lines. The settings line sets the scale-button number, several
 * display flags and an optional location file name. Each later line fills the Tag, Min and Max
 * entries at its own index, whether it is written as quoted strings or as plain tokens. The arrays
 * start filled with empty strings, so indexes the file does not reach stay empty. Input comes from
 * a path handed to the inherited setFile, or from a server reply that openConnection feeds into
 * load.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadTagInfoFile extends ClientConnection    {
  static Class classReadTagInfoFile;
  static I18NSupport i18n =I18NSupport.get(classReadTagInfoFile == null ? (classReadTagInfoFile= classForName(
  "agc.pleasure.TrendGraph.ReadTagInfoFile")):classReadTagInfoFile);
    /**
     * Parallel arrays indexed by data set: Tag holds the tag name, and Min and Max hold the range
     * text, kept as strings exactly as read.
     */
    public String                 Tag[];
    public String                 Min[];
    public String                 Max[];
    public int                    ButtonNo;
    /**
     * Display flags taken from the settings line. load resets the first three to false and
     * isToolBarDraw to true before parsing, while minMaxDetailDrawSelected keeps its previous
     * value when its token is absent.
     */
    public boolean isScaleButtonPanelSlected=false;
    public boolean isTagPanelSelected=false;
    public boolean isTagSimpleLayoutSelected=false;
    public boolean isToolBarDraw=false;
    public boolean minMaxDetailDrawSelected=false;
    /**
     * Name taken from the sixth field of the settings line, or null when the line has no such
     * field.
     */
    public String        plslocfilename                 = null;

    // デバッグ用フラグ
    static final boolean          debug  = true;

    /**
     * The arrays are sized from PropertyList.NumOfMaxDataSet as it stands at construction, so that
     * value must already be set, for example by ReadTrendPropertyFile.
     */
    public ReadTagInfoFile(String TagInfoFile) {
        Tag = new String[PropertyList.NumOfMaxDataSet];
        Min = new String[PropertyList.NumOfMaxDataSet];
        Max = new String[PropertyList.NumOfMaxDataSet];
        for( int i=0; i<PropertyList.NumOfMaxDataSet; i++ ) {
          Tag[i] = new String("");
          Min[i] = new String("");
          Max[i] = new String("");
        }

        // コンストラクタによるロード
        try {
            this.setFile(TagInfoFile);
        } catch (java.io.IOException e) {
            showMessageDialog(I18N.get("Something wrong with file I/O:") + TagInfoFile, I18N.get("ERROR in I/O"));
            e.printStackTrace();
        }
    }


    /**
     * Variant that takes the array length from the caller instead of from PropertyList.
     */
    public ReadTagInfoFile(String TagInfoFile, int maxDataSize) {
        Tag = new String[maxDataSize];
        Min = new String[maxDataSize];
        Max = new String[maxDataSize];
        for( int i=0; i<PropertyList.NumOfMaxDataSet; i++ ) {
          Tag[i] = new String("");
          Min[i] = new String("");
          Max[i] = new String("");
        }

        // コンストラクタによるロード
        try {
            this.setFile(TagInfoFile);
        } catch (java.io.IOException e) {
            showMessageDialog(I18N.get("Something wrong with file I/O:") + TagInfoFile, I18N.get("ERROR in I/O"));
            e.printStackTrace();
        }

    }

    public void load(InputStream stream) {

        // InputStreamデータをロード
        try{
            InputStreamReader   ISR      = new InputStreamReader(stream);
            LineNumberReader    LNR      = new LineNumberReader(ISR);

            // Resetting the flags first means a shorter settings line leaves them at these
            // defaults rather than at values from an earlier load.
            isScaleButtonPanelSlected=false;
			isTagPanelSelected=false;
			isTagSimpleLayoutSelected=false;
			isToolBarDraw=true;			


            String INFRecord = LNR.readLine();
           	if(INFRecord!=null){


				System.out.println("line="+INFRecord);

				// Settings fields come in a fixed comma-separated order: button number,
				// scale-button panel, tag panel, simple layout, tool bar, location file name,
				// min/max detail. Each flag is true only for the exact lowercase text true, so
				// "2,true,false" gives ButtonNo 2 with the scale-button panel on and the tag panel
				// off, and leaves the rest at their defaults.
				StringTokenizer  Token = new StringTokenizer(INFRecord,",");
				if(Token.hasMoreTokens()){				
					ButtonNo = Integer.parseInt(Token.nextToken());
				}
				if(Token.hasMoreTokens()){				
					if(Token.nextToken().equals("true")){
						isScaleButtonPanelSlected=true;
					}else{
						isScaleButtonPanelSlected=false;
					}
				}
				if(Token.hasMoreTokens()){				
					if(Token.nextToken().equals("true")){
						isTagPanelSelected=true;
					}else{
						isTagPanelSelected=false;
					}
				}
				if(Token.hasMoreTokens()){				
					if(Token.nextToken().equals("true")){
						isTagSimpleLayoutSelected=true;
					}else{
						isTagSimpleLayoutSelected=false;
					}
				}
				if(Token.hasMoreTokens()){				
					if(Token.nextToken().equals("true")){
						isToolBarDraw=true;
					}else{
						isToolBarDraw=false;
					}
				}
				
				if(Token.hasMoreTokens()){				
					plslocfilename =Token.nextToken();
				}else{
					plslocfilename =null;
				}
				
				if(Token.hasMoreTokens()){				
					if(Token.nextToken().equals("true")){
						minMaxDetailDrawSelected=true;
					}else{
						minMaxDetailDrawSelected=false;
					}	
				}
				
				
				
            }

            // Reads at most NumOfMaxDataSet more lines; when the input ends, the remaining indexes
            // keep their earlier contents.
            for(int i = 0; i < PropertyList.NumOfMaxDataSet; i++) {

                INFRecord = LNR.readLine();
            	if(INFRecord!=null){


	                // Splitting on double quotes tells the two formats apart: a line without
	                // quotes yields fewer than two tokens and falls back to splitting on comma,
	                // space or tab, so "T1 0 100" fills all three fields.
	                StringTokenizer  Token = new StringTokenizer(INFRecord,"\"");
			if(Token.countTokens() < 2){
			   String temp = null;
			   Token = new StringTokenizer(INFRecord, ", \t");
			   if (Token.hasMoreTokens()) Tag[i]      = Token.nextToken();
			   if (Token.hasMoreTokens()) Min[i] = Token.nextToken();
			   if (Token.hasMoreTokens()) Max[i] = Token.nextToken();

			}else{
			    // A quoted line such as "T1","0","100" splits into T1, comma, 0, comma, 100. A
			    // lone comma token is skipped, so Min gets 0 and Max gets 100, while a value with
			    // no comma token before it is used directly.
			    String temp = null;
			    if (Token.hasMoreTokens()) Tag[i]      = Token.nextToken();
			    if (Token.hasMoreTokens()) temp        = Token.nextToken();
			    if(temp.equals(",")) {
				Min[i] = Token.nextToken();
			    }else Min[i] = temp;
			    if (Token.hasMoreTokens()) temp        = Token.nextToken();
			    if(temp.equals(",")){
				Max[i] = Token.nextToken();
			    }else Max[i] = temp;
			}
		}

            }

            } catch(java.io.IOException e){
                System.out.println("in ReadTagInfoFile.");
            }
    }


    //　サーバによるロードのためのメソッド
     public void openConnection( String myURL, int port, String fileNm ) throws UnknownHostException, IOException{
        System.out.println(">>>>>>>>>> openConnection");
        String sndMsg = "getFile,"+fileNm+"\n"+"end";
        Socket server = new Socket(myURL, port);
        FilterInputStream    i    = new DataInputStream(new BufferedInputStream(server.getInputStream()));
        PrintWriter out=new PrintWriter(server.getOutputStream(),true);
        out.println(sndMsg);
        load(i);
        i.close();
        out.close();
        server.close();
    }

    /**
     * Loads group0 and prints each tag with its min and max.
     */
    public static void main(String[] args) {
       ReadTagInfoFile sc = new ReadTagInfoFile("group0");
       for( int i=0; i<PropertyList.NumOfMaxDataSet; i++ ) {
         System.out.println(sc.Tag[i] + " " + sc.Min[i] + " " + sc.Max[i]);
       }
    }

    // static Class method for i18n .properties file
    static Class classForName(String s) {
        // Wraps the checked ClassNotFoundException in an Error so the method can be used in a
        // static field initialiser.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

	
	
}
