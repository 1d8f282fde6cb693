/*
 * Growable int array built on AbstractVector. buf is the backing store, obtained from the default
 * MemoryManager, and next is the write position. The fill value and the flag that enables filling
 * must be set before allocBuf runs, because it only pre-fills storage when that flag is on.
 */
package std.basic;

import com.lanlaren.pub.appl.MemoryManager;

/**
 * 整数型の動的配列クラス。<br>
 */
public class IntVector extends AbstractVector{
    protected int[] buf;
    //バッファを埋めるときのデフォルト値。
    protected int defaultValue=0;

    /**
     * 初期領域を作らないインスタンスを作る。
     */
    public IntVector(){
    }
    /**
     * 引数の値分の初期領域を作る。
     */
    public IntVector(int size){
        allocBuf(size);
    }
    /**
     * 引数 size と defaultValueを引数にとるインスタンスを作る。
     */
    public IntVector(int size, int defaultValue){
        //デフォルト値を設定する。
        setDefaultValue(defaultValue);
        //バッファを作る。
        allocBuf(size);
    }
    /**
     * 値を追加する。バッファを超えた場合は追加メモリが割り当てられる。
     */
    public final void addElement(int value){
        // Capacity is made sure to exist before the write, and next is advanced after it.
        ensureCapasity(next+1);
        buf[next++] = value;
    }
    /**
     * 記憶領域の割り当てを行う。サブクラスで本メソッドをオーバーライドして、
     * 独自の領域を確保することが出来る。任意でデフォルト値の設定を行う。
     */
    protected void allocBuf(int size){
        buf = MemoryManager.getDefault().allocInt(size);
        if(defaultFillEnabled){
            for(int x=0; x<size; x++) buf[x] = defaultValue;
        }
    }
    /**
     * @param index 配列の位置。
     * @return バッファのindex位置の値。
     */
    public final int elementAt(int index){
        return buf[index];
    }
    /**
     * @return bufを返す。
     */
    protected Object getBuf(){
        return buf;
    }
    /**
     * バッファの現在の大きさを返す。
     * @return  バッファの現在の大きさ。
     */
    protected final int getBufSize(){
        return buf.length;
    }
    /**
     * デバッグ用。
     */
    public void print(){
        // Prints the whole buffer, including slots past next.
        for(int x=0; x<buf.length; x++){
            System.out.println(x+"="+buf[x]);
        }
    }
    /**
     * 未設定時のデフォルト値を設定する。
     * @param defaultValue 初期値。
     */
    public void setDefaultValue(int defaultValue){
        this.defaultValue = defaultValue;
        //デフォルト値の設定。
        setDefaultFillEnabled(true);
    }
    /**
     * 指定した位置に値を設定する。
     * @param value セットする値。
     * @param index 位置。
     */
    public final void setElementAt(int value, int index){
        // Writes only inside the existing buffer and never grows it.
        if(buf==null || index >= buf.length)
            throw new ArrayIndexOutOfBoundsException(String.valueOf(index));
        // next is set to index+1 whatever it was; after five adds, writing index 1 leaves next at
        // 2.
        buf[index]=value; next=index+1;
    }
    /**
     * この動的メモリの領域をintの配列にして返す。
     * @return この動的メモリの領域。
     */
    public int[] toIntArray(){
        // The result is sized by size(), not by the buffer length.
        int[] buf = MemoryManager.getDefault().allocInt(size());
        copyInto(buf);
        return buf;
    }
}
