/*
 * Keeps user names mapped to SHA digests of their passwords in a Hashtable and checks, adds,
 * removes and re-keys entries against it. login hashes the given password and compares it byte by
 * byte with the stored digest, and changePasswd is a password-checked delUser followed by addUser.
 * load and save move the table to and from a text file whose first line holds the entry count and
 * the enable flag and whose later lines hold name:byte,byte,... records. Fields such as buff,
 * username and retVal are overwritten by many methods instead of being locals.
 */
package agc.pleasure.passwd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class UserInfoManager {

    
    
    int num;
    int count;
    String recvMsg;

    /**
     * Replaced by getUsername and load; this initial value only lasts until one of them runs.
     */
    String[] username = { "administrator" };
    String[] password = { "" };
    byte[] buff;
    
    File passwdFile;
    Hashtable table;
    MessageDigest md;
    
    boolean retVal = false;
    boolean enable = false;

    final static boolean debug = false;
    
    

    /** Creates a new instance of UserInfoManager */
    public UserInfoManager() {
	table = new Hashtable();
	
	// パスワード保存用のメッセージダイジェストを定義します
	// ここでは簡単なものを利用します。
	try {
	    // SHA names SHA-1, giving 20-byte digests; if the algorithm is missing, md stays null.
	    md = MessageDigest.getInstance("SHA");
	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}
	
    }
    
    public boolean login(String u, String p) {
	
	// An unknown user gives null, which compare treats as a mismatch, so login returns false.
	buff = (byte[])table.get(u);

	if (compare(buff, getBytePasswd(p))) {
	    return true;
	} else {
	    return false;
	}

    }

    public boolean addUser(String u, String p) {
	
	// A duplicate name is refused and its stored digest stays unchanged; an empty password is
	// still hashed and stored.
	if (u == null || table.containsKey(u)) {
	    return false;
	} else {
	    table.put(u, getBytePasswd(p));
	    return true;
	}

    }

    public boolean delUser(String u) {
	
	if (u == null || !table.containsKey(u)) {
	    return false;
	} else {
	    table.remove(u);
	    return true;
	}

    }

    public boolean delUser(String u, String p) {
	
	if (u == null || !table.containsKey(u)) {
	    return false;
	} else {
	    if (login(u, p)) {
		table.remove(u);
		return true;
	    } else {
		return false;
	    }
	}

    }

    public boolean changePasswd(String u, String oldp, String newp) {
	
	// Removes the entry only if the old password matches, then re-adds the name with the new
	// digest; on a mismatch the table is untouched and false is returned.
	if (delUser(u, oldp)) {
	    addUser(u, newp);
	    return true;
	} else {
	    return false;
	}

    }
    
    public String[] getUsername() {
	
	// The order follows Hashtable key enumeration, not insertion order, so saved files may list
	// users in any order.
	username = new String[table.size()];
	int i = 0;
	for (Enumeration e = table.keys(); e.hasMoreElements(); i++) {
	    username[i] = (String)e.nextElement();
	}
	return username;

    }
    
    /** このメソッドはプレーンテキストで
     *  データが保存されているファイルを読み込みます。
     *  暗号化データを読み込む場合は、
     *  読みだしたあとに、復号化する
     *  メソッドを使う必要があります。*/
    public void load(String path) throws IOException {
	
	// まず、条件確認
	passwdFile = new File(path);
	if (passwdFile.exists()) {
	    // ユーザー認証ファイルを読みだす
	    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
	    recvMsg = br.readLine();
	
	    // Header line, e.g. 2,true: the count 2 sets how many record lines follow, and the
	    // optional second token sets enable.
	    StringTokenizer st = new StringTokenizer(recvMsg, ",");
	    num = Integer.parseInt(st.nextToken());
	    if (st.hasMoreTokens()) {
		enable = Boolean.valueOf(st.nextToken()).booleanValue();
	    }
	    
	    username = new String[num];
	    
	    for (int i = 0; i < num; i++) {
		recvMsg = br.readLine();
		// A record such as admin:12,-5,7 splits on both ':' and ',' into 4 tokens; the first is
		// the name and the other 3 are parsed as signed bytes into buff.
		st = new StringTokenizer(recvMsg, ":,");
		count = st.countTokens();
		// A new array for each record is needed because the table keeps the reference itself.
		buff = new byte[count - 1];
		
		for (int j = 0; j < count; j++) {
		    if (j == 0) {
			username[i] = st.nextToken();
		    } else {
			buff[j - 1] = Byte.parseByte(st.nextToken());
		    }
		}
		table.put(username[i], buff);
	    }
	    br.close();
	}
	
    }
    
    public void save(String path) throws IOException {
	
	PrintStream ps_a = new PrintStream(new FileOutputStream(path));
	username = getUsername();
	
	// Writes the header that load reads back, then each digest byte as a signed decimal with
	// commas between, the last one through println so each record ends its own line.
	ps_a.println("" + username.length + "," + enable);
	for (int i = 0; i < username.length; i++) {
	    ps_a.print(username[i] + ":");
	    buff = (byte[])table.get(username[i]);
	    for (int j = 0; j < buff.length - 1; j++) {
		ps_a.print(buff[j] + ",");
	    }
	    ps_a.println(buff[buff.length - 1]);
	}
	ps_a.close();
	
    }
    
    /**  メッセージダイジェストを計算します。 */
    byte[] getBytePasswd(String p) {
	// getBytes uses the platform default charset, so the digest of a non-ASCII password depends on
	// that charset.
	byte[] passwd = p.getBytes();
	md.update(passwd);
	// digest() also resets md, so each call starts from a fresh state.
	passwd = md.digest();
	return passwd;
    }
    
    /**  メッセージダイジェストを比較します。 */
    boolean compare(byte[] a, byte[] b) {
	// retVal ends true only if every byte matched; null arrays, different lengths or two empty
	// arrays all give false.
	retVal = false;
	if (a != null && b != null) {
	    if (a.length == b.length) {
		for (int i = 0; i < a.length; i++) {
		    if (a[i] == b[i]) {
			retVal = true;
		    } else {
			retVal = false;
			break;
		    }
		}
	    }
	}
	return retVal;
    }
    
    /**
     * enable is only stored and written out by save; nothing in this class reads it to allow or
     * refuse a call.
     */
    void setEnabled(boolean e) {
	enable = e;
    }
    
    /** このログインマネージャがアクティブである時にはtrueをかえします。*/
    boolean isEnabled() {
	return enable;
    }
	
    /**
     * Reads test1.txt if it exists, adds argx[0] with password argx[1], changes argx[2]'s password
     * from argx[3] to argx[4], tries logging in with the old password argx[3], and writes the
     * table to test2.txt; at least five arguments are needed.
     */
    public static void main(String argx[]) throws IOException {
	
	UserInfoManager lm = new UserInfoManager();
	
	lm.load("test1.txt");
	
	System.out.println(lm.addUser(argx[0], argx[1]));
	System.out.println(lm.changePasswd(argx[2], argx[3], argx[4]));
	System.out.println(lm.login(argx[2], argx[3]));
	
	lm.save("test2.txt");
	
    }
    
}
