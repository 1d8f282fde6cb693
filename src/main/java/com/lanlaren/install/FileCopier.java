/*
 * Copies files and streams through one shared 1 MB buffer. copyFileTree lists every path under the
 * source and copies each one, creating directories as it meets them. Stream copies can run to end
 * of stream or stop at a set byte count.
 */
package com.lanlaren.install;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class FileCopier {

    public static void copyFileTree(File srcDir, File destDir, FileCopyWindow window)
	throws IOException 
    {
	// The listing adds each directory before its contents, so parent directories are made before
	// their files are copied.
	String[] ff = makeFileList(srcDir);
	for (int i=0; i<ff.length; i++) {
	    File src = new File(srcDir, ff[i]);
	    File dest = new File(destDir, ff[i]);
	    copyFile(src, dest, window);
	}
    }


    public static void copyFile(File src, File dest, FileCopyWindow window)
	throws IOException 
    {
	boolean isDir = src.isDirectory();
	if (isDir)  {
	    boolean b = dest.mkdirs();
	    // mkdirs returns false when the directory already exists, so an existing destination
	    // directory stops the copy with a RuntimeException.
	    if (!b) throw new RuntimeException("Cannot make directory "+dest);
	    // ディレクトリは作成のみで中身のコピーはしない
	    return;
	}
	InputStream srcstream = new FileInputStream(src);
	OutputStream deststream = new FileOutputStream(dest);
	if (window!=null) {
	    window.println("Copying "+src+" to "+dest);
	}
	copyFile(srcstream,  deststream);
	srcstream.close();
	deststream.close();
    
    }
    

    public static void copyFile(byte[] src, String dest)
	throws IOException 
    {
	InputStream srcstream = new ByteArrayInputStream(src);
	OutputStream deststream = new FileOutputStream(dest);
	copyFile(srcstream,  deststream);
	srcstream.close();
	deststream.close();
    }

    public static void copyFile(InputStream src, String dest)
	throws IOException 
    {
	copyFile(src, dest, -1);
    }

    public static void copyFile(InputStream src, String dest, long size)
	throws IOException 
    {
	OutputStream deststream = new FileOutputStream(dest);
	copyFile(src,  deststream, size);
	deststream.close();    
    }
    
    
    /**
     * Allocated once when the class loads and reused by every stream copy.
     */
    static byte[] buffer = new byte[1024*1024];
    
    //バッファーは最大1Mとっておく．

    public static void copyFile(InputStream src, OutputStream dest)
	throws IOException 
    {
	copyFile(src, dest, -1);
    }
    
    public static void copyFile(InputStream src, OutputStream dest, long size)
	throws IOException
    {
	// -1 means the length is unknown: copy until read returns -1 at end of stream.
	if (size==-1) {
	    //ファイルサイズ不明の場合，すべてコピー
	    int n;
	    int ls = buffer.length;
	    
	    while ((n=src.read(buffer, 0, ls))>0) {
		dest.write(buffer, 0, n);
	    }
	} else {
	    //必要なサイズだけコピー
	    int n;
	    // Each read is capped at the bytes still wanted. For 2.5 MB the reads are 1 MB, 1 MB and
	    // 0.5 MB; then ls becomes 0, read returns 0 and the loop ends. It also ends early if the
	    // stream runs out.
	    int ls = buffer.length > size ? (int)size : buffer.length;
	    
	    while ((n=src.read(buffer, 0, ls))>0) {
		dest.write(buffer, 0, n);
		size -= n;
		ls = buffer.length > size ? (int)size : buffer.length;
	    }
	}
    }


    public static String[] makeFileList(File file) {
	Vector v = new Vector();
	makeFileList(v, file);
	String[] s = new String[v.size()];
	v.copyInto(s);
	return s;
    }

    static void makeFileList(Vector v, File file) {
	// file must be a directory, because File.list returns null otherwise.
	String[] ss = file.list();
	for (int i=0; i<ss.length; i++) {
	    File f = new File(file, ss[i]);
	    v.add(f.getPath());
	    if (f.isDirectory()) {
		makeFileList(v, f);
	    }
	}
    }

}
