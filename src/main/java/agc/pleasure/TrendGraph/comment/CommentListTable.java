/*
 * Shows and edits a list of timed comments as a modal dialog holding a four-column table: row
 * number, date, comment text and an "rrggbb" color. Rows come from setDataOfCommentVector or from
 * CSV import, and each goes through addRow into the model that buildTableModel creates, so
 * buildTableModel has to run first. The date and comment editors and the double-click color
 * chooser set isUpdate. That flag makes exitForm ask whether to save. Saving and exporting turn
 * each color back into decimal red, green and blue. Saving also asks the parent TrendGraph to
 * redraw its comments.
 */
package agc.pleasure.TrendGraph.comment;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.csvCapture.tableInterface;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import brivolor.File.WriteStringToFile;

/**
 * Column 0 holds an empty string and only displays the row index; columns 1 to 3 carry the data.
 */
public class CommentListTable extends JDialog{
    
    Container pane;
    /**
     * Created by buildTableModel; addRow, the exporters and the importers all assume it is
     * non-null.
     */
    MyTableModel model;
    int DataRowNumber;
    
    JMenuItem export, close;
    
    /**
     * Read-only text field shown above the table; it is public so callers can set the title text.
     */
    public JTextField titleTextField = new JTextField();
    
    /**
     * Scratch fields shared by getColor, getColorHexString and both row loaders; every call
     * overwrites them, so they hold nothing meaningful between calls.
     */
    int colorvalue ;
    int redvalue ;
    int greenvalue ;
    int bluevalue ;
    
    private TrendGraph parent;
    /**
     * Holds the result of the most recent date check made in EditorDate's listener.
     */
    private String retval;
    /**
     * Set by the cell editors, the color chooser and the importer; cleared only by the save menu
     * item; exitForm checks it to decide whether to offer a save.
     */
    boolean isUpdate = false;
    
    
    /**
     * Runs progressbarframe.startMonitor on a separate thread.
     */
    class MonitorThread extends Thread{
        public MonitorThread(){}
        public void run(){
            progressbarframe.startMonitor();
        }
    }
    
    ProgressBarFrame progressbarframe;
    
    /** Creates a new instance of CommentListTable */
    public CommentListTable(TrendGraph parent , String title ){
        // The true argument makes the dialog modal over the TrendGraph frame.
        super(parent , title , true);
        this.parent = parent;
        createJMenu();
        pane = getContentPane();
        addWindowListener(new WindowAdapter()   {
            public void windowClosing(WindowEvent e) {
                exitForm();
            }
        });
        pane.add(titleTextField,BorderLayout.NORTH);
        titleTextField.setEditable(false);
        setSize(500, 320);
        // The dialog is shrunk to the screen if it is larger, then centered. For example, on a
        // 1920x1080 screen a 500x320 dialog lands at x = (1920-500)/2 = 710 and y = (1080-320)/2 =
        // 380.
        Dimension frmSize=Toolkit.getDefaultToolkit().getScreenSize();
        int w = getSize().width;
        int h = getSize().height;
        if(h>frmSize.height) h=frmSize.height;
        if(w>frmSize.width) w = frmSize.width;
        int x = (frmSize.width-w)/2;
        int y= (frmSize.height-h)/2;
        setLocation(x,y);
    }
    
    
    
    /**
     * Each vector element is a String[]. Element 0 is "date,comment" split on commas, and elements
     * 1 to 3 are decimal red, green and blue. Returns false only when the vector is null.
     */
    public boolean setDataOfCommentVector( Vector tablevector ){
        if(tablevector == null ) return false;
        for( int i =0 ;i<tablevector.size() ; i++ ){
            String[] tablevalue = (String[])tablevector.elementAt(i);
            // A plain StringTokenizer skips empty tokens, so "x,,y" yields x and y; only the first
            // two tokens are used.
            StringTokenizer strtoken = new StringTokenizer(tablevalue[0] , ",");
            String[] retstr = new String[4];
            // Column 0 stays empty because its renderer draws the row number instead.
            retstr[0] = "";
            if( strtoken.hasMoreTokens() ) retstr[1] = strtoken.nextToken();
            else retstr[1] = "";
            if( strtoken.hasMoreTokens() ) {
                retstr[2] = strtoken.nextToken();
                // The check is for a literal backslash followed by n at the end of the trimmed
                // comment, and those two characters are cut off.
                if( retstr[2].trim().endsWith("\\n"))retstr[2] = retstr[2].trim().substring(0, retstr[2].trim().length() - 2);
            } else retstr[2] = "";
            // A color part that is missing or does not parse counts as 0, written "00".
            if( tablevalue.length >= 2 ){
                try{
                    colorvalue = Integer.parseInt(tablevalue[1]);
                }catch(NumberFormatException nfe){
                    colorvalue = 0;
                }
                // Each channel becomes two hex digits. For example, 255, 0 and 16 build "ff", then
                // "ff00", then "ff0010".
                if( colorvalue < 16 )retstr[3] = "0" + Integer.toHexString(colorvalue);
                else retstr[3] = Integer.toHexString(colorvalue);
            }
            else retstr[3] = "00";
            if( tablevalue.length >= 3 ){
                try{
                    colorvalue = Integer.parseInt(tablevalue[2]);
                }catch(NumberFormatException nfe){
                    colorvalue = 0;
                }
                if( colorvalue < 16 )retstr[3] += "0" + Integer.toHexString(colorvalue);
                else retstr[3] += Integer.toHexString(colorvalue);
            }
            else retstr[3] = retstr[3] + "00";
            if( tablevalue.length >= 4 ){
                try{
                    colorvalue = Integer.parseInt(tablevalue[3]);
                }catch(NumberFormatException nfe){
                    colorvalue = 0;
                }
                if( colorvalue < 16 )retstr[3] += "0" + Integer.toHexString(colorvalue);
                else retstr[3] += Integer.toHexString(colorvalue);
            }
            else retstr[3] = retstr[3] + "00";
            // The new row is appended at the end of the model.
            addRow(retstr);
            
        }
        return true;
    }
    
    // Parses an "rrggbb" hex string; falls back to red on a format error.
    final Color getColor( String colorhref ){
        try{
            // The "0x" prefix lets Integer.decode read the string as hexadecimal.
            colorvalue = Integer.decode( "0x" + colorhref );
        }catch(NumberFormatException npfe){
            JOptionPane.showMessageDialog(null,
                    "Color format error:"+colorhref,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            colorvalue = Integer.decode( "0xff0000");
        }
        // The 24-bit value is split by masking and shifting. For example, "ff0010" gives 0xff0010,
        // which is red 255, green 0 and blue 16.
        redvalue = (colorvalue & 0x00ff0000) >> 16;
        greenvalue = (colorvalue & 0x0000ff00 )>> 8;
        bluevalue = colorvalue & 0x000000ff;
        return new Color( redvalue , greenvalue  , bluevalue );
    }
    
    protected TemporaryBinToCSV tbcsv;
    dBProp dbprop;
     
    /**
     * Saves temporary binary data to a CSV file, using the tag names, channel names, temporary
     * file names and continuity flag of the given tableInterface; it runs on its own thread, with
     * progress reported to progressbarframe.
     */
    class FileSaveThread extends Thread{
        
        tableInterface parent;
        
        public FileSaveThread(tableInterface parent){
            this.parent = parent;
        }
        
        public void run(){
            FileDialog fd = new FileDialog(new Frame() , 
                    agc.tool.capture.PropertyList.inputFileName , FileDialog.SAVE);
            fd.setVisible( true );
            String inputFile = null;
            // A cancelled FileDialog returns a null file name, so nothing is saved and no progress
            // window appears.
            if( fd.getFile() == null )return;
            progressbarframe.setVisible(true);
            inputFile = fd.getDirectory() + fd.getFile();
            System.out.println( inputFile);
            // The converter uses the shared progressbarframe and dbprop fields of the enclosing
            // dialog.
            tbcsv = new TemporaryBinToCSV( parent.tagNames , 
            														   parent.channelNames,
            														   parent.temporalyFileNames 
            														  );
            tbcsv.setProgressBarFrame(progressbarframe);
            tbcsv.setDBProp(dbprop);			
            // A ".csv" suffix is added only when the chosen name lacks it.
            if( inputFile.endsWith(".csv"));
            else inputFile += ".csv";
            // isDateSave is copied from the parent's isContinuous flag before saveCSV runs.
            tbcsv.isDateSave = parent.isContinuous;
            tbcsv.saveCSV(0 , inputFile);
            progressbarframe.stopProgress();
        }
    }
    
    /**
     * Inverse of getColor: each channel becomes two zero-padded hex digits. For example,
     * Color(10,200,5) gives "0a", "c8" and "05", so the result is "0ac805".
     */
    private String getColorHexString( Color col ){
        redvalue = col.getRed();
        String retstr = null;
        if( redvalue < 16 )retstr = "0" + Integer.toHexString( redvalue );
        else retstr = Integer.toHexString( redvalue );
        greenvalue = col.getGreen();
        if( greenvalue < 16 )retstr +=  "0" + Integer.toHexString( greenvalue );
        else retstr += Integer.toHexString( greenvalue );
        bluevalue = col.getBlue();
        if( bluevalue < 16 )retstr +=  "0" + Integer.toHexString( bluevalue );
        else retstr += Integer.toHexString( bluevalue );
        return retstr;
    }
    
    /**
     * Reached from the window-close button and from the close menu item. It saves only when there
     * are unsaved edits and the user picks Yes.
     */
    final void exitForm(){
        int retval = -1;
        // YES_NO_OPTION returns 0 for Yes. When isUpdate is false, retval stays -1, so the save
        // step is skipped and the dialog just closes.
        if( isUpdate ) retval = JOptionPane.showConfirmDialog(null,
                    PropertyList.chageSaveConfirmString , 
                    "choose one" , JOptionPane.YES_NO_OPTION );
            if( retval == 0 ){
                // The list is written to the parent's event file path, and the parent then redraws
                // comments from that same path.
                commentFileSaver(parent.eventFile.getAbsolutePath());
                parent.commentDrawEvent(parent.eventFile.getAbsolutePath());
            }
            setVisible(false);
            dispose();
    }
    
    
    String[] comboString = null;
    
    JMenuItem commentlistSaveMenuItem;
    JMenuItem importMenuItem;
    
    private void createJMenu(){
        JMenuBar menubar = new JMenuBar();
        setJMenuBar(menubar);
        
        //create FileMenu
        JMenu fileMenu = new JMenu( PropertyList.captureTableFileMenu);
        menubar.add( fileMenu );
        
        commentlistSaveMenuItem = new JMenuItem( PropertyList.commentListSaveMenuTitle );
        fileMenu.add( commentlistSaveMenuItem );
        fileMenu.addSeparator();
        
        importMenuItem = new JMenuItem( PropertyList.commentListTableImportMenuTitle  );
        fileMenu.add( importMenuItem );
        
        export = new JMenuItem( PropertyList.commentListTableExportMenuTitle );
        fileMenu.add(export);
        
        close = new JMenuItem( PropertyList.captureTableCloseMenu );
        fileMenu.addSeparator();
        fileMenu.add(close);
        
        // This ActionEvent is the inner listener class below, not java.awt.event.ActionEvent; one
        // instance serves all four menu items and dispatches by source.
        ActionEvent ap = new ActionEvent();
        
        export.addActionListener( ap );
        close.addActionListener(ap);
        commentlistSaveMenuItem.addActionListener( ap );
        importMenuItem.addActionListener( ap );
    }
    
    /**
     * Column 0 is the row-number column, and column 3 changes only through the double-click color
     * chooser, so neither can be typed into.
     */
    static class MyTableModel extends DefaultTableModel {
        MyTableModel(String[] row , int col ){
            super( row ,col );
        }
        
        /**
         * The class is taken from the value in row 0 of that column.
         */
        public Class getColumnClass(int col) {
            return getValueAt(0, col).getClass();
        }
        
        public boolean isCellEditable(int row,int col){
            if( col == 0 || col == 3 )return false;
            return true;
        }
        
    }
    
    JTable table;
    
    /**
     * Builds the model, table and column setup and adds the scrolling table to the content pane;
     * it must run before any rows are added. The four-entry width array expects at least four
     * columns.
     */
    public void buildTableModel(String[] columnNm , int RowCount){
        
        model = new MyTableModel(columnNm , RowCount);
        table = new JTable( model );
        
        
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        table.setAutoResizeMode( table.AUTO_RESIZE_OFF );
        JScrollPane scrollpane = new JScrollPane(table);
        pane.add(scrollpane);
        // Column Width
        DefaultTableColumnModel columnModel = (DefaultTableColumnModel)table.getColumnModel();
        // These are minimum widths for the four columns; only column 0 is also capped, so the
        // row-number column stays 50 pixels wide.
        int[] width = { 50 , 150 , 200, 100 };
        for (int i = 0; i < width.length; i++) {
            TableColumn col =columnModel.getColumn(i);
            col.setMinWidth(width[i]);
            if( i == 0 )
                col.setMaxWidth(width[i]);
        }
        // Table Heder,１列目のRenderer 
        columnModel.getColumn(0).setCellRenderer(new DefaultTableCellRenderer(){
            // The cell value is ignored: each cell shows row+1 styled like a header, so numbering
            // follows the view order.
            public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelect, boolean hasFocus, int row, int column) {
                setBackground(table.getTableHeader().getBackground());
                setValue( new Integer(row+1) );
                setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                setBorder( new BevelBorder(BevelBorder.RAISED));
                return this;
            }
        });
        // Dates are validated and normalized when editing stops; comments are only compared to
        // detect a change.
        columnModel.getColumn(1).setCellEditor( new EditorDate( new JTextField()));
        columnModel.getColumn(2).setCellEditor( new EditorComment( new JTextField()));
        columnModel.getColumn(3).setCellRenderer( 
            new DefaultTableCellRenderer(){
                // Overrides setValue without setting any text, so color cells show only the color,
                // with the RGB numbers in the tooltip.
                public void setValue(Object value){
                    Color col = getColor(value.toString());
                    setBackground(col);
                    setToolTipText( "<html>[R,G,B]=[" + col.getRed() + "," + col.getGreen() + "," + col.getBlue() +"]<p>" + PropertyList.doubleClickColorEditoAnnounce +"</html>");
                }
            }
        );
        // Double-click color editing is handled here, not through a cell editor, because the model
        // makes column 3 non-editable.
        table.addMouseListener(new MouseSelectionEvent());
        
    }
    
    
    /**
     * Opens a color chooser on a double-click in the color column and stores the chosen color back
     * as hex.
     */
    class MouseSelectionEvent extends MouseAdapter {
        public void mousePressed(MouseEvent e ){
            JTable table =(JTable)e.getSource();
            Point p = e.getPoint();
            int col,row;
            row = table.rowAtPoint(p);
            col = table.columnAtPoint(p);
            
            if( col == 3 ){
                if( e.getClickCount() == 2 ){
                    JColorChooser colorf = new JColorChooser();
                    Color currentColor = getColor( table.getValueAt(row,col).toString());
                    Color newColor = JColorChooser.showDialog(null , "," , currentColor );
                    // showDialog returns null when the chooser is cancelled, and the cell is then
                    // left as it was.
                    if( newColor == null )return;
                    if( currentColor == newColor )return;
                    // The new color is stored in the same "rrggbb" form that getColor reads.
                    table.setValueAt( getColorHexString(newColor) , row , col );
                    isUpdate = true;
                }
            }
        }
    }
    
    TableContentChecker contentchecker = new TableContentChecker();
    FormatConfirmDialog formatconfirmdialog;
    /**
     * Cell editor for the date column that starts on a single click and checks the entered text
     * against the date format of the parent's data source.
     */
    class EditorDate extends DefaultCellEditor {
        int row , col;
        JTable table;
        Object beforeEditValue;
        
        EditorDate(JTextField textfield ) {
            super( textfield );
            setClickCountToStart(1);
            addCellEditorListener( new EditorDateListener() );
        }
        public Component getTableCellEditorComponent(JTable table
                                                ,Object value
                                                ,boolean isSelected
                                                ,int row
                                                ,int col){
            // The table, position and previous value are saved so the listener can write either
            // the normalized date or the old value back.
            this.table = table;
            this.beforeEditValue = value;
            this.row = row;
            this.col = col;
            return super.getTableCellEditorComponent(table, value, isSelected, row, col );
        }
        
        class EditorDateListener implements CellEditorListener{
            public void editingStopped(ChangeEvent evt) {
                // With a customized time type a microsecond format is expected; otherwise the
                // isMsec flag picks the millisecond or the second format. A non-null result is the
                // accepted, normalized date string.
                Object value = ((DefaultCellEditor)evt.getSource()).getCellEditorValue();
                // keisoku jikan 
                if( parent.SD != null && parent.SD.dbprop != null && 
                parent.SD.dbprop.isCustmizeTimeType ){
                      retval = contentchecker.checkDateFormatOfMicrosecDB(value.toString());
                  }
                else if( parent.SD.LDI.isMsec)
                    retval = contentchecker.checkDateFormatOfMsecDB(value.toString());
                else
                    retval = contentchecker.checkDateFormatOfSecDB(value.toString());
                if (retval != null){
                    table.setValueAt( retval , row , col );
                    if( !retval.equals(value.toString()))isUpdate = true;
                }
                else{
                    // Rejected input brings up an error dialog with the expected format from
                    // checkDateFormatString, and the cell is then reset to its value from before
                    // the edit.
                    JOptionPane.showMessageDialog(null,
                                                                    value.toString() + "\n" + 
                                                                    "Format error " +
                                                                    contentchecker.checkDateFormatString ,
                                                                    "",
                                                                    JOptionPane.ERROR_MESSAGE);
                    table.setValueAt(beforeEditValue.toString() , row , col );
                }
            }//editingStopped
            public void editingCanceled(ChangeEvent evt){
                System.out.println("editingCanceled " + evt );
            }
        }//inner class EditListener
    }
    
    
    /**
     * Cell editor for the comment column that starts on a single click; it records the value at
     * edit start so a change can be detected.
     */
    class EditorComment extends DefaultCellEditor {
        int row , col;
        Object beforeEditValue;
        
        EditorComment(JTextField textfield ) {
            super( textfield );
            setClickCountToStart(1);
            addCellEditorListener( new EditorCommentListener() );
        }
        public Component getTableCellEditorComponent(JTable table
                                                ,Object value
                                                ,boolean isSelected
                                                ,int row
                                                ,int col){
            this.beforeEditValue = value;
            this.row = row;
            this.col = col;
            return super.getTableCellEditorComponent(table, value, isSelected, row, col );
        }
        
        class EditorCommentListener implements CellEditorListener{
            public void editingStopped(ChangeEvent evt) {
                Object value = ((DefaultCellEditor)evt.getSource()).getCellEditorValue();
                // Only a real change in text sets the unsaved flag; ending an edit without changes
                // leaves it alone.
                if( !beforeEditValue.toString().equals( value.toString() ) )isUpdate = true;
            }//editingStopped
            public void editingCanceled(ChangeEvent evt){}
        }//inner class EditListener
    }
    
    
    /**
     * Adds a four-element row of index placeholder, date, comment and hex color to the model.
     */
    public void addRow( String[] value ){
        model.addRow( value );
    }
    
    /** Exports the contents of the current table to CSV format.
     */
    public void FileExporter() {
        
        // Exports the rows under a header line; column 0 is skipped, and the hex color is written
        // as three decimal columns.
        File aFile;
        File f = new File(".");
        JFileChooser chooser = new JFileChooser(f);
        
        
        // Closing the chooser without a selection leaves getSelectedFile null, which skips the
        // export.
        chooser.setFileSelectionMode(chooser.FILES_ONLY);
        
        
        chooser.showSaveDialog(this);
        
        aFile = chooser.getSelectedFile();
        
        if (aFile != null) {
            
            /*
             * Create a WriteFile and create the file 
             */
            
            if( aFile.getAbsolutePath().endsWith("csv") == false )    aFile = new File( aFile.getAbsolutePath() + ".csv");
            
            // With YES_NO_OPTION, 1 means No, so the existing file is kept and nothing is written.
            if( aFile.exists() )
            {
                int retval = JOptionPane.showConfirmDialog(null , aFile.getAbsolutePath() + PropertyList.OverWriteMessage , "choose one" , JOptionPane.YES_NO_OPTION );
                if( retval == 1 )return;
            }
            
            WriteStringToFile wf = new WriteStringToFile();
            
            wf.OpenFile(aFile.toString());
            
         
            wf.add( "Date,Comment,Red value,Green value,Blue value" );
            
            String strbuf ="";
            
            // Columns 1 up to the second-to-last are written followed by a comma, and the last
            // (color) column becomes r,g,b. For example, a comment "abc" with color "ff0010" ends
            // the line "abc,255,0,16".
            for( int currentRow = 0 ; currentRow < model.getRowCount() ; currentRow++ ){
                for(int currentChannel = 1 ; currentChannel < model.getColumnCount() ; currentChannel++ ){
                    if( currentChannel == model.getColumnCount()-1 ){
                        Color col = getColor(model.getValueAt( currentRow , currentChannel ).toString());
                        strbuf = strbuf + col.getRed() + "," + col.getGreen() + "," + col.getBlue();
                    }
                    else strbuf = strbuf + model.getValueAt( currentRow , currentChannel ) + ",";
                }
                wf.add(strbuf);
                strbuf ="";
            }
            wf.close();
        }
        
    }
    /**
     * Writes the row count as the first line, then one line per row in the same layout as
     * FileExporter but without a header. A null name writes nothing, and ".csv" is added when the
     * name lacks a "csv" ending.
     */
    public void commentFileSaver( String fname ){
        if( fname != null ){
            if( fname.endsWith("csv") == false )    fname = fname + ".csv";
            WriteStringToFile wf = new WriteStringToFile();
            wf.OpenFile(fname);
            wf.add( ""+model.getRowCount() );
            String strbuf ="";
            for( int currentRow = 0 ; currentRow < model.getRowCount() ; currentRow++ ){
                for(int currentChannel = 1 ; currentChannel < model.getColumnCount() ; currentChannel++ ){
                    if( currentChannel == model.getColumnCount()-1 ){
                        Color col = getColor(model.getValueAt( currentRow , currentChannel ).toString());
                        strbuf = strbuf + col.getRed() + "," + col.getGreen() + "," + col.getBlue();
                    }
                    else strbuf = strbuf + model.getValueAt( currentRow , currentChannel ) + ",";
                }
                wf.add(strbuf);
                strbuf ="";
            }
            wf.close();
        }
    }
    
    /**
     * Sharing a name with java.awt.event.ActionEvent is why the parameter below is written fully
     * qualified.
     */
    class ActionEvent implements ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent e )
        {
            if(e.getSource() == close )
            {
                exitForm();
            }
            if(e.getSource() == export )
            {
                FileExporter();
            }
            if(e.getSource() == commentlistSaveMenuItem )
            {
                // After an explicit save the parent redraws its comments and the unsaved flag is
                // cleared, so exitForm will not ask again.
                commentFileSaver(parent.eventFile.getAbsolutePath());
                parent.commentDrawEvent(parent.eventFile.getAbsolutePath());
                isUpdate = false;
            }
            if(e.getSource() == importMenuItem)
            {
                // The confirm dialog returns the chosen import mode, and -1 means the import was
                // cancelled.
                importconfirm = new ImportConfirmDialog();
                importconfirm.setVisible(true);
                int retval = importconfirm.getSelectedMode();
                if( retval == -1 )return;
                importEvent(retval);
            }
        }
    }
    
    ImportConfirmDialog importconfirm;
    
    ReadCommentCsvFile readcommentcsv = new ReadCommentCsvFile();
    
    /**
     * Import flow: choose a CSV file, preview it, let the user choose the starting row, load the
     * lines, then add the rows. Mode 1 replaces the current rows, and any other mode keeps them.
     */
    private void importEvent(int retval){
        File aFile;
        File f = new File(".");
        JFileChooser chooser = new JFileChooser(f);
        
        chooser.setFileSelectionMode(chooser.FILES_ONLY);
        chooser.setFileFilter( new CsvFileFilter() );
        chooser.showDialog(this,PropertyList.commentListTableImportMenuTitle);
        
        aFile = chooser.getSelectedFile();
        
        if( aFile == null )return ;
        
        formatconfirmdialog = new FormatConfirmDialog();
        formatconfirmdialog.setImportCSVFileNameLabelTitle(aFile.getAbsolutePath());
        // The lines returned by preViewloader are added to the format dialog's preview area before
        // it is shown.
        Vector val = readcommentcsv.preViewloader(aFile.getAbsolutePath() , 1 , 30 );
        for( int i =0 ; i<val.size() ; i++ )
            formatconfirmdialog.appendOnPreViewTextArea(val.elementAt(i).toString());
        
        formatconfirmdialog.setVisible( true );
        int startRowNumber = formatconfirmdialog.getStartRowNumber();
        // A start row of -1 means the format dialog was cancelled.
        if( startRowNumber == -1 ){
            return;
        }
        Vector readtablevector = readcommentcsv.loader(aFile.getAbsolutePath() , startRowNumber );
        
        
        // import
        int beforeEditRow = model.getRowCount();
        // The unsaved flag is saved because setImportDataOfCommentVector sets it for each row it
        // adds, even on a failed import.
        boolean isUpdateBackup = isUpdate;
        boolean retval2 = setImportDataOfCommentVector(readtablevector , retval );
        // For a replace import, once the rows are added the original rows are still at the top, so
        // row 0 is removed beforeEditRow times. For example, 5 old rows plus 3 new ones leave only
        // the 3 imported rows.
        if( retval == 1 && retval2 ){
            for(int i = 0 ; i<beforeEditRow ; i++)model.removeRow(0);
        }
        else if(!retval2){
            // A failed import may already have added some rows before the bad line, and only those
            // are removed. For example, with 5 old rows, a failure on the third line leaves 7
            // rows, so 2 are removed at index 5.
            int nowRow = model.getRowCount();
            for(int i = 0 ; i<nowRow-beforeEditRow ;i++) model.removeRow(beforeEditRow);
            isUpdate = isUpdateBackup;
        }
        
    }
    
    /**
     * Each vector element is one CSV line of date, comment, red, green and blue. It returns false
     * at the first line with no date or a date that cannot be converted, and rows added before
     * that point stay in the model. The mode argument is not read here.
     */
    public boolean setImportDataOfCommentVector(Vector readtablevector , int retval){
        if(readtablevector == null ) return false;
        for( int i =0 ;i<readtablevector.size() ; i++ ){
            String tableCsvvalue = (String)readtablevector.elementAt(i);
            NormalCSVStringTokenizer strtoken 
                                 = new NormalCSVStringTokenizer(tableCsvvalue);
            String[] retstr = new String[4];
            retstr[0] = "";
            // A line with no tokens at all is rejected as a format error.
            if( strtoken.hasMoreTokens() ) retstr[1] = strtoken.nextToken();
            else{
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,
                                                        tableCsvvalue+"\n"+
                                                        "Format error",
                                                        "Error",
                                                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // The date goes through the same format choice as EditorDate, so imported dates match
            // the ones typed into the table.
            String checkedDate;
            if( parent.SD != null && parent.SD.dbprop != null && 
                parent.SD.dbprop.isCustmizeTimeType ){
                      checkedDate = contentchecker.checkDateFormatOfMicrosecDB(retstr[1]);
                  }
            else if( parent.SD.LDI.isMsec)
                    checkedDate = contentchecker.checkDateFormatOfMsecDB(retstr[1]);
            else
                    checkedDate = contentchecker.checkDateFormatOfSecDB(retstr[1]);
                
            if (checkedDate != null)retstr[1] = checkedDate;
            else
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,
                                                        "\"" + retstr[1] + "\"" +"\n"+
                                                        PropertyList.cannotTranslateDate,
                                                        "Error",
                                                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if( strtoken.hasMoreTokens() ) {
                retstr[2] = strtoken.nextToken();
                // A literal backslash-n at the end of the comment is trimmed, as in
                // setDataOfCommentVector.
                if( retstr[2].trim().endsWith("\\n")) retstr[2] = retstr[2].trim().substring(0, retstr[2].trim().length() - 2);
            
            }else retstr[2] = "";
            // If any of the three color parts is missing or does not parse, the whole color falls
            // back to PropertyList.defaultEventColor rather than being built part by part.
            boolean isDefaultValue = false;
            String colorString = "";
            if( strtoken.hasMoreTokens() ){
                try{
                    colorvalue = Integer.parseInt(strtoken.nextToken());
                }catch(NumberFormatException nfe){
                    // On a parse failure colorvalue still holds its earlier value, and the string
                    // built from it is discarded because isDefaultValue is now set.
                    isDefaultValue = true;
                }
                // Each channel is zero-padded to two hex digits. For example, 0, 128 and 9 give
                // "008009".
                if( colorvalue < 16 )colorString = "0" + Integer.toHexString(colorvalue);
                else colorString = Integer.toHexString(colorvalue);
            }
            else isDefaultValue = true;
            if( strtoken.hasMoreTokens() ){
                try{
                    colorvalue = Integer.parseInt(strtoken.nextToken());
                }catch(NumberFormatException nfe){
                    isDefaultValue = true;
                }
                if( colorvalue < 16 )colorString += "0" + Integer.toHexString(colorvalue);
                else colorString += Integer.toHexString(colorvalue);
            }
            else isDefaultValue = true;
            if( strtoken.hasMoreTokens() ){
                try{
                    colorvalue = Integer.parseInt(strtoken.nextToken());
                }catch(NumberFormatException nfe){
                    isDefaultValue = true;
                }
                if( colorvalue < 16 )colorString += "0" + Integer.toHexString(colorvalue);
                else colorString += Integer.toHexString(colorvalue);
            }
            else isDefaultValue = true;
            
            if( isDefaultValue )
            retstr[3] = this.getColorHexString(PropertyList.defaultEventColor);
            else retstr[3] = colorString;
            
            // Each imported row marks the list as changed; importEvent restores the earlier flag
            // if the import fails.
            addRow(retstr);
            if( !isUpdate )isUpdate = true;
        }
        return true;
    }
    
    
}
