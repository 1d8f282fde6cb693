/*
 * Builds a report-settings panel containing a from/to time range, a pair of instant/average radio
 * buttons, and two tag lists with group buttons. It keeps the radio choice in step with the length
 * of the range. setup must be called after construction: it creates the date format, sets both
 * dates to now, attaches listeners to the two text fields and picks a radio button. Each time a
 * field is submitted, its text is parsed into start or end, falling back to the current time, and
 * selectRadioButton compares the span with samplingTime seconds.
 */
package agc.pleasure.report;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ReportPropPanel extends JPanel {

  /**
   * These fields show dates as text in format; their parsed values are kept in start and end.
   */
  public JTextField initDate;
  public JTextField endDate;
  
  JRadioButton inst;
  JRadioButton avrg;
  
  JComboBox group;
  JList selectedList;
  JList allList;
  
  /**
   * A threshold in seconds, set to 120 by setup and compared against the span in milliseconds.
   */
  int samplingTime;
  
  Button makeGroup;
  Button delGroup;
  Button delItem;
  Button select;

  /**
   * Returned by getInsets; it stays null until setInsets is called.
   */
  Insets margin;

  public Date start;
  public Date end;
  
  String yr;
  String mo;
  String dy;
  String hr;
  String mi;
  String sc;
  
  /**
   * Created only in setup, so parsing and formatting in this class need setup to have run first.
   */
  public SimpleDateFormat format;
  
  /**
   * Each label also serves as its radio button's action command.
   */
  static String radio1 = "instant val";
  static String radio2 = "average val";

  static final boolean debug = true;

  public ReportPropPanel(Dimension d) {
  
    super(new BorderLayout());

    // Each list pane gets 40% of the width and 70% of the height; for example, d of 864x432 gives
    // 345x302.
    final Dimension listDimension = new Dimension((int)(d.width*0.4),
                                                  (int)(d.height * 0.7));
    
    initDate = new JTextField(20);
    endDate = new JTextField(20);
    
    Container timeSpinner = new Box(BoxLayout.X_AXIS);
    
    /*   set initial date panel   */
    JPanel initPanel = new JPanel();
    TitledBorder initBorder;
    initBorder = BorderFactory.createTitledBorder( 
                   BorderFactory.createEtchedBorder(),  "set time range");  
    initPanel.setBorder(initBorder);
    
    // Two parallel 2x1 grids keep each label on the same row as its field.
    Container dateField = new JPanel(new GridLayout(2,1));
    Container dateLabel = new JPanel(new GridLayout(2,1));
    
    dateLabel.add(new JLabel("from:"));
    dateLabel.add(new JLabel("to:"));
    dateField.add(initDate);
    dateField.add(endDate);
    
    initPanel.add(dateLabel);
    initPanel.add(dateField);


    /*   set interval setting panel  */
    
    inst = new JRadioButton(radio1);
    inst.setActionCommand(radio1);
    inst.setSelected(true);
    
    avrg = new JRadioButton(radio2);
    avrg.setActionCommand(radio2);
    // The average option starts disabled; selectRadioButton later enables exactly one of the two
    // options.
    avrg.setEnabled(false);

    // The group makes the two radio buttons mutually exclusive.
    ButtonGroup intvlButtons = new ButtonGroup();
    
    intvlButtons.add(inst);
    intvlButtons.add(avrg);
    
    JPanel intervalSetting = new JPanel();
    TitledBorder intvlBorder;
    intvlBorder = BorderFactory.createTitledBorder(
                    BorderFactory.createEmptyBorder(), " ");
    intervalSetting.setBorder(intvlBorder);
    
    Container intvlRadio = new JPanel(new GridLayout(2,1));
    
    intvlRadio.add(inst);
    intvlRadio.add(avrg);
    
    intervalSetting.add(intvlRadio);


    timeSpinner.add(initPanel);
    timeSpinner.add(intervalSetting);
   
    /*   set tag specification  */
    
    Container tagSpinner = new Box(BoxLayout.X_AXIS);
    
    JPanel selectedPane = new JPanel(new BorderLayout());
    TitledBorder selectedBorder;
    selectedBorder = BorderFactory.createTitledBorder(
                       BorderFactory.createEtchedBorder(), "select tags");
    selectedPane.setBorder(selectedBorder);
    
    JPanel selectGroupPane = new JPanel(new BorderLayout());
    selectGroupPane.setPreferredSize(listDimension);
        
    JPanel groupPane = new JPanel(new BorderLayout());
    group = new JComboBox();
    // The combo box starts with a single entry covering all tags.
    group.addItem("all tags");
    
    groupPane.add(BorderLayout.NORTH, new JLabel("selected group"));
    groupPane.add(BorderLayout.CENTER, group);
    
    selectedList = new JList();
    
    Container groupButtonPane = new JPanel(new GridLayout(1,3));
    
    makeGroup = new Button("makeGroup");
    delGroup = new Button("deleteGroup");
    delItem = new Button("deleteItem");
    
    groupButtonPane.add(makeGroup);
    groupButtonPane.add(delGroup);
    groupButtonPane.add(delItem);
    
    selectGroupPane.add(BorderLayout.NORTH, groupPane);
    selectGroupPane.add(BorderLayout.CENTER, selectedList);
    selectGroupPane.add(BorderLayout.SOUTH, groupButtonPane);
    
    // A three-row grid with empty top and bottom rows centres the "<<" button vertically between
    // the two lists.
    Container selectItemPane = new JPanel(new GridLayout(3,1));
    
    Container subPane1 = new JPanel();
    Container subPane2 = new JPanel();
    select = new Button("<<");
    subPane2.add(select);
    selectItemPane.add(subPane1);
    selectItemPane.add(subPane2);
    selectItemPane.add(new JPanel());
    
    JPanel allGroupPane = new JPanel(new BorderLayout());
    allGroupPane.setPreferredSize(listDimension);
    allList = new JList();
    
    allGroupPane.add(BorderLayout.NORTH, new JLabel("all tag list"));
    allGroupPane.add(BorderLayout.CENTER, allList);
    
    // The group list goes on the left, the move button in the middle, and the full tag list on the
    // right.
    selectedPane.add(BorderLayout.WEST, selectGroupPane);  
    selectedPane.add(BorderLayout.CENTER, selectItemPane);  
    selectedPane.add(BorderLayout.EAST, allGroupPane);  
    
    tagSpinner.add(selectedPane);

    add(BorderLayout.NORTH, timeSpinner);
    add(BorderLayout.CENTER, tagSpinner);
     
  }

  public Date getDateInTextField(JTextField f) {
    
    // Parsing starts at index 0 and returns null on failure instead of throwing, which triggers
    // the fallback; text after a complete date is ignored.
    ParsePosition pos = new ParsePosition(0);
    
    Date d = format.parse(f.getText(), pos);
    
    if(d != null) {
    
      return d;
      
    } else {
    
      System.out.println("error occured in date textfield!!");
  
      // Unparsable text gives the current time and leaves the field's text as typed.
      return getDefaultDate();
    
    }
  
  }

  /**
   * Returns the current instant, read from a calendar in the default time zone.
   */
  public Date getDefaultDate() {
  
    TimeZone tz = TimeZone.getDefault();

    GregorianCalendar currentDate = new GregorianCalendar(tz);

    return (Date)currentDate.getTime();
  
  } 

  public Date getFinalDate() {
  
    return this.end;
  
  }

  public Date getInitialDate() {
  
    return this.start;
  
  }

  /**
   * Replaces the panel's insets with the margin given to setInsets.
   */
  public Insets getInsets() {
  
    return margin;
  
  }

  /**
   * A standalone frame sized to 45% by 40% of the screen; closing it ends the JVM.
   */
  public static void main(String argv[]) {

    JFrame f = new JFrame();
    f.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    
    Dimension d = new Dimension((int)(sd.width * 0.45),
                                (int)(sd.height * 0.4));

    ReportPropPanel propPanel = new ReportPropPanel(d);
    propPanel.setInsets(5,1,5,1);

    f.getContentPane().add(propPanel);
    
    f.setSize(d);
    
    f.setVisible(true);

  }

  void selectRadioButton() {
    
      // Both fields are reparsed on every call, so the choice always reflects the text currently
      // shown.
      start = getDateInTextField(initDate);
      end = getDateInTextField(endDate);
      
      long initV = start.getTime();
      long endV = end.getTime();
      
      long diff = endV - initV;
      
      // If end is before start, only a message is printed and both buttons stay as they were.
      if(diff >= 0) {
      
        // With samplingTime 120 the limit is 120000 ms: a 90-second span selects and enables
        // instant, and a 300-second span selects and enables average, disabling the other.
        if(diff < samplingTime * 1000) {
        
          inst.setSelected(true);
          
          inst.setEnabled(true);
          avrg.setEnabled(false);
          
        } else if(diff >= samplingTime * 1000) {
       
          avrg.setSelected(true);
           
          inst.setEnabled(false);
          avrg.setEnabled(true);
          
        }
      
      } else {
      
        System.out.println("error occured in setting date!!");
      
      }
  
  }
  
  public void setDateInTextField(Date d, JTextField f) {
  
    // Needs format, which setup creates.
    String s = format.format(d);
    
    f.setText(s);

  }

  /**
   * Sets end to now and writes it into endDate.
   */
  public void setFinalDate() {
  
    Date fd = getDefaultDate();
    
    end = fd;
    
    setFinalDate(end);
    
  } 

  public void setFinalDate(Date d) {
  
    // A null date is not stored, so end keeps its previous value.
    if(d != null) {
    
      end = d;
      
    } else {
    
      System.out.println("error occured in setFinalDate method!!!");
    
    }
    
    setDateInTextField(d, endDate);  
  
  } 


  public void setInitialDate() {
  
    Date id = getDefaultDate();
     
    start = id;
     
    setInitialDate(start);

  } 


  public void setInitialDate(Date d) {
  
    // A null date is not stored, so start keeps its previous value.
    if(d != null) {
    
      start = d;
      
    } else {
    
      System.out.println("error occured in setInitialDate method!!!");
    
    }
    
    setDateInTextField(d, initDate);
  
  } 

  public void setInsets(int top, int left, int bottom, int right) {
  
    margin = new Insets(top,left,bottom,right);
  
  }

  public void setup() {

    samplingTime = 120;
    
    // Typed text must match this pattern, including the two spaces between date and time.
    format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");   
    
    // Both dates get the current time here, so the initial span is about zero and
    // selectRadioButton picks instant.
    setInitialDate();
    setFinalDate();
    
    setupActions();
    // Runs last, reading both fields that were just filled.
    selectRadioButton();
    
  }

  private void setupActions() {
    
    // One listener serves both fields, since a JTextField fires an action when Enter is pressed.
    // It stores only the submitted field's date, then re-evaluates the radio buttons.
    ActionListener dateActionListener = new ActionListener() {
    
      public void actionPerformed(ActionEvent e) {
  
        if(e.getSource() == initDate) {
        
          start = getDateInTextField(initDate);
          
          System.out.println("initDate: " + start);
        
        } else if(e.getSource() == endDate) {
        
          end = getDateInTextField(endDate);
          
          System.out.println("endDate: " + end);
        
        }
        
        selectRadioButton();
      
      }
    
    };
  
    initDate.addActionListener(dateActionListener);
    endDate.addActionListener(dateActionListener);
  
  }

}
