/*
 * Loads the scale-button definitions into four parallel public arrays indexed by button. The input
 * is a first line holding a count, then one comma-separated line per button giving title, draw
 * size, layer number and an optional manual-setting flag. Input arrives either through the
 * constructor, which passes a file path to the inherited setFile, or through openConnection, which
 * requests the file from a server over a socket and feeds the reply stream into load. ArrayFlush
 * swaps all four arrays for empty ones.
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
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ReadScaleButtonInfo extends ClientConnection {
  /**
   * Cached Class object for this class; null until the i18n initialiser below fills it through
   * classForName.
   */
  static Class classReadScaleButtonInfo;
  /**
   * Looks up the I18NSupport instance keyed on this class and resolves the class by name on first
   * use; classForName turns a ClassNotFoundException into NoClassDefFoundError, so a failure here
   * aborts class initialisation.
   */
  static I18NSupport i18n =I18NSupport.get(classReadScaleButtonInfo == null ? (classReadScaleButtonInfo= classForName(
  "agc.pleasure.TrendGraph.ReadScaleButtonInfo")):classReadScaleButtonInfo);
    /**
     * Entry i of each of the four arrays describes button i, and load replaces all of them
     * together so that after a successful read their lengths equal ButtonNumber.
     */
    public String                 ButtonTitle[]      ;
    public int                    DrawSize[]         ;
    public int                    LayerNumber[]         ;
    public boolean                isManualSetting[];
    /**
     * Count read from the header line of the most recent load; main loops up to this value over
     * the arrays.
     */
    public int               ButtonNumber  = 0;

    // デバッグ用フラグ
     static final boolean          debug  = true;


   /**
    * I/O failures from setFile are shown in a dialog and printed as a stack trace instead of being
    * thrown to the caller.
    */
   public ReadScaleButtonInfo(String ScaleButtonInfoFile) {
        System.out.println("Load " + ScaleButtonInfoFile);
        // コンストラクタによるロード
        try {
            this.setFile(ScaleButtonInfoFile);
        } catch (java.io.IOException e) {
            showMessageDialog(I18N.get("Something wrong with file I/O:") + ScaleButtonInfoFile, I18N.get("ERROR in I/O"));
            e.printStackTrace();
        }
    }

   /**
    * Replaces all four arrays with zero-length ones, so callers get an empty but non-null set.
    */
   public void ArrayFlush(){
        ButtonTitle              = new String[0];
        DrawSize                 = new int[0];
        LayerNumber          = new int[0];
        isManualSetting       = new boolean[0];
    }

    public void load(InputStream stream) {
	try{
            InputStreamReader   ISR      = new InputStreamReader(stream);
            LineNumberReader    LNR      = new LineNumberReader(ISR);

            // Only the first token of the header, split on space or comma, is read as the count,
            // so "3," gives ButtonNumber 3; a negative count becomes an IOException and reaches
            // the same handler as read errors.
            String INFRecord = LNR.readLine();
            ButtonNumber = Integer.parseInt(new StringTokenizer(INFRecord," ,").nextToken());
            if(ButtonNumber < 0) {
                throw new IOException("Invalid button number: " + ButtonNumber);
            }

            // Records are collected in lists and copied into arrays only after every line has
            // parsed, so a parse failure partway never leaves the public arrays half filled.
            ArrayList titleList   = new ArrayList();
            ArrayList sizeList    = new ArrayList();
            ArrayList layerList   = new ArrayList();
            ArrayList manualList  = new ArrayList();




            StringTokenizer  Token = null;

            for(int i = 0; i < ButtonNumber; i++) {

                // Each record is split on commas only, so spaces stay inside the title;
                // "Hour,60,2,true" gives title Hour, size 60, layer 2 and manual true.
                INFRecord         = LNR.readLine();
                Token             = new StringTokenizer(INFRecord, ",");

                titleList.add(Token.nextToken());
                sizeList.add(Integer.valueOf(Integer.parseInt(Token.nextToken())));
                layerList.add(Integer.valueOf(Integer.parseInt(Token.nextToken())));
                // The fourth field is optional and defaults to false; Boolean.valueOf gives true
                // only for the text true in any letter case.
                if(Token.hasMoreTokens()) {
                   manualList.add(Boolean.valueOf(Token.nextToken()));
                }else{
                   manualList.add(Boolean.FALSE);
                }
                }

            // Arrays are sized from ButtonNumber and filled from the lists in the order the
            // records were read.
            ButtonTitle              = new String[ButtonNumber];
            DrawSize                 = new int[ButtonNumber];
            LayerNumber                 = new int[ButtonNumber];
            isManualSetting       = new boolean[ButtonNumber];
            for(int i = 0; i < ButtonNumber; i++) {
                ButtonTitle[i]             = (String) titleList.get(i);
                DrawSize[i]                = ((Integer) sizeList.get(i)).intValue();
                LayerNumber[i]                = ((Integer) layerList.get(i)).intValue();
                isManualSetting[i]=((Boolean) manualList.get(i)).booleanValue();
            }
             ISR.close();
             LNR.close();
             } catch(java.io.IOException e){
               System.out.println("System.inf can not read");
                System.exit(1);
            }
        }



/**
 * Sends getFile,<name>, a line end and end, with println adding a final line end. It then parses
 * the server's reply with load before closing the streams and the socket. Connect and write errors
 * propagate to the caller, while read errors are handled inside load.
 */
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
     * Loads the file named by the first argument and prints the count, then title, size and layer
     * for each button.
     */
    public static void main(String[] args) {
        
        if(args.length != 0){
            ReadScaleButtonInfo s;
            s = new ReadScaleButtonInfo(args[0]);
            
            System.out.println(s.ButtonNumber);
            for(int i=0;i<s.ButtonNumber;i++){
                System.out.println(s.ButtonTitle[i] + "  " + s.DrawSize[i] + "  " + s.LayerNumber[i]);
            }
        }else System.out.println("FileName is null.");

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
