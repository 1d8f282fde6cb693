/*
 * Shows captured channel data from temporary binary float files in a table that holds only the
 * rows that fit on screen, refilling them from the files on each scroll or resize. Before the
 * scroll pane is first resized, callers must supply channel names, tag headers via
 * buildTableModel, temp file metadata, file names (which opens them read-only), a dBProp and a
 * parent, because newColumn reads all of them. The side scroll bar works as a virtual row index
 * over one caption row, the data rows and seven statistics rows. Saving runs a file dialog and CSV
 * export on one thread while another drives a progress frame.
 */
package agc.tool.csvCapture.table;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.capture.ValueFormat;
import agc.tool.csvCapture.tableInterface2;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.EOFException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class CaptureTable2 extends JFrame {
    
    DefaultTableModel model;
    int DataRowNumber;
    ButtonGroup x;
    ButtonGroup y;
    
    Vector channelVector=new Vector();
    
    tableInterface2 parent;
    xySelectDialog2 xyselectdialog;
    
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu1 = new JMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenu jMenu2 = new JMenu();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    
    public JTextField titleTextField = new JTextField();
    
    JScrollBar VScrollBar= new JScrollBar();
    JScrollPane ScrollPane = new JScrollPane();
    JTable table = new JTable();
    
    String[] defHeader={"a","b","c"};
    
    
    public dBProp dbprop=null;
    String[] comboString=null;
    boolean isStandAloneApplication=false;
    
    static StaticMethod SM;
    static PropertyList PL;
    
    /**
     * Entry 0 is the blank separator row and entries 1 to 6 label the statistics rows, so each
     * index matches the same case in statisticalData.
     */
    static String[] lable={"",PL.total,PL.average,PL.maximum,PL.minimum,PL.deviation,PL.numberEffectData};
    
    temporaryFloatBinFile[] tempFiles;
    String[] tempFileNames;
    
    
    String[] channelNames;
    String[] tagNames;
    
    /**
     * Stays 1 until setTempFiles supplies the first file's bufferSize; it sets the scroll range in
     * newColumn.
     */
    int dataLength=1;
    /**
     * One blank row plus six labelled statistics rows follow the data rows.
     */
    final int statisticalDataRow=7;
    /**
     * One row above the data shows the channel names, so scroll value 0 maps to data start row -1.
     */
    final int tagCaptionRow=1;
    
    TemporaryBinToCSV tbcsv;
    ProgressBarFrame progressbarframe = new ProgressBarFrame();
    
    public CaptureTable2() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setChannelNames(String[] names){ channelNames=names; }
    /**
     * An empty array leaves dataLength at 1; only the first file's bufferSize is used for every
     * channel.
     */
    public void setTempFiles(temporaryFloatBinFile[] files){
        tempFiles=files;
        if (tempFiles.length>0) {
            dataLength=tempFiles[0].bufferSize;
        }
    }
    
    /**
     * Opens the files immediately, so the names must point to existing files at call time.
     */
    public void setTempFileNames(String[] fileNames){
        tempFileNames=fileNames;
        openTempFiles(tempFileNames);
    }
    
    RandomAccessFile[] raf;
    /**
     * A failure on any file ends the loop and shows an error dialog, leaving the later slots of
     * raf null.
     */
    private void openTempFiles(String[] s){
        raf = new RandomAccessFile[s.length];
        try {
            for (int i=0;i<s.length;++i) {
                raf[i] = new RandomAccessFile(s[i], "r");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null,PL.temporaryFileOpenErrorMessage,"Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * The headers are copied into defHeader so that each rebuild in newColumn reuses them.
     * adjustColumnWidth reads tagNames by channel index and writes to column index+2, so v needs
     * at least channelNames.length+2 entries. colSize is the initial row count.
     */
    public void buildTableModel(String[] v,int colSize){
        tagNames=v;
        defHeader = new String[v.length];
        System.arraycopy(v,0,defHeader,0,v.length);
        table.setModel(new DefaultTableModel(v, colSize));
    }
    
    /**
     * DO_NOTHING_ON_CLOSE leaves closing to processWindowEvent, which calls exit. A separate
     * scroll bar on the east side drives the row position, while the pane's own vertical bar only
     * scrolls the visible rows.
     */
    private void jbInit() throws Exception {
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        this.setSize(new Dimension(550, 450));
        jMenu1.setText(agc.pleasure.TrendGraph.PropertyList.captureTableFileMenu);
        jMenuItem1.setText(agc.pleasure.TrendGraph.PropertyList.captureTableSaveMenu);//SAVE
        jMenuItem1.addActionListener(new CaptureTable2_jMenuItem1_actionAdapter(this));
        jMenu2.setText(PL.data);
        jMenuItem2.setText(agc.pleasure.TrendGraph.PropertyList.captureTableCloseMenu);
        jMenuItem2.addActionListener(new CaptureTable2_jMenuItem2_actionAdapter(this));
        jMenuItem3.setText(PL.xyplot);
        jMenuItem3.addActionListener(new CaptureTable2_jMenuItem3_actionAdapter(this));
        
        titleTextField.setEditable(false);
        titleTextField.setText("");
        ScrollPane.addComponentListener(new CaptureTable2_ScrollPane_componentAdapter(this));
        
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        ScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        ScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        VScrollBar.setMaximumSize(new Dimension(16, 32767));
        VScrollBar.addAdjustmentListener(new CaptureTable2_VScrollPane_adjustmentAdapter(this));
        
        jMenuBar1.add(jMenu1);
        jMenuBar1.add(jMenu2);
        jMenu1.add(jMenuItem1);
        jMenu1.addSeparator();
        jMenu1.add(jMenuItem2);
        jMenu2.add(jMenuItem3);
        this.setJMenuBar(jMenuBar1);
        getContentPane().add(titleTextField, BorderLayout.NORTH);
        getContentPane().add(VScrollBar, BorderLayout.EAST);
        getContentPane().add(ScrollPane, BorderLayout.CENTER);
        ScrollPane.getViewport().add(table,null);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        
        table.setModel(new DefaultTableModel(defHeader,5));
        
    }
    
    
    /**
     * A closing request always reaches exit after the default close operation has been applied by
     * the superclass.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.exit();
        }
    }
    
    /**
     * Replaces the DO_NOTHING_ON_CLOSE set in jbInit; super.processWindowEvent applies the chosen
     * operation before exit is called.
     */
    public void setStandAloneApplication(boolean b){
        isStandAloneApplication=b;
        if (b) this.setDefaultCloseOperation(this.EXIT_ON_CLOSE);
        else this.setDefaultCloseOperation(this.HIDE_ON_CLOSE);
    }
    
    public static void main(String[] args) {
        
        CaptureTable2 captureTable2 = new CaptureTable2();
        
    }
    
    public void setDBProp(dBProp dbp){
        dbprop=dbp;
    }
    
    void ScrollPane_componentResized(ComponentEvent e) {
        newColumn();
    }
    
    /**
     * Rebuilds the model with as many rows as fit. For example, a pane 300 px high with a 20 px
     * header and 20 px rows gives 14 rows, or 13 if a horizontal bar is present. With dataLength
     * 100 the maximum is 108, so a value of 100 with 13 rows is pulled back to 95.
     */
    void newColumn(){
        int headerHeight=table.getTableHeader().getHeaderRect(0).height;
        int rowHeight=table.getRowHeight();
        int rowSize=(int)((ScrollPane.getHeight() -headerHeight)/rowHeight);
        int tableWidth=getTableWidth();
        
        // a horizontal scroll bar takes the space of one row
        if (ScrollPane.getWidth()<table.getWidth()) rowSize--;
        if (rowSize<0) rowSize=0;
        
        // A new model drops all cell contents and column widths, so the widths and contents are
        // restored right after.
        table.setModel(new DefaultTableModel(defHeader,rowSize));
        adjustColumnWidth();
        
        int maximum=1+dataLength+statisticalDataRow;
        VScrollBar.setMaximum(maximum);
        if ((VScrollBar.getValue()+rowSize)>maximum) {
            VScrollBar.setValue(maximum-rowSize);
        }
        VScrollBar.setVisibleAmount(rowSize);
        
        fillTable();
    }
    
    /**
     * Each channel column gets the wider of its channel name and tag header plus 8 px, but at
     * least 80 px. For example, 50 and 70 px give 78, which is raised to 80. The date column is
     * sized from a formatted current date plus 16 px.
     */
    private void adjustColumnWidth(){
        FontMetrics fm= table.getFontMetrics(table.getFont());
        int captionWidth=0;
        int chWidth=0;
        for (int i=0;i<channelNames.length;++i) {
            captionWidth=fm.stringWidth(channelNames[i])+8;
            chWidth=fm.stringWidth(tagNames[i])+8;
            if (captionWidth<chWidth) captionWidth=chWidth;
            if (captionWidth<80) captionWidth=80;
            table.getColumnModel().getColumn(i+2).setPreferredWidth(captionWidth);
            table.setValueAt("",0,i+2);
        }
        Date date=new Date();
        int dateWidth=fm.stringWidth(getDateStr(date))+16;
        table.getColumnModel().getColumn(1).setPreferredWidth(dateWidth);
    }
    
    /**
     * Sums the current widths of all columns in the column model.
     */
    private int getTableWidth(){
        int tableWidth=0;
        int clms=table.getColumnCount();
        for (int i=0;i<clms;++i){
            tableWidth=tableWidth+table.getColumnModel().getColumn(i).getWidth();
        }
        return tableWidth;
    }
    
    /**
     * The scroll value minus the caption row gives the first table row's data index. For example,
     * value 10 gives startRow 9, and each file is read from byte (9+21)*4 = 120. When startRow is
     * -1, reading starts at data index 0, because row 0 holds the caption.
     */
    private void fillTable(){
        if (raf.length<=0) return;
        int startRow=VScrollBar.getValue()-tagCaptionRow;
        
        int startDataRow=(startRow<0)?0:startRow;
        try {
            fillNumDateColumn(startRow);
            for (int i=0;i<raf.length;++i){
                // float data starts after a 21-float header
                raf[i].seek((startDataRow+21)*4);
                fillDataColumn(raf[i],i,startRow);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,PL.temporaryFileReadErrorMessage,"Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Negative rows are blanked for the caption row, and rows past bufferSize are handed to
     * statisticalLabel. Data rows get a 1-based row number and a timestamp.
     */
    private void fillNumDateColumn(int tableStartRow){
        if (tempFiles.length<=0) return;
        int samplingTime=tempFiles[0].samplingTime;
        int bufferSize=tempFiles[0].bufferSize;
        long startDate=StaticMethod.chStr2Date(tempFiles[0].startDate).getTime();
        Date d=new Date();
        String dStr;
        for (int i=0;i<table.getRowCount();++i) {
            if ((tableStartRow+i)<0) {
                table.setValueAt("",i,0);
                table.setValueAt("",i,1);
            } else if ((tableStartRow+i)>=bufferSize) {
                statisticalLabel(i,(tableStartRow+i)-bufferSize);
            } else {
                table.setValueAt(new Integer(tableStartRow+i+1),i,0);
                
                // The expression reduces to startDate + samplingTime*(tableStartRow+i) seconds, so
                // data index 3 with a 5 s sampling time is 15 s after the start. The long cast
                // keeps the millisecond product from overflowing int.
                d.setTime(startDate+samplingTime*((long)(tableStartRow+1)+(i-1))*1000L);
                dStr=getDateStr(d);
                table.setValueAt(dStr,i,1);
            }
        }
    }
    
    /**
     * Depends on dbprop being set. The customized-time format joins three parts with spaces, the
     * msec format converts through dbprop, and otherwise StaticMethod formats the date.
     */
    private String getDateStr(Date d){
        String dStr;
        if (dbprop.isCustmizeTimeType) {
            String[] dateTime=dbprop.getRealDateTimeOfCustmizeTimeTypeDB(d);
            dStr=dateTime[0]+" "+dateTime[1]+" "+dateTime[2];
        } else {
            if (dbprop.isMsec){
                dStr=dbprop.dateToString(dbprop.checkNormalToMsec(d));
            }
            else dStr=SM.chDate2Str(d);
        }
        return dStr;
    }
    /**
     * Indices outside the seven labels, or rows past the table, are ignored, so rows beyond the
     * statistics block keep the empty values of the fresh model.
     */
    private void statisticalLabel(int tableRow,int statDataRow){
        if ((statDataRow>=lable.length)||(statDataRow<0)||(tableRow>=table.getRowCount())) return;
        table.setValueAt(lable[statDataRow],tableRow,0);
        table.setValueAt("",tableRow,1);
    }
    
    /**
     * Reads floats one after another from the position fillTable set, one per data row. Values at
     * or below -9999.0 are shown as empty cells. An EOF stops the filling quietly and leaves later
     * rows untouched. If a channel has no matching column, the exception thrown here is reported
     * by fillTable as a read error.
     */
    private void fillDataColumn(RandomAccessFile raFile,int channelNumber,int startRow) throws Exception{
        if (channelNumber+2>=table.getColumnCount()) {
            throw new Exception();
        }
        String dataStr="";
        float readData;
        int fileDataLength=tempFiles[0].bufferSize;
        
        try {
            for (int i=0;i<table.getRowCount();++i){
                if ((startRow+i)<0) {
                    table.setValueAt(channelNames[channelNumber],i,channelNumber+2);
                } else if ((startRow+i)>=fileDataLength) {
                    statisticalData((startRow+i)-fileDataLength,i,channelNumber);
                } else {
                    
                    readData=raFile.readFloat();
                    if (readData > -9999.0)
                        dataStr = ValueFormat.getUnderPointFormat(readData,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay)+"";
                    else
                        dataStr="";
                    
                    table.setValueAt(dataStr,i,channelNumber+2);
                }
            }
        } catch (EOFException eof){
            
        }
    }
    
    /**
     * Case 2 shows measure under the average label, and case 1 multiplies it by
     * totalAvailableDataNumber for the total row. Case 1 is an unformatted Float, case 6 an
     * Integer, and any other index writes null.
     */
    private void statisticalData(int statDataIndex, int dataRow,int channelNumber){
        Object data=null;
        switch (statDataIndex){
            case 0:
                data="";
                break;
            case 1:
                data=new Float(tempFiles[channelNumber].totalAvailableDataNumber*tempFiles[channelNumber].measure);
                break;
            case 2:
                data = ValueFormat.getUnderPointFormat(tempFiles[channelNumber].measure,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
                break;
            case 3:
                data = ValueFormat.getUnderPointFormat(tempFiles[channelNumber].maximum,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
                break;
            case 4:
                data = ValueFormat.getUnderPointFormat(tempFiles[channelNumber].minimum,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
                break;
            case 5:
                data = ValueFormat.getUnderPointFormat(tempFiles[channelNumber].deviation,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
                break;
            case 6:
                data=new Integer(tempFiles[channelNumber].availableDataNumber);
                break;
            default :
                break;
        }
        table.setValueAt(data,dataRow,channelNumber+2);
    }
    
    /**
     * Builds one quoted "tag","channel" string per parent tag for the XY selection dialog, so
     * parent.channelNames needs at least as many entries as parent.tagNames.
     */
    public void setParent(tableInterface2 tableInterface){
        parent=tableInterface;
        comboString=new String[parent.tagNames.length];
        for (int index=0;index<parent.tagNames.length;index++){
            comboString[index]="\""+parent.tagNames[index]
            +"\",\""+parent.channelNames[index]+"\"";
        }
        xyselectdialog=new xySelectDialog2(this,comboString);
        
    }
    
    /**
     * Each scroll change refills the existing rows without rebuilding the model.
     */
    void VScrollPane_adjustmentValueChanged(AdjustmentEvent e) {
        fillTable();
    }
    
    void jMenuItem3_actionPerformed(ActionEvent e) {
        xyselectdialog.setVisible(true);
        
    }
    
    
    MonitorThread mt;
    FileSaveThread fst;
    
    /**
     * Starts the progress monitor and the save work on two separate threads, so the frame stays
     * responsive during a long export.
     */
    public void FileSave(){
        mt=new MonitorThread(this);
        mt.start();
        
        fst=new FileSaveThread(this);
        fst.start();
        
    }
    
    static class MonitorThread extends Thread {
        
        private final CaptureTable2 captureTable;
        
        public MonitorThread(CaptureTable2 captureTable) {
            this.captureTable = captureTable;
        }
        
        public void run() {
            captureTable.progressbarframe.startMonitor();
            
        }
    }
    
    static class FileSaveThread extends Thread {
        
        private final CaptureTable2 captureTable;
        
        public FileSaveThread(CaptureTable2 captureTable) {
            this.captureTable = captureTable;
        }
        
        /**
         * Returns without writing if the dialog is cancelled. The CSV is built from the parent's
         * tag names, channel names and temporary file names rather than this table's open files.
         * It adds a .csv extension when missing, and dates are written only when the parent is
         * continuous.
         */
        public void run() {
            FileDialog fd=new FileDialog(new Frame(),PL.inputFileName,FileDialog.SAVE);
            fd.setVisible(true);
            if (fd.getFile()==null) return;
            String fileName;
            captureTable.progressbarframe.setVisible(true);
            
            fileName=fd.getDirectory()+fd.getFile();
            System.out.println(fileName);
            
            captureTable.tbcsv=new TemporaryBinToCSV(captureTable.parent.tagNames,captureTable.parent.channelNames,captureTable.parent.temporalyFileNames);
            captureTable.tbcsv.setProgressBarFrame(captureTable.progressbarframe);
            captureTable.tbcsv.setDBProp(captureTable.dbprop);
            
            if (!fileName.endsWith(".csv")){
                fileName+=".csv";
            }
            
            captureTable.tbcsv.isDateSave=captureTable.parent.isContinuous;
            captureTable.tbcsv.saveCSV(0, fileName);
            
            captureTable.progressbarframe.stopProgress();
            
        }
    }
    
    void jMenuItem1_actionPerformed(ActionEvent e) {
        FileSave();
        
    }
    
    void jMenuItem2_actionPerformed(ActionEvent e) {
        exit();
    }
    
    /**
     * The files are closed before the parent removes the temporary files. The first close failure
     * shows a dialog and skips the remaining closes. A standalone run ends the JVM with status 1,
     * and otherwise the frame is hidden and disposed.
     */
    void exit() {
        try {
            for (int i = 0; i < raf.length; ++i) {
                raf[i].close();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Can't close temp file\n" + ex,
                    "", JOptionPane.ERROR_MESSAGE);
        }
        parent.allTemporaryFilesRemove();
        System.out.println("exit");
        
        if (isStandAloneApplication) {
            System.exit(1);
        } else {
            this.setVisible(false);
            this.dispose();
        }
    }
    
}
