/*
 * Reads the trend property file line by line and writes each value straight into static fields of
 * PropertyList, so it should run before code that sizes buffers or arrays from those fields, such
 * as ReadTagInfoFile. Each line is comma-separated: its first token is a label that is skipped and
 * the following token is the value. Lines are matched by position, not by label. A missing line or
 * value leaves the existing PropertyList value untouched. The object keeps no result, and
 * constructing it does all the work.
 */
package agc.pleasure.TrendGraph;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class ReadTrendPropertyFile{

    /**  コンストラクタ
     */
    public ReadTrendPropertyFile(String filename){

        // Loading runs inside the constructor; failures are reported, not thrown.
        load(filename);
    }
    
    private void load(String filename){

      // A missing file is reported on both consoles. Errors while reading are handled by the
      // stream overload, so the Read error branch here covers only closing the file.
      try{
        FileInputStream stream = new FileInputStream(filename);
        load(stream);
        stream.close();
	  }catch(FileNotFoundException e){
        System.err.println(e);
        System.out.println("File not found.");
      }catch(IOException e){
        System.out.println("Read error");
	  }
    }
    
    /**
     * Tokenizer reused by load; each line replaces it, so it only ever holds the line being
     * parsed.
     */
    StringTokenizer st = null;

    /** テキストファイルからInputStreamでデータを読み込み
     * @param stream ファイルのストリーム
     */
    private void load(InputStream stream){

        try{
            InputStreamReader ISR      = new InputStreamReader(stream);
            LineNumberReader  LNR      = new LineNumberReader(ISR);
            String INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");

               //先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				if(st.hasMoreTokens()) {
   					PropertyList.defaultTrendGraphWidth=Integer.parseInt(st.nextToken());
   				}
   				
               if(st.hasMoreTokens()) {
   					PropertyList.defaultTrendGraphHeight=Integer.parseInt(st.nextToken());
   				}
   					
            }
            System.out.println("********TrendGraph Width=" +PropertyList.defaultTrendGraphWidth);
            System.out.println("********TrendGraph Height=" +PropertyList.defaultTrendGraphHeight);

            INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
               
               //先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
                  if(st.hasMoreTokens()) {
   					PropertyList.TagInfoPanelFontSize=Integer.parseInt(st.nextToken());
   				}
            }
            System.out.println("**********TagInfoPanelFontSize=" +PropertyList.TagInfoPanelFontSize);


            INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
   				//先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.nowValueUnderPointDisplay=Integer.parseInt(st.nextToken());
   				}
            }
            

            INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
               //先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.ScaleButtonFontSize=Integer.parseInt(st.nextToken());
            }
            }
            
             INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
               //先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.Button1LineMaxNumber=Integer.parseInt(st.nextToken());
            }
            }
            
            INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
   				
               //先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
            if(st.hasMoreTokens()) {
   					PropertyList.DefaultScaleButtonNumber=Integer.parseInt(st.nextToken());
            }
            }
            
            INFRecord = LNR.readLine();
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
               //先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
            if(st.hasMoreTokens()) {
   					PropertyList.DataBufferSize=Integer.parseInt(st.nextToken());
            }
            }
            
            
           //最大データセット数
           INFRecord = LNR.readLine();
           // NumOfMaxDataSet later decides how many tag lines ReadTagInfoFile reads and how large
           // its arrays are.
           if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
   				//先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.NumOfMaxDataSet=Integer.parseInt(st.nextToken());
            }
            }
            
           //trend Graph を自動更新させるか否か
           INFRecord = LNR.readLine();
           // Boolean.valueOf gives true only for true in any letter case; any other text turns
           // auto update off.
           if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
   				//先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.isAutoupdateEnabled=Boolean.valueOf(st.nextToken());
            }
   				System.out.println(PropertyList.isAutoupdateEnabled);
            }
            
            //グラフ自動更新時に全データ分を読みこむか否か
           INFRecord = LNR.readLine();
           // Uses the same true/false rule as the line before.
           if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
   				//先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.isAllDataDrawAtRenew=Boolean.valueOf(st.nextToken());
            }
            }            
            
    //trend自動更新モードと全データ読み込み間隔
            INFRecord = LNR.readLine();
            // The last line carries two values after the label, each trimmed before parsing, so
            // "mode, 1, 60" gives AutoUpdateMode 1 as a short and AllDataLoadInterval 60.
            if(INFRecord!=null){
               st = new StringTokenizer(INFRecord,",");
   				//先頭のトークンで読み飛ばし
               if(st.hasMoreTokens()) st.nextToken();
   				
               if(st.hasMoreTokens()) {
   					PropertyList.AutoUpdateMode=Short.parseShort(st.nextToken().trim());
            }

               if(st.hasMoreTokens()) {
   					PropertyList.AllDataLoadInterval=Integer.parseInt(st.nextToken().trim());
            }

            }

            ISR.close();
            LNR.close();
            }catch(java.io.IOException e){
               // Only I/O errors are caught; they are reported on the console and in a modal error
               // dialog.
               System.out.println("Color.inf File IOExeption error.");
               JOptionPane.showMessageDialog(null,"Trend property file load error."+"\n"+e,"",JOptionPane.ERROR_MESSAGE );
            }
        }


    public static void main(String[] args) {
       // The path is resolved against the working directory.
       new ReadTrendPropertyFile("image/TrendProperty.inf");
   }




}
