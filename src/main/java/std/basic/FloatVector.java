/*
 * Growable float array whose backing buffer is exposed so callers can write buf[next++] directly;
 * the element count next and growth through ensureCapasity come from AbstractVector. Buffers come
 * from the default MemoryManager, and when default filling is on every slot of a new buffer starts
 * at defaultValue.
 */
package std.basic;

import com.lanlaren.pub.appl.MemoryManager;

/** float値の可変長配列。オブジェクトのvectorクラスと違って、this.buf[this.next++]=sth;などのアクセスが可能。
	
	addTop,removeTopは無い。
 */
public class FloatVector extends AbstractVector {
	protected float buf[];
	protected float defaultValue=0.0f;
/**
 */
public FloatVector() {
}
/**
 */
public FloatVector(int size) {
	allocBuf(size);
}
/**
 */
public FloatVector(int size,float defaultValue) {
	// Set before allocation so the first buffer is already filled with the given value.
	setDefaultValue(defaultValue);
	allocBuf(size);
}
/**
	末尾に要素を追加する。
 */
public final void addElement(float obj) {
	// Grows the buffer first so writing at next cannot run past it.
	ensureCapasity(next+1);
	buf[next++]=obj;
}
/**
 */
protected void allocBuf(int length) {
	buf=MemoryManager.getDefault().allocFloat(length);
	if (defaultFillEnabled==true) {
		// Runs only when filling has been enabled, for example through setDefaultValue.
		for (int i=0; i<length; i++) {
			buf[i]=this.defaultValue;
		}
	}
}
/**
 */
public final float elementAt(int pos) {
	return buf[pos];
}
public Object getBuf() {
	return buf;
}
protected final int getBufSize() {
	return buf.length;
}
/**
	デフォルト値を設定し、デフォルト値での埋め込みを有効にする。

 */
public void setDefaultValue(float defaultValue) {
	this.defaultValue=defaultValue;
	setDefaultFillEnabled(true);
}
/** アクセスできるエリアは0からsize()-1である。
 */
public final void setElementAt(float obj,int pos) {
	// Rejects positions at or past the element count even when the buffer is larger.
	if (pos>=next)
		throw new ArrayIndexOutOfBoundsException(""+pos+" > "+(next-1));
	buf[pos]=obj;
}
public float[] toFloatArray() {
	// Copy sized to the element count, not to the buffer capacity.
	float[] buf=MemoryManager.getDefault().allocFloat(size());
	copyInto(buf);
	return buf;
}
}
