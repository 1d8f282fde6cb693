/*
 * Parses a tag-group text file into parallel arrays: a group count on the first line, then for
 * each group a header line with its tag count and title, followed by that many lines of tag title
 * and tag name. Fields may be wrapped in double quotes or given as plain comma-separated text. Row
 * i of Tagtitle and Tag is allocated with nTag[i] entries before its tag lines are read.
 */
package agc.pleasure.gui;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class ReadGuiTagFile{
    //以下はtagname.groupその１に対する配列
    public int ntitle;              //タイトルの数
    public String ListBoxtitle[];   //リストボックスのタイトルを保存する配列
    public String Tagtitle[][];     //各タグのタイトルを保存する配列
    public String Tag[][];          //個別のTagnameを保存する配列
    public int nTag[] ;             //Tag[i][j]のTagの数が入った配列
    public int Tagcolor[];         //タグの色を保存する配列

    /**
     * Only gates a console note printed when a header's count token carries a trailing comma.
     */
    boolean debug = false;

    public void load(String fname) {

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fname)));//Tagnamefile(1:TAGNAME.tb or 2: TAGNAME.group)をbrに格納
            String str = br.readLine(); //ここまで１行読み込む
            StringTokenizer st = new StringTokenizer(str, ",");	//”,”で分割
            // The count is the first comma token of the first line; a non-numeric value throws
            // NumberFormatException, which is not caught here.
            ntitle   = Integer.parseInt(st.nextToken());        //カンマで分割したあとのトークンをint型に変換して格納
            ListBoxtitle  = new String[ntitle];                 //GuiListbox３つ目の項目数を格納
            Tagtitle = new String[ntitle][];
            Tag = new String[ntitle][];
            nTag = new int[ntitle];                             //各項目のtag_nameの数を格納
            Tagcolor = new int[ntitle];

            //実際にデータを格納する以下
            for (int i = 0; i < ntitle; i++) {
                str = br.readLine();
                st = new StringTokenizer(str, "\"");   //”を区切り文字にトークナイズ(シングルクォーテーションの必要性は全くない)
                //トークンの数をかぞえて“で囲まれていないタグ名を見つけ出す(countTokens(): 文字列の中のトークンの数を文字列を解析しないで数える)
                if (st.countTokens() < 2){
                    st = null;	//せっかく取得したstをnullにして再度トークナイズ("を外す)
                    st = new StringTokenizer(str, ",");	//ただのカンマで区切る
                }
                str = st.nextToken();   // infodataの項目のtag数
                // For a quoted header such as 3,"Dryer A" the first quote token is 3 with the
                // comma attached, so it is cut back to 3 before parsing.
                if(str.endsWith(",")){
                    if(debug) System.out.println("*** number exception ***");
                    str = new StringTokenizer(str,",").nextToken(); // infodataのフィールド数"1,"→"1"
                }
                nTag[i] = Integer.parseInt(str);    //トークンの数値をタグ数とする
                ListBoxtitle[i] = st.nextToken();
                // Every group gets -9999 here; the file itself carries no color value.
                Tagcolor[i] = -9999;  //前景色の概念/GuiとPleasure合体対応

                Tagtitle[i] = new String[nTag[i]];  // 乾化器ごとTagnamelistBoxtitleの配列の大きさをnTag[i]にする
                Tag[i] = new String[nTag[i]];       // 乾化器ごとのtagnameの配列の大きさもnTag[i]にする
                for (int j = 0; j < nTag[i]; j++) {
                    str = br.readLine();
                    st = new StringTokenizer(str, "\"");       //”で分割
                    // An unquoted tag line such as Temp,TAG01 gives title Temp and tag TAG01.
                    if (st.countTokens() < 2){
                        st = null;
                        st = new StringTokenizer(str, ",");	//カンマで区切る
                        //ここまで来た時にこの形になることを想定してると思われる
                        Tagtitle[i][j] = st.nextToken();//トークンが余っていたとき
                        Tag[i][j] = st.nextToken();
                    } else {
                        Tagtitle[i][j] = st.nextToken();
                        // For a quoted line such as "Temp","TAG01" the quote tokens are Temp, a
                        // lone comma and TAG01, so the lone comma is skipped to reach the name.
                        str = st.nextToken();          // str に","が入っているか + アラーム設定の場合
                        if (!str.equals(",")){
                            Tag[i][j] = str;
                        }else{	// nameが空白でないときのみつかう
                            Tag[i][j] = st.nextToken();
                        }
                    }
                    Tagtitle[i][j] = Tagtitle[i][j];
                }
            }
            br.close();
        } catch (IOException e) {
            // On a read error the arrays keep whatever was filled so far, and the method returns
            // without rethrowing.
            System.out.println("IOExeption error in TagSelectorButton.class / TagDataLoader Method.");
            String[][] msg = {{"Error Message"}, {"Read error occured"}, {e.toString()}, {"Please try again","( Bye )"}};
        }
    }
}
