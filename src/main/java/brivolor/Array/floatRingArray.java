/*
 * Stores floats in a fixed array addressed through a start offset: logical index i lives in
 * physical slot i+Address, wrapped once by subtracting BufferSize. With size 10 and Address 3,
 * index 8 maps to slot 1. Valid indices satisfy 0 <= i+Address < 2*BufferSize; Address is 0 until
 * setAddress is called.
 */
package brivolor.Array;

/**
 * floatRingArray :    Ring buffer storing <float> value
 */
public class floatRingArray {

    /**
     * Public, so callers see physical slot order here, not logical order.
     */
    public float Array[];
    private int Address;
    private int BufferSize;

    public floatRingArray(int buffsz) {
        this.BufferSize = buffsz;
        Array = new float[buffsz];
    }
    public void setAddress(int a) {
        this.Address = a;
    }
    public int getAddress() {return Address;}
    public int getBufferSize() {return BufferSize;}
    public void setValue(int index, float val) {
        int ind = index + Address;
        if (ind < BufferSize) {
            Array[ind] = val;
        } else {
            Array[ind - BufferSize] = val;
        }
    }
    public float getValue(int index) {
        int ind = index + Address;
        if (ind < BufferSize) {
            return Array[ind];
        } else {
            return Array[ind - BufferSize];
        }
    }
/**
 * Routine for test
 *
 */
    public static void main(String Args[]){
        int size=10;
        floatRingArray ra=new floatRingArray(size);
        ra.setAddress(3);
        for(int i=0; i<size; i++)ra.setValue(i,(float)i);
        for(int i=0; i<size; i++)System.out.println(i+"  "+ra.getValue(i));
    }

}
