/*
 * Holds the entry state of a search condition form: for each row, two input strings, two combo box
 * indices and an and/or flag, with the row count set to setConditionPanel.judgeFunction.length
 * minus one.
 */
package agc.tool.search;

public class searchConditionDataHolder
{
    
    public int NumberOfCondition;
    
    /**
     * すべてandで結ばれているかどうかを判定するためのもの。
     * すべて同じになってる場合つまりすべてandならばtrueになる。trueのときorだったらfalse
     */
    public boolean isTotalAnd =true;
    
    /**
     * 一条件目入力値
     */
    public String[] no1Value = new String[setConditionPanel.judgeFunction.length -1];
    
    /**
     * 二条件目入力値
     */
    public String[] no2Value = new String[setConditionPanel.judgeFunction.length -1];
    
    /**
     * 一条件目のcomboBoxで選択された項目の番号
     */
    public int[] selectedComboBoxID1;
    
    /**
     * 二条件目のcomboBoxで選択された項目の番号
     */
    public int[] selectedComboBoxID2;
    
    /**
     * andかどうかの判定。orの場合はfalse
     */
    public boolean[] isAnd = new boolean[setConditionPanel.judgeFunction.length -1];
    
    
    public searchConditionDataHolder(){
        // The arrays from the field initializers are replaced here by fresh ones of the same
        // length.
        setDefaultValue(setConditionPanel.judgeFunction.length -1);
    }
    
    /**
     * メソッド 説明:データを初期値に戻すときに使う.
     */
    public void setDefaultValue(int MNumber)
    {
        // Each call allocates new arrays rather than clearing the old ones, so references taken
        // earlier keep their old values; MNumber 0 gives empty arrays.
        isTotalAnd =true;
        no1Value = new String[MNumber];
        no2Value = new String[MNumber];
        isAnd    = new boolean[MNumber];
        selectedComboBoxID1    = new int[MNumber];
        selectedComboBoxID2    = new int[MNumber];
        for(int i=0; i< MNumber; i++){
            isAnd[i]=true;
            no1Value[i]="";
            no2Value[i]="";
            selectedComboBoxID1[i]=0;
            selectedComboBoxID2[i]=0;
        }
    }
}
