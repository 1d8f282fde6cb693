/*
 * Runs a Swing window for building an arithmetic formula over database tags and writing its
 * computed series back as a tag. A DBServer handed in through setConnectDB supplies the database
 * names for the combo box and the tags for the list. Tags are dragged or button-inserted into the
 * formula area as quoted names. The calculate button starts a Calculating thread that validates
 * the input, loads each quoted tag's data through loadData, evaluates it with a Calculation object
 * and writes the result as big-endian float bytes. It then records the tag's description and
 * formula in a per-database tag file named by ConfHolder.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DBCalculator extends JFrame implements Transferable, DragGestureListener, DropTargetListener, ItemListener, DragSourceListener
{
    /**
     * Content pane of the frame, laid out by gridBagLayout1 in jbInit.
     */
    JPanel contentPane;
    ButtonGroup group;
    JList jLstTag;
    JLabel jLabel2 = new JLabel("タグ情報：");
    JLabel jLblState = new JLabel(" ");
    JButton jBtnCalculate = new JButton("演算");
    JLabel jLabel4 = new JLabel("出力タグ：");
    JTextField jTxtTagName = new JTextField();
    JTextArea jTxtFormula = new JTextArea();
    String textvalue = "";
    /**
     * Server link set by setConnectDB; stays null until then, and jBtnCalculate_actionPerformed
     * refuses to start a calculation while it is null.
     */
    DBServer dbsvr;
    String ServerAddress = "";
    String ServerPort = "";
    String UserId = "";
    String PassWord = "";
    int NinsyouFlag = -1;
    String UserInputFlag = "";
    /**
     * Tag names last read from the server; replaced by an empty array rather than left null when
     * the server returns none.
     */
    String[] taglist = null;
    JPanel jPanel2 = new JPanel();
    JButton jBtnClear = new JButton("クリア");
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jLabel1 = new JLabel("演算式：");
    JPanel jPanel1 = new JPanel();
    JLabel jLabel5 = new JLabel("タグ説明：");
    JTextField jTxtTagDesc = new JTextField();
    JLabel jLabel6 = new JLabel("データベース名：");
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Formula engine; it also supplies operatorArray, which drives both the operator buttons and
     * the mapping of button labels back to operator strings.
     */
    Calculation caculationObj;
    FlowLayout flowLayout1 = new FlowLayout();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenu1 = new JMenu("File");
    JMenuItem jMenuConnect = new JMenuItem("Connect DB");
    JMenuItem jMenuExit = new JMenuItem("EXit");
    JCheckBoxMenuItem jMenuLog = new JCheckBoxMenuItem();
    /**
     * Passed to getArrayResult as its last argument; flipped by a mouse press on the Logging menu
     * item.
     */
    boolean bLogging = false;
    /**
     * Element count of the last data array loadData fetched; getArrayResult reads it as the result
     * length, so loadData must run first.
     */
    int size = 0;
    ArrayList operatorArray = null;
    JScrollPane scrollPane = null;
    JComboBox jCmbDBName = new JComboBox();
    /**
     * True while setConnectDB refills the combo box, so that itemStateChanged ignores the
     * selection events the refill fires.
     */
    private boolean ComboBoxUsing = false;
    private JButton jBtnHistory = new JButton("参照");


    public DBCalculator()
    {
        // Window events must be enabled for processWindowEvent to receive WINDOW_CLOSING.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try
        {
            // The operator list must exist before jbInit, because refreshGrpButton builds a button
            // per operator; an exception here is only printed and leaves the frame partly built.
            caculationObj = new Calculation();
            operatorArray = caculationObj.getOperatorArray();
            jbInit();
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes over a connected server: fills the combo box with its database names, selects and
     * activates the running one, then lists its tags.
     */
    public void setConnectDB(DBServer server)
    {
        dbsvr = server; ;
        String[] str = dbsvr.getDBName();
        String RunningDB = dbsvr.getRunningDBName();

        // Raised around the refill because removeAllItems, addItem and setSelectedItem can fire
        // item events that would otherwise call OnDBChanged and reopen the server.
        ComboBoxUsing = true;
        jCmbDBName.removeAllItems();

        if(str != null)
        {
            // The running database is made current only when the name list is non-null, so a
            // server with no names keeps its previous database.
            dbsvr.setDBName(RunningDB);
            for(int i= 0 ; i<str.length; i++)
            {
                String dbName = str[i];
                jCmbDBName.addItem(dbName);
            }

            jCmbDBName.setSelectedItem(RunningDB);
        }

        ComboBoxUsing = false;

        taglist = dbsvr.getAllLayList();
        if(taglist != null)
        {
            jLstTag.setListData(taglist);
        } else
        {
            taglist = new String[0];
            jLstTag.setListData(taglist);
        }

    }


    /**
     * Switches the server to another database for a tag refresh. It opens the connection, sets the
     * name, reads the tags and closes it, then clears the formula, tag name and description so no
     * input from the old database is left.
     */
    public void OnDBChanged(String db)
    {

        dbsvr.open(false);

        dbsvr.setDBName(db);

        taglist = dbsvr.getAllLayList();

        dbsvr.close();

        if(taglist != null)
        {
            jLstTag.setListData(taglist);
        } else
        {
            taglist = new String[0];
            jLstTag.setListData(taglist);
        }
        // Passing null is allowed because the clear handler ignores its event.
        jBtnClear_actionPerformed(null);


    }

    /**
     * Used by the calculation thread after a new tag is added, so the list shows it.
     */
    private void resetTagList(DBServer server)
    {
        dbsvr = server;
        taglist = dbsvr.getAllLayList();
        jLstTag.setListData(taglist);
    }


    /**
     * Builds the layout, menu and drag-and-drop wiring. The content pane grid puts the database
     * selector in row 0 and the captions in row 1. Row 2 holds the tag list (columns 0 to 1, two
     * rows tall) beside jPanel2 (columns 2 to 4). Row 3 holds the three action buttons and row 4
     * the status line. Inside jPanel2 the formula area sits in row 0, the operator button panel in
     * row 1 and the output tag name and description below.
     */
    private void jbInit() throws Exception
    {

        contentPane = (JPanel)this.getContentPane();
        contentPane.setLayout(gridBagLayout1);
        this.setJMenuBar(jMenuBar1);
        this.setSize(new Dimension(600, 450));
        this.setTitle("PLEASUREデータ四則演算ツール");
        contentPane.setMaximumSize(new Dimension(2147483647, 2147483647));
        contentPane.setMinimumSize(new Dimension(0, 0));
        contentPane.setOpaque(true);
        contentPane.setPreferredSize(new Dimension(450, 270));
        contentPane.setRequestFocusEnabled(true);



        jLblState.setBackground(Color.white);
        jLblState.setForeground(Color.black);
        jLblState.setBorder(BorderFactory.createLoweredBevelBorder());
        jLblState.setDoubleBuffered(false);
        jLblState.setRequestFocusEnabled(true);
        jLblState.setHorizontalTextPosition(SwingConstants.TRAILING);
        jLblState.setIconTextGap(4);
        // Each button gets its own ActionCommond; the dispatcher decides by event source, so one
        // instance per button behaves the same as a shared one.
        jBtnCalculate.addActionListener(new ActionCommond(this, this));
        jBtnCalculate.setMnemonic('O');
        jBtnCalculate.setPreferredSize(new Dimension(30, 25));
        jBtnCalculate.setMinimumSize(new Dimension(30, 25));
        jBtnCalculate.setMaximumSize(new Dimension(30, 25));

        jLabel4.setVerifyInputWhenFocusTarget(true);
        jLabel4.setPreferredSize(new Dimension(95, 15));

        jTxtTagName.setPreferredSize(new Dimension(79, 21));
        jTxtTagName.setRequestFocusEnabled(true);
        jTxtTagName.setSelectionStart(0);
        jTxtTagName.setBackground(Color.white);
        jLstTag = new JList();
        jLstTag.setBackground(Color.white);
        jTxtFormula.setBorder(BorderFactory.createLoweredBevelBorder());
        jTxtFormula.setMinimumSize(new Dimension(177, 38));
        jTxtFormula.setPreferredSize(new Dimension(177, 88));
        jTxtFormula.setRequestFocusEnabled(true);

        jTxtFormula.setBackground(Color.white);

        jTxtFormula.setLineWrap(true);
        jTxtFormula.setTabSize(8);

        jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel2.setDebugGraphicsOptions(0);
        jPanel2.setMaximumSize(new Dimension(458, 390));
        jPanel2.setPreferredSize(new Dimension(458, 390));
        jPanel2.setLayout(gridBagLayout2);
        jBtnClear.setAlignmentX((float)0.0);
        jBtnClear.setMaximumSize(new Dimension(30, 25));
        jBtnClear.setMinimumSize(new Dimension(30, 25));
        jBtnClear.setOpaque(true);
        jBtnClear.setPreferredSize(new Dimension(30, 25));
        jBtnClear.setRequestFocusEnabled(true);
        jBtnClear.addActionListener(new ActionCommond(this, this));

        jLstTag.setBorder(BorderFactory.createEtchedBorder());
        jLstTag.setMaximumSize(new Dimension(200, 100));
        jLstTag.setMinimumSize(new Dimension(200, 100));
        // A local scroll pane wraps the tag list and is what goes into the grid at row 2.
        JScrollPane scrollPane = new JScrollPane(jLstTag);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel5.setRequestFocusEnabled(true);
        jLabel5.setPreferredSize(new Dimension(95, 15));
        jLabel5.setVerifyInputWhenFocusTarget(true);

        jTxtTagDesc.setSelectionStart(0);
        jTxtTagDesc.setRequestFocusEnabled(true);
        jTxtTagDesc.setSelectionEnd(8);
        jTxtTagDesc.setBackground(Color.white);
        jTxtTagDesc.setPreferredSize(new Dimension(79, 21));


        jLabel6.setPreferredSize(new Dimension(88, 15));
        // These mouse listeners only matter for the Logging item, whose press toggles bLogging;
        // Connect and Exit act through their action adapters below.
        jMenuConnect.addMouseListener(new ActionCommond(this, this));
        jMenuLog.addMouseListener(new ActionCommond(this, this));
        jMenuExit.addMouseListener(new ActionCommond(this, this));
        jMenuLog.setText("Logging");
        jMenuLog.setSelected(bLogging);
        jMenuBar1.setRequestFocusEnabled(true);
        jMenu1.setRequestFocusEnabled(true);
        jMenu1.setVerifyInputWhenFocusTarget(true);
        jMenuConnect.addActionListener(new DBCalculator_jMenuConnect_actionAdapter(this));
        jMenuExit.addActionListener(new DBCalculator_jMenuExit_actionAdapter(this));

        // The frame itself listens for database selections; see itemStateChanged.
        jCmbDBName.addItemListener(this);
        jBtnHistory.setMaximumSize(new Dimension(30, 25));
        jBtnHistory.setMinimumSize(new Dimension(30, 25));
        jBtnHistory.setPreferredSize(new Dimension(30, 25));
        jBtnHistory.setMnemonic('S');
        jBtnHistory.addActionListener(new ActionCommond(this, this));

        jPanel2.add(jTxtFormula, new GridBagConstraints(0, 0, 2, 1, 1.0,
                1.0 ,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(2, 0, 1, 3),
                50, 270));

        jPanel2.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(2, 3, 1, 3),
                80, 70));

        jPanel2.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0
                ,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(7, 10, 0, 13), 0, 0));

        jPanel2.add(jLabel5, new GridBagConstraints(0, 3, 1, 2, 0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 4, 0));

        jPanel2.add(jTxtTagDesc, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                 ,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(2, 3, 1, 3),
                                 247, 0));

        jPanel2.add(jTxtTagName, new GridBagConstraints(1, 2, 1, 2, 1.0, 0.0
                                 ,
                                 GridBagConstraints.SOUTHWEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(2, 3, 1, 3),
                                 249, 0));

        contentPane.add(jCmbDBName, new GridBagConstraints(1, 0, 4, 1, 0.0,
                0.0
                ,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 9), 505, 0));

        contentPane.add(scrollPane, new GridBagConstraints(0, 2, 2, 2, 1.0, 1.0
                                    ,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 9, 10, 9), 0, 0));
        contentPane.add(jBtnCalculate, new GridBagConstraints(2, 3, 1, 1, 0.0,
                0.0
                ,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(5, 62, 10, 0), 45, 7));
        contentPane.add(jBtnHistory, new GridBagConstraints(3, 3, 1, 1, 0.0,
                0.0
                ,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(5, 31, 10, 0), 45, 7));
        contentPane.add(jBtnClear, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                                   ,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(5, 0, 10, 0), 45, 7));


        contentPane.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0
                ,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(14, 9, 6, 94), 56, 0));

        contentPane.add(jLabel1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                 ,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE,
                                 new Insets(9, 31, 0, 44), 10
                                 , 11));

        contentPane.add(jLblState, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
                                   ,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(2, 0, 1, 3), 0, 0));
        contentPane.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                 ,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.NONE,
                                 new Insets(0, 9, 0, 0), 4, 11));
        contentPane.add(jPanel2, new GridBagConstraints(2, 2, 3, 1, 1.0, 1.0
                                 ,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.BOTH,
                                 new Insets(0, 1, 0, 6), 0, 0));

        jMenuBar1.add(jMenu1);
        jMenu1.add(jMenuConnect);
        jMenu1.add(jMenuLog);
        jMenu1.add(jMenuExit);
        jMenuBar1.show(true);
        // Must run after jPanel1 has its left-aligned FlowLayout, since it adds the operator
        // buttons to that panel.
        refreshGrpButton();

        Utility.setScreenCenter(this);

        DragSource dragSource = new DragSource();

        // The tag list is the drag source; the frame acts as gesture listener, and in
        // dragGestureRecognized also as the Transferable and source listener.
        dragSource.createDefaultDragGestureRecognizer(
                jLstTag, DnDConstants.ACTION_COPY , this);

        // Both the output tag field and the formula area accept drops handled by drop(); the
        // DropTarget registers itself with the component, so the instance need not be kept.
        new DropTarget(jTxtTagName, DnDConstants.ACTION_COPY_OR_MOVE , this , true);
        new DropTarget(jTxtFormula, DnDConstants.ACTION_COPY_OR_MOVE , this , true);

    }

    /**
     * Closing the window ends the whole JVM after normal window handling has run.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);

        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            System.exit(0);

        }
    }
    /**
     * Opens the history dialog centred on screen, with this frame as its owner.
     */
    private void jBtnHistory_actionPerformed(ActionEvent e)
    {
        DlgHistory DlgHis = new DlgHistory(this);

        Utility.setScreenCenter(DlgHis);
        DlgHis.validate();
        DlgHis.show();

    }

    /**
     * Disables the connect menu, database selector, calculate and history buttons, and shows a
     * busy status. It then hands the work to a Calculating thread, whose finally block restores
     * all of them on every exit path.
     */
    private void jBtnCalculate_actionPerformed(ActionEvent e)
    {
        if(dbsvr == null)
        {

            JOptionPane.showMessageDialog(this, "サーバに接続できません",
                                          "PLEASUREデータ四則演算ツール",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int status = 0;


        jLblState.setText("データ書込み処理中");
        jMenuConnect.setEnabled(false);
        jCmbDBName.setEnabled(false);
        jBtnCalculate.setEnabled(false);
        jBtnHistory.setEnabled(false);
        Calculating objCalculating = new Calculating(this, this);
        objCalculating.start();


    }


    /**
     * Empties the formula, output tag name and description; the event argument is not read.
     */
    private void jBtnClear_actionPerformed(ActionEvent e)
    {

        jTxtFormula.setText("");
        jTxtTagName.setText("");
        jTxtTagDesc.setText("");

    }

    /**
     * Inserts the selected list tag, wrapped in double quotes, at the formula caret.
     */
    private void jBtnTag_actionPerformed(ActionEvent e)
    {
        insertString(jTxtFormula, new StringBuffer("\"").append(dbsvr.getTagName(jLstTag.getSelectedIndex())).append("\"").toString());

    }

    /**
     * Builds the operator button labels from operatorArray, slotting the parenthesis and tag
     * buttons in just before the fifth operator. With operators A, B, C, D, E the panel reads A B
     * C D ( ) ﾀｸﾞ E; with four or fewer operators no parenthesis or tag button is made.
     */
    private void refreshGrpButton()
    {
        ArrayList operaStr = new ArrayList();
        for(int i = 0; i < operatorArray.size(); i++)
        {
            Operator tempOperator = (Operator)operatorArray.get(i);
            if(i == 4)
            {
                // The padding spaces are display only; getOperatorSTR trims them, so " (  "
                // inserts "(".
                operaStr.add(" (  ");
                operaStr.add("  ) ");
                operaStr.add("ﾀｸﾞ");
            }

            operaStr.add(tempOperator.getDisplayString());
        }

        Font f = new Font("SansSerif", Font.PLAIN, 13);

        createButton(operaStr, jPanel1, f);

    }

    /**
     * Adds one button per label to the panel, each dispatching through ActionCommond.
     */
    private void createButton(ArrayList operaStr, JPanel panel, Font f)
    {
        for(int i = 0; i < operaStr.size(); i++)
        {
            JButton btn = new JButton((String)operaStr.get(i));
            btn.addActionListener(new ActionCommond(this, this));

            btn.setFont(f);

            btn.setMinimumSize(new Dimension(10, 10));
            btn.setMaximumSize(new Dimension(10, 10));
            btn.setMargin(new Insets(5, 5, 10, 10));
            btn.setAlignmentX((float)0.0);

            panel.add(btn);
        }

    }

    // Loads the data of every quoted tag in the formula, keyed as "$" + tag name
    private Hashtable loadData(String formula)
    {
        // A null formula yields an empty table without touching the server or size.
        Hashtable hash = new Hashtable();
        int indexStart = 0;
        int indexEnd = 0;
        String strTemp = "";
        if(formula == null)
        {
            return hash;
        } else
        {
            // Each pass starts just after the previous closing quote. For "A"+"B"*2 the passes
            // pick up A, then B. Because text remains after B, the next search finds no quote and
            // falls into the branch that reads tag 0 to set size.
            for(int i = 0; i < formula.length(); i = indexEnd + 1)
            {
                float[] array = null;
                indexStart = formula.indexOf("\"", i);
                // With no further opening quote, size is reset from the data of the server's first
                // tag before returning. A formula that ends exactly on a closing quote leaves the
                // loop without this step, keeping size from the last quoted tag.
                if(indexStart == -1)
                {
                    array = dbsvr.getData(dbsvr.getTagName(0));
                    if(array != null)
                    {
                        size = array.length;
                    }
                    return hash;
                }
                indexEnd = formula.indexOf("\"", indexStart + 1);
                // An unpaired opening quote ends parsing; tags already loaded stay in the table.
                if(indexEnd == -1)
                {
                    return hash;
                }
                strTemp = formula.substring(indexStart + 1, indexEnd);
                // Repeated names in one formula are fetched only once; a tag whose data comes back
                // null is left out of the table and leaves size unchanged.
                if(dbsvr != null && isExistKey(hash, "$" + strTemp))
                {
                    array = dbsvr.getData(strTemp);
                    if(array != null)
                    {
                        size = array.length;
                        hash.put("$" + strTemp, array);
                    }
                }
            }
        }
        return hash;
    }

    // Returns true when the key is not yet in the table
    private boolean isExistKey(Hashtable hash, String key)
    {

        // Compares each key in turn by equals, so the lookup is linear in the table size.
        if(!hash.isEmpty())
        {
            Enumeration keys = hash.keys();
            while(keys.hasMoreElements())
            {
                String existing = (String)keys.nextElement();
                if(existing.equals(key))
                {
                    return false;
                }

            }

        }
        return true;
    }


    /**
     * Splices str into the text area at its selection. If the selection starts at the end of the
     * text, str is appended. Otherwise the selected range is replaced, so "ab+cd" with "+"
     * selected (start 2, end 3) and str "-" becomes "ab-cd".
     */
    private void insertString(JTextArea area, String str)
    {
        String afterText = "";
        String beforeText = area.getText();
        int startPos = area.getSelectionStart();
        int endPos = area.getSelectionEnd();

        if(startPos == area.getText().length())
        {
            afterText = beforeText + str;
        } else
        {
            afterText = new StringBuffer((beforeText.substring(0, startPos))).append(str).append(beforeText.substring(endPos)).toString();
        }
        area.setText(afterText);
        // Unless the inserted text ends the area, the caret is put back at the insertion start. In
        // the example 2 + 1 is not 5, so the caret returns to offset 2.
        if(startPos + str.length() != area.getText().length())
        {
            area.setSelectionStart(startPos);
            area.setSelectionEnd(startPos);

        }

    }

    /**
     * Ignores the requested flavor and returns the quoted name of the tag selected at the moment
     * the data is read.
     */
    public Object getTransferData(DataFlavor flavor)
    {

        return getListTag();

    }
    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {DataFlavor.stringFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return flavor.equals(DataFlavor.stringFlavor);
    }
    /**
     * Starts a copy drag with the frame as both data and source listener. It reads no gesture data
     * itself, so any drag the recognizer reports on the list begins a drag of the selected tag.
     */
    public void dragGestureRecognized(DragGestureEvent e)
    {

        if((e.getDragAction() | DnDConstants.ACTION_COPY_OR_MOVE) != 0)
        {
            e.startDrag(DragSource.DefaultCopyDrop, this, this);
        }
    }
    /**
     * Every drag entering either drop target is accepted for copy or move; no flavor check is made
     * here.
     */
    public void dragEnter(DropTargetDragEvent e)
    {
        e.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
    }
    public void dragExit(DropTargetEvent e)
    {}
    public void dragOver(DropTargetDragEvent e)
    {}

    public void dropActionChanged(DropTargetDragEvent e)
    {}
    public void dragEnter(DragSourceDragEvent dragSourceDragEvent)
    {}
    public void dragOver(DragSourceDragEvent dragSourceDragEvent)
    {}
    public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent)
    {}
    public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent)
    {}

    public void dragExit(DragSourceEvent dragSourceEvent)
    {}

    /**
     * Accepts any drop and reads it as a string; only text that starts with a double quote is
     * used. The outer characters are stripped, so "T1" becomes T1. That bare name fills the output
     * tag field and pulls its description from the server, while the formula area receives the
     * quoted text unchanged. Any exception, including one from an empty string, is printed and the
     * drop is reported as failed.
     */
    public void drop(DropTargetDropEvent e)
    {

        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        Transferable t = e.getTransferable();
        try
        {
            String data = (String)t.getTransferData(DataFlavor.stringFlavor);
            e.dropComplete(true);

            if(data.charAt(0) == '\"')
            {
                data = data.substring(1, data.length() - 1);

                if(e.getDropTargetContext().getComponent() == jTxtTagName)
                {
                    jTxtTagName.setText(data);
                    jTxtTagDesc.setText(dbsvr.getTagDesc(jTxtTagName.getText()));
                } else if(e.getDropTargetContext().getComponent() == jTxtFormula)
                {
                    insertString(jTxtFormula, (String)t.getTransferData(DataFlavor.stringFlavor));

                }
            }

        } catch(Exception ex)
        {
            ex.printStackTrace();
            e.dropComplete(false);
        }
    }


    /**
     * Packs each float as its four IEEE 754 bytes, most significant first, so n values give 4n
     * bytes. For example 1.0f (bits 0x3F800000) becomes 3F 80 00 00. This is the byte form passed
     * to writeData.
     */
    private byte[] TranFloatToByte(float[] value)
    {
        byte[] bbuf = new byte[value.length * 4];
        int bit;
        for(int i = 0, cc = 0; cc < value.length * 4; i++)
        {
            bit = Float.floatToIntBits(value[i]);
            bbuf[cc++] = (byte)(0xff & (bit >> 24));
            bbuf[cc++] = (byte)(0xff & (bit >> 16));
            bbuf[cc++] = (byte)(0xff & (bit >> 8));
            bbuf[cc++] = (byte)(0xff & bit);
        }
        return bbuf;
    }


    /**
     * Renders values as a space-prefixed list, so {1.5f, 2.0f} gives " 1.5 2.0"; null gives an
     * empty buffer.
     */
    private StringBuffer TranFloatTostr(float[] value)
    {
        StringBuffer str = new StringBuffer();
        if(value != null)
        {
            for(int i = 0; i < value.length; i++)
            {
                str = str.append(" " + value[i]);
            }
        }
        return str;

    }


    /**
     * Linear scan of the server's tag names against the trimmed input; false when the server
     * returns no list.
     */
    private boolean isTag(String tagname)
    {

        String[] tagList = (String[])dbsvr.getAllTagName();
        if(tagList != null)
        {
            for(int i = 0; i < tagList.length; i++)
            {
                if(tagList[i].equals(tagname.trim()))
                {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Quotes the selected tag's name as the drag payload; the selection index goes straight to
     * getTagName.
     */
    private String getListTag()
    {
        StringBuffer stringBuffer = new StringBuffer();
        String ret = "";
        ret = stringBuffer.append("\"").append(dbsvr.getTagName(jLstTag.getSelectedIndex())).append("\"").toString();
        return ret;
    }



    /**
     * Worker thread for one calculate-and-write cycle. Both constructor arguments receive the same
     * frame from jBtnCalculate_actionPerformed, so adaptee and outer reach the same fields.
     */
    static class Calculating extends Thread
    {
        int status;
        DBCalculator adaptee;
        private final DBCalculator outer;

        Calculating(DBCalculator outer, DBCalculator adaptee)
        {
            this.outer = outer;
            status = 0;
            this.adaptee = adaptee;

        }

        /**
         * Checks run in order: formula syntax against all tag names, then a non-blank output name,
         * then a description whenever the tag is new. Each failed check shows a message and
         * returns, and the finally block then restores the controls.
         */
        public void run()
        {

            try
            {

                if(!adaptee.caculationObj.isRightFormula(adaptee.dbsvr.getAllTagName(), adaptee.jTxtFormula.getText()))
                {
                    JOptionPane.showMessageDialog(adaptee, "演算式が正しくありません",
                                                  "PLEASUREデータ四則演算ツール",
                                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }


                String tagName = adaptee.jTxtTagName.getText().trim();
                if(adaptee.jTxtTagName.getText().trim().equals(""))
                {
                    JOptionPane.showMessageDialog(adaptee, "タグネームを入力して下さい。",
                                                  "PLEASUREデータ四則演算ツール",
                                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }


                // For an existing tag the stored description replaces whatever was typed, so the
                // check below passes and the file record uses the server's text.
                if(outer.isTag(adaptee.jTxtTagName.getText().toString()))
                {
                    adaptee.jTxtTagDesc.setText(adaptee.dbsvr.getTagDesc(tagName));

                }

                if(adaptee.jTxtTagDesc.getText().trim().equals("") && !outer.isTag(adaptee.jTxtTagName.getText().toString()))
                {
                    JOptionPane.showMessageDialog(adaptee, "タグ説明を入力してください。",
                                                  "PLEASUREデータ四則演算ツール",
                                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // Name, description and formula are captured before the database work, so the
                // tag-file record written later uses these values.
                String SaveDB = (String)adaptee.jCmbDBName.getSelectedItem();
                String SaveTagName = adaptee.jTxtTagName.getText().toString();
                String SaveTagDec = adaptee.jTxtTagDesc.getText().toString();
                String SaveFormula = adaptee.jTxtFormula.getText().toString();

                SaveTagName = SaveTagName.trim();

                adaptee.dbsvr.open(false);


                String db = (String)adaptee.jCmbDBName.getSelectedItem();


                adaptee.dbsvr.setDBName(db);


                // Fills size as a side effect; it must precede getArrayResult, which reads
                // adaptee.size.
                Hashtable hash = outer.loadData(adaptee.jTxtFormula.getText());

                float[] result = adaptee.caculationObj.getArrayResult(adaptee.jTxtFormula.getText(), hash, adaptee.size,
                                 outer.dbsvr.getStartTime(), outer.dbsvr.getSamplingTime(),
                                 outer.bLogging);



                // A new tag is added to the database before writing; status -1 stops here,
                // otherwise the list is refreshed to show it.
                if(!outer.isTag(adaptee.jTxtTagName.getText().toString()))
                {
                    status = adaptee.dbsvr.addTagname(outer.jTxtTagName.getText().
                                                      toString(), outer.jTxtTagDesc.getText());
                    if(status == -1)
                    {
                        JOptionPane.showMessageDialog(adaptee, "データベースにタグの追加が失敗しました", "PLEASUREデータ四則演算ツール",
                                                      JOptionPane.INFORMATION_MESSAGE);
                        return;

                    } else
                    {
                        outer.resetTagList(adaptee.dbsvr);
                    }
                }

                // Writes the result under the output tag at the server start time, passing the
                // element count as text and the values as 4 bytes each from TranFloatToByte.
                status = adaptee.dbsvr.writeData(adaptee.jTxtTagName.getText().toString(),
                                                 adaptee.dbsvr.getStartTime(), String.valueOf(result.length), outer.TranFloatToByte(result));


                if(status == -1)
                {
                    JOptionPane.showMessageDialog(adaptee, "データベースへの書き込みが失敗しました",
                                                  "PLEASUREデータ四則演算ツール",
                                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // The tag-file record and success message happen only when writeData returns
                // neither -1 nor -2; on -2 the thread ends without any message.
                if(status != -2)
                {
                    ConfHolder conf = new ConfHolder();
                     conf.ReadConfig();
                    String fileName = conf.getFileName(SaveDB);
                    TagHolder tagfile = new TagHolder();

                    // An empty configured file name means the database has none yet. A usable name
                    // is obtained and registered only when it is non-null. An existing file is
                    // read first so WriteTag works on its current tags.
                    if ("".equals(fileName)) {
                      fileName = conf.getUseableFileName();
                      if ( fileName != null ) {
                        conf.WriteConfig(SaveDB, fileName);
                    }
                    } else {
                      tagfile.ReadTags(fileName);
                    }
                    tagfile.WriteTag(fileName, SaveTagName, SaveTagDec, SaveFormula);



                    // A nonzero getError from the formula engine still counts as written, but the
                    // message reports that some data was not correct.
                    if (adaptee.caculationObj.getError() == 0) {
                      JOptionPane.showMessageDialog(adaptee,
                                                    "データベースへの書き込みが成功しました",
                                                    "PLEASUREデータ四則演算ツール",
                                                    JOptionPane.INFORMATION_MESSAGE);
                    } else {
                      JOptionPane.showMessageDialog(adaptee,
                        "データベースの書込みが終了しました \n 一部データが正しくありません",
                        "PLEASUREデータ四則演算ツール", JOptionPane.INFORMATION_MESSAGE);

                    }
                  }

            } catch(IOException ioe)
            {
                String errMsg = "サーバに接続できません";
                JOptionPane.showMessageDialog(adaptee, errMsg, "PLEASUREデータ四則演算ツール",
                                              JOptionPane.INFORMATION_MESSAGE);

            } catch(Exception exc)
            {
                String errMsg = exc.getMessage();

                if(errMsg == null || errMsg.trim().length() == 0)
                {
                    errMsg = "サーバに接続できません";
                }

                JOptionPane.showMessageDialog(adaptee, errMsg, "PLEASUREデータ四則演算ツール",
                                              JOptionPane.INFORMATION_MESSAGE);
            } finally
            {
                // Runs on every exit path, including the validation returns, and also closes the
                // server connection.
                if(!adaptee.jCmbDBName.isEnabled())
                {
                    adaptee.jCmbDBName.setEnabled(true);
                }
                adaptee.jLblState.setText("  ");
                adaptee.dbsvr.close();
                adaptee.jBtnCalculate.setEnabled(true);
                adaptee.jMenuConnect.setEnabled(true);
                adaptee.jBtnHistory.setEnabled(true);
            }
        }
    }

    /**
     * Dispatches clicks from every button and mouse presses on the File menu items back into the
     * frame.
     */
    static class ActionCommond extends MouseAdapter implements ActionListener
    {
        DBCalculator adaptee;
        private final DBCalculator outer;

        ActionCommond(DBCalculator outer, DBCalculator adaptee)
        {
            this.outer = outer;
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            if(obj instanceof JButton)
            {
                // The three fixed action buttons go to their handlers. Any other button is an
                // operator or parenthesis or the tag button, and its label is mapped to text for
                // the formula.
                if(obj.equals(adaptee.jBtnCalculate) ||
                        obj.equals(adaptee.jBtnHistory) ||
                        obj.equals(adaptee.jBtnClear))
                {

                    if(obj == adaptee.jBtnCalculate)
                    {
                        adaptee.jBtnCalculate_actionPerformed(e);
                    } else if(obj == adaptee.jBtnClear)
                    {
                        adaptee.jBtnClear_actionPerformed(e);
                    } else
                    {
                        adaptee.jBtnHistory_actionPerformed(e);
                    }
                } else
                {
                    String str = getOperatorSTR(((JButton)obj).getLabel());
                    if(str.equals("ﾀｸﾞ"))
                    {
                        // The tag button does nothing when no server is connected or no list row
                        // is selected.
                        if(outer.dbsvr != null && outer.jLstTag.getSelectedIndex() != -1)
                        {
                            outer.insertString(outer.jTxtFormula, new StringBuffer("\"").append(outer.dbsvr.getTagName(outer.jLstTag.getSelectedIndex())).append("\"").toString());
                        }
                    } else
                    {
                        outer.insertString(outer.jTxtFormula, str);

                    }
                }
            }
        }

        /**
         * Maps a button label back to its operator string by matching display strings; labels that
         * match no operator, such as the parentheses and the tag button, are returned trimmed.
         */
        private String getOperatorSTR(String DisplayStr)
        {
            Operator objOperator = null;
            for(int i = 0; i < outer.operatorArray.size(); i++)
            {
                objOperator = (Operator)outer.operatorArray.get(i);
                if(DisplayStr.equals(objOperator.getDisplayString()))
                {
                    return objOperator.getOperatorString();
                }
            }
            return DisplayStr.trim();
        }


        /**
         * Only the Logging item changes state here, by flipping bLogging on each press; presses on
         * Connect and Exit are handled by their action adapters instead.
         */
        public void mousePressed(MouseEvent e)
        {

            Object obj = e.getSource();
            if(obj == outer.jMenuConnect)
            {

            }
            else if(obj == outer.jMenuLog)
            {
                if(outer.bLogging)
                {
                    outer.bLogging = false;
                } else
                {
                    outer.bLogging = true;
                }

            } else if(obj == outer.jMenuExit)
            {

            } else
            {}
        }

    }

    /**
     * Reacts only to the selecting half of a combo change and ignores events raised while
     * setConnectDB refills the box. A null or blank selection is skipped, so only a real database
     * name triggers OnDBChanged.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if(e == null)
        {
            return;
        }
        if(e.getSource() == jCmbDBName)
        {
            if(e.getStateChange() != ItemEvent.SELECTED)
            {
                return;
            }
            if(ComboBoxUsing)
            {
                return;
            }
            String db = (String)jCmbDBName.getSelectedItem();
            if(db != null && !"".equals(db.trim()))
            {
                OnDBChanged(db);
            }
            return;

        }

    }

    /**
     * Tries the system look and feel, carrying on with the default if that fails.
     */
    public static void main(String[] args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        DBCalculator frame = new DBCalculator();

        // Reapplies the look and feel to components the constructor already built.
        SwingUtilities.updateComponentTreeUI(frame);
        frame.validate();
        frame.show();

    }


    /**
     * Same steps as jMenuConnect_actionPerformed; nothing in this file calls it.
     */
    private void jMenuConnect_mousePressed(MouseEvent e)
    {
        DBLogin frmLogin = new DBLogin(this);
        Utility.setScreenCenter(frmLogin);
        frmLogin.validate();
        frmLogin.show();
        jTxtFormula.transferFocus();

    }
    /**
     * Shows the login window centred on screen, then moves focus off the formula area.
     */
    void jMenuConnect_actionPerformed(ActionEvent e)
    {

        DBLogin frmLogin = new DBLogin(this);
        Utility.setScreenCenter(frmLogin);
        frmLogin.validate();
        frmLogin.show();
        jTxtFormula.transferFocus();

    }

    /**
     * Ends the JVM at once, like closing the window.
     */
    void jMenuExit_actionPerformed(ActionEvent e)
    {
        System.exit(0);

    }


}
