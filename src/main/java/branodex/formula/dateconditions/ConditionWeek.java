/*
 * Passes a date when its weekday is enabled in a seven-slot table indexed 0 for Sunday through 6
 * for Saturday, matching the SUN to SAT constants. The constructor clears every slot, so a fresh
 * instance rejects all days until setWeek or setAll enables some.
 */
package branodex.formula.dateconditions;

import branodex.common.StaticMethod;

import java.util.Calendar;
import java.util.Date;

public class ConditionWeek extends Condition {
    public final  int SUN = 0;
    public final  int MON = 1;
    public final  int TUE = 2;
    public final  int WED = 3;
    public final int THU = 4;
    public final int FRI = 5;
    public final int SAT = 6;
    boolean[] enabledWeek = new boolean[7];
    private StaticMethod SM;
    public ConditionWeek() {
        resetWeek();
    }

    public boolean evaluate(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 maps Monday, 2, to slot
        // MON, 1.
        return enabledWeek[c.get(Calendar.DAY_OF_WEEK)-1];
    }
    public void setWeek(int week) throws Exception {
        // Values outside 0 to 6 throw before the table is touched.
        if (week <0 || week >6)
            throw new Exception("316");
        enabledWeek[week] = true;
    }
    public  void resetWeek() {
        for (int i = 0; i < 7; i++)
            enabledWeek[i] = false;
    }
    public void setAll(boolean value){
        for (int i = 0; i < enabledWeek.length; i++) {
            enabledWeek[i] = value;
        }
    }
    public boolean isEnameledWeek(){
        boolean res = false;
        for (int i = 0; i < 7; i++) {
           res = res || enabledWeek[i];
        }
        return res;
    }

}
