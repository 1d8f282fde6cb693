package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.Image.Marker;
import agc.pleasure.gui.CommandController;

import com.lanlaren.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import brivolor.File.WriteStringToFile;

public class TrendGraph extends TrendGraphFrame implements Launchable {

    // -- substantive data --------------------------------------------------------------------------

    public ReadScaleButtonInfo RSBI;
    JButton[] scaleButton;

    int DrawDataSize = 0;
    /**
     * This is the index of the active scale and is used for both scaleButton and RSBI.ButtonTitle.
     */
    int nowPushNo = PropertyList.DefaultScaleButtonNumber;
    public DataReaderBuffer SD;

    boolean printMsg = true;
    int copies = 1;
    WriteStringToFile WSTF = new WriteStringToFile();

    // simple mode
    public boolean isSimpleDisplayMode = true;

    // filename
    String plslocfilename;

    // -- parameters for printing -------------------------------------------------------------------

    Dimension pageSize = new Dimension();

    int printXoffset = 5;
    int printYoffset = 20;
    int printTitleYloc = 10;

    int fontSizeInPrinting = 8;
    Marker marker = new Marker(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);

    public void printString(Graphics2D g2) {
        // reset the maker size
        marker.setDefaultMarkSize(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);
        // timing and set the print date
        TimeZone tz = TimeZone.getDefault();
        GregorianCalendar currentTime = new GregorianCalendar(tz);
        Date PrintDate = currentTime.getTime();
        // prepare data
        if (pageSize.height >= pageSize.width){
            // --- vertical printing ---
            g2.setFont(new Font("SansSerif", Font.PLAIN, fontSizeInPrinting));
            // This must be measured after setFont, or the width would use the previous font and
            // misplace the right-aligned date.
            int messageLength = g2.getFontMetrics().stringWidth("Printed date:" + gcanvas.toDateFormat(PrintDate));
            int Xoffset = printXoffset;
            int Yoffset = printYoffset;
            int Ytitle = printTitleYloc;
            g2.setColor(Color.black);
            g2.drawString(this.getTitle(),Xoffset,Ytitle);
            // The date is right-aligned by subtracting its measured width; portrait keeps 10 more
            // points from the edge than landscape does.
            g2.drawString("Printed date:"+gcanvas.toDateFormat(PrintDate), pageSize.width-messageLength-Xoffset-10,Ytitle);
            g2.setColor(Color.black);
            int fontheight = g2.getFontMetrics().getHeight();
            // start y position
            int TextY = Yoffset + (int)((pageSize.width-2*Xoffset)*0.7)+ 3*fontheight;
            int TextX = Xoffset;
            // print tables
            g2.drawString(PropertyList.printXScale + scaleButton[nowPushNo].getLabel() + "      ",TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagInfo,TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagName,Xoffset+15,TextY);
            g2.drawString(PropertyList.printKoumokuName,Xoffset+80,TextY);
            if (PropertyList.isCenterLinePrint)
                g2.drawString(PropertyList.printCursorVal,Xoffset+250,TextY);
            g2.drawString(PropertyList.printMinVal,Xoffset+320,TextY);
            g2.drawString(PropertyList.printMaxVal,Xoffset+380,TextY);
            TextY += fontheight;
            Point OrgPoint = new Point();
            // Only slots that are displayed and have a non-blank tag get a legend row, so rows are
            // packed with no gaps for hidden slots.
            for (int i = 0;i<NumOfMaxDataSet;i++){
                if (gcanvas.DispFlag[i] == 1){
                    if (!TIP[i].getTag().trim().equals("")){
                        g2.setColor(Color.black);
                        // TAGNAME
                        g2.drawString(""+TIP[i].getTag(),Xoffset+15,TextY);
                        // Koumoku
                        g2.drawString(""+TIP[i].getKoumoku(),Xoffset+80,TextY);
                        if (PropertyList.isCenterLinePrint)
                            g2.drawString(""+TIP[i].getNowValue(),Xoffset+250,TextY);
                        // MIN
                        g2.drawString(""+ TIP[i].getMin(),Xoffset+320,TextY);
                        // MAX
                        g2.drawString(""+ TIP[i].getMax(),Xoffset+380,TextY);
                        // line info
                        g2.setColor(TIP[i].color);
                        // A white trace would be invisible on paper, so its legend sample is drawn
                        // in black.
                        if (g2.getColor().equals(Color.white)){
                            g2.setColor(Color.black);
                        }
                        // The sample line sits at baseline minus descent so it lines up with the
                        // text of the same row.
                        g2.drawLine(Xoffset,TextY-g2.getFontMetrics().getDescent(),Xoffset+10,TextY-g2.getFontMetrics().getDescent());
                        if (PropertyList.isTrendMarkPrint){
                            OrgPoint.x = Xoffset + 5;
                            OrgPoint.y = TextY-g2.getFontMetrics().getDescent();
                            // The marker takes the colour just chosen, so a white trace also gets
                            // a black marker.
                            marker.darw(g2,i,OrgPoint,g2.getColor() ) ;
                        }
                        TextY += fontheight;
                    }
                }
            }
            // date and axis measures
            gcanvas.topDateDisplayer(g2,gcanvas.topDateX,gcanvas.topDateY);
            gcanvas.DrawXaxisMeasure(g2,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
            gcanvas.DrawYaxisMeasure(g2,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);
        }
        else{
            // draw Title
            g2.setFont(new Font("SansSerif", Font.PLAIN, fontSizeInPrinting));
            int messageLength = g2.getFontMetrics().stringWidth("Printed date:"+gcanvas.toDateFormat(PrintDate));
            int Xoffset = printXoffset;
            int Yoffset = printYoffset;
            int Ytitle = printTitleYloc;
            g2.setColor(Color.black);
            g2.drawString(this.getTitle(),Xoffset,Ytitle);
            g2.drawString("Printed date:"+gcanvas.toDateFormat(PrintDate),pageSize.width-messageLength-Xoffset,Ytitle);
            int fontheight = g2.getFontMetrics().getHeight();
            // Landscape reserves only 0.35 of the printable width for the graph. For example,
            // width 800 with Xoffset 5 gives 20 + 276 + 3 line heights.
            int TextY = Yoffset + (int)((pageSize.width-2*Xoffset)*0.35) + 3*fontheight;
            int TextX = Xoffset;
            g2.drawString(PropertyList.printXScale + scaleButton[nowPushNo].getLabel() + "      ",TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagInfo,TextX,TextY);
            TextY += fontheight;
            g2.drawString(PropertyList.printTagName,Xoffset+15,TextY);
            g2.drawString(PropertyList.printKoumokuName,Xoffset+80,TextY);
            if (PropertyList.isCenterLinePrint)
                g2.drawString(PropertyList.printCursorVal,Xoffset+250,TextY);
            g2.drawString(PropertyList.printMinVal,Xoffset+330,TextY);
            g2.drawString(PropertyList.printMaxVal,Xoffset+410,TextY);
            TextY += fontheight;
            for (int i = 0;i<NumOfMaxDataSet;i++){
                if (gcanvas.DispFlag[i] == 1){
                    if (!TIP[i].getTag().trim().equals("")){
                        g2.setColor(Color.black);
                        // TAGNAME
                        g2.drawString(""+TIP[i].getTag(),Xoffset+15,TextY);
                        // Koumoku
                        g2.drawString(""+TIP[i].getKoumoku(),Xoffset+80,TextY);
                        if (PropertyList.isCenterLinePrint)
                            g2.drawString(""+TIP[i].getNowValue(),Xoffset+250,TextY);
                        // MIN
                        g2.drawString(""+TIP[i].getMin(),Xoffset+330,TextY);
                        // MAX
                        g2.drawString(""+TIP[i].getMax(),Xoffset+410,TextY);
                        // line info
                        g2.setColor(TIP[i].color);
                        if (g2.getColor().equals(Color.white)){
                            g2.setColor(Color.black);
                        }
                        g2.drawLine(Xoffset,TextY-g2.getFontMetrics().getDescent(),Xoffset+10,TextY-g2.getFontMetrics().getDescent());
                        TextY += fontheight;
                    }
                }
            }
            // date and axis measures
            gcanvas.topDateDisplayer(g2,gcanvas.topDateX,gcanvas.topDateY);
            gcanvas.DrawXaxisMeasure(g2,gcanvas.xAxisDivision,gcanvas.rectX,gcanvas.rectY,gcanvas.drawXrectWidth,gcanvas.drawXrectHeight);
            gcanvas.DrawYaxisMeasure(g2,gcanvas.SideLineDiv,gcanvas.rectX,gcanvas.rectY,gcanvas.drawYrectWidth,gcanvas.drawYrectHeight);
        }
    }

    // for Launch
    public CommandController parent = null;
    public void setParent(CommandController ctrl){
        parent = ctrl;
    }
    public void setLocationName(String name){
    }

    /**
     * sec is in seconds and may be negative. For example, sec = 90 moves the date 90000 ms later.
     */
    Date calcDate(Date Now,long sec){
        return new Date(Now.getTime()+sec*1000);
    }

    @Override
    void setLookAndFeel(int LaF_num){
        // The Mac and Windows looks overwrite os.name in the JVM-wide system properties before
        // loading, so this change stays in effect for the rest of the process.
        Properties properties = System.getProperties();
        try {
            switch (LaF_num) {
                case 0:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    properties.put("os.name","Mac");
                    System.setProperties(properties);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
                    break;
                case 3:
                    properties.put("os.name","Windows");
                    System.setProperties(properties);
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    break;
                default:
                    break;
            }
            // This runs even for an unknown number, which leaves the look unchanged but refreshes
            // the tree.
            SwingUtilities.updateComponentTreeUI(this);
        }
        catch (UnsupportedLookAndFeelException ex) { System.out.println(ex); }
        catch (ClassNotFoundException ex) { System.out.println(ex); }
        catch (InstantiationException ex) { System.out.println(ex); }
        catch (IllegalAccessException ex) { System.out.println(ex); }
    }

    boolean shift = false;
    boolean ctrl = false;
    int key;
    int scrollpitch = 1;
    class keyaction implements KeyListener {
        public void keyPressed(KeyEvent evt) {
            key = evt.getKeyCode();
            gcanvas.requestFocus();
            if (key == 27) { // escape
                System.out.println("esc");
                // value capture off
                gcanvas.ValueCaptureOn = 0;
                informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
                gcanvas.repaint();
            }
            if (key == 16) { // shift key
                shift = true;
            }
            if (key == 17) { // control key
                ctrl = true;
            }
            if (key == 32) { // space bar
            }
            // The right arrow lowers the scrollbar value and the left arrow raises it. Ctrl wins
            // over shift: with DrawDataSize 200, ctrl scrolls 100, shift scrolls 10, and a plain
            // press scrolls 1.
            if (key == 39) { // ->
                // While the arrow is held in min/max detail mode, the simple drawing is used;
                // keyReleased switches it back.
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = true;
                scrollpitch = 1;
                if (ctrl) {
                    // With DrawDataSize below 2 this gives 0, so ctrl+arrow does not move.
                    scrollpitch = DrawDataSize/2;
                } else if (shift) {
                    scrollpitch = 10;
                } else {
                    scrollpitch = 1;
                }
                scrollbar.setValue(scrollbar.getValue() - scrollpitch);
                scrollbar_ValueChange();
            }
            if (key == 37) { // <-
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = true;
                scrollpitch = 1;
                if (ctrl) {
                    scrollpitch = DrawDataSize/2;
                } else if (shift) {
                    scrollpitch = 10;
                } else {
                    scrollpitch = 1;
                }
                scrollbar.setValue(scrollbar.getValue() + scrollpitch);
                scrollbar_ValueChange();
            }
            if (key == 38) { // scale -
                // Scale changes are refused with a beep while AutoDrive is selected.
                if (AutoDrive.isSelected()) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                // nowPushNo stays within 0 to scaleButton.length-1; at either end the key only
                // beeps.
                if (nowPushNo-1 >= 0) {
                    // The centre line is recentred before the scale changes.
                    gcanvas.centerLineLocation = 0.5;
                    scaleChangeEvent(nowPushNo-1);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            if (key == 40) { // scale +
                if (AutoDrive.isSelected()) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                if (nowPushNo < scaleButton.length-1) {
                    gcanvas.centerLineLocation = 0.5;
                    scaleChangeEvent(nowPushNo+1);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            if (key == 81) { // Q
                System.out.println("Q");
                // Only shift+Q ends the process; a plain Q only prints.
                if (shift) {
                    System.exit(0);
                }
            }
        }
        public void keyReleased(KeyEvent evt) {
            key = evt.getKeyCode();
            key = evt.getKeyCode();
            // Releasing a modifier always returns to detail mode when detail drawing is on, even
            // if an arrow is still held.
            if (key == 16) { // shift
                shift = false;
                // 非シンプルロジックの場合のみ
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = false;
                gcanvas.repaint();
            }
            if (key == 17) { // control
                ctrl = false;
                // 非シンプルロジックの場合のみ
                if (minMaxDetailDrawButton.isSelected())
                    isSimpleDisplayMode = false;
                gcanvas.repaint();
            }
            if (key == 39) { // ->
                // Releasing an arrow while a modifier is still down keeps simple mode; the
                // modifier's own release restores it.
                if (!shift && !ctrl) {
                    // 非シンプルロジックの場合のみ
                    if (minMaxDetailDrawButton.isSelected())
                        isSimpleDisplayMode = false;
                    gcanvas.repaint();
                }
            }
            if (key == 37) { // <-
                if (!shift && !ctrl) {
                    // 非シンプルロジックの場合のみ
                    if (minMaxDetailDrawButton.isSelected())
                        isSimpleDisplayMode = false;
                    gcanvas.repaint();
                }
            }
        }
        public void keyTyped(KeyEvent evt) {
            // For key-typed events getKeyCode returns VK_UNDEFINED, so this prints 0.
            key = evt.getKeyCode();
            System.out.println(key);
        }
    }


    public void showPrinterSettings(boolean msg) {
        printMsg = msg;
    }

    public void setCopies(int b) {
        copies = b;
    }

    public void setJumpDate(String targetDate) throws ParseException, IOException {
        Date currentDate = new Date();
        Date jumpDate = currentDate;
        if (SD==null || SD.dbprop==null || !SD.dbprop.isCustmizeTimeType) {
            // Formats are tried from most to least precise. Only the last failure propagates as a
            // ParseException out of this method, leaving the display untouched.
            if (SD.LDI.isMsec) {
                SimpleDateFormat sdf1 = new SimpleDateFormat(PropertyList.msecDBDateFormat);
                SimpleDateFormat sdf2 = new SimpleDateFormat(PropertyList.secDBDateFormat);
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    jumpDate = sdf1.parse(targetDate);
                    jumpDate = SD.checkMsecToNormal(jumpDate);
                    System.out.println("****"+targetDate);
                } catch (ParseException e) {
                    try {
                        jumpDate = sdf2.parse(targetDate);
                        jumpDate = SD.checkMsecToNormal(jumpDate);
                        System.out.println("****"+targetDate);
                    } catch (ParseException ex) {
                        // A date-only entry parses to midnight at the start of that day.
                        jumpDate = sdf3.parse(targetDate);
                        jumpDate = SD.checkMsecToNormal(jumpDate);
                    }
                }
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat(PropertyList.secDBDateFormat);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    jumpDate = sdf1.parse(targetDate);
                    System.out.println("****"+targetDate);
                } catch (ParseException ex) {
                    jumpDate = sdf2.parse(targetDate);
                }
            }
        } else {
            jumpDate = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(targetDate);
        }
        // 範囲の判定
        if (jumpDate.before(SD.InitialDate)) {
            String message = PropertyList.jumpDateBeforeWarningMsg+PropertyList.jumpDateConfirmationMsg;
            if (JOptionPane.showConfirmDialog(this,message,"Message",JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                return;
            jumpDate = SD.InitialDate;
        } else if (jumpDate.after(SD.LastDate)) {
            String message = PropertyList.jumpDateAfterWarningMsg+PropertyList.jumpDateConfirmationMsg;
            if (JOptionPane.showConfirmDialog(this,message,"Message",JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                return;
            jumpDate = SD.LastDate;
        }
        // The first line holds, in this order: scale number, scale panel, item panel, simple
        // layout, toolbar, file name, min/max detail. The reader of tmp.plstrnd depends on this
        // order.
        String preconditionconfig="";
        // scale no, timetable, kamokulist, showParth, toolbar, filename, minmax
        preconditionconfig += "" + nowPushNo + ",";
        preconditionconfig += isScaleButtonPanelDrawing.isSelected();
        preconditionconfig += ","+isKoumokuPanelDrawing.isSelected();
        preconditionconfig += "," + SimpleLayoutButton.isSelected();
        preconditionconfig += "," + ToolBarDraw.getState();
        preconditionconfig += "," + this.plslocfilename;
        preconditionconfig += "," + minMaxDetailDrawButton.isSelected();
        preconditionconfig += "\n";
        // preprocessing main data
        for (int i=0;i<NumOfMaxDataSet;i++) {
            // A slot is written only if both min and max are at least -9999999; otherwise it
            // becomes a blank line.
            if (TIP[i].getTag() != "" && TIP[i].getMin()>=-9999999 && TIP[i].getMax() >= -9999999) {
                // Tag, min and max are each wrapped in double quotes and separated by commas.
                preconditionconfig += "\""+TIP[i].getTag()+"\",\""+TIP[i].getMin()+"\",\""+TIP[i].getMax()+"\"\n";
            }
            else {
                preconditionconfig+="\n";
            }
        }
        // The state is saved to a file before allDataErase, because it is read back from this file
        // after the erase.
        WSTF.OpenFile("tmp.plstrnd");
        WSTF.add(preconditionconfig);
        WSTF.close();
        // release previous pls.trnd opening
        String filename = "";
        allDataErase();
        // The centre date is set before the file is opened so the reload is centred on the jump
        // date.
        GraphCanvas2.centerDate = gcanvas.toDateFormat(jumpDate);
        gcanvas.centerLineLocation = 0.5;
        // open file
        openPlstrndFile("tmp.plstrnd");
        // Scrolling to the jump date comes last, after the reopened data exists.
        setScrollPosition("CENTER",jumpDate);
    }

    //Main method
    public static void main(String[] args) {
        System.out.println(args.length);
        for(int i=0;i<args.length;i++) {
            System.out.println(args[i]);
        }
        // Exactly two arguments are required; any other count prints them and exits without
        // opening a window.
        if (args.length == 2) {
            TrendGraph trend = new TrendGraph(args[0],args[1]);
            trend.setSize(PropertyList.defaultTrendGraphWidth, PropertyList.defaultTrendGraphHeight);
            trend.setVisible(true);
        }
    }

} // end trendGraph
