/*
 * Provides a Swing window for editing per-tag channel settings of a chosen database location: tag
 * name, channel name, a fixed Y-axis min/max range and a display cut range, all held in a
 * nine-column ChannelTable. Choosing a location through DBSelectDialog sets the shared readers
 * rmmf, rpf and rlf and fills the table from the min/max file. The save, export, import and
 * tag-remove items stay disabled until that selection has succeeded. Saving validates the table,
 * renames the settings files to .bak copies, rewrites them from the table and deletes the backups;
 * when layerdata/time.inf exists, it then has EXPleasureDB rebuild stored layers for tags whose
 * display cut changed. CSV export and import move the same columns through a file, and tag removal
 * hands the selected tag names to RemoveTagMain and reloads on success.
 */
package agc.tool.channelController;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadGuiTagFile;
import agc.pleasure.gui.ReadLocationFile;

import agcc.tools.tag.removetag.RemoveTagMain;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import branodex.pleasure.database.EXPleasureDB;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import brivolor.File.WriteStringToFile;

/**
 * Table columns by index: 0 one-based row number, 1 tag name, 2 channel name, 3 fixed-range flag,
 * 4 and 5 fixed min and max, 6 display-cut flag, 7 and 8 cut min and max; every method here reads
 * and writes cells by these indexes.
 */
public class PleasureChannelControllerFrame extends JFrame {
    JPanel contentPane;
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuFileExit = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    JMenuItem jMenuHelpAbout = new JMenuItem();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Header names come from this package's PropertyList, not the TrendGraph one used for most
     * menu texts; the CSV export writes this same array as its header row.
     */
    String[] columnNames = PropertyList.columnNames;

    ChannelTable table = new ChannelTable(columnNames);
    JScrollPane jScrollPane1 = new JScrollPane(table);
    JMenuItem DBSelectMenuItem = new JMenuItem();
    JMenuItem SaveMenuItem = new JMenuItem();
    /**
     * Min/max settings as last loaded or saved, null until a location is chosen;
     * rangeFilterChangeTagList compares the table against it, so it must keep the pre-save values
     * until the end of a save, where it is reloaded.
     */
    ReadMinMaxFile rmmf=null;
    ReadPropertyFile rpf=null;
    /**
     * Location data: RoutePath is the root under which the dbinfo and layerdata files are
     * resolved, and GuiInfoFile must exist for a save to go ahead.
     */
    ReadLocationFile rlf=null;
    /**
     * Built fresh in each save from rlf; it supplies the path of the Tag_koumoku file.
     */
    ReadGuiFile rgf;
    /**
     * List-box layout of the Tag_koumoku file; a save loads it from the backup and GuiTagFileSave
     * writes it back out.
     */
    ReadGuiTagFile rgtf=new ReadGuiTagFile();
    static I18NSupport i18n = I18NSupport.get(PleasureChannelControllerFrame.class);

    /**
     * Names from ManualTag.dat, set only when the min/max file's tag count equals tag.dat's count
     * plus the manual tag count, otherwise null; tagMinMaxFileSave subtracts its length from the
     * row count when it writes a file without manual tags.
     */
    public String[] manualInputTag=null;


    /**
     * One confirmation dialog is created here and reused for every tag removal; its cancel state
     * is read after it has been shown modally.
     */
    TagRemoveConfirmDialog trcd=new TagRemoveConfirmDialog();
    /**
     * Tag names of the selected rows, cleared at the start of each removal.
     */
    Vector tagRemoveVector=new Vector();

    /**
     * Source of the chosen location: it supplies the min/max file name and the three readers, and
     * a null min/max file name makes a save do nothing.
     */
    DBSelectDialog dbselectdialog=new DBSelectDialog();
    JPanel jPanel1 = new JPanel();
    JTextField InfomationTextField = new JTextField();
    BorderLayout borderLayout2 = new BorderLayout();
    JMenuItem importMenuItem = new JMenuItem();
    JMenuItem exportMenuItem = new JMenuItem();
    JPanel SouthJPanel = new JPanel();
    JLabel ButtonLabel = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();

    //Construct the frame
    public PleasureChannelControllerFrame() {
        // Without this mask processWindowEvent would not receive window events, and closing the
        // window would not reach System.exit.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            // The icon path is relative to the working directory; an exception from jbInit skips
            // the icon and is only printed, leaving the frame partly built.
            ImageIcon icon= new ImageIcon (
                "./Image/pleasure-logo16.jpg");
            if (icon != null) setIconImage(icon.getImage ());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(990, 500));
        this.setTitle("Channel manager");
        jMenuFile.setText(agc.pleasure.TrendGraph.PropertyList.FileMenuString);
        jMenuFileExit.setText(agc.pleasure.TrendGraph.PropertyList.ExitMenuItemString);
        jMenuFileExit.addActionListener(new PleasureChannelControllerFrame_jMenuFileExit_ActionAdapter(this));
        jMenuHelp.setText(agc.pleasure.TrendGraph.PropertyList.infoMenuString);
        jMenuHelpAbout.setText(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
        jMenuHelpAbout.addActionListener(new PleasureChannelControllerFrame_jMenuHelpAbout_ActionAdapter(this));
        DBSelectMenuItem.setText(agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
        DBSelectMenuItem.addActionListener(new PleasureChannelControllerFrame_DBSelectMenuItem_actionAdapter(this));
        // Save, export, import and tag removal stay disabled until setDB has loaded a location; a
        // failed selection disables them again.
        SaveMenuItem.setEnabled(false);
        SaveMenuItem.setText(PropertyList.settingSaveMenuTitle);
        SaveMenuItem.addActionListener(new PleasureChannelControllerFrame_SaveMenuItem_actionAdapter(this));
        InfomationTextField.setEditable(false);
        jPanel1.setLayout(borderLayout2);
        exportMenuItem.setEnabled(false);
        exportMenuItem.setText(agc.pleasure.TrendGraph.PropertyList.commentListTableExportMenuTitle);
        exportMenuItem.addActionListener(new PleasureChannelControllerFrame_exportMenuItem_actionAdapter(this));
        importMenuItem.setEnabled(false);
        importMenuItem.setText(agc.pleasure.TrendGraph.PropertyList.commentListTableImportMenuTitle);
        importMenuItem.addActionListener(new PleasureChannelControllerFrame_importMenuItem_actionAdapter(this));
        SouthJPanel.setLayout(borderLayout3);
        ButtonLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        ButtonLabel.setText(" ");
        // jMenu1 and tagremoveJMenuItem are declared further down, but all field initializers run
        // before the constructor body, so both already exist here.
        jMenu1.setText(PropertyList.editMenuString);
        tagremoveJMenuItem.setEnabled(false);
        tagremoveJMenuItem.setText(PropertyList.tagRemoveMenuString);
        tagremoveJMenuItem.addActionListener(new PleasureChannelControllerFrame_tagremoveJMenuItem_actionAdapter(this));
        jMenuFile.add(DBSelectMenuItem);
        jMenuFile.add(SaveMenuItem);
        jMenuFile.addSeparator();
        jMenuFile.add(exportMenuItem);
        jMenuFile.add(importMenuItem);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileExit);
        jMenuHelp.add(jMenuHelpAbout);
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenu1);
        jMenuBar1.add(jMenuHelp);
        // The table scrolls in the centre, the read-only field at the top shows the tag count, and
        // the label at the bottom shows the location name.
        contentPane.add(jScrollPane1, BorderLayout.CENTER);
        contentPane.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(InfomationTextField, BorderLayout.CENTER);
        contentPane.add(SouthJPanel, BorderLayout.SOUTH);
        SouthJPanel.add(ButtonLabel, BorderLayout.CENTER);
        jMenu1.add(tagremoveJMenuItem);
        this.setJMenuBar(jMenuBar1);


    }
    //File | Exit action performed
    public void jMenuFileExit_actionPerformed(ActionEvent e) {
        // Ends the whole JVM, not just this window; closing the window also comes here.
        System.exit(0);
    }
    //Help | About action performed
    public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
        // Centres the dialog over the frame: with the frame 990x500 at (100,50) and a 300x200
        // dialog, it lands at ((990-300)/2+100, (500-200)/2+50) = (445, 200). The preferred size
        // is read before pack(), and show() blocks because the dialog is modal.
        PleasureChannelControllerFrame_AboutBox dlg = new PleasureChannelControllerFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.show();
    }
    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Default handling runs first, then a closing event exits the program.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            jMenuFileExit_actionPerformed(null);
        }
    }

    /**
     * Lists tags whose display-cut settings in the table differ from rmmf. Row i is compared with
     * rmmf entry i, so the rows must still be in the order and count the file was loaded with.
     * isDispCutChanged starts true and is cleared on any difference in the flag (column 6), cut
     * min (7) or cut max (8); a cleared flag adds rmmf.Tag[i]. The cut cells are parsed as floats
     * and compared numerically, even when the flag is off.
     */
    private String[] rangeFilterChangeTagList(){
        Vector v=new Vector();
        v.removeAllElements();
        boolean isDispCut,isDispCutChanged;
        float dispCutMin,dispCutMax;
        for(int i=0;i<table.getRowCount();i++){
            isDispCutChanged=true;
            isDispCut=((Boolean) table.getValueAt(i,6)).booleanValue();
            dispCutMin=Float.valueOf(table.getValueAt(i,7).toString()).floatValue();
            dispCutMax=Float.valueOf(table.getValueAt(i,8).toString()).floatValue();
            if(!(rmmf.isDisplayCut[i]==isDispCut)){
                isDispCutChanged=false;
                System.out.println(rmmf.isDisplayCut[i]+" "+isDispCut);
            }
            if(!(rmmf.getDisplayCutMin(rmmf.Tag[i])==dispCutMin)){
                isDispCutChanged=false;
                System.out.println(rmmf.getDisplayCutMin(rmmf.Tag[i])+" "+dispCutMin);
            }
            if(!(rmmf.getDisplayCutMax(rmmf.Tag[i])==dispCutMax)){
                isDispCutChanged=false;
                System.out.println(rmmf.getDisplayCutMax(rmmf.Tag[i])+" "+dispCutMax);
            }
            if(!isDispCutChanged){
                System.out.println(rmmf.Tag[i]+PropertyList.rangeFilterSettedMessage);
                v.addElement(rmmf.Tag[i]);
            }

        }
        String[] res=new String[v.size()];
        for(int i = 0; i < v.size(); i++){
            res[i] = v.elementAt( i ).toString();
        }
        return res;
    }

    /**
     * Saves in a fixed order: validate, back up the settings files by renaming them to .bak, write
     * new ones, delete the backups, then rebuild the database for tags whose display cut changed,
     * and reload rmmf. Each backup step that fails renames the earlier backups back before
     * returning, and any exception in the try block restores every backup that still exists.
     */
    void SaveMenuItem_actionPerformed(ActionEvent e) {
        // No location has been chosen, so there is no min/max file to write.
        if(dbselectdialog.getMinMaxFileName()==null){
            return ;
        }
        System.out.println(dbselectdialog.getMinMaxFileName());
        // Nothing on disk is touched while a cell is invalid.
        if(checkTableData()==false){
            return ;
        }
        System.out.println("****************************"+rlf.GuiInfoFile);
        // Gui.inf is needed to build ReadGuiFile, which names the Tag_koumoku file.
        if(!new File(rlf.GuiInfoFile).exists()){
            javax.swing.JOptionPane.showMessageDialog(null,"Gui.inf file not exists.");
            return ;
        }
        rgf=new ReadGuiFile(rlf.RoutePath,rlf.GuiInfoFile);
        File oldminmaxFile=new File(dbselectdialog.getMinMaxFileName());
        File bakminmaxFile=new File(dbselectdialog.getMinMaxFileName()+".bak");
        System.out.println("tagkoumokuFile loaded");
        File oldtagkoumokuFile=new File(rgf.TagKoumokuFile);
        File baktagkoumokuFile=new File(rgf.TagKoumokuFile+".bak");
        // tag.dat and selecttag.dat live under RoutePath/dbinfo; unlike the other two files they
        // may be absent, and are then neither backed up nor restored.
        File oldtagminmaxdatFile=new File(rlf.RoutePath,"dbinfo"+File.separator+"tag.dat");
        File baktagminmaxdatFile=new File(rlf.RoutePath,"dbinfo"+File.separator+"tag.dat.bak");
        File oldselecttagFile=new File(rlf.RoutePath,"dbinfo"+File.separator+"selecttag.dat");
        File bakselecttagFile=new File(rlf.RoutePath,"dbinfo"+File.separator+"selecttag.dat.bak");
        try{
            //TagMinMax.inpファイルのバックアップ
            if(bakminmaxFile.exists()){
                // An older backup is removed first so the rename below has a free target.
                bakminmaxFile.delete();
            }
            // Renaming rather than copying frees the original name for the new file; if this first
            // rename fails nothing has changed yet, so the method only reports and returns.
            if(!oldminmaxFile.renameTo(bakminmaxFile)){
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.editRestrictMessage+"\n"+oldminmaxFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }
            //Tag_koumoku.inpファイルのバックアップ
            if(baktagkoumokuFile.exists()){
                baktagkoumokuFile.delete();
            }
            // When no Tag_koumoku file exists yet, one is generated so the rename and rgtf.load
            // below have a file to work on. It holds a single list box titled with the localized
            // ALL label and listing every tag as a quoted channel,tag pair; with 3 tags it writes
            // 1,, then 3 and the quoted label, then three pair lines.
            if(!oldtagkoumokuFile.exists()){
                // This local rmmf is read from the backup, because the original was just renamed;
                // it shadows the field, which keeps the pre-save values for
                // rangeFilterChangeTagList.
                ReadMinMaxFile rmmf=new ReadMinMaxFile(bakminmaxFile.getAbsolutePath());
                WriteStringToFile wf=new WriteStringToFile();
                wf.OpenFile(oldtagkoumokuFile.toString());
                wf.add("1"+","+",");
                wf.add(rmmf.Tag.length+","+"\""+I18N.get("ALL")+"\"");
                for(int i=0;i<rmmf.Tag.length;i++){
                    wf.add("\""+rmmf.Koumoku[i]+"\""+","+"\""+rmmf.Tag[i]+"\"");
                }
                wf.close();
                rmmf=null;
                wf=null;
            }
            // At this point only the min/max backup has to be put back on failure.
            if(!oldtagkoumokuFile.renameTo(baktagkoumokuFile)){
                System.out.println("1_"+oldtagkoumokuFile.getAbsolutePath());
                System.out.println("2_"+baktagkoumokuFile.getAbsolutePath());
                bakminmaxFile.renameTo(oldminmaxFile);
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.editRestrictMessage+"\n"+oldtagkoumokuFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);

                return ;
            }
            System.out.println(oldtagkoumokuFile.getAbsolutePath()+"------->"+baktagkoumokuFile.getAbsolutePath()+"へrename成功");
            //tag.datのバックアップ
            if(baktagminmaxdatFile.exists()){
                baktagminmaxdatFile.delete();
            }

            // Only an existing tag.dat is backed up; if its rename fails, the two earlier backups
            // are renamed back.
            if((oldtagminmaxdatFile.exists())&&(!oldtagminmaxdatFile.renameTo(baktagminmaxdatFile))){
                bakminmaxFile.renameTo(oldminmaxFile);
                baktagkoumokuFile.renameTo(oldtagkoumokuFile);
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.editRestrictMessage+"\n"+oldtagminmaxdatFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }
            //selecttag.datのバックアップ
            if(bakselecttagFile.exists()){
                bakselecttagFile.delete();
            }
            // Same for selecttag.dat, with all three earlier backups restored on failure.
            if((oldselecttagFile.exists())&&(!oldselecttagFile.renameTo(bakselecttagFile))){
                bakminmaxFile.renameTo(oldminmaxFile);
                baktagkoumokuFile.renameTo(oldtagkoumokuFile);
                baktagminmaxdatFile.renameTo(oldtagminmaxdatFile);
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.editRestrictMessage+"\n"+oldselecttagFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }




            //Tag_koumoku.inpファイルの作成
            rgtf.load(baktagkoumokuFile.getAbsolutePath());
            // rgtf was just loaded from the backup because the original name is rewritten below;
            // the min/max file is written with manual tags included (true), while tag.dat and
            // selecttag.dat are written without them.
            tagMinMaxFileSave(dbselectdialog.getMinMaxFileName(),true);
            // Rewrites each list-box entry with the channel name now in the table.
            GuiTagFileSave(rgf.TagKoumokuFile);
            //tag.datの作成
            tagMinMaxFileSave(oldtagminmaxdatFile.getAbsolutePath(),false);

            //selectTag.datの作成
            selectTagFileSave(oldselecttagFile.getAbsolutePath(),false);
            //bak file delete
            if(!bakminmaxFile.delete()){
                // Once the new files are written the backups are deleted; a failed delete stops
                // here, before the database update and the reload of rmmf.
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantDeleteMessage+"\n"+bakminmaxFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }
            if(!baktagkoumokuFile.delete()){
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantDeleteMessage+"\n"+baktagkoumokuFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }
            if(!baktagminmaxdatFile.delete()){
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantDeleteMessage+"\n"+baktagminmaxdatFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }
            if(!bakselecttagFile.delete()){
                JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantDeleteMessage+"\n"+bakselecttagFile.getAbsolutePath(),"Error",JOptionPane.YES_OPTION);
                return ;
            }


            //レンジフィルタで変更があったタグのチェック
            String deleteDBtagName[]=rangeFilterChangeTagList();
            // The count of changed tags decides whether past data is rebuilt below.
            int deleteTagCount=deleteDBtagName.length;
            boolean isRangeFilterChangedTagExist=deleteTagCount>0;
            //time.infが残っているかチェック(残っていたらデータを修正する)
            File timeInfFile=new File(rlf.RoutePath,"layerdata"+File.separator+"time.inf");
            // The rebuild runs only when layerdata/time.inf exists and at least one tag changed;
            // otherwise only the saved message is shown.
            boolean isDatafileExist=timeInfFile.exists();
            if(isDatafileExist&&isRangeFilterChangedTagExist){
                // Language 0 gets the Japanese prompt, any other value the English one. The new
                // files are already written at this point, so No only skips the rebuild, the
                // message and the rmmf.reload below.
                if(agc.pleasure.TrendGraph.PropertyList.WhatLanguageIsUsed==0){
                    if(JOptionPane.showConfirmDialog(PleasureChannelControllerFrame.this,"レンジフィルタ設定が変更されたタグが、\n"+deleteDBtagName.length+"個あります。\n過去のデータに、レンジフィルタを反映させるため、データベースを更新します。","",JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
                        return ;
                    }
                }else{
                    if(JOptionPane.showConfirmDialog(PleasureChannelControllerFrame.this,"There is"+deleteDBtagName.length+" tag which range filter setting was changed.\n"+
                                                     "To incorporate a range filter in the past data, the database is updated.","",JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
                        return ;
                    }
                }
                EXPleasureDB exPleasureDB=new EXPleasureDB(rlf.RoutePath);
                exPleasureDB.setModalFrame(PleasureChannelControllerFrame.this);
                boolean nowisDispCut;
                // Open bounds, used when a tag's display cut is switched off.
                float dispCutMin=Float.NEGATIVE_INFINITY;
                float dispCutMax=Float.POSITIVE_INFINITY;
                for(int i=0;i<deleteTagCount;i++){
                    // Finds the row whose column 1 holds the changed tag and takes its cut range
                    // from columns 7 and 8 when the cut flag is on.
                    for(int j=0;j<table.getRowCount();j++){
                        String channelName=table.getValueAt(j,1).toString();
                        System.out.println(deleteDBtagName[i]+"--"+channelName);
                        if(deleteDBtagName[i].equals(channelName)){
                            nowisDispCut=((Boolean) table.getValueAt(j,6)).booleanValue();
                            if(nowisDispCut){
                                dispCutMin=Float.valueOf(table.getValueAt(j,7).toString()).floatValue();
                                dispCutMax=Float.valueOf(table.getValueAt(j,8).toString()).floatValue();
                            }
                            else{
                                dispCutMin=Float.NEGATIVE_INFINITY;
                                dispCutMax=Float.POSITIVE_INFINITY;
                            }
                            System.out.println(j+":"+nowisDispCut+":"+dispCutMin+":"+dispCutMax);
                            break;
                        }
                    }
                    System.out.println("DB reconstruct->"+deleteDBtagName[i]+"cutmin="+dispCutMin+" cutmax="+dispCutMax);
                    // Each changed tag is rebuilt separately with its own cut range.
                    exPleasureDB.restructLayer(deleteDBtagName[i],dispCutMin,dispCutMax);
                }
                java.awt.Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.saveSettingMessage+"\n"+deleteDBtagName.length+PropertyList.countDataUpdateMessage,"Message",JOptionPane.INFORMATION_MESSAGE);
            }else{
                java.awt.Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.saveSettingMessage,"Message",JOptionPane.INFORMATION_MESSAGE);
            }
            // Refreshes the baseline so that a later save compares against what was just written.
            rmmf.reload();
        }
        catch(Exception e2){
            // For every backup still present, the possibly half-written new file is deleted and
            // the backup renamed back; backups already deleted in the normal path are gone, so an
            // exception during the database rebuild leaves the new files in place.
            if(bakminmaxFile.exists()){
                oldminmaxFile.delete();
                bakminmaxFile.renameTo(oldminmaxFile);
            }
            if(baktagkoumokuFile.exists()){
                oldtagkoumokuFile.delete();
                baktagkoumokuFile.renameTo(oldtagkoumokuFile);
            }
            if(baktagminmaxdatFile.exists()){
                oldtagminmaxdatFile.delete();
                baktagminmaxdatFile.renameTo(oldtagminmaxdatFile);
            }
            if(bakselecttagFile.exists()){
                oldselecttagFile.delete();
                bakselecttagFile.renameTo(oldselecttagFile);
            }
            JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.errorAndCantSaveMessage+"\n"+e2.toString(),"Error",JOptionPane.YES_OPTION);
            e2.printStackTrace();
        }

    }

    /**
     * Writes one tag name from column 1 per line, in table order; with isManualTagInclude false,
     * tags listed in ltf are skipped, and when ltf is null every row is written.
     */
    private void selectTagFileSave(String saveFileName,boolean isManualTagInclude){
        WriteStringToFile wf=new WriteStringToFile();
        wf.OpenFile(saveFileName);
        int i=0;
        while(i<table.getRowCount()){
            if((ltf==null)||(!ltf.isContain(table.getValueAt(i,1).toString()))||(isManualTagInclude))
                wf.add(table.getValueAt(i,1).toString());
            i++;
        }
        wf.close();
        wf=null;
    }

    /**
     * Rewrites the file at rgf.TagKoumokuFile from the layout in rgtf, which must already be
     * loaded. It writes a header with the list-box count, then for each list box its tag count and
     * quoted title, then one quoted channel,tag line per tag. A tag with no table row stops the
     * write with an error and returns false.
     */
    private boolean GuiTagFileSave(String TagKoumokuFileName){
        WriteStringToFile wf=new WriteStringToFile();
        File f=new File(rgf.TagKoumokuFile);
        wf.OpenFile(f.getAbsolutePath());
        wf.add(rgtf.ListBoxtitle.length+","+",");
        for(int i=0;i<rgtf.ListBoxtitle.length;i++){
            wf.add(rgtf.nTag[i]+","+"\""+rgtf.ListBoxtitle[i]+"\"");
            for(int j=0;j<rgtf.nTag[i];j++){
                String channelName=rgtf.Tag[i][j];
                // Channel names are looked up by tag, so each pair picks up an edited channel name
                // while the tag keys stay as in the layout.
                int rowNumber=getRowNumber(channelName);
                if(rowNumber==-1){
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,rgtf.Tagtitle[i][j]+PropertyList.notFoundMessage,"Error",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                wf.add("\""+table.getValueAt(rowNumber,2).toString()+"\""+","+"\""+rgtf.Tag[i][j]+"\"");
            }
        }
        wf.close();
        System.out.println("*********"+f.getAbsolutePath()+"に保存しました。*****************");
        return true;
    }

    /**
     * Linear search of column 1; returns the first matching row, or -1 when the tag is not in the
     * table.
     */
    private int getRowNumber(String channelName){
        for(int i=0;i<table.getRowCount();i++){
            if(table.getValueAt(i,1).toString().equals(channelName)){
                return i;
            }
        }//End of loop
        return -1;
    }


    /**
     * Scratch fields shared by checkTableData, tagMinMaxFileSave and
     * exportMenuItem_actionPerformed; each use assigns them before reading.
     */
    String checkString;
    Boolean checkBoolean;
    float checkFloat1,checkFloat2;

    /**
     * Checks every row and stops at the first bad cell with a beep and an error dialog, returning
     * false; an empty table passes. Tag and channel names must not be blank, and column 3 must be
     * a Boolean. When it is true, columns 4 and 5 must parse as floats with min strictly below
     * max, so 10 and 10 fail; columns 6 to 8 follow the same rule for the display cut. Only the
     * name and column 3 errors move the selection to the bad cell.
     */
    private boolean checkTableData(){
        for(int i=0;i<table.getRowCount();i++){
            checkString=(String)table.getValueAt(i,1);
            if(checkString.trim().equals("")){
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.tagnameEmptyMessage,"Error",JOptionPane.ERROR_MESSAGE);
                table.updateSlection(i,1);
                return false;
            }
            checkString=(String)table.getValueAt(i,2);
            if(checkString.trim().equals("")){
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.channelNameEmptyMessage,"Error",JOptionPane.ERROR_MESSAGE);
                table.updateSlection(i,2);
                return false;
            }
            try{
                // A cell of another type raises ClassCastException here and is reported as an
                // untranslatable boolean.
                checkBoolean=(Boolean)table.getValueAt(i,3);
            }
            catch(Exception cde){
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantTranslateBooleanMessage,"Error",JOptionPane.ERROR_MESSAGE);
                table.updateSlection(i,3);
                return false;
            }
            // Range cells are only checked when the fixed-range flag is on, so any text in a
            // disabled range is accepted.
            if(checkBoolean.booleanValue()){
                try{
                    checkFloat1=Float.valueOf((String)table.getValueAt(i,4)).floatValue();
                }
                catch(NumberFormatException nfe){
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,nfe.toString(),"Error",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                try{
                    checkFloat2=Float.valueOf((String)table.getValueAt(i,5)).floatValue();
                }
                catch(NumberFormatException nfe){
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,nfe.toString(),"Error",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                if(checkFloat1>=checkFloat2){
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.minmaxErrorMessage1,"Error",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            // This outer catch covers a flag in column 6 that is not a Boolean or is null; the
            // parse errors inside have their own handlers.
            try{
                checkBoolean=(Boolean)table.getValueAt(i,6);
                if(checkBoolean.booleanValue()){
                    try{
                        checkFloat1=Float.valueOf((String)table.getValueAt(i,7)).floatValue();
                    }
                    catch(NumberFormatException nfe){
                        Toolkit.getDefaultToolkit().beep();
                        javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,nfe.toString(),"Error",JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    try{
                        checkFloat2=Float.valueOf((String)table.getValueAt(i,8)).floatValue();
                    }
                    catch(NumberFormatException nfe){
                        Toolkit.getDefaultToolkit().beep();
                        javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,nfe.toString(),"Error",JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    if(checkFloat1>=checkFloat2){
                        Toolkit.getDefaultToolkit().beep();
                        javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.minmaxErrorMessage2,"Error",JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
            catch(Exception cde){
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantTranslateBooleanMessage,"Error",JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }//End of loop
        return true;
    }

    /**
     * Loads the location already chosen in dbselectdialog: sets rmmf, rpf and rlf, fills the
     * table, enables the editing items and shows the location name. rlf must be set before
     * addDataToTable, which reads rlf.RoutePath. Also called after a successful tag removal to
     * reload the table.
     */
    private void setDB(){
        if(table.getRowCount()!=0)table.clearTable();
        dbselectdialog.setLocationFileName(PropertyList.selectedLocationFileName);
        rmmf=dbselectdialog.getReadMinMaxFile();
        rpf=dbselectdialog.getReadPropertyFile();
        rlf=dbselectdialog.getReadLocationFile();
        addDataToTable(dbselectdialog.getReadMinMaxFile());
        SaveMenuItem.setEnabled(true);
        exportMenuItem.setEnabled(true);
        importMenuItem.setEnabled(true);
        ButtonLabel.setText(dbselectdialog.getReadLocationFile().LocationName);
        tagremoveJMenuItem.setEnabled(true);
    }


    /**
     * The table is cleared whatever the dialog returns; a false result also nulls the readers and
     * disables the items, so save, export, import and removal cannot run until a new selection
     * succeeds.
     */
    void DBSelectMenuItem_actionPerformed(ActionEvent e) {
        boolean isSelected=dbselectdialog.openDialog(
            PleasureChannelControllerFrame.this,agc.pleasure.TrendGraph.PropertyList.locationDirectoryName);
        if(table.getRowCount()!=0)table.clearTable();
        if(isSelected){
            setDB();
        }
        else{
            javax.swing.JOptionPane.showMessageDialog(
                PleasureChannelControllerFrame.this,"DB setting loading error.","Error",JOptionPane.ERROR_MESSAGE);
            SaveMenuItem.setEnabled(false);
            exportMenuItem.setEnabled(false);
            importMenuItem.setEnabled(false);
            tagremoveJMenuItem.setEnabled(false);
            rmmf=null;
            rpf=null;
            rlf=null;
            ButtonLabel.setText("");
        }
    }

    /**
     * Writes the min/max format: a count line, then per row the quoted tag and channel followed by
     * min,max and cutMin,cutMax, with a pair left empty when its flag is off. Example: tag A,
     * channel B, fixed range 0 to 100 and cut off give "A","B",0,100,,, as the line.
     */
    private void tagMinMaxFileSave(String saveFileName,boolean isManualTagInclude){
        System.out.println("*********************tagMinMaxFileSave  "+saveFileName);
        WriteStringToFile wf=new WriteStringToFile();
        wf.OpenFile(saveFileName);
        int i=0;
        // Without manual tags the count drops by manualInputTag.length, e.g. 12 rows and 2 manual
        // tags give a count of 10.
        if((manualInputTag!=null)&&(!isManualTagInclude)){
            wf.add(table.getRowCount()-manualInputTag.length+"");
        }
        else{
            wf.add(table.getRowCount()+"");
        }

        while(i<table.getRowCount()){
            // Rows whose tag is in ltf are skipped unless manual tags are included.
            if((ltf!=null)&&(ltf.isContain((String)table.getValueAt(i,1)))&&(!isManualTagInclude)){
                i++;
                continue;
            }
            String printString="\""+(String)table.getValueAt(i,1)+"\""+","+"\""+(String)table.getValueAt(i,2)+"\",";
            checkBoolean=(Boolean)table.getValueAt(i,3);
            if(checkBoolean.booleanValue()){
                printString=printString+(String)table.getValueAt(i,4)+","+(String)table.getValueAt(i,5)+",";
            }
            else{
                printString=printString+","+",";
            }
            checkBoolean=(Boolean)table.getValueAt(i,6);
            System.out.println(i+":"+"checkBoolean="+checkBoolean);
            if(checkBoolean.booleanValue()){
                printString=printString+(String)table.getValueAt(i,7)+","+(String)table.getValueAt(i,8)+",";
            }
            else{
                printString=printString+","+",";
            }
            System.out.println(printString);
            wf.add(printString);
            i++;
        }
        wf.close();
        wf=null;
    }


    /**
     * Manual tag list from dbinfo/ManualTag.dat, set by addDataToTable when the min/max file and
     * tag.dat differ in tag count and that file exists, otherwise null; the save methods skip its
     * tags when writing tag.dat and selecttag.dat.
     */
    LoadManualTagFile ltf=null;
    /**
     * Used only by importExecute while comparing tag names.
     */
    String currentTagName;

    /**
     * Fills the table from RMMF and works out which tags are manual. rlf must already be set,
     * since tag.dat is read from rlf.RoutePath/dbinfo. If the counts differ and ManualTag.dat
     * exists, ltf is loaded, and manualInputTag is set only when the counts add up, e.g. 12 = 10 +
     * 2. Any error reading these files shows a dialog and returns before any row is added.
     */
    public void addDataToTable(ReadMinMaxFile RMMF){

        if(RMMF==null){
            JOptionPane.showMessageDialog(null,"Null PointerException in PleasureChannelControllerFrame.addDataToTable");
            return ;
        }
        System.out.println("test");
        // Reset so that a previous location's manual tags do not carry over.
        ltf=null;
        manualInputTag=null;
        System.out.println(rlf);
        try{
            String tagFileName=rlf.RoutePath+File.separator+"dbinfo"+File.separator+"tag.dat";
            System.out.println(tagFileName);
            ReadMinMaxFile rmmf2=new ReadMinMaxFile(tagFileName);
            if(RMMF.Tag.length==rmmf2.Tag.length){
                System.out.println("Tag number of tagminmaxfile = That of tag.dat");
            }
            else{
                File manualTagFile=new File(rlf.RoutePath+File.separator+"dbinfo"+File.separator+"ManualTag.dat");
                if(manualTagFile.exists()){
                    ltf=new LoadManualTagFile(manualTagFile);
                    int correctTagCount=rmmf2.Tag.length+ltf.getSize();
                    if(RMMF.Tag.length==correctTagCount){
                        System.out.println("Tag number of tagminmaxfile = That of tag.dat + ManualTag.dat");
                        manualInputTag=ltf.getTagName();
                        System.out.println("Manual tag exist. "+manualInputTag.length);
                    }
                }
            }
        }
        catch(Exception e){
            JOptionPane.showMessageDialog(null,e,"Error",JOptionPane.YES_OPTION);
            e.printStackTrace();
            return ;
        }



        // One array is refilled for every row; column 0 gets the one-based row number as text,
        // numbers are stored as strings and flags as Boolean, the types that checkTableData and
        // the save methods cast to.
        Object nextRowData[]=new Object[9];
        for(int i=0;i<RMMF.Tag.length;i++){
            nextRowData[0]=(i+1)+"";
            nextRowData[1]=RMMF.Tag[i];
            nextRowData[2]=RMMF.Koumoku[i];
            nextRowData[4]=RMMF.Min[i]+"";
            nextRowData[5]=RMMF.Max[i]+"";
            if(RMMF.isFixMinMaxRange[i]){
                nextRowData[3]=new Boolean(true);
            }
            else{
                nextRowData[3]=new Boolean(false);
            }
            nextRowData[7]=RMMF.dispCutMin[i]+"";
            nextRowData[8]=RMMF.dispCutMax[i]+"";
            if(RMMF.isDisplayCut[i]){
                nextRowData[6]=new Boolean(true);
            }
            else{
                nextRowData[6]=new Boolean(false);
            }
            table.addData(nextRowData);
            for(int j=0;j<nextRowData.length;j++){
                System.out.print(nextRowData[j]+",");
            }
            System.out.println();
        }
        validate();
        invalidate();
        // Shows how many tags were loaded in the top field.
        InfomationTextField.setText((RMMF.Tag.length)+PropertyList.countTagExistMessage);
    }
    /**
     * Writes the table as CSV: a header with every column name except the two flag columns (3 and
     * 6), each followed by a comma, then one line per row with the row number, quoted tag and
     * channel, and the min/max and cut pairs, left empty when their flag is off.
     */
    void exportMenuItem_actionPerformed(ActionEvent e) {
        if(rmmf==null||rpf==null||table.getRowCount()==0){
            javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.databaseNotSelectMessage,"Error",JOptionPane.ERROR_MESSAGE);
            return ;
        }
        JFileChooser jfs=new JFileChooser();
        jfs.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Only a null selected file ends the export here.
        jfs.showSaveDialog(PleasureChannelControllerFrame.this);
        if(jfs.getSelectedFile()==null){
            return ;
        }
        String savefilename=jfs.getSelectedFile().getAbsolutePath();
        // The .csv suffix is added unless already present in any case: report becomes report.csv,
        // while data.CSV stays as it is.
        if(!savefilename.toLowerCase().endsWith(".csv")){
            savefilename=savefilename+".csv";
        }
        File savefile=new File(savefilename);
        // Overwriting needs an explicit Yes; No or closing the dialog returns.
        if(savefile.exists()){
            int answer=JOptionPane.showConfirmDialog(PleasureChannelControllerFrame.this,savefile.getAbsolutePath()+"\n"+PropertyList.existAndIsOverWriteMessage,"Confirm",JOptionPane.YES_NO_OPTION);
            System.out.println("--"+answer);
            if(answer!=JOptionPane.YES_OPTION){
                return ;
            }
        }
        WriteStringToFile wf=new WriteStringToFile();

        try{
            wf.OpenFile(savefilename);
            String printString="";
            for(int i=0;i<PropertyList.columnNames.length;i++){
                if(!((i==3)||(i==6))){
                    printString+=PropertyList.columnNames[i]+",";
                }
            }
            wf.add(printString);
            printString="";
            for(int i=0;i<table.getRowCount();i++){
                printString=(i+1)+","+"\""+(String)table.getValueAt(i,1)+"\""+","+"\""+(String)table.getValueAt(i,2)+"\",";
                checkBoolean=(Boolean)table.getValueAt(i,3);
                if(checkBoolean.booleanValue()){
                    printString=printString+(String)table.getValueAt(i,4)+","+(String)table.getValueAt(i,5)+",";
                }
                else{
                    printString=printString+","+",";
                }
                checkBoolean=(Boolean)table.getValueAt(i,6);
                if(checkBoolean.booleanValue()){
                    printString=printString+(String)table.getValueAt(i,7)+","+(String)table.getValueAt(i,8)+",";
                }
                else{
                    printString=printString+","+",";
                }
                wf.add(printString);
            }
            wf.close();
            wf=null;
            JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,savefilename+"\n"+PropertyList.toExportedMessage,"Message",JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception axe){
            javax.swing.JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.cantExportedMessage+"\n"+jfs.getSelectedFile().getAbsolutePath()+"\n"+axe.toString(),"Error",JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Asks for a CSV file and hands it to importExecute; closing the chooser without a file does
     * nothing.
     */
    void importMenuItem_actionPerformed(ActionEvent e) {
        JFileChooser jfs=new JFileChooser();
        jfs.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfs.showOpenDialog(PleasureChannelControllerFrame.this);
        if(jfs.getSelectedFile()==null){
            return ;
        }
        importExecute(jfs.getSelectedFile());
    }

    /**
     * One parser instance reused for every import.
     */
    LoadImportCSVFile loadimport=new LoadImportCSVFile();
    /**
     * Edit menu holding the tag removal item.
     */
    JMenu jMenu1 = new JMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem tagremoveJMenuItem = new JMenuItem();


    /**
     * All checks run before any cell changes: the file must parse, hold as many entries as the
     * table has rows, and name the same tags in the same order; any mismatch shows a dialog and
     * leaves the table untouched. Only then are columns 1 to 8 of each row overwritten, flags as
     * Boolean and numbers as strings to match addDataToTable. Nothing reaches the files until a
     * later save.
     */
    private void importExecute(File f){
        try{
            if(!loadimport.load(f)){
                JOptionPane.showMessageDialog(null,PropertyList.formatErrorString,"",JOptionPane.YES_OPTION);
                return ;
            }
            int size=loadimport.getSize();
            if(table.getRowCount()!=size){
                JOptionPane.showMessageDialog(null,PropertyList.tagCountNotEqualMessage+"\n"+PropertyList.tableString+":"+table.getRowCount()+"\n"+PropertyList.importFileString+":"+size,"",JOptionPane.YES_OPTION);
                return ;
            }
            for(int i=0;i<table.getRowCount();i++){
                currentTagName=table.getValueAt(i,1).toString();
                if(!(currentTagName.equals(loadimport.getTagName()[i]))){
                    JOptionPane.showMessageDialog(null,PropertyList.tagNameNotEqualMessage+"\n"+PropertyList.tableString+":"+currentTagName+"\n"+PropertyList.importFileString+":"+loadimport.getTagName()[i],"",JOptionPane.YES_OPTION);
                    return ;
                }
            }
            for(int i=0;i<table.getRowCount();i++){
                table.setValueAt(loadimport.getTagName()[i],i,1);
                table.setValueAt(loadimport.getChannelName()[i],i,2);
                table.setValueAt(new Boolean(loadimport.isYaxisFix()[i]),i,3);
                table.setValueAt(loadimport.getYaxFixMin()[i]+"",i,4);
                table.setValueAt(loadimport.getYaxFixMax()[i]+"",i,5);
                table.setValueAt(new Boolean(loadimport.isDispCut()[i]),i,6);
                table.setValueAt(loadimport.getYaxCutMin()[i]+"",i,7);
                table.setValueAt(loadimport.getYaxCutMax()[i]+"",i,8);
            }
        }
        catch(Exception e2){
            JOptionPane.showMessageDialog(null,e2,"",JOptionPane.YES_OPTION);
        }

    }
    /**
     * Removes the selected tags from the location through RemoveTagMain after two confirmations,
     * and reloads with setDB when it reports success.
     */
    void tagremoveJMenuItem_actionPerformed(ActionEvent e) {
//中央へ配置
        Dimension dim2=Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on screen, clamping the size used in the calculation to the screen so
        // the position never goes negative; e.g. a 1024x768 screen and a 400x300 dialog give (312,
        // 234).
        Dimension dim=trcd.getSize();
        if(dim.height>dim2.height)dim.height=dim2.height;
        if(dim.width>dim2.width)dim.width=dim2.width;
        trcd.setLocation((dim2.width-dim.width)/2,(dim2.height-dim.height)/2);



        System.out.println("タグ削除");
        int selectedRowNumbers[]=table.getSelectedRows();
        if(selectedRowNumbers.length==0){
            JOptionPane.showMessageDialog(PleasureChannelControllerFrame.this,PropertyList.tagNotSelectedErrorMessage,"",JOptionPane.YES_OPTION);
            return ;
        }
        // Names are collected in selection order, and tagNameList below is built from this vector
        // in the same order.
        tagRemoveVector.removeAllElements();
        System.out.println("選択行数="+selectedRowNumbers.length);
        for(int i=0;i<selectedRowNumbers.length;i++){
            tagRemoveVector.addElement(table.getValueAt(selectedRowNumbers[i],1));
            System.out.println(selectedRowNumbers[i]+":"+table.getValueAt(selectedRowNumbers[i],1));
        }
        trcd.setSelectedNumberMessage(selectedRowNumbers.length+PropertyList.selectedNumberMessage);
        trcd.setSelectedTagData(tagRemoveVector);
        trcd.setModal(true);
        trcd.setVisible(true);
        // Cancel in the list dialog or No in the reconfirmation stops before anything is removed.
        if(trcd.isCanceledState()){//Cancelが押された場合は、実行しない
            return ;
        }
        if(JOptionPane.showConfirmDialog(PleasureChannelControllerFrame.this,PropertyList.reconfirmMessage,"",JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
            return ;
        }

        //タグのリムーブ処理を始動させる
        RemoveTagMain rtm=new RemoveTagMain();
        rtm.setNomsg(false);
        String tagNameList[]=new String[selectedRowNumbers.length];
        for(int i=0;i<tagNameList.length;i++){
            tagNameList[i]=tagRemoveVector.elementAt(i).toString();
        }
        // Uses the location file name from PropertyList, the same one setDB passes to the dialog.
        boolean isSuccess=rtm.start(PropertyList.selectedLocationFileName,tagNameList);

        //再びロード
        if(isSuccess){
            // Reload the table from the location's files after the removal.
            setDB();
        }
    }



}
