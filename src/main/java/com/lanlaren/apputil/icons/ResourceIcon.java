/*
 * Builds a Swing ImageIcon from the bytes of a named resource. loadByteArray opens it with Fopen
 * in read mode, copies it in 4092-byte chunks into a memory output stream, and returns the
 * collected bytes for the ImageIcon byte-array constructor. create wraps the constructor, turning
 * an IOException into a printed report and a null result.
 */
package com.lanlaren.apputil.icons;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.io.MemoryOutputStream;
import com.lanlaren.apputil.util.MemoryElement;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceIcon extends ImageIcon {
    
	Dimension size;
	public static Icon create(String res){
		try {
			return( new ResourceIcon(res) );
		} catch(IOException e){
			D.b("Reporting from ResourceIcon");
			e.printStackTrace();
			return( null );
		}
	}

	public ResourceIcon(String res) throws IOException{
		super( loadByteArray(res) );
		
	}
	
	public ResourceIcon(String res,Dimension sz) throws IOException{
		super( loadByteArray(res) );
		size = sz;
	}
	
	static byte[] loadByteArray(String res)throws IOException{
	    Fopen f = new Fopen(res,"r");
	    MemoryElement me = new MemoryElement(4092);
	    MemoryOutputStream mos = new MemoryOutputStream(me);
	    MemoryElement chank = new MemoryElement(4092);
	    InputStream in = f.in();
	    int n;
	    // Reading stops once read returns 0 or -1; the chunk buffer is reused on each pass and
	    // only its first n bytes are copied.
	    while( (n = in.read( chank.buf, 0, chank.size )) > 0 ){
	        mos.write( chank.buf,0,n );
	    }
	    chank.free();
	    in.close();
	    mos.close();
	    byte[] buf = mos.toByteArray();
	    me.free();
	    return( buf );
	}
}
