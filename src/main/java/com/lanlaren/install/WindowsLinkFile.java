/*
 * Writes a Windows shortcut as a binary .lnk file, section by section, onto one buffered stream in
 * create. The fixed header comes first, then an item list built from the target's '/'-separated
 * parts, a target block, the target path without a leading C:, the working directory, and either
 * the icon file or the shell path, closed by a zero int. DataOutputStream writes big-endian, so
 * multi-byte constants are spelled in file byte order (0x4c000000 lands as 4C 00 00 00), while
 * variable lengths go through writeNativeShort in little-endian order. The finished file's path is
 * appended to the uninstaller list.
 */
package com.lanlaren.install;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class makes a Windows shortcut (.lnk) file.
 */
public class WindowsLinkFile extends ShortcutFile {
    static final boolean NTIconSupport = false;
    
    /**
     * Decides whether create writes iconFile in place of the shell path; the answer comes from
     * ResourceInstaller.isWin9X.
     */
    static boolean supportsICON() {
        return ResourceInstaller.isWin9X();
    }
    
    public WindowsLinkFile(String target_file, String work_dir) {
        setTargetFile(target_file);
        setWorkingDirectory(work_dir);
    }
    
    public WindowsLinkFile(String icon_file, String target_file, String work_dir) {
        this(target_file, work_dir);
    }
    /**
     * Path written by writeShellPart after getShell passes it through toFullPath; if it is null
     * and no icon is written, that section is left out.
     */
    String shell = "C:/Windows/System/Shell32.dll";
    
    public String getShell() {
        return toFullPath(shell);
    }
    
    public void setShell(String shell) {
        this.shell = shell;
    }
    
    public String getSuffix() {
        return ".lnk";
    }
    static final int LINK_HEADER = 0x4c000000;
    
    /**
     * Adds the .lnk suffix when the name lacks it, compared case-insensitively, so tmp.LNK stays
     * as is and tmp becomes tmp.lnk. The sections are written back to back with no offsets, so the
     * writer calls must keep this order. When autoMkdir is set, the uninstaller list is first
     * passed to secureParentDirExisting; it receives the shortcut path only after the stream is
     * closed.
     */
    public void create(String shortcut, Vector uninstaller) throws IOException {
        String suffix = getSuffix();
        
        if (!shortcut.toLowerCase().endsWith(suffix)) {
            shortcut = shortcut + suffix;
        }
        
        Console.println("Securing directory for " + shortcut);
        
        if (autoMkdir) {
            secureParentDirExisting(shortcut, uninstaller);
        }
        
        Console.println("Creating " + shortcut);
        
        DataOutputStream ds = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(shortcut)));
        
        writeHeader(ds);
        writeDescriptionPart(ds);
        writeTargetPart(ds);
        writeShortTargetFile(ds);
        writeWorkingDirectory(ds);
        
        if (iconFile != null && supportsICON()) {
            writeIconFile(ds);
        } else if (shell != null) {
            writeShellPart(ds);
        }
        
        ds.writeInt(0);
        ds.close();
        
        System.err.println(shortcut + " created.");
        uninstaller.addElement(shortcut);
    }
    
    /**
     * Emits a fixed 76-byte header: fourteen ints, then four bytes of which the first is iconID,
     * then four more ints; only the icon byte varies.
     */
    void writeHeader(DataOutputStream ds) throws IOException {
        ds.writeInt(LINK_HEADER);
        ds.writeInt(0x01140200); // GUID
        ds.writeInt(0x00000000);
        ds.writeInt(0xc0000000);
        ds.writeInt(0x00000046);
        
        ds.writeInt(0x5b000000); // link flags
        ds.writeInt(0x20000000); // file attributes
        ds.writeInt(0xc092bc7a); // time stamps
        ds.writeInt(0xf3e3bf01);
        ds.writeInt(0x00d81d07);
        ds.writeInt(0x6de3bf01);
        ds.writeInt(0x005a9b7b);
        ds.writeInt(0xf3e3bf01);
        
        ds.writeInt(0x03000000);
        ds.writeByte(iconID); // icon index
        ds.writeByte(0x00);
        ds.writeByte(0x00);
        ds.writeByte(0x00);
        ds.writeInt(0x07000000); // Window Style
        
        ds.writeInt(0x00000000); // Key Stroke
        ds.writeInt(0x00000000);
        ds.writeInt(0x00000000);
    }
    
    /**
     * Prefixes the item list with its byte count in little-endian order; unlike writeTargetPart,
     * this count excludes the two prefix bytes.
     */
    void writeDescriptionPart(DataOutputStream ds) throws IOException {
        byte[] byte_buf = createDescriptionPart();
        
        writeNativeShort(ds, byte_buf.length);
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    void writeTargetPart(DataOutputStream ds) throws IOException {
        byte[] byte_buf = createTargetPart();
        
        // For example, an 80-byte block gets prefix 82, written as 52 00.
        writeNativeShort(ds, byte_buf.length + 2); // total length
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    /**
     * Strips only a leading C:, so a path on another drive keeps its letter, and C:\x.bat becomes
     * \x.bat.
     */
    void writeShortTargetFile(DataOutputStream ds) throws IOException {
        String win_target = toWindowsPath(getTargetFile());
        
        if (win_target.startsWith("C:")) {
            win_target = win_target.substring(2); // remove drive letter
        }
        
        byte[] byte_buf = toCString(win_target);
        
        writeNativeShort(ds, byte_buf.length);
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    /**
     * Length-prefixed like the other path sections, using the byte array from toCString as it is.
     */
    void writeWorkingDirectory(DataOutputStream ds) throws IOException {
        byte[] byte_buf = toCString(toWindowsPath(getWorkingDirectory()));
        
        writeNativeShort(ds, byte_buf.length);
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    void writeShellPart(DataOutputStream ds) throws IOException {
        byte[] byte_buf = toCString(toWindowsPath(getShell()));
        
        writeNativeShort(ds, byte_buf.length);
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    void writeIconFile(DataOutputStream ds) throws IOException {
        byte[] byte_buf = toCString(toWindowsPath(iconFile));
        
        writeNativeShort(ds, byte_buf.length);
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    /**
     * Builds the item list from a fixed root entry, then a drive entry carrying getDriveChar, then
     * one block per path part from getTargetByteBuffs, each prefixed with its length plus 2 in
     * little-endian order, then a zero short that ends the list. The 30-byte block for star.bat
     * gets prefix 32.
     */
    byte[] createDescriptionPart() throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(bs);
        
        ds.writeShort(0x1400); // Root Folder Item
        ds.writeShort(0x1f0f); // My Computer CLSID
        ds.writeShort(0xe04f);
        ds.writeShort(0xd020);
        ds.writeShort(0xea3a);
        ds.writeShort(0x6910);
        ds.writeShort(0xa2d8);
        ds.writeShort(0x0800);
        ds.writeShort(0x2b30);
        ds.writeShort(0x309d);
        ds.writeShort(0x1900);
        
        byte ch = getDriveChar();
        
        ds.writeByte(0x23); // code; Hard Drive
        ds.writeByte(ch);
        
        ds.writeShort(0x3a5c);
        ds.writeInt(0);
        ds.writeInt(0);
        ds.writeInt(0);
        ds.writeInt(0);
        ds.writeShort(0x0051);
        ds.writeByte(0x6a);
        
        byte[][] target_bython = getTargetByteBuffs();
        
        for (int i = 0; i < target_bython.length; i++) {
            int l = target_bython[i].length;
            
            writeNativeShort(ds, l + 2);
            
            for (int j = 0; j < l; j++) {
                ds.writeByte(target_bython[i][j]);
            }
        }
        
        ds.writeShort(0);
        ds.flush();
        ds.close();
        
        return bs.toByteArray();
    }
    
    /**
     * Builds the target block from fixed fields and the drive character, then the toCString bytes
     * of the converted target path, then a zero short. A path starting with C:\ is written with
     * WINDOWS 98. in front of it.
     */
    byte[] createTargetPart() throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(bs);
        
        ds.writeShort(0x0000);
        
        ds.writeInt(0x1c000000);
        ds.writeInt(0x01000000);
        ds.writeInt(0x1c000000);
        ds.writeInt(0x37000000);
        
        ds.writeShort(0x0000);
        
        byte ch = getDriveChar();
        
        ds.writeByte(0x23); // code; Hard Drive
        ds.writeByte(ch);
        
        ds.writeShort(0x5500);
        ds.writeShort(0x0000);
        
        ds.writeInt(0x1b000000);
        ds.writeInt(0x03000000);
        ds.writeInt(0xf61e6c30);
        ds.writeInt(0x10000000);
        
        String win_target = toWindowsPath(getTargetFile());
        
        if (win_target.startsWith("C:\\")) {
            win_target = "WINDOWS 98." + win_target;
        }
        
        writeNativeString(ds, win_target);
        
        ds.writeShort(0);
        
        ds.flush();
        ds.close();
        
        return bs.toByteArray();
    }
    
    /**
     * Encodes one path part as a type byte and a flag byte, both chosen by directory, around fixed
     * bytes, 12 bytes in all. Then come the name at one byte per char and a zero, then the
     * upper-cased first eight chars (or fewer) and a zero. Each char is cast to byte, which keeps
     * only its low 8 bits. star.bat gives 12+8+1+8+1 = 30 bytes, and Program Files gets the short
     * form PROGRAM followed by a space.
     */
    byte[] toDescriptionBlock(String name, boolean directory) throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(bs);
        
        if (directory) {
            ds.writeByte(0x31);
        } else {
            ds.writeByte(0x32);
        }
        
        ds.writeByte(0x00);
        ds.writeByte(0x00);
        ds.writeByte(0x00);
        
        ds.writeByte(0x00);
        ds.writeByte(0x00);
        ds.writeByte(0xdd);
        ds.writeByte(0x28);
        ds.writeByte(0xf9);
        ds.writeByte(0x60);
        
        if (directory) {
            ds.writeByte(0x10);
        } else {
            ds.writeByte(0x20);
        }
        
        ds.writeByte(0x00);
        
        int l = name.length();
        
        for (int i = 0; i < l; i++) {
            ds.writeByte((byte) name.charAt(i));
        }
        
        ds.writeByte(0x00);
        
        String shorten = name.toUpperCase();
        
        if (l > 8) {
            l = 8; // truncate it
        }
        
        for (int i = 0; i < l; i++) {
            ds.writeByte((byte) shorten.charAt(i));
        }
        
        ds.writeByte(0x00);
        
        ds.flush();
        ds.close();
        
        return bs.toByteArray();
    }
    
    /**
     * Splits the target on '/', drops the first token (such as C:) and encodes each remaining
     * part, marking all but the last as a directory. C:/Program Files/Agc/star-v1.2.1/star.bat has
     * five tokens, which give three directory blocks and one file block. A target with no tokens
     * makes the first nextToken throw NoSuchElementException, and a target without '/' yields an
     * empty array.
     */
    byte[][] getTargetByteBuffs() throws IOException {
        String target = getTargetFile();
        StringTokenizer tk = new StringTokenizer(target, "/");
        int size = tk.countTokens();
        
        tk.nextToken();
        --size;
        
        byte[][] begtes = new byte[size][];
        
        for (int i = 0; i < begtes.length; i++) {
            begtes[i] = toDescriptionBlock(tk.nextToken(), i != begtes.length - 1);
        }
        
        return begtes;
    }
    
    /**
     * Writes the low 16 bits of v, low byte first, so 300 becomes 2C 01.
     */
    static void writeNativeShort(DataOutputStream ds, int v) throws IOException {
        ds.writeByte(0xff & v);
        ds.writeByte(0xff & (v >>> 8));
    }
    
    /**
     * Unlike the path sections, writes the toCString bytes with no length prefix.
     */
    static void writeNativeString(DataOutputStream ds, String str) throws IOException {
        byte[] byte_buf = toCString(str);
        
        ds.write(byte_buf, 0, byte_buf.length);
    }
    
    /**
     * Writes tmp.lnk in the current directory for a sample target and discards the uninstaller
     * list.
     */
    public static void main(String[] args) throws IOException {
        WindowsLinkFile link = new WindowsLinkFile("C:/Program Files/Agc/star-v1.2.1/star.bat", "C:/Program Files/Agc/star-v1.2.1/");
        
        link.create("tmp.lnk", new Vector());
    }
}
