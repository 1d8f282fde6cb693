/*
 * Reads a capture settings file, given as a URL or a local path, into public fields that callers
 * read after construction or after calling load. The public load opens a URL connection first and
 * falls back to a file stream, and both paths hand the stream to the private load. That method
 * walks the file line by line in a fixed order: mostly "label,value" lines, then a tag-name block,
 * an optional thin-out line, an optional search-condition block, and the CSV and ODBC lines.
 * correctExit is cleared at the start and set only when parsing reaches one of its two completion
 * points.
 */
package agc.tool.capture;

import agc.tool.search.searchConditionDataHolder;
import agc.tool.search.setConditionPanel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReadSettingFile{
  public String  plslocFileName;
  public String  captureStartDate;
  public String  captureEndDate;
  public boolean isOriginalDate;
  /**
   * Holds the integer from the fourth line, or 0/1 when that line carries a boolean instead; stays
   * 0 when the line has no value.
   */
  public int     dataType = 0;
  public int     comboSelected;
  public Vector tagnameVector = new Vector();//タグ名を全て入れる
  public searchConditionDataHolder[] dataholder;
  public boolean isCSV;
  public boolean isExecuteCommandAfterCSVSave;
  public String  CommandNameAfterCSVSave;
  public boolean isODBC;
  public String dBName;
  public String userName;
  public String password;
  /**
   * Stays false after a failed open, an IOException caught by the public load, or an early return
   * inside the search-condition block.
   */
  public boolean correctExit = false;  //正常に読み込み完了
  /**
   * Stays 0 when the [thinout] line is absent or its value does not parse.
   */
  public int thinOut = 0; //default = 0;

  //file→fileName、InputStream→URLまたは通常の設定ファイル
  public ReadSettingFile(String fileName){
    load(fileName);
  }
  public ReadSettingFile(){
  }

  /**
   * Resets correctExit before trying to read, so a reused instance reports only this call's
   * outcome.
   */
  public void load(String fileName){
    correctExit = false;
    // A plain path such as test.plscapt has no protocol, so new URL throws MalformedURLException
    // and the name is opened as a local file instead.
    try {//URLを想定
        URLConnection urlc = new URL(fileName).openConnection();
        urlc.setDoInput(true);
        InputStream is = urlc.getInputStream();
        load(is);
        is.close();
    }catch (MalformedURLException e) {//URLと見なしエラーが生じたのでFile
        try {
            FileInputStream is = new FileInputStream(fileName);
            load(is);
            is.close();
        }catch (FileNotFoundException e1) {
            System.err.println(e);
            System.out.println("File not found.");
        }catch (IOException e1) {
            System.out.println("Read error");
        }
    }catch (IOException e) {
        System.err.println(e);
        System.out.println("Read error");
    }
  }

  /**
   * Parsing state shared by every step of the private load; each section overwrites both fields.
   */
  String line = null;
  StringTokenizer st = null;
  private void load(InputStream is){
    try{
        InputStreamReader isr = new InputStreamReader(is);
        LineNumberReader lnr = new LineNumberReader(isr);
        line = lnr.readLine();//1
        if (line != null) {
            st = new StringTokenizer(line,",");
            // Each setting line starts with a label that is discarded, and the second comma field
            // becomes the value; for example "file,a.plsloc" gives plslocFileName "a.plsloc".
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                plslocFileName = st.nextToken();
                System.out.println(plslocFileName);
            }
        }
        line = lnr.readLine();//2
        if (line != null) {
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                captureStartDate = st.nextToken();
                System.out.println(captureStartDate);
            }
        }
        line = lnr.readLine();//3
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                captureEndDate = st.nextToken();
                System.out.println(captureEndDate);
            }
        }
        line = lnr.readLine();//4 dataType
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                // When the second field is not an integer, the field after it is read as a
                // boolean: true gives 0 and false gives 1. If no field is left, the result is 0.
                try{
                    dataType = Integer.parseInt(st.nextToken());
                }catch(NumberFormatException ex){
                    try{
                        isOriginalDate  = Boolean.valueOf(st.nextToken()).booleanValue();
                        if (isOriginalDate)  dataType = 0;
                        else                 dataType = 1;
                    }catch(Exception ex2){
                        dataType = 0;
                    }
                }
            }
            if (st.hasMoreTokens()){
                try{
                    // The optional third field picks the combo entry and falls back to 0 when it
                    // is not numeric.
                    comboSelected  = Integer.parseInt(st.nextToken());
                }catch(NumberFormatException ex){
                    System.out.println("NumberFormat Exception in ReadSettingFile.");
                    comboSelected = 0;
                }
            }
        }
        line = lnr.readLine();//[SelectedChannelListStart]>
        // Tag names are every line between the start and end markers, in file order. The vector is
        // cleared first so a reused instance does not keep old names, and a file that ends before
        // the end marker keeps the names read so far.
        if(line.equals("[SelectedChannelListStart]")){
            System.out.println(line);
            boolean isContinue = false;
            tagnameVector.removeAllElements();
            while(!isContinue ){
                line = lnr.readLine();
                if (line != null) {
                    if(line.equals("[SelectedChannelListEnd]")){
                        isContinue = true;
                    }else{
                        System.out.println(line);
                        tagnameVector.addElement(line);
                    }
                }else{
                    break;
                }
            }
        }
        line = lnr.readLine();
        if(line!=null){
            // The match is trimmed and case-insensitive. When it matches, the next line is read so
            // the checks below see the line after it; otherwise this same line is tested as the
            // search-condition marker.
            if(line.trim().toLowerCase().startsWith("[thinout]")){
                //間引き値の設定
                st = new StringTokenizer(line,",");
                st.nextToken();//skip the head
                if (st.hasMoreTokens()){
                    try{
                        thinOut = Integer.parseInt(st.nextToken());
                    }catch(Exception ex){
                        thinOut = 0;
                    }
                }
                line = lnr.readLine();
            }
        }
        // A file ending here means no conditions were saved. One default holder is built per tag
        // plus one more (3 tags give 4 holders), each with zero conditions, empty values, combo
        // IDs of 0 and AND joins.
        if( line == null){
            correctExit = true;
            int channelNumber = tagnameVector.size()+1; //全データ分
            dataholder = new searchConditionDataHolder[channelNumber];
            for(int i =0; i < channelNumber; i++ ){
               dataholder[i] = new searchConditionDataHolder();
               dataholder[i].NumberOfCondition = 0;
               //searchConditionDataHolderの配列を初期化
               for(int j =0;j<setConditionPanel.judgeFunction.length - 1; j++){
                   dataholder[i].no1Value[j]     = "";
                   dataholder[i].selectedComboBoxID1[j] = 0;
                   dataholder[i].isAnd[j]        = true;
                   dataholder[i].no2Value[j]     = "";
                   dataholder[i].selectedComboBoxID2[j] = 0;
               }
            }
            return;
        }else{
            if(line.equals("[SearchConditionListStart]")){
                System.out.println(line);
                //次の行は数
                line = lnr.readLine();
                System.out.println(line);
                int channelNumber = 0;
                if(line != null){
                    try{
                        // An unparsable count leaves 0, which gives an empty holder array and
                        // skips the per-channel loop.
                        channelNumber = Integer.parseInt(line);
                    }catch(NumberFormatException ex){
                        System.out.println("フォーマット異常");
                    }
                }
                System.out.println("channelNumber="+channelNumber);
                dataholder = new searchConditionDataHolder[channelNumber];
                boolean isContinue = false;
                // The body runs once. Within it, each channel reads one header line and then
                // judgeFunction.length - 1 condition lines, even when NumberOfCondition is
                // smaller.
                while(!isContinue){
                    for(int i =0; i < channelNumber; i++ ){
                        dataholder[i] = new searchConditionDataHolder();
                        line = lnr.readLine();
                        if(line==null) {
                            // Running out of lines here returns with correctExit still false and
                            // the CSV and ODBC fields unset.
                            return;
                        }
                        // An end marker leaves this holder freshly constructed and moves to the
                        // next index without reading condition lines.
                        if(line.equals("[SearchConditionListEnd]")){
                            continue;
                        }
                        System.out.println(i + "----" + line);
                        st = new StringTokenizer(line,",");
                        try{
                            dataholder[i].NumberOfCondition = Integer.parseInt(st.nextToken());
                            System.out.println("ナンバーオブコンディション=" + dataholder[i].NumberOfCondition);

                            String totalAnd1 = st.nextToken();
                            System.out.println(totalAnd1);
                            String totalAnd = "true"; //default
                            // The header "2,x,false" at index 0 gives isTotalAnd false from its
                            // third field, while later channels skip one more field, so
                            // "2,x,y,false" is needed there. A missing field keeps "true".
                            if (i==0){
                                if(st.hasMoreTokens()) totalAnd = st.nextToken();
                            }else{
                                st.nextToken();//skip
                                if(st.hasMoreTokens()) totalAnd = st.nextToken();
                            }
                            dataholder[i].isTotalAnd = Boolean.valueOf(totalAnd).booleanValue();
                            System.out.println(String.valueOf(i) + "----" +  dataholder[i].isTotalAnd);
                            for(int j =0;j<setConditionPanel.judgeFunction.length - 1; j++){
                                line = lnr.readLine();
                                if(line != null){
                                    System.out.println(line);
                                    //NumberOfConditionが1の時でも１行読む
                                    st = new StringTokenizer(line,",");
                                    // Each condition line holds five comma fields; quotes become
                                    // spaces and are trimmed, so "\"10\"" gives "10".
                                    dataholder[i].no1Value[j]         = st.nextToken().replace('"',' ').trim();        //no1Value
                                    dataholder[i].selectedComboBoxID1[j] = Integer.parseInt(st.nextToken());
                                    dataholder[i].isAnd[j]               = Boolean.valueOf(st.nextToken()).booleanValue();
                                    dataholder[i].no2Value[j]         = st.nextToken().replace('"',' ').trim();        //no2Value
                                    dataholder[i].selectedComboBoxID2[j] = Integer.parseInt(st.nextToken());
                                }
                            }
                        }catch(NumberFormatException ex){
                            // A bad number ends parsing with correctExit false, and holders after
                            // index i stay null.
                            System.out.println("フォーマット異常");
                            return;
                        }
                    }
                    isContinue = true;
                }
            }
        }
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                // Boolean.valueOf yields true only for "true" in any letter case; any other text
                // gives false.
                isCSV  = Boolean.valueOf(st.nextToken()).booleanValue();
                System.out.println(isCSV);
            }
        }
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                isExecuteCommandAfterCSVSave  = Boolean.valueOf(st.nextToken()).booleanValue();
                System.out.println(isExecuteCommandAfterCSVSave);
            }
        }
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                CommandNameAfterCSVSave = st.nextToken();
                System.out.println(CommandNameAfterCSVSave);
            }
        }

        // One line is read and discarded before the ODBC flag line.
        line = lnr.readLine();
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                isODBC  = Boolean.valueOf(st.nextToken()).booleanValue();
                System.out.println(isODBC);
            }
        }
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                dBName  = st.nextToken();
                System.out.println(dBName);
            }
        }
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                userName = st.nextToken();
                System.out.println(userName);
            }
        }
        line = lnr.readLine();
        if(line!=null){
            st = new StringTokenizer(line,",");
            st.nextToken();//skip the head
            if (st.hasMoreTokens()){
                password = st.nextToken();
                System.out.println(password);
            }
        }
        isr.close();
        lnr.close();
        correctExit = true;
    }catch(IOException ex){
       // Any IOException while reading ends the whole program with status 1 instead of returning
       // to the caller.
       System.out.println("Color.inf File IOExeption error.");
       System.exit(1);
    }
  }//end of load(InputStream is)
  public static void main(String[] args){
    new ReadSettingFile("test.plscapt");
  }

}
