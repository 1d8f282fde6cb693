package agc.solar.sim;

import std.basic.DateTimeData;

/**
 * Condition of a solar computation: 0~3: month,date,hour,minute 4~5: latitude degree,minute;
 * 6~7: longitude degree,minute; and the rotation angle of the model from the north in degrees.
 */
public class ConditionData {
    public float month = 1;
    public float date = 1;
    public float hour;
    public float minute;
    public float lat1;
    public float lat2;
    public float long1;
    public float long2;
    public float rot_angle;

    public ConditionData() {
    }

    /**
     * @param latitude north latitude in degrees
     * @param longitude east longitude in degrees
     * @param time milliseconds
     */
    public ConditionData(float latitude, float longitude, long time) {
        lat1 = (int) latitude;
        lat2 = (latitude - lat1) * 60;
        long1 = (int) longitude;
        long2 = (longitude - long1) * 60;
        setDateTimeData(new DateTimeData(time));
    }

    public GlobalLocation getGlobalLocation() {
        return new GlobalLocation(lat1 + lat2 / 60.0f, long1 + long2 / 60.0f);
    }

    public void setDateTimeData(DateTimeData dt) {
        month = dt.month;
        date = dt.day;
        hour = dt.hour;
        minute = dt.minute;
    }

    public DateTimeData getDateTimeData() {
        return new DateTimeData((int) month, (int) date, (int) hour, (int) minute);
    }
}
