/*
 * A modal dialog that collects a server address and port, asks the server whether login is
 * required, gets credentials when it is, and on success hands its DBServer to the main frame. Both
 * buttons report to one ActionToDo listener, which dispatches on the event source to the connect
 * or cancel handler. The dialog and the main frame share state through the frame's ServerAddress,
 * ServerPort, NinsyouFlag, UserId, PassWord and UserInputFlag fields, which the connect handler
 * both reads and updates. Closing the window ends the whole process, while Cancel only hides the
 * dialog.
 */
package SelteFen;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/***
 * DB接続画面
 */
public class DBLogin extends JDialog {

  private JPanel contentPane;
  private JButton jBtnConnect = new JButton("接続");
  private JButton jBtnCancel = new JButton("取消");
  private JLabel jLabel1 = new JLabel("IPアドレス: ");
  private JLabel jLabel2 = new JLabel("ポート: ");
  /**
   * One DBServer is kept for the dialog's lifetime, so each Connect attempt reuses it and
   * overwrites its stored host and port.
   */
  private DBServer dbser = new DBServer();
  private JTextField jTextField2 = new JTextField("55055");
  private JTextField jTextField1 = new JTextField("127.0.0.1");
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Assigned only after jbInit returns; the layout code does not use it, but every connect attempt
   * does.
   */
  private DBCalculator mainFrame = null;
  private String user = null;
  private String password = null;
  private String serveraddress = null;
  private String serverport = null;
  /**
   * Cleared to an empty string at the start of each attempt, then replaced by the main frame's
   * UserInputFlag after the login dialog; the value "CANCEL" stops the attempt.
   */
  private String userinputflag = null;

  public DBLogin(DBCalculator mainFrame) {
    super(mainFrame);
    // Without this mask processWindowEvent would not receive WINDOW_CLOSING, so closing the window
    // would not end the program.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    this.mainFrame = mainFrame;
  }

  private void jbInit() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(gridBagLayout1);
    this.setSize(new Dimension(400, 235));
    // Modal, so the caller that shows this dialog waits until it is hidden by a successful connect
    // or by Cancel.
    this.setModal(true);
    this.setResizable(true);
    this.setTitle("PLEASUREデータ四則演算ツール");

    jBtnConnect.setPreferredSize(new Dimension(57, 25));
    jBtnConnect.addActionListener(new ActionToDo(this));

    jBtnCancel.addActionListener(new ActionToDo(this));

    jTextField2.setSelectionEnd(0);
    jTextField2.setSelectionStart(5);
    jTextField2.setRequestFocusEnabled(true);
    jTextField2.setPreferredSize(new Dimension(30, 21));
    jTextField1.setSelectionEnd(0);
    jTextField1.setRequestFocusEnabled(true);
    jTextField1.setAlignmentX( (float) 0.5);
    jTextField1.setPreferredSize(new Dimension(50, 21));
    // Row 0 holds the address label and field together in column 0 (left insets 8 and 80 keep them
    // apart), the port label in column 1 and the port field in column 2; row 1 holds Connect in
    // column 0 and Cancel across columns 1 and 2.
    contentPane.add(jBtnCancel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                                                       ,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.
                                                       NONE,
                                                       new Insets(86, 51, 0,
                                                                  72), 11, 5));
    contentPane.add(jBtnConnect, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                        ,
                                                        GridBagConstraints.
                                                        CENTER,
                                                        GridBagConstraints.
                                                        NONE,
                                                        new Insets(86, 58, 0,
                                                                   28), 17, 5));
    contentPane.add(jTextField2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                                                        ,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.
                                                        HORIZONTAL,
                                                        new Insets(46, 0, 0,
                                                                   65), 26, 4));
    contentPane.add(jTextField1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                        ,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.
                                                        HORIZONTAL,
                                                        new Insets(46, 80, 0,
                                                                   0), 90, 3));
    contentPane.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(46, 8, 0, 78), 5,
                                                    14));
    contentPane.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                    ,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(46, 26, 0, 0), 5,
                                                    14));
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // The event is passed to the superclass first, then WINDOW_CLOSING exits the JVM rather than
    // just closing this dialog.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  /*** 
   * 接続ボタンのアクション
   * 引数  e
   * 返回    無し
   */
  void jBtnConnect_actionPerformed(ActionEvent e) {
    /*** ユーザ入力チェック ***/
    if (jTextField1.getText().trim().length() == 0 ||
        jTextField2.getText().trim().length() == 0) {
      // Input made only of spaces counts as empty and is rejected before any network call.
      JOptionPane.showMessageDialog(this, "全て接続情報を入力してください");
      return;
    }
    /*** portの入力をチェックする ***/
    int port = 0;
    try {
      // The untrimmed text is parsed, so a port such as "55055 " fails here even though it is
      // trimmed later. No range check is made: 70000 parses, the Socket constructor then throws,
      // and OpenLoginStatus reports false.
      port = Integer.parseInt(jTextField2.getText());
    }
    catch (NumberFormatException ee) {
      JOptionPane.showMessageDialog(this, "正しいポート番号を入力してください。");
      return;
    }

    userinputflag = "";
    serveraddress = jTextField1.getText().trim();
    serverport = jTextField2.getText().trim();
    // connect only records host and port; the socket is first opened by OpenLoginStatus.
    dbser.connect(serveraddress, Integer.parseInt(serverport));
    // OpenLoginStatus opens the socket and reads the login mode: 0 requires credentials, 1 needs
    // none, and any other value ends the attempt with an error.
    if (dbser.OpenLoginStatus()) {
      switch (dbser.getloginStatus()) {
        case 0:
          /*** 認証あり場合 ***/
          if ( ( (mainFrame.ServerAddress.equals(jTextField1.getText())) &&
                (mainFrame.ServerPort.equals(jTextField2.getText())) &&
                (mainFrame.NinsyouFlag == 0))) {
            /*** 一つ前と同じサーバに接続の場合 ***/
            user = mainFrame.UserId;
            password = mainFrame.PassWord;
          }
          else {
            UserLogin frmUserLogin = new UserLogin(mainFrame,
                "ログイン　DBServer:" + jTextField1.getText() + ":" +
                jTextField2.getText());
            Utility.setScreenCenter(frmUserLogin);
            frmUserLogin.validate();
            frmUserLogin.toFront();
            frmUserLogin.show();
            // The outcome is read from the main frame after show() returns; the login dialog
            // leaves it there together with UserId and PassWord.
            userinputflag = mainFrame.UserInputFlag;
            if (userinputflag.equals("CANCEL")) {
              return;
            }
            user = mainFrame.UserId;
            password = mainFrame.PassWord;
          }
          // Credentials go over the socket opened by OpenLoginStatus; a reply of 0 accepts them,
          // -1 means wrong user or password, and anything else is treated as a connection failure.
          if (dbser.OpenUserStatus(user, password)) {
            switch (dbser.getuserStatus()) {
              case 0:
                mainFrame.ServerAddress = serveraddress;
                mainFrame.ServerPort = serverport;
                // This stores 0, so a later attempt to the same address and port skips the login
                // dialog.
                mainFrame.NinsyouFlag = dbser.getuserStatus();
                break;
              case - 1:
                JOptionPane.showMessageDialog(this, "ユーザ名，パスワードを確認してください");
                return;
              default:
                JOptionPane.showMessageDialog(this, "サーバに接続できません");
                return;
            }
          }
          else {
            JOptionPane.showMessageDialog(this, "サーバに接続できません");
            return;
          }
          break;
        case 1:
          /*** 認証なし場合 ***/
          break;
        default:
          JOptionPane.showMessageDialog(this, "サーバに接続できません");
          return;
      }

      /*** サーバに接続の場合 ***/
      if (dbser.open(true)) {
        mainFrame.ServerAddress = serveraddress;
        mainFrame.ServerPort = serverport;
        // The main frame keeps this DBServer, which still holds the address, port and credentials
        // that open(false) needs to reconnect after the close below sends "end".
        mainFrame.setConnectDB(dbser);
        dbser.close();
        mainFrame.validate();
        this.setVisible(false);
        this.hide();
      }
      else {
        JOptionPane.showMessageDialog(this, "サーバに接続できません");
      }
    }
    else {
      JOptionPane.showMessageDialog(this, "サーバに接続できません");
    }
  }

  /**
   * Only hides the dialog; unlike closing the window, this does not exit the program.
   */
  private void jBtnCancel_actionPerformed(ActionEvent e) {
    this.hide();
  }

  /**
   * One listener class for both buttons; it compares the event source with each button, so a
   * source that is neither button is ignored.
   */
  class ActionToDo
      implements ActionListener {
    private DBLogin adaptee;
    ActionToDo(DBLogin adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      Object obj = e.getSource();
      if (obj == adaptee.jBtnConnect) {
        adaptee.jBtnConnect_actionPerformed(e);
      }
      else if (obj == adaptee.jBtnCancel) {
        adaptee.jBtnCancel_actionPerformed(e);
      }
    }
  }
}
