/*
 * Converts between application values and AWT Transferable objects for clipboard and drag-and-drop
 * use. toTransferable wraps strings, byte arrays and URLRepresentation values as StringSelection
 * text. fromTransferable walks the offered flavors and turns the first readable one back into a
 * String, a URLRepresentation or a file List. The round trip holds for URLRepresentation because
 * its external form carries the "$urlreps@" prefix that isURLRepresentation tests for on the way
 * back.
 */
package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.D;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.List;

public class DataTransferUtilities {
    final static boolean debug = true;
    /**
     * Null input yields null rather than an exception; any type other than the three handled ones
     * throws RuntimeException.
     */
    public static Transferable toTransferable(Object obj){
	Transferable rv = null;
	if(obj != null){
	    if(obj instanceof String){
		String str = (String)obj;
		rv = new StringSelection(str);
	    }
	    else if(obj instanceof byte[]){
		byte[] bytes = (byte[])obj;
		// Bytes travel as plain text, two letters per byte, so the receiver gets a String rather
		// than a byte array.
		String str = toMimeString(bytes);
		rv = new StringSelection(str);
	    }
	    else if(obj instanceof URLRepresentation){
		URLRepresentation urlrep = (URLRepresentation)obj;
		String str = urlrep.toExternalForm();
		rv = new StringSelection(str);
	    }
	    else {
		throw new RuntimeException("Unsupported transfer type" + obj);
	    }
	}
	return rv;
    }
    /**
     * Returns on the first flavor that yields a value. A flavor whose read throws is printed and
     * logged, and the next flavor is tried; null comes back only when every flavor fails.
     */
    public static Object fromTransferable(Transferable trans){
	DataFlavor[] flavors = trans.getTransferDataFlavors();
	for(int i = 0; i < flavors.length; i++){
	    try {
		DataFlavor flavor = flavors[i];
		if(flavor.equals(DataFlavor.stringFlavor)) {
                    String str = (String)trans.getTransferData(flavor);
		    D.b("text=" + str);
		    if(URLRepresentation.isURLRepresentation(str)){
			return new URLRepresentation(str);
		    }
		    return str;
		}
		else if(flavor.equals(DataFlavor.javaFileListFlavor)) {
		    List list = (List)trans.getTransferData(flavor);
		    D.b("list=" + list);
		    return list;
		}
                // Fall back to reading the flavor as text through a Reader.
                Reader r;
                r = flavor.getReaderForText(trans);
                LineNumberReader lnr = new LineNumberReader(r);
                String line;
		String str = "";
                int count=0;
                // Lines are rejoined with "\n" and no trailing newline, so "a\r\nb\n" becomes
                // "a\nb".
                while ((line = lnr.readLine()) != null) {
                    if(count++ > 0) str += "\n" + line;
                    else str += line;
		}
		if(URLRepresentation.isURLRepresentation(str)){
		    return new URLRepresentation(str);
		}
		return str;
	    }
	    catch(Exception e){e.printStackTrace();D.b("DefaultControl:" + e);}
	}
	return null;
    }
    /**
     * Encodes each byte as two letters from 'A' to 'P', high nibble first: 0x3C gives 'A'+3 and
     * 'A'+12, that is "DM". The output is always twice as long as the input.
     */
    private static String toMimeString(byte[] bytes){
	char[] carr = new char[bytes.length*2];
	for(int i = 0; i < bytes.length; i++){
	    int i1 = (bytes[i] & 0xff);
	    int i2 = (bytes[i] & 0xff) >>>4;
	    i1 = (i1 & 0xf);
	    carr[i*2] = (char)('A' + i2);
	    carr[i*2 +1] = (char)('A' + i1);
	}
	return new String(carr);
    }
}
