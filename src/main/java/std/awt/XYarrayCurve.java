/*
 * Curve read from text: an int count followed by that many x,y float pairs, stored in parallel
 * arrays. When closed, a copy of the first point is appended so the path returns to its start.
 * getX/getY map a parameter alpha in [0,1] evenly across the length-1 segments and interpolate
 * linearly within a segment. Values of alpha outside that range clamp to the first or last point.
 */
package std.awt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.Arith;
import std.io.TextInputStream;

/**
    テキスト・フォーマットのXY座標値からの線図.
<PRE>
[Java Example]

   curve=new XYarrayCurve("d:/data/curve", "data1.crv", false);
</PRE>
*/
public class XYarrayCurve extends ParametricCurve {

public float[] xbuffer, ybuffer;
public int length;
public boolean closed;

///////////////////////////////////////////////////////
/// constructor
///////////////////////////////////////////////////////
public XYarrayCurve(String dir, String file, boolean closed)
throws IOException {
	this(new File(dir, file), closed);
}

public XYarrayCurve(File file, boolean closed)
throws IOException {
	BufferedInputStream in=new BufferedInputStream(new FileInputStream(file));
	this.closed=closed;
	// closed must be assigned before load, since load reads it to size the buffers and add the
	// closing point.
	load(in);
	in.close();
}

public XYarrayCurve(URL url, boolean closed)
throws IOException {
	BufferedInputStream in=new BufferedInputStream(url.openStream());
	this.closed=closed;
	load(in);
	in.close();
}

///////////////////////////////////////////////////////
/// public
///////////////////////////////////////////////////////
public void load(InputStream in) throws IOException {
	load(new TextInputStream(in));
}
public void load(TextInputStream in) throws IOException {
	int newLength=in.readInt();

	// A closed curve of n points needs n+1 slots; for example, 4 points give length 5, with slot 4
	// repeating point 0.
	if(closed) allocate(newLength+1);
	else allocate(newLength);

	for(int i=0; i<newLength; ++i) {
		xbuffer[i]=in.readFloat();
		ybuffer[i]=in.readFloat();
	}

	if(closed) {
		xbuffer[newLength]=xbuffer[0];
		ybuffer[newLength]=ybuffer[0];
	}
}

public void allocate(int newLength){
	length=newLength;
	xbuffer=new float[length];
	ybuffer=new float[length];
}

public float getX(float alpha){
	int index=getIndex(alpha);
	float p=getAlpha(alpha);
	// A zero fraction returns the point itself, so alpha at or beyond the end never reads index+1
	// past the last slot.
	if(p==0) return xbuffer[index];
	return Arith.linearInterpolation(xbuffer[index], xbuffer[index+1], p);
}

public float getY(float alpha){
	int index=getIndex(alpha);
	float p=getAlpha(alpha);
	if(p==0) return ybuffer[index];
	return Arith.linearInterpolation(ybuffer[index], ybuffer[index+1], p);
}

/**
 * With length 5 and alpha 0.6, r=4*0.6=2.4, giving index 2 here and fraction 0.4 in getAlpha, so
 * the value lies 40% of the way from point 2 to point 3; alpha 1 gives index 4, the last point.
 */
public int getIndex(float alpha){
	if(alpha<0) return 0;
	else if(alpha>1) return length-1;
	else return (int)((length-1)*alpha);
}

/**
 * Returns 0 for alpha>=1 so that, together with getIndex, the end maps exactly onto the last
 * point.
 */
public float getAlpha(float alpha){
	if(alpha<0) return 0;
	else if(alpha>=1) return 0;
	else {
		float r=(length-1)*alpha;
		int i=(int)r;
		return r-i;
	}
}


/**
 * Output is "length=n" followed by one "x y" line per stored point, including the closing copy.
 */
public String toString(){
	String s="";
	for(int i=0; i<length; ++i)
		s+=xbuffer[i]+" "+ybuffer[i]+"\n";
	return "length="+length+"\n"+s;
}

}
