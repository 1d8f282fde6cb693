/*
 * Reads a short settings text whose first three lines each name a file, from either a URL or a
 * local path, and keeps the three names in public strings. Each constructor sets the dialog flag
 * and base directory, then calls load(String), which opens a stream and passes it to
 * load(InputStream) for parsing. Names whose scheme is not ftp are resolved against RouteDirectory
 * into absolute paths. Callers read isCorrectExit and the name fields right after construction.
 */
package agc.pleasure.gui;

import java.awt.Toolkit;
import java.io.File;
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

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//文字列の読み込み(ColorCaptureImageFile) + 読み込みのエラー処理済



public class ReadGuiFile{
    public String DisplayImageFile;
    public String ColorCaptureImageFile;
    public String TagKoumokuFile;
    public String RouteDirectory;
    public String protocol;
    /**
     * Set only when a stream was read to the end without IOException; failures are otherwise
     * reported only through optional dialogs.
     */
    public boolean isCorrectExit = false;
    public boolean isErrorMessageDraw = false;
    /**
     * Parent window for the error dialogs; each constructor creates it before load and drops it
     * afterwards, so it exists only while loading.
     */
    JFrame dummy;   //エラーメッセージを出すときに必要

    File relativeToAbsoluteFile;


    /**
     * Leaves RouteDirectory null, so new File(null, name) resolves each relative name against the
     * working directory, and leaves dialogs off.
     */
    public ReadGuiFile(String fname){
        dummy = new JFrame() ;
        isErrorMessageDraw = false;
        isCorrectExit = false;
        load(fname);
        dummy = null; //ガベージコレクタが不要と判断するかは知らん
    }

    //デバッグモードではない時
    public ReadGuiFile(String RouteDirectory, String fname){
        dummy = new JFrame() ;
        this.RouteDirectory = RouteDirectory ;
        isCorrectExit = false;
        isErrorMessageDraw = false;
        load(fname);
        dummy = null; //ガベージコレクタが不要と判断するかは知らん
    }

    //デバッグモードの時
    public ReadGuiFile(String RouteDirectory, String fname,boolean isErrorMessageDraw){
        // Assigned before load so that failures during load can already show a dialog.
        this.isErrorMessageDraw = isErrorMessageDraw;
        dummy = new JFrame() ;
        this.RouteDirectory = RouteDirectory ;
        isCorrectExit = false;
        load(fname);
        dummy = null; //ガベージコレクタが不要と判断するかは知らん
    }

    /**
     * Tries fname as a URL first; a plain path such as data/guifile has no scheme, so new URL
     * throws MalformedURLException and the name is opened as a local file instead.
     */
    private void load(String fname){
        // MalformedURLException is a subclass of IOException, so its catch must come before the
        // general IOException catch or the file fallback would never run.
        try{
            URL url = new URL(fname);
            URLConnection connect = url.openConnection();
            connect.setDoInput(true);
            InputStream is = connect.getInputStream();
            load(is);
            is.close();
            isCorrectExit = true;


        }catch (MalformedURLException e){
            try{
                FileInputStream fis = new FileInputStream(fname);
                load(fis);
                fis.close();
            }catch (FileNotFoundException fne){
                // Errors are silent unless the debug constructor enabled dialogs, and
                // isCorrectExit then stays false.
                if(isErrorMessageDraw){
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(dummy,fname + " : File not found");
                }
            }catch (IOException ie){
                if(isErrorMessageDraw){
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(dummy,"IOException is occured in ReadGuiFile\n");
                }
            }
        }catch (IOException e){
            if(isErrorMessageDraw){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(dummy,"IOException is occured in ReadGuiFile\n");
            }
        }
    }

    //guifileのgroup_listfileを読み込む
    private void load(InputStream is){
        //以下：要修正
        try{
            InputStreamReader isr = new InputStreamReader(is);
            LineNumberReader lnr = new LineNumberReader(isr);
            String str;
            StringTokenizer st ;

            // Each line is expected as a key followed by a file name, separated by commas, spaces
            // or tabs; only the second token is kept.
            str = lnr.readLine();       //DisplayImageFileを含む
            String str2 = lnr.readLine();       //ColorCaptureImageFileを含む
            String str3 = lnr.readLine();       //TagKoumokuFileを含む
            // With fewer than three lines, a present first line is taken as the TagKoumokuFile
            // line and both image names are cleared; if even the first line is missing, no name is
            // set.
            if(str == null || str2 == null ||str3 == null){
                if(str!= null  && (str2 == null || str3 == null)){
                    st = new StringTokenizer(str, ", \t");		// ファイル名の行
                    if (st.hasMoreTokens()) st.nextToken(); 	// "groupfile"を捨てる	// ２番目のトークンがファイル名
                    TagKoumokuFile	= st.nextToken();
                    protocol = new StringTokenizer(TagKoumokuFile, ":;").nextToken();
                    if(!protocol.equals("ftp")){
                        relativeToAbsoluteFile  = new File(RouteDirectory, TagKoumokuFile);  //相対パスを絶対パスに変換
                        TagKoumokuFile = relativeToAbsoluteFile.getAbsolutePath();
                    }
                    DisplayImageFile = null;
                    ColorCaptureImageFile = null;
                }
             }else{
                st = new StringTokenizer(str, ", \t");		// DisplayImageを含む
                if (st.hasMoreTokens()) st.nextToken(); 	// DisplayImageをtokenizer
                // A line with only one token makes nextToken throw NoSuchElementException, which
                // the IOException catch does not take.
                DisplayImageFile	= st.nextToken();
                protocol = new StringTokenizer(DisplayImageFile, ":;").nextToken();
                if(!protocol.equals("ftp")){
                    // Example: with RouteDirectory /opt/app and the line DisplayImage, img/a.gif,
                    // the stored name becomes /opt/app/img/a.gif.
                    relativeToAbsoluteFile  = new File(RouteDirectory, DisplayImageFile);  //相対パスを絶対パスに変換
                    DisplayImageFile = relativeToAbsoluteFile.getAbsolutePath();
                }

                st = new StringTokenizer(str2, ", \t");         // ColorCaptureImageを含む
                if(st.hasMoreTokens()) st.nextToken();      //ColorCaptureImageをtokenizer
                ColorCaptureImageFile = st.nextToken();
                protocol = new StringTokenizer(ColorCaptureImageFile, ":;").nextToken();
                if(!protocol.equals("ftp")){
                    relativeToAbsoluteFile  = new File(RouteDirectory, ColorCaptureImageFile);  //相対パスを絶対パスに変換
                    ColorCaptureImageFile = relativeToAbsoluteFile.getAbsolutePath();
                }

                st = new StringTokenizer(str3, ", \t");     // TagKoumokuを含む
                if(st.hasMoreTokens()) st.nextToken();      // TagKoumokuをtokenizer
                TagKoumokuFile = st.nextToken();
                protocol = new StringTokenizer(TagKoumokuFile, ":;").nextToken();
                if(!protocol.equals("ftp")){
                    relativeToAbsoluteFile  = new File(RouteDirectory, TagKoumokuFile);  //相対パスを絶対パスに変換
                    TagKoumokuFile = relativeToAbsoluteFile.getAbsolutePath();
                }
            }
            isr.close();
            lnr.close();
            // Reached even for empty input, so true here means the read completed, not that any
            // name was found.
            isCorrectExit = true;
        }catch (IOException e){
            if(isErrorMessageDraw){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(dummy,"IOException is occured in ReadGuiFile\n");
            }
            return;
        }
    }

    /**
     * Reads the file named by the first argument with no base directory and prints the three
     * names, null where unset.
     */
    public static void main(String arg[]){
        if(arg.length == 0){
            System.out.println("FileName is null.");
            return;
        }
        ReadGuiFile g = new ReadGuiFile(arg[0]);
        System.out.println(g.DisplayImageFile);
        System.out.println(g.ColorCaptureImageFile);
        System.out.println(g.TagKoumokuFile);
    }
}
