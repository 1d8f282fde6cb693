/*
 * Gathers float values picked by an index array out of a source array. When elm2NdFlag is set, it
 * spreads those per-element values onto nodes by dividing each one among the elements that share
 * each node. It also holds display settings such as min, max, group name and colorset, and it
 * exposes itself as a one-slot ValueHolder. To avoid allocating, callers may supply sharedBuffer;
 * the node conversion needs elm, ndSharedBuffer and sharedCounter set beforehand.
 */
package std.basic;

import com.lanlaren.pub.geom.ags.ValueHolder;

import java.io.Serializable;

public class MappedValue
    implements ValueHolder, Serializable
{
    protected Object val;
    protected int[] index;
    protected boolean elm2NdFlag;
    protected int[][] elm;
    protected Object sharedBuffer;
    protected Object ndSharedBuffer;
    protected int[] sharedCounter;
    protected double min=0, max=1;
    protected String groupName, colorset;

    public MappedValue(int[] index, Object val){
        this.index = index; this.val = val;
    }

    public String getColorset(){
        return colorset;
    }

    public int[][] getConnecitivity(){
        return elm;
    }

    public boolean getElm2NdFlag(){
        return elm2NdFlag;
    }

    public String getGroupName(){
        return groupName;
    }

    public int[] getIndex(){
        return index;
    }

    public Object getMappedValue(){
        return getMappedValue(val);
    }

    public Object getMappedValue(Object val){
        // Only float[] sources are handled; any other type throws.
        if(val instanceof float[]){
            float[] tmp;
            // A supplied sharedBuffer is overwritten on every call and must hold at least
            // index.length floats.
            if(sharedBuffer != null){
                tmp = (float[])sharedBuffer;
            }else{
                tmp = new float[index.length];
            }
            int indx;
            for(int x=0; x<index.length; x++){
                indx = index[x];
                // For index {2,0} and val {a,b,c}, tmp becomes {c,a}.
                tmp[x] = ((float[])val)[indx];
            }

            if(elm2NdFlag){
                // The node result is written into ndSharedBuffer, which must already be a float[]
                // sized to the node count.
                float[] dest = (float[])ndSharedBuffer;
                doElm2Nd(tmp, dest);
                return dest;
            }else{
                return tmp;
            }
        }else{
            throw new RuntimeException("Value data type "+val+" not supported!");
        }
    }

    public double getMax(){ return max; }
    public double getMin(){ return min; }
    public Object getSharedBuffer(){ return sharedBuffer; }
    public Object getVal(){ return val; }
    public Object getValueAt(int index){
        // Index 0, or any negative index, returns the whole mapped array.
        if(index > 0)
            throw new ArrayIndexOutOfBoundsException(String.valueOf(index));
        return getMappedValue();
    }

    /**
     * 要素値を、各節点を共有する要素数で割って節点値に振り分ける。
     */
    void doElm2Nd(float[] elmVal, float[] ndVal){
        // Clears every node slot first, because the loop below only adds into them.
        int len = ndVal.length;
        for(int x=0; x<len; x++) ndVal[x] = 0;
        //カウンタが編成されていなければ編成する。
        len = elmVal.length;
        // Counts how many elements reference each node, but only when the first slot is zero; the
        // counter array is kept between calls and must start zeroed and sized to the node count.
        if(sharedCounter[0]==0){
            for(int x=0; x<len; x++){
                for(int y=0; y<elm[x].length; y++){
                    int index = elm[x][y];
                    sharedCounter[index]++;
                }
            }
        }
        //各パラメータを設定。
        for(int x=0; x<len; x++){
            for(int y=0; y<elm[x].length; y++){
                int index = elm[x][y];
                // A node shared by two elements with values 4 and 6 receives 4/2+6/2 = 5, their
                // average.
                ndVal[index]+=elmVal[x]/sharedCounter[index];
            }
        }
    }

    public void setColorset(String colorset){
        this.colorset = colorset;
    }

    public void setConnecitivity(int[][] elm){
        this.elm = elm;
    }

    public void setElm2NdFlag(boolean elm2NdFlag){
        this.elm2NdFlag = elm2NdFlag;
    }

    public void setGroupName(String groupName){
        this.groupName = groupName;
    }

    public void setIndex(int[] index){
        this.index = index;
    }

    public void setMax(double max){
        this.max = max;
    }

    public void setMin(double min){
        this.min = min;
    }

    public Object setNdSharedBuffer(){
        return ndSharedBuffer;
    }

    public void setNdSharedBuffer(Object ndSharedBuffer){
        this.ndSharedBuffer = ndSharedBuffer;
    }

    public void setSharedBuffer(Object val){
        sharedBuffer = val;
    }

    public void setSharedCounter(int[] sharedCounter){
        this.sharedCounter = sharedCounter;
    }

    public void setVal(Object val){
        this.val = val;
    }

    public int size(){
        // Always one slot, matching getValueAt, which accepts only index 0.
        return 1;
    }
}
