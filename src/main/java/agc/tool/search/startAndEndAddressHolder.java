/*
 * One run of true indexes: only startAddress when unity is true, otherwise both start and end.
 */
package agc.tool.search;

/**
 * 配列をスキャンした際に、trueが連続する区間の
 * 開始・終了アドレスを保持する。
 * unityがtrueの場合は独立した一点のみで、startAddressだけが有効。
 * searchUncontinuousAddressクラスで用いられる。
 */
public class startAndEndAddressHolder{
    public boolean unity = true;
    public int startAddress;
    public int endAddress;
}
