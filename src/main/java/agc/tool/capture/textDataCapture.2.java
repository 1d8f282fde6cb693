package agc.tool.capture;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dataBaseProperties;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.Array.ReadRingFloatBinFile;
import brivolor.Array.WriteRingFloatBinFile;
import brivolor.File.WriteStringToFile;

public class textDataCapture extends textDataCaptureFrame implements Runnable { 

  /**
   * ロケーションファイルに画像アイコンを表示するファイルビュー
   */
  static class ImageFileView extends FileView{
      private textDataCapture owner;
      Component c;

      ImageFileView(textDataCapture owner,Component c){
          this.owner=owner;
          this.c=c;
      }

      public Icon getIcon(File f){
          String path=f.getAbsolutePath();
          StringTokenizer tokenizer=new StringTokenizer(path,".");
          String extension="";
          while(tokenizer.hasMoreTokens()){
              extension=tokenizer.nextToken();
          }
          if(f.isDirectory()) return null;
          if(!extension.equals(agc.pleasure.TrendGraph.PropertyList.locationSuffix)) return null;
          ReadLocationFile locationFile=new ReadLocationFile(f.getAbsolutePath());
          if(locationFile.isCorrectExit){
              String imageFileName=new ReadGuiFile(locationFile.RoutePath,locationFile.GuiInfoFile).DisplayImageFile;
              if(imageFileName!=null) return new SizedIcon(imageFileName,c,24);
              return new SizedIcon(agc.pleasure.TrendGraph.PropertyList.noImageIconFileName,c,24);
          }
          return null;
      }

      public String getName(File f){
          return null;
      }

      public String getDescription(File f){
          return null;
      }

      public String getTypeDescription(File f){
          return null;
      }

      public Boolean isTraversable(File f){
          return null;
      }
  }

  /**
   * ロケーションファイルのみ表示するフィルタ
   */
  static class locationInfFileFilter extends FileFilter{
      private textDataCapture owner;
      String[] extensions;
      String description;

      public boolean accept(File f){
          if(f.isDirectory()) return true;
          String name=f.getName().toLowerCase();
          for(int i=0;i<extensions.length;i++){
              if(name.endsWith(extensions[i])) return true;
          }
          return false;
      }

      public String getDescription(){
          return description;
      }

      locationInfFileFilter(textDataCapture owner){
          this.owner=owner;
          extensions=new String[]{agc.pleasure.TrendGraph.PropertyList.locationSuffix};
          description=I18N.get("Pleasure data base");
      }
  }

  class MenuAction implements ActionListener{
      public void actionPerformed(ActionEvent evt){
          Object source=evt.getSource();
          if(source==selectDBMenu) DBselect();
          if(source==openSettingMenu) openSettingFile();
          if(source==saveSettingMenu) saveSettingFile();
          if(source==exitMenu) System.exit(1);
          if(source==selectType){
              System.out.println("test2");
              tsD.setInitialState();
              tsD.setVisible(true);
          }
      }
  }

  class buttonAction implements ActionListener{
      public void actionPerformed(ActionEvent evt){
          Object source=evt.getSource();
          if(source==exitButton) System.exit(1);
          if(source==startButton) startButtonEvent();
          if(source==monitorcancelbutton){
              processThread=null;
              processMonitorThread=null;
              System.out.println("cancel event is occured.");
              Toolkit.getDefaultToolkit().beep();
          }
      }
  }

  String suffix="plscapt";
  String captureCSVDirectoryName="captureCSV";
  String capturePropertyDirectoryName="captureProperty";
  String vstr;
  Date startdate;
  Date enddate;
  int maxdataBuffer=200000; 
  int selectedLayerNumber;
  Thread processThread;
  Thread processMonitorThread;
  Dimension ScreenSize;
  int ScreenWidth,ScreenHeight;
  boolean nomenuOption=false;
  private String selectedPLSFileName;
  float value;
  
  public String temporalyDirectoryName="temp/";
  public String temporalyFileName=temporalyDirectoryName+"time.inf";
  public File csvFile; 
    
  WriteRingFloatBinFile wrfbf=new WriteRingFloatBinFile();
  WriteStringToFile wstf=new WriteStringToFile();
  ReadRingFloatBinFile rrfbf=new ReadRingFloatBinFile();
  
  StringTokenizer st; 
  public float [] data;
  String tagname;
  public float buffer[][];
  int readBufferSize=100;
  
  boolean checkFlag = false;

    /**
     * topフレームの生成
     * コンポーネントの初期化
     */ 
  public textDataCapture() {
      super();
      setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
      I18N.setLanguage("ja");//テキスト表示のために日本語を選択
      I18N.setResourceDir("i18n");
      setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);  //ロケーションファイルを設定する
      
      addAllActionListener(); //フレーム、ボタンのイベントリスナーを追加
      
      makeMonitorFrame();     //モニタフレームの作成
      
      ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
      ScreenWidth = ScreenSize.width;
      ScreenHeight = ScreenSize.height;
      setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
      
      this.setVisible( true );
  }
  
  /**
   * The constructor for nomenubar option.
   * @param nomenuOption the flag of using no menu option. 
   */
  public textDataCapture(boolean nomenuOption){
      super();
      setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
      this.nomenuOption=nomenuOption;
      if(nomenuOption) setJMenuBar(null);
      I18N.setLanguage("ja");
      I18N.setResourceDir("i18n");
      setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
      
      addAllActionListener(); //フレーム、ボタンのイベントリスナーを追加
      
      makeMonitorFrame();
      
      ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
      ScreenWidth = ScreenSize.width;
      ScreenHeight = ScreenSize.height;
      setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
      
      this.setVisible( true );
  }

    /**
     * データベース関連ファイルの設定
     * @param plslocationFileName ロケーションファイルを設定する
     */ 
    private void setDataBase(String plslocationFileName){
        File selectFile=new File(plslocationFileName);
        if(selectFile.exists()==true){
            dataBaseProperties dBP=new dataBaseProperties(selectFile.toString());
            selectedPLSFileName=selectFile.toString();
            System.out.println("selectedPLSFileName="+selectedPLSFileName);            
            System.out.println("--eventInfoDirectoryName ="+dataBaseProperties.eventInfoDirectoryName );          

            this.setTitle(dataBaseProperties.dataBaseName);

            initOpportunityPanel();                             //オポチュニティーパネルの初期化
            initChannelPanel();                                 //チャンネルパネルの初期化
	    setupDatabaseAccess();                              //階層化データファイルの設定(初期化)
        }
        else{
            this.setTitle("Please select database.");

            if(nomenuOption){              
                Toolkit.getDefaultToolkit().beep();                 
                JOptionPane.showMessageDialog( this, PropertyList.noRegisterDBErrorMessage, "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        }
    }
    
    public void startProcess(){
        if(tsD.csvType==true){
            processThread=new Thread(this);
            processThread.start();
        }
        if(tsD.odbcType==true){
            Toolkit.getDefaultToolkit().beep();
            processThread=new Thread(this);
            processThread.start();
        }
    }
    
    
    JFrame monitorframe=new JFrame();
    int progressmax=1000;
    JProgressBar progressbar=new JProgressBar(0,progressmax);
    JButton monitorcancelbutton = new JButton("Cancel");
    JLabel monitorlabel=new JLabel("",JLabel.CENTER);    
    
    private void makeMonitorFrame(){
        monitorframe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        monitorframe.setSize(300, 150);
        monitorframe.setResizable(false);
        monitorframe.getContentPane().setLayout(null);
        
        monitorframe.getContentPane().add(monitorlabel);
        monitorlabel.setBounds(10, 10, 280, 20);

        monitorframe.getContentPane().add(progressbar);
        progressbar.setBounds(50,40,200,20);

        progressbar.setBorderPainted(true);

        monitorframe.getContentPane().add(monitorcancelbutton);
        monitorcancelbutton.setBounds(100, 70, 100, 30);  
          
        monitorcancelbutton.addActionListener(new buttonAction()); //ボタンのイベントリスナーを追加
    }
    public void startMonitor(){
        monitorframe.setLocation(getLocation().x+(int)((getSize().width-monitorframe.getSize().width)*0.5),getLocation().y+ (int)((getSize().height-monitorframe.getSize().height)*0.5));
        monitorframe.setVisible(true);
        processMonitorThread=new Thread(this);
        processMonitorThread.start();        
    }
    
    public void run() {
        while (Thread.currentThread() == processThread) {
            try {
                if(tsD.csvType==true){
                    FileDialog fd=new FileDialog(this,"input csv file name",FileDialog.SAVE);
                    
                    File dataDirectory=new File(captureCSVDirectoryName+File.separator);
                    if(dataDirectory.exists()==false){dataDirectory.mkdir();}
                    if(dataDirectory.exists()==true) fd.setDirectory(dataDirectory.toString());
                    fd.setVisible(true);
                    if(fd.getFile()==null)return;
                    
                    startMonitor();

                    Thread.sleep(10);
                    st=new StringTokenizer(fd.getFile(),".");
                    csvFile=
                        new File(fd.getDirectory(),
                                 st.nextToken()+".csv"
                                 );
                }
                monitorlabel.setText(PropertyList.makeTemporaryFileMessage);
                Date date=saveTempFile();           //テンポラリファイルへ保存
                if(tsD.csvType==true){
                    if(date!=null){
                        monitorlabel.setText(PropertyList.makeCSVFileMessage);
                        saveCSVFile(date,data.length);     //とり出したデータをCSVファイルに書き出す
                    }
                }
                else if(tsD.odbcType==true){
                    if(date!=null){
                        monitorlabel.setText("データベースへデータを追加中");
                        addODBC(date,data.length);         //ODBCに書き出す
                    }
                }
                System.out.println("--delete temp file");
                delteTempFile();
                System.out.println("--monitorframe.setVisible(false)");
                monitorframe.setVisible(false);
                progressbar.setValue(0);
                processThread = null;
            } catch (InterruptedException e) {
                System.out.println("InterruptedException occured in Thread Timer.");
            }
            Thread.yield();
        }
        while(Thread.currentThread() == processMonitorThread){
            try{
                Thread.sleep(1000);
                if(processThread==null){
                    processMonitorThread=null;
                }
            }catch(InterruptedException e){
                System.out.println("InterruptedException occured in Thread Timer.");
            }
            Thread.yield();            
        }
    }
    
    
    locationFileChooser LFC;
    private void DBselect(){
        LFC = new locationFileChooser(agc.pleasure.TrendGraph.PropertyList.locationDirectoryName); //データベース選択ファイルチューザの少し変更
        LFC.setFileFilter(new locationInfFileFilter(this)); //ファイルフィルタの初期化、ロケーションファイルのみ表示するフィルタ
        LFC.setFileView(new ImageFileView(this,LFC));
        LFC.invalidate();
        LFC.validate();
        if ( LFC.showDialog( this, agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle )
             != JFileChooser.APPROVE_OPTION )
            return;
        String plslocationName = LFC.getSelectedFile().getAbsolutePath();
        System.out.println("hello="+plslocationName);
        setDataBase(plslocationName);
    }
    
    public void load(String arg){
        
        File checkFile=new File(arg);
        if(checkFile.exists()==true){
            rsf.load(arg);
            if(rsf.correctExit==false){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            this.setDataBase(rsf.plslocFileName);
            System.out.println(arg);
            
            //-------読み込んだ設定を画面へ反映させるーーーーーーー
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
            if(rsf.isOriginalDate==false) oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
            
            System.out.println("rsf.tagnameVector.size()="+rsf.tagnameVector.size());
            for(int i=0;i<rsf.tagnameVector.size();i++){
                st=new StringTokenizer(((String)rsf.tagnameVector.elementAt(i)),"\",");
                String s=st.nextToken();
                System.out.println(s);
                System.out.println("number="+dataBaseProperties.tagName.length);
                for(int m=0;m<dataBaseProperties.tagName.length;m++){
                    if(s.equals(dataBaseProperties.tagName[m])){
                        s="\""+s+"\",\""+dataBaseProperties.channelName[m]+"\"";
                        cP.selectedChannelVector.addElement(s);                        
                    }
                }                                                       
            }
            cP.selectedList.setListData(cP.selectedChannelVector);
            cP.clearUnselectedList();
                                
            tsD.csvType=rsf.isCSV; tsD.csvRadioButton.setSelected(rsf.isCSV);
            tsD.afterexecute=rsf.isExecuteCommandAfterCSVSave; tsD.afterexecuteCheckBox.setSelected(rsf.isExecuteCommandAfterCSVSave);
            tsD.afterexecuteCommand=rsf.CommandNameAfterCSVSave; tsD.executeCommandTextField.setText(rsf.CommandNameAfterCSVSave);
            System.out.println("0 "+tsD.afterexecuteCheckBox.isSelected());
            System.out.println("1 "+rsf.isExecuteCommandAfterCSVSave);
            System.out.println("2 "+rsf.CommandNameAfterCSVSave);
            
            tsD.odbcType=rsf.isODBC;  tsD.odbcRadioButton.setSelected(rsf.isODBC);       
            tsD.dbName=rsf.dBName; tsD.dBNameTextField.setText(rsf.dBName);  
            tsD.userName=rsf.userName; tsD.userNameTextField.setText(rsf.userName);  
            tsD.password=rsf.password; tsD.passwordTextField.setText(rsf.password); 
            
        }
    }
    
    
    ReadSettingFile rsf=new ReadSettingFile();
    FileDialog fd;
    String filename;
    public void openSettingFile(){
        fd=new FileDialog(this,"Load Setting",FileDialog.LOAD);
        File dataDirectory=new File(capturePropertyDirectoryName+File.separator);
        if(dataDirectory.exists()==false){dataDirectory.mkdir();}
        if(dataDirectory.exists()==true) fd.setDirectory(capturePropertyDirectoryName+File.separator);
        fd.setVisible(true);
        if(fd.getFile()==null)return;
        filename=fd.getDirectory()+fd.getFile();
        rsf.load(filename);
        if(rsf.correctExit==false){
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        this.setDataBase(rsf.plslocFileName);
        System.out.println(filename);

        //-------読み込んだ設定を画面へ反映させるーーーーーーー
        oP.startTextField.setText(rsf.captureStartDate);
        oP.endTextField.setText(rsf.captureEndDate);
        oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
        oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
        oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
        if(rsf.isOriginalDate==false) oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);

        for(int i=0;i<rsf.tagnameVector.size();i++){
            st=new StringTokenizer(((String)rsf.tagnameVector.elementAt(i)),"\",");
            String s=st.nextToken();
            System.out.println(s);
            for(int m=0;m<dataBaseProperties.tagName.length;m++){
                if(s.equals(dataBaseProperties.tagName[m])){
                    s="\""+s+"\",\""+dataBaseProperties.channelName[m]+"\"";
                    cP.selectedChannelVector.addElement(s);                        
                }
            }                                                       
        }
        cP.selectedList.setListData(cP.selectedChannelVector);
        cP.clearUnselectedList();
        
        
        tsD.csvType=rsf.isCSV; tsD.csvRadioButton.setSelected(rsf.isCSV);
        tsD.afterexecute=rsf.isExecuteCommandAfterCSVSave; tsD.afterexecuteCheckBox.setSelected(rsf.isExecuteCommandAfterCSVSave);
        tsD.afterexecuteCommand=rsf.CommandNameAfterCSVSave; tsD.executeCommandTextField.setText(rsf.CommandNameAfterCSVSave);
        System.out.println("0 "+tsD.afterexecuteCheckBox.isSelected());
        System.out.println("1 "+rsf.isExecuteCommandAfterCSVSave);
        System.out.println("2 "+rsf.CommandNameAfterCSVSave);
        
        tsD.odbcType=rsf.isODBC;  tsD.odbcRadioButton.setSelected(rsf.isODBC);       
        tsD.dbName=rsf.dBName; tsD.dBNameTextField.setText(rsf.dBName);  
        tsD.userName=rsf.userName; tsD.userNameTextField.setText(rsf.userName);  
        tsD.password=rsf.password; tsD.passwordTextField.setText(rsf.password); 
    }
    public void saveSettingFile(){
        fd=new FileDialog(this,"Save Setting",FileDialog.SAVE);
        File dataDirectory=new File(capturePropertyDirectoryName+File.separator);
        if(dataDirectory.exists()==false){dataDirectory.mkdir();}
        if(dataDirectory.exists()==true) fd.setDirectory(capturePropertyDirectoryName+File.separator);
        fd.setVisible(true);
        if(fd.getFile()==null)return;
        st=new StringTokenizer(fd.getFile(),".");
        filename=st.nextToken()+"."+suffix;
        wstf.OpenFile(fd.getDirectory()+filename);
        wstf.add("plsFileName,"+selectedPLSFileName);
        wstf.add("captureStartDate,"+oP.startTextField.getText());
        wstf.add("captureEndDate,"+oP.endTextField.getText());
        if(oP.allDataRadioButton.isSelected()==true){
            wstf.add("isOriginalData,"+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
        }
        else {
            wstf.add("isOriginalData,"+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
        }
        wstf.add("*************************************");
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            wstf.add(((String)cP.selectedChannelVector.elementAt(i)));
        }
        wstf.add("*************************************");
        wstf.add("isCSV,"+tsD.csvRadioButton.isSelected());
        wstf.add("isExecuteCommandAfterCSVSave,"+tsD.afterexecuteCheckBox.isSelected());        
        wstf.add("CommandNameAfterCSVSave,"+tsD.executeCommandTextField.getText());      
        wstf.add("*************************************");
        wstf.add("isODBC,"+tsD.odbcRadioButton.isSelected());
        wstf.add("dBName,"+tsD.dBNameTextField.getText());      
        wstf.add("userName,"+tsD.userNameTextField.getText());      
        wstf.add("password,"+tsD.passwordTextField.getText());
        
        wstf.close();
        System.out.println(fd.getDirectory()+filename);
        System.out.println("selectedPLSFileName="+selectedPLSFileName);
        System.out.println("capture start date="+oP.startTextField.getText());
        System.out.println("capture end date="+oP.endTextField.getText());
        System.out.println("isOriginalData="+oP.allDataRadioButton.isSelected());
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            System.out.println(((String)cP.selectedChannelVector.elementAt(i)));
        }
    }
    
    
    typeSelectDialog tsD=new typeSelectDialog(this);
    
    private void addAllActionListener(){
        //メニューバーのイベントリスナーを追加
        MenuAction mA = new MenuAction();
        selectDBMenu.addActionListener(mA);
        openSettingMenu.addActionListener(mA);                
        saveSettingMenu.addActionListener(mA);                
        exitMenu.addActionListener(mA);
        selectType.addActionListener(mA);

        //ボタンのイベントリスナーを追加
        buttonAction bA = new buttonAction();
        startButton.addActionListener(bA);
        exitButton.addActionListener(bA);
                
         oP.allDataRadioButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    allDataRadioButtonActionPerformed(evt);
                }           
            });
         oP.heikinDataRadioButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 heikinDataRadioButtonActionPerformed(evt);
             }           
         });
         oP.layerSelectComboBox.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 comboBoxActionPerformed(evt);
             }           
         });
         oP.startForewardButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 startForewardButtonActionPerformed(evt);
             }           
         });
         oP.startBuckButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 startBuckButtonActionPerformed(evt);
             }           
         });
         oP.endBuckButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 endBuckButtonActionPerformed(evt);
             }           
         });
         oP.endForewardButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 endForewardButtonActionPerformed(evt);
             }           
         });
         oP.startTextField.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    dataCountDisplay();
                }           
            });
         oP.endTextField.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    dataCountDisplay();
                }           
           });
    }
    private void comboBoxActionPerformed(ActionEvent evt){
        selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex(); 
        dataCountDisplay();
        System.out.println("comboBoxActionPerformed");
    }
    Date date=new Date();
    private void startForewardButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.startTextField.getText());            
        date.setTime(date.getTime()+dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000);
        int dataPosition=ldb.getDataPosition(date,dataBaseProperties.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dataBaseProperties.startDateOfDataBase.getTime()+dataPosition*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.startTextField.setText(dateToString(date));
        dataCountDisplay();
    }    
    private void startBuckButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.startTextField.getText());            
        date.setTime(date.getTime()-dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000);
        int dataPosition=ldb.getDataPosition(date,dataBaseProperties.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dataBaseProperties.startDateOfDataBase.getTime()+dataPosition*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.startTextField.setText(dateToString(date));
        dataCountDisplay();
    }    
    private void endBuckButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.endTextField.getText());            
        date.setTime(date.getTime()-dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000);
        int dataPosition=ldb.getDataPosition(date,dataBaseProperties.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dataBaseProperties.startDateOfDataBase.getTime()+dataPosition*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.endTextField.setText(dateToString(date));
        dataCountDisplay();
    }    
    private void endForewardButtonActionPerformed(ActionEvent evt){
        date=stringToDate(oP.endTextField.getText());            
        date.setTime(date.getTime()+dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000);
        int dataPosition=ldb.getDataPosition(date,dataBaseProperties.getSamplingTime()[selectedLayerNumber]);
        date.setTime(dataBaseProperties.startDateOfDataBase.getTime()+dataPosition*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L);
        oP.endTextField.setText(dateToString(date));
        dataCountDisplay();
    }    
        
    
    private void heikinDataRadioButtonActionPerformed(ActionEvent evt){
        oP.layerSelectComboBox.setEnabled(true);
        selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex();
        System.out.println(selectedLayerNumber);
        dataCountDisplay();
    }
    
    private void allDataRadioButtonActionPerformed(ActionEvent evt){
        oP.layerSelectComboBox.setEnabled(false);
        selectedLayerNumber=0;
        dataCountDisplay();
    }
  
    
    private void initOpportunityPanel(){
        oP.startTextField.setText(dateToString(dataBaseProperties.startDateOfDataBase));
        oP.endTextField.setText(dateToString(dataBaseProperties.latestDateOfDataBase));
        
        oP.layerSelectComboBox.removeAllItems();
        for(int i=0;i<dataBaseProperties.samplingTimeOfLayer.length;i++){
            oP.layerSelectComboBox.addItem(dataBaseProperties.samplingTimeOfLayer[i]+"[sec]");
        }
        dataCountDisplay();
    }
    
    LayeredDataBase ldb=new LayeredDataBase();
    
    public void dataCountDisplay(){
        
        Date endDate=stringToDate(oP.endTextField.getText());
        Date startDate=stringToDate(oP.startTextField.getText());
        System.out.println("dataCountDisplay="+startDate);
        
        int size=0;
        if(endDate!=null&&startDate!=null){
            System.out.println("start="+startDate.toString());
            size=(int)((endDate.getTime()-startDate.getTime())/1000);
            System.out.println("selectedLayerNumber="+selectedLayerNumber);
            
            int counter=0;
            if(selectedLayerNumber<0) counter=size/dataBaseProperties.getSamplingTime()[0];
            else counter=size/dataBaseProperties.getSamplingTime()[selectedLayerNumber];
            oP.numberOfDataLabel.setText("サンプリング個数="+counter);
        }
    }
    
    public void setupDatabaseAccess(){
        ldb.setDataDirectory(dataBaseProperties.dataBaseDirectory);
        System.out.println(dataBaseProperties.dataBaseDirectory);
        ldb.setIndexNumOfLayer(dataBaseProperties.getDataDirectoryOfLayer());
        for(int i=0;i<dataBaseProperties.getDataDirectoryOfLayer().length;i++){
            System.out.println(dataBaseProperties.getDataDirectoryOfLayer()[i]);
        }
        ldb.setSizeOfLayer(dataBaseProperties.getDataDrawSizeOfLayer());
        for(int i=0;i<dataBaseProperties.getDataDrawSizeOfLayer().length;i++){
            System.out.println(dataBaseProperties.getDataDrawSizeOfLayer()[i]);
        }
        ldb.setSamplingTimeOfLayer(dataBaseProperties.getSamplingTime());
        for(int i=0;i<dataBaseProperties.getSamplingTime().length;i++){
            System.out.println(dataBaseProperties.getSamplingTime()[i]);
        }
        ldb.setInitialDate(dataBaseProperties.startDateOfDataBase);        
        ldb.setDataType(0);
        ldb.setDataBufferSize(1);        
    }
  
    public float getdata(String tagname,Date date){
        ldb.data=null;
        ldb.setDataBufferSize(1);
        try{
            ldb.getLayeredData(tagname,date,selectedLayerNumber);
            return ldb.getValue(0);
        } catch( IOException ex ) {
            System.out.println("IO error");
            return -1E09F;
        }        
    }


    public float [] getdata(String tagname,Date date,int numberOfSize){
        ldb.data=null;
        ldb.setDataBufferSize(numberOfSize);
        try{
            ldb.getLayeredData(tagname,date,selectedLayerNumber);
            return ldb.data;
        }
        catch( IOException ex ) {
            System.out.println("IO error");
            return null;
        }        
    }    
    
    
    public float [] getdata(String tagname,Date startdate,Date enddate){
        int size=(int)((enddate.getTime()-startdate.getTime())/1000);
        int counter=size/dataBaseProperties.getSamplingTime()[selectedLayerNumber];
        if(counter<=0) counter=1;
        if(counter>maxdataBuffer){
            Toolkit.getDefaultToolkit().beep();
            overMaxMessage();
            System.out.println("too long opportunity.");
            return null;
        }
        ldb.data=null;
        ldb.setDataBufferSize(counter);
        System.out.println("start getdata");
        try{
            int returnValue=ldb.getLayeredData(tagname,startdate,selectedLayerNumber);
            System.out.println("return="+returnValue);
            
        return ldb.data;
        
        } catch( IOException ex ) {
            System.out.println("IO error----");
            return null;
        }           
                
    }    
    
    private Date stringToDate(String stringDate){
        try{
            System.out.println("-----"+stringDate);

            if(stringDate==null) return null; 

            System.out.println("StringTokenizer");
            StringTokenizer st=new StringTokenizer(stringDate," /:");
            int year=0;
            int month=0;
            int date=0;
            int hour=0;
            int minute=0;
            int second=0;
            if(st.hasMoreTokens()){
                year=Integer.parseInt(st.nextToken());
                if(st.hasMoreTokens()){
                    month=Integer.parseInt(st.nextToken())-1;
                    if(st.hasMoreTokens()){
                        date=Integer.parseInt(st.nextToken());
                        if(st.hasMoreTokens()){
                            hour=Integer.parseInt(st.nextToken());                        
                            if(st.hasMoreTokens()){
                                minute=Integer.parseInt(st.nextToken());                          
                                if(st.hasMoreTokens()){
                                    second=Integer.parseInt(st.nextToken());                      
                                    Calendar cal=new GregorianCalendar(year,month,date,hour,minute,second);
                                    System.out.println("return="+cal.getTime());
                                    return cal.getTime();
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }catch(NumberFormatException ex){
            Toolkit.getDefaultToolkit().beep(); 
            return null;
        }
    }
    
    private String dateToString(Date date){
        int year=date.getYear()+1900;
        int month=date.getMonth()+1;
        int day=date.getDate();
        
        int hour=date.getHours();
        String str=year+"/"+month+"/"+day+"  "+hour+":";
        int min=date.getMinutes();
        if(min<10) str=str+"0"+min+":";
        else str=str+min+":";
        
        int sec=date.getSeconds();
        if(sec<10) str=str+"0"+sec;
        else str=str+sec;
        
        return str;
    }
    
    private void initChannelPanel(){
        cP.unselectedChannelVector.removeAllElements();
        for(int i=0;i<dataBaseProperties.tagName.length;i++){
            vstr="\""+dataBaseProperties.tagName[i]+"\",\""+dataBaseProperties.channelName[i]+"\"";
            cP.unselectedChannelVector.addElement(vstr);
        }
        
        cP.selectedChannelVector.removeAllElements();
        
        cP.unselectedList.setListData(cP.unselectedChannelVector);
    }
    
    
    private void startButtonEvent(){
    //--------開始、ストップ時刻のチェック-----------------
        startdate=stringToDate(oP.startTextField.getText());
        enddate=stringToDate(oP.endTextField.getText());
        if(startdate==null||enddate==null){
            Toolkit.getDefaultToolkit().beep();
        }
        else{
                System.out.println("startdate="+dateToString(startdate));
                System.out.println("enddate="+dateToString(enddate));
            //--------開始時刻が正確かの確認------------------
              if(startdate.getTime()<dataBaseProperties.startDateOfDataBase.getTime()){
                System.out.println("error 1");
                Toolkit.getDefaultToolkit().beep();                 
                JOptionPane.showMessageDialog( this, PropertyList.errorMessage1, "", JOptionPane.ERROR_MESSAGE);
              }
            //--------終了時刻が正確かの確認------------------
              else if(enddate.getTime()>dataBaseProperties.latestDateOfDataBase.getTime()){
                System.out.println("error 2");
                Toolkit.getDefaultToolkit().beep();                 
                JOptionPane.showMessageDialog( this, PropertyList.errorMessage2, "", JOptionPane.ERROR_MESSAGE);
              }
            //--------開始時刻と終了時刻の関係が正しいかの確認--------
              else if(startdate.getTime()>enddate.getTime()){
                System.out.println("error 3");
                Toolkit.getDefaultToolkit().beep();                   
                JOptionPane.showMessageDialog( this, PropertyList.errorMessage3, "", JOptionPane.ERROR_MESSAGE);
              }
              else if(cP.selectedChannelVector.size()==0){
                System.out.println("error 4");
                Toolkit.getDefaultToolkit().beep();                  
                JOptionPane.showMessageDialog(this, PropertyList.channelunSelectedErrorMessage,"",JOptionPane.ERROR_MESSAGE);
              }
              else{
                int size=(int)((enddate.getTime()-startdate.getTime())/1000);
                int counter=size/dataBaseProperties.getSamplingTime()[selectedLayerNumber];
                if(counter<=0) counter=1;
                if(counter>maxdataBuffer){
                    Toolkit.getDefaultToolkit().beep();
                    overMaxMessage();
                    System.out.println("too long opportunity.");
                    return;
                }
                startProcess();
            }
        }
    }
    
    accessODBC accessodbc=new accessODBC();
    
    public void connectionODBC(){
        
        if((tsD.dbName==null)||(tsD.dbName.trim().equals(""))){
            Toolkit.getDefaultToolkit().beep();            
            System.out.println("データベース名が空欄です。");
            return;
        }
        accessodbc.connection(tsD.dbName,tsD.userName,tsD.password);
    }

    
    private void addODBC(Date date,int size){
        connectionODBC();
        String [] out1=new String[tsD.tabledataVector.size()];
        String [] out2=new String[tsD.tabledataVector.size()];
        
        int count=tsD.tabledataVector.size();
        for(int i=0;i<tsD.tabledataVector.size();i++){
            out1[i]=((String [])tsD.tabledataVector.elementAt(i))[0];
            out2[i]=((String [])tsD.tabledataVector.elementAt(i))[1];
            System.out.println("out="+out1[i]+"  "+out2[i]);
        }
        
        accessodbc.insertDB(out1,out2);
        accessodbc.close();
        Toolkit.getDefaultToolkit().beep();       
        System.out.println("DBへ登録しました。");
        
        
    }

    private void saveCSVFile(Date date,int size){
        
        wstf.OpenFile(csvFile.toString());
        System.out.println(csvFile.toString());
        //CSVファイルへのヘッダの書き込み
        String out="";
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),"\",");
            String t=st.nextToken();  
            out+=(",\""+t+"\"");
        }
        System.out.println("save tagname");
        wstf.add(out);
        System.out.println("OK");
        out="";
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),"\",");
            String t=st.nextToken();  
            t=st.nextToken();  
            out+=(",\""+t+"\"");
        }
        System.out.println("save channel name");
        wstf.add(out);
        System.out.println("OK");
        
        out="";
        progressbar.setValue(0);
        buffer=new float[cP.selectedChannelVector.size()][];
        
        int loopnumber=size/readBufferSize+1;
        int endcount=size-(size/readBufferSize)*readBufferSize;
        System.out.println("size="+size);
        System.out.println("readBufferSize="+readBufferSize);
        System.out.println("endcount="+endcount);
        
        
        
        for(int j=0;j<loopnumber;j++){
            int bufferSize=readBufferSize;
            if(j==(size/readBufferSize)) {
                bufferSize=endcount;
                System.out.println("0000");
            }
            for(int i=0;i<cP.selectedChannelVector.size();i++){
                st=new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),"\",");
                String t=st.nextToken();  
                buffer[i]=rrfbf.access(temporalyDirectoryName+t+".ringfltbin",j*readBufferSize,bufferSize);
            }
            for(int k=0;k<bufferSize;k++){
                int kk=k+j*readBufferSize;
                out=dateToString(new Date(date.getTime()+kk*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L));
                for(int i=0;i<cP.selectedChannelVector.size();i++){
                    
                    //-9999以下ならばNODATA
                    if(buffer[i][k]<=-9999.0F) out=out+",-";
                    else out=out+","+buffer[i][k];
                    
                }
                wstf.add(out);                
                
                progressbar.setValue(((kk+1)*progressmax)/size);
                if(processThread==null){
                    wstf.close();
                    System.out.println("cancel");
                    return; 
                }
            }
        }
        wstf.close();
        System.out.println("--wstf.close()");
        monitorframe.setVisible(false);
        processMonitorThread=null;        
        System.out.println("processMonitorThread=null");

        
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(this,csvFile.toString()+PropertyList.saveCSVFileFinishMessage,"",JOptionPane.INFORMATION_MESSAGE);
        System.out.println(csvFile.toString()+PropertyList.saveCSVFileFinishMessage);
        afterCommandConfirm();
        processThread=null;
    }

    private void afterCommandConfirm(){
        if(tsD.afterexecuteCheckBox.isSelected()==true){
            
            String executeString=tsD.executeCommandTextField.getText();
            System.out.println("executeString="+executeString);
            
        //-----パラメータ名の挿入-----------------------------    
            int ch=executeString.indexOf('$');
            if(ch>0){
                System.out.println("ch="+ch);
                if((ch+8)<=executeString.length()){
                    String parameterNameString=executeString.substring(ch,ch+8);
                    System.out.println(parameterNameString);
                    String before=executeString.substring(0,ch);
                    System.out.println("before="+before);
                    String after=executeString.substring(ch+8,executeString.length());
                    System.out.println("after="+after);
                    executeString=before+csvFile.toString()+after;
                    System.out.println("executeCommand="+executeString);            
                }
                else {
                    System.out.println("error");
                    System.out.println("ch+8="+(ch+8));
                    System.out.println("length="+executeString.length());
                }
            }
         //------------------------------------------------------   
           
            if((executeString==null)||(executeString.trim().equals(""))){
                Toolkit.getDefaultToolkit().beep();
                System.out.println("コマンド名が適切でありません。");
            }
            else {
                try{
                    
                    st=new StringTokenizer(executeString,"-");

                    String command[]=new String[st.countTokens()];
                    for(int i=0;i<command.length;i++){
                        command[i]=st.nextToken().trim();
                        System.out.println(i+" -"+command[i]+"-");
                    }
                    
                    Runtime runtime=Runtime.getRuntime();

                    System.out.println("before process="+executeString);
                    Process process=runtime.exec(executeString);
                    System.out.println("after process=");                    
                    repaint();
                    System.out.println("after waitFor");   
                } catch( IOException ex ){
                        Toolkit.getDefaultToolkit().beep();                       
                        System.out.println("指定されたコマンドが実行できません。");
                }
            }
        }        
    }
    
    private Date saveTempFile(){
        int dataPosition=ldb.getDataPosition(startdate,dataBaseProperties.getSamplingTime()[selectedLayerNumber]);
        Date startDate=new Date(dataBaseProperties.startDateOfDataBase.getTime()+dataPosition*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L);
        
        //-----テンポラリファイル保存用ディレクトリの作成------------------        
        File dataDirectory=new File(temporalyDirectoryName);
        if(dataDirectory.exists()==true){
            if(dataDirectory.isDirectory()==false){
                dataDirectory.mkdir();
            }
        }    
        else{
            dataDirectory.mkdir();
        }
                
        String out="";
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),"\",");
            tagname=st.nextToken();
            String channelname=tagname;
	    data=getdata(tagname,startdate,enddate);
		if(data==null) return null;
            System.out.println("Hello   --------- data.length="+data.length);
	    
            //データとり出したあとの処理
		wrfbf.setProperty(data.length,0);
		wrfbf.makeArray(data);
		wrfbf.save(temporalyDirectoryName+tagname+".ringfltbin");
		
                progressbar.setValue(((i+1)*progressmax)/cP.selectedChannelVector.size());
                if(processThread==null){
                    return null;
                }
        }
        return new Date(dataBaseProperties.startDateOfDataBase.getTime()+dataPosition*dataBaseProperties.getSamplingTime()[selectedLayerNumber]*1000L);
    }
    
    
    private void delteTempFile(){
        String s=null;
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            st=new StringTokenizer(((String)cP.selectedChannelVector.elementAt(i)),"\",");
            tagname=st.nextToken();
            File file=new File(temporalyDirectoryName+tagname+".ringfltbin");
            if(file.exists()==true){
                file.delete();
            }
        }
    }
    
    
    private void overMaxMessage(){
        Date endDate=stringToDate(oP.endTextField.getText());
        Date startDate=stringToDate(oP.startTextField.getText());

        int counter=0;
        if(endDate!=null&&startDate!=null){
            int size=(int)((endDate.getTime()-startDate.getTime())/1000);
            System.out.println("selectedLayerNumber="+selectedLayerNumber);
            
            if(selectedLayerNumber<0) counter=size/dataBaseProperties.getSamplingTime()[0];
            else counter=size/dataBaseProperties.getSamplingTime()[selectedLayerNumber];
        }
        
        if(maxdataBuffer<counter){
            JOptionPane.showMessageDialog(this,
                                          "1度に取り出せるデータは1項目あたり最大"
                                          +maxdataBuffer
                                          +"個までです。\n"
                                          +"この設定では、1項目あたりのデータ数が多すぎます。\n"
                                          +"期間を短くするか平均値を使用するかでデータ数を減らしてください。\n"
                                          ,"",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    
      
     public static void main( String[] arg ){
         boolean nomenuOption=false;
         boolean loadOption=false;        
         String filename=null;
        
        if(arg.length==0){
            textDataCapture textDataCapture=new textDataCapture();         
            return;
        }
        
        String buffer="";
        for(int i=0;i<arg.length;i++){
            buffer+=" "+arg[i];            
        }
        buffer=buffer.trim();
        System.out.println(buffer);
        StringTokenizer st=new StringTokenizer(buffer,"-");
        String option[]=new String[st.countTokens()];
        for(int i=0;i<option.length;i++){
            option[i]=st.nextToken().trim();
        }
        
        for(int i=0;i<option.length;i++){
            if(option[i].equals("help")){
                System.out.println("-help                         print argument list");
                System.out.println("-input:filename               set input csvfile name");
                System.exit(1);
            }
            if(option[i].equals("nomenu")) nomenuOption=true;
            StringTokenizer st2=new StringTokenizer(option[i],":");
            if(st2.nextToken().equals("input")){
                loadOption=true;
                filename="";
                boolean stS=true;
                while(st2.hasMoreTokens()){
                    if(stS==true){ filename+=st2.nextToken(); stS=false;}
                    else filename+=":"+st2.nextToken();                        
                }
                System.out.println("inputfile="+filename);
            }
        }
        textDataCapture textDataCapture=null;
        if(nomenuOption) textDataCapture=new textDataCapture(true);
        else textDataCapture=new textDataCapture();
        
        if(loadOption==true) textDataCapture.load(filename);
     }
}
