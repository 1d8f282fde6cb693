/*
 * Edits a list of timestamped events in an AWT window, where the text of each list row is the only
 * store of the events: a date string padded to 26 characters, followed by the event's comment.
 * Rows come in through setEventFile or importEventFile. They change through the EventReWriteFrame
 * dialog, whose save button writes back at the index held in its ParentNo. They go out through
 * save as a count line plus one "date,comment" line per row. Every reader splits a row on spaces,
 * takes the first two tokens as date and time, and rejoins the rest as the comment, so runs of
 * spaces inside a comment shrink to one.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.GraphCanvas;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import brivolor.File.WriteStringToFile;

public class EventInfoFrame extends Frame {
    /**
     * Each row reads like "2003/5/7  9:5:3", then padding up to column 26, then the comment; all
     * parsing below depends on date and time being the first two space-separated tokens.
     */
    public java.awt.List list = new java.awt.List(10); 
    
    // 各種コンポーネント
    Panel btnPanel      = new Panel();
    Panel rightPanel    = new Panel();
    Panel leftPanel     = new Panel();
    Panel topPanel      = new Panel();

    Button addButton        = new Button("新規ｲﾍﾞﾝﾄ作成");
    Button rewriteButton    = new Button("ｲﾍﾞﾝﾄ編集");
    Button delButton        = new Button("ｲﾍﾞﾝﾄ削除");
    /**
     * Though named for renumbering, this button saves to filename and hides the frame (see
     * reNumberButton_ActionPerformed).
     */
    Button reNumberButton   = new Button("保存終了");

    // ダイアログ
    public EventReWriteFrame ERWF = new EventReWriteFrame();

    // 日付整理用
    DateRenumbering DR;
    /**
     * Scratch arrays filled and read only by reNumber, indexed by each row's position before
     * reordering.
     */
    String[] nowDay;
    String[] nowComment;

    // ファイル名
    String filename;

    // メニューバー
    MenuBar MB          = new MenuBar();

    Menu fileMenu       = new Menu("ファイル");
    MenuItem open       = new MenuItem("CSVﾌｧｲﾙより入力");
    MenuItem save       = new MenuItem("保存");
    MenuItem saveAs     = new MenuItem("CSVﾌｧｲﾙへ出力");
    MenuItem close      = new MenuItem("閉じる");

    Menu rewriteMenu    = new Menu("編集");
    MenuItem make       = new MenuItem("新規ｲﾍﾞﾝﾄ作成");
    MenuItem del        = new MenuItem("ｲﾍﾞﾝﾄ削除");
    MenuItem remake     = new MenuItem("ｲﾍﾞﾝﾄ編集");
    MenuItem renumber   = new MenuItem("日付順に整列");

    // 雑用
    String comment;

    // イベントブラウズルーチン
    public EventInfoFrame(){
        super("登録ｲﾍﾞﾝﾄ ｴﾃﾞｨﾀｰ ");

        setBackground(Color.gray);
        setSize(350, 350);

        setLayout(new BorderLayout());
        add(list, "Center");

        fileMenu.add(save);
        fileMenu.add(close);
        // An AWT menu item labelled "-" is drawn as a separator line.
        fileMenu.add(new MenuItem("-"));
        fileMenu.add(open);
        fileMenu.add(saveAs);
        MB.add(fileMenu);

        rewriteMenu.add(make);
        rewriteMenu.add(del);
        rewriteMenu.add(remake);
        rewriteMenu.add(renumber);
        MB.add(rewriteMenu);
        
        this.setMenuBar(MB);

        btnPanel.setLayout(new FlowLayout());
        btnPanel.add(addButton);
        btnPanel.add(rewriteButton);
        btnPanel.add(delButton);
        btnPanel.add(reNumberButton);
        
        btnPanel.setBackground(Color.gray);
        rightPanel.setBackground(Color.gray);
        leftPanel.setBackground(Color.gray);
        topPanel.setBackground(Color.gray);
        list.setBackground(Color.lightGray);

        add(btnPanel, "South");       
        add(rightPanel, "East");
        add(leftPanel, "West");
        add(topPanel, "North");

        // Closing the window hides it and empties the list without saving.
        addWindowListener(new WindowAction(this)); 

        // One dispatcher instance serves every button, menu item and the list, and picks the
        // handler by comparing the event source by identity.
        ActionEvent event = new ActionEvent();
        addButton.addActionListener(event);
        make.addActionListener(event);
        rewriteButton.addActionListener(event);
        remake.addActionListener(event);       
        delButton.addActionListener(event);
        del.addActionListener(event);
        reNumberButton.addActionListener(event);
        renumber.addActionListener(event);

        save.addActionListener(event);
        saveAs.addActionListener(event);
        close.addActionListener(event);
        open.addActionListener(event);

        // An AWT List fires an action event on double-click or Enter on an item, which opens the
        // edit dialog for that row.
        list.addActionListener(event);

        // The dialog's save button commits its date and comment back into this list at
        // ERWF.ParentNo.
        ERWF.saveButton.addActionListener(new reWriteSaveEvent());
    }
    
    // EventFilenameつきＩＮＳＴＲＵＣＴＯＲ
    public EventInfoFrame(String filename){
        this();
        
        this.filename = filename;
        setEventFile(filename);
        // Rows are reordered by reNumber right after loading, before the frame is shown.
        reNumber();
        setVisible(true);
    }

    // EventFile読み込み
    public void setEventFile(String filename) {
        // Clearing first means a read that yields no entries leaves the list empty instead of
        // keeping the previous file's rows.
        list.removeAll();
        this.filename = filename;
        ReadEventFile EventFile = new ReadEventFile();
        EventFile.setFileName(filename);

        String spaces;
        for (int events = 0; events < EventFile.commentNo; events++) {
            spaces = "";
            // Pads the date to 26 characters; for four-digit years DateToString yields at most 20
            // (e.g. "2003/12/31  23:59:59"), so at least six spaces separate date from comment.
            // Example: "2003/5/7  9:5:3" has 15 characters and gets 11 spaces.
            for (int i = 0; i < 26 - DateToString(EventFile.date[events]).length(); i++) {
                spaces += " ";
            }
            
            list.add(DateToString(EventFile.date[events]) + spaces + EventFile.comment[events]);
        }
        EventFile.ArrayFlush();

        // The title shows the file name only when the reader's exitValue flag is set; otherwise
        // the previous title stays.
        if (EventFile.exitValue)
            setTitle("登録ｲﾍﾞﾝﾄｴﾃﾞｨﾀｰ(" + filename + ")");
    }

    // ＣＳＶファイル読み込み
    public void importEventFile(String filename) {
        // Builds rows the same way as setEventFile, but leaves filename and the title unchanged,
        // so a later Save still writes to the file loaded before the import.
        list.removeAll();
        ReadEventFile EventFile = new ReadEventFile();
        EventFile.setFileName(filename);

        String spaces;
        for (int events = 0; events < EventFile.commentNo; events++) {
            spaces = "";
            for (int i = 0; i < 26 - DateToString(EventFile.date[events]).length(); i++) {
                spaces += " ";
            }
            
            list.add(DateToString(EventFile.date[events]) + spaces + EventFile.comment[events]);
        }
        EventFile.ArrayFlush();
    }
        
    // ＧｅｔＤａｔｅ
    public Date getDateOfList(int num) {
        int y, m, d, h, mi, s;
        String date;        
        
        // The first two tokens rebuild the date and time; the padding and the comment that follow
        // are ignored.
        StringTokenizer token = new StringTokenizer(list.getItem(num), " ");
        date = token.nextToken() + " " + token.nextToken();
        
        // Splitting on slash, space and colon yields six numbers, e.g. "2003/5/7 9:5:3" gives
        // 2003, 5, 7, 9, 5, 3.
        token = new StringTokenizer(date, "/ :");
        y = Integer.parseInt(token.nextToken());
        m = Integer.parseInt(token.nextToken());
        d = Integer.parseInt(token.nextToken());
        h = Integer.parseInt(token.nextToken());
        mi = Integer.parseInt(token.nextToken());
        s = Integer.parseInt(token.nextToken());

        // GregorianCalendar counts months from zero, hence m-1.
        GregorianCalendar gcDate    = new GregorianCalendar(y, m-1, d, h, mi, s);
        Date desiredDate            = gcDate.getTime();

        return desiredDate;
    }

    // ＧｅｔＣｏｍｍｅｎｔ
    public String getCommentOfList(int num) {
        String comment = "", date;
        
        StringTokenizer token = new StringTokenizer(list.getItem(num), " ");
        date = token.nextToken() + " " + token.nextToken();
        
        // Rejoins the remaining tokens with single spaces, so the padding disappears and runs of
        // spaces inside the comment shrink to one.
        while(token.hasMoreTokens()) {
            comment += token.nextToken();
            if (token.hasMoreTokens())
                comment += " ";
        }            

        return comment;
    }

    // ＤａｔｅＴｏＳｔｒｉｎｇ
    public String DateToString(Date date) {
        int y, m, d, h, mi, s;
        String stringDate;
        // The deprecated Date getters count years from 1900 and months from zero, so both are
        // shifted to calendar values.
        y = date.getYear() + 1900;
        m = date.getMonth() + 1;
        d = date.getDate();
        h = date.getHours();
        mi = date.getMinutes();
        s = date.getSeconds();

        stringDate = "";
        // Fields are not zero-padded, and date and time are separated by two spaces, e.g. 9:05:03
        // on 7 May 2003 becomes "2003/5/7  9:5:3"; getDateOfList parses this form.
        stringDate = stringDate + y + "/" 
                   + m + "/" 
                   + d + "  " 
                   + h + ":" 
                   + mi + ":" 
                   + s;
                        
        return stringDate;
    }

    // リスナー
    static class WindowAction extends WindowAdapter {
        private final EventInfoFrame owner;

        WindowAction(EventInfoFrame eventInfoFrame) {
            this.owner = eventInfoFrame;
        }

        public void windowClosing(WindowEvent w) {
            // The list is cleared even though the window is only hidden, so showing it again needs
            // a fresh setEventFile.
            if (w.getSource() == owner)
                owner.setVisible(false);

            owner.list.removeAll();
        }
    }

    class reWriteSaveEvent implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            String comment, date;
            String spaces = "";

            comment = ERWF.commentArea.getText();
            date    = ERWF.getDateWithString();

            // getDateWithString returns "error" for a date it cannot accept; the dialog then stays
            // open and a beep sounds.
            if (!date.equals("error")) {
                // For an edit, ParentNo is an existing index, so the old row is removed and the
                // new one is inserted at the same place. For a new event, ParentNo is the item
                // count plus one (e.g. 4 with 3 rows), so nothing is removed, and List.add appends
                // because the index is past the end.
                if (list.getItemCount() >= ERWF.ParentNo)
                    list.remove(ERWF.ParentNo);

                for (int i = 0; i < 26 - date.length(); i++) {
                    spaces += " ";
                }
                list.add(date + spaces + comment, ERWF.ParentNo);
                ERWF.setVisible(false);
            } else 
                Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Shares its name with java.awt.event.ActionEvent, which is why that type is written fully
     * qualified throughout this class.
     */
    class ActionEvent implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            Object command = e.getSource();
            
            if (command == addButton || command == make)
                addButton_ActionPerformed(e);
            else if (command == rewriteButton || command == remake)
                rewriteButton_ActionPerformed(e);
            else if (command == delButton || command == del)
                delButton_ActionPerformed(e);
            else if (command == reNumberButton) 
                reNumberButton_ActionPerformed(e);
            else if (command == renumber)
                reNumberMenu_ActionPerformed(e);
            else if (command == save)
                save_ActionPerformed(e);
            else if (command == saveAs)
                saveAs_ActionPerformed(e);
            else if (command == open)
                import_ActionPerformed(e);
            else if (command == close)
                setVisible(false);
            else if (command == list)
                list_ActionPerformed(e);
        }
    }

    // インポート
    void import_ActionPerformed(java.awt.event.ActionEvent e) {
        FileDialog load = new FileDialog(this, "ファイルを指定", FileDialog.LOAD);
        String file;

        load.setVisible(true);

        // getFile is null when the dialog is cancelled.
        if (load.getFile() != null) {
            file = load.getDirectory() + load.getFile();
            File f = new File(file);
            if (f.exists()) {
                importEventFile(file);
            }
        }
    }

    // 追加
    void addButton_ActionPerformed(java.awt.event.ActionEvent e) {
        ERWF.setVisible(true);
        // Count plus one tells reWriteSaveEvent to append rather than replace a row.
        ERWF.ParentNo = list.getItemCount() + 1;
        // New events start at the date GraphCanvas.centerDate holds.
        ERWF.setDateWithString(GraphCanvas.centerDate);
        ERWF.setComment("");
    }

    // 保存
    void save_ActionPerformed(java.awt.event.ActionEvent e) {
        // Writes back to the file last given to setEventFile; Save As does not change that name.
        save(filename);
    }

    // 別名保存
    void saveAs_ActionPerformed(java.awt.event.ActionEvent e) {
        FileDialog save = new FileDialog(this, "保存先を指定", FileDialog.SAVE);
        save.setVisible(true);

        // キャンセル時は保存しない
        if (save.getFile() != null)
            save(save.getDirectory() + save.getFile());
    }

    // 保存サブ
    void save(String filename) {
        WriteStringToFile file = new WriteStringToFile();
        file.OpenFile(filename);
        // Output starts with the row count and a comma, then one "date,comment" line per row, with
        // a single space between date and time.
        WriteStringToFile.add(list.getItemCount() + ",");

        String ev_data = "";
        for (int counter = 0; counter < list.getItemCount(); counter ++) {
            String date, comment;
            StringTokenizer token = new StringTokenizer(list.getItem(counter), " ");
            date = token.nextToken() + " " + token.nextToken();
            comment = "";

            while(token.hasMoreTokens()) {
                comment += token.nextToken();
                if (token.hasMoreTokens())
                    comment += " ";
            }            

            // Newlines in a comment are written as the two characters backslash and n, so each
            // event stays on one line; consecutive newlines collapse to one because
            // StringTokenizer skips empty tokens.
            token = new StringTokenizer(comment, "\n");
            ev_data = "";
            while(token.hasMoreTokens()) {
                ev_data += token.nextToken();
                if (token.hasMoreTokens())
                    ev_data += "\\n";
            }            
            WriteStringToFile.add(date + "," + ev_data);
        }
        file.close();
    }
   
    // 編集
    void rewriteButton_ActionPerformed(java.awt.event.ActionEvent e) {
        String date, line, comment;
        int sePo = 0;
        try {
            // getSelectedIndex returns -1 when no row is selected, which the check below skips.
            sePo = list.getSelectedIndex();
        } catch (Exception ex) {
        }

        if (sePo >= 0) {
            ERWF.setVisible(true);
            ERWF.ParentNo = sePo;
            line = list.getSelectedItem();

            StringTokenizer token = new StringTokenizer(line, " ");
            // Whenever the row is not blank, its first two tokens are taken as date and time.
            if (token.hasMoreTokens()) {
                date = token.nextToken() + " " + token.nextToken();
                ERWF.setDateWithString(date);
            }

            comment = "";
            while(token.hasMoreTokens()) {
                comment +=token.nextToken();
                if (token.hasMoreTokens())
                    comment += " ";
            }            
            ERWF.setComment(comment);
        }
    }

    // 日付順整列
    void reNumberMenu_ActionPerformed(java.awt.event.ActionEvent e) {
        reNumber();
    }

    // 削除
    void delButton_ActionPerformed(java.awt.event.ActionEvent e) {
        int sePo = 0;
        try {
            sePo = list.getSelectedIndex();
        } catch (Exception ex) {
        }

        if (sePo >= 0) 
            list.remove(sePo);
    }

    // 日付順整列サブルーチン
    void reNumber() {
        // Splits each row into its date-time and comment, hands the date strings to
        // DateRenumbering, and rebuilds the list in the order of the indices it returns in
        // Renumber.
        int size = list.getItemCount();

        // 配列の初期化
        nowDay      = new String[size];
        nowComment  = new String[size];

        // 配列に内容を代入
        for (int counter = 0; counter < size; counter++ ) {
            String line = list.getItem(counter);
            StringTokenizer token = new StringTokenizer(line, " ");

            nowDay[counter] = token.nextToken() + " " + token.nextToken();

            String comment = "";
            while(token.hasMoreTokens()) {
                comment += token.nextToken();
                if (token.hasMoreTokens())
                    comment += " ";
            }
            nowComment[counter] = comment;
        }

        // インスタンス生成
        DR = new DateRenumbering(nowDay);
        DR.Renumbering();

        // リストの振り直し
        list.removeAll();
        String spaces = "";
        // Renumber[counter] is the original row index to place at position counter; the padding to
        // column 26 is recomputed for each row.
        for (int counter = 0; counter < DR.ArraySize; counter++){
            spaces = "";
            for (int i = 0; i < 26-nowDay[DR.Renumber[counter]].length() ; i++) {
                spaces += " ";
            }
            list.add(nowDay[DR.Renumber[counter]] + spaces + nowComment[DR.Renumber[counter]]);
        }
        System.out.println("--------------------------------");
        DR.ArrayFlush();
    }

    void reNumberButton_ActionPerformed(java.awt.event.ActionEvent e) {
        // Saves to the current filename, then clears and hides the frame.
        save(filename);

        list.removeAll();
        setVisible(false);
    }

    void list_ActionPerformed(java.awt.event.ActionEvent e) {

        // Mirrors rewriteButton_ActionPerformed, but any exception raised while reading the
        // selected row is ignored.
        try {
            int sePo = list.getSelectedIndex();

            if (sePo >= 0) {
                ERWF.setVisible(true);
                ERWF.ParentNo = sePo;

                String line = list.getSelectedItem();

                StringTokenizer token = new StringTokenizer(line, " ");
                String date, comment;

                if (token.hasMoreTokens()) {
                    date = token.nextToken() + " " + token.nextToken();
                    ERWF.setDateWithString(date);
                }

                comment = "";
                while(token.hasMoreTokens()) {
                    comment +=token.nextToken();
                    if (token.hasMoreTokens())
                        comment += " ";
                }            
                ERWF.setComment(comment);
            }
        } catch (Exception ex) {
        }
    }

    public static void main(String[] args) {
        // Opens EventInfo.csv relative to the working directory.
        new EventInfoFrame("EventInfo.csv");
    }
}
