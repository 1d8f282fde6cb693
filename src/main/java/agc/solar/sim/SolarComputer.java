package agc.solar.sim;

import java.util.Vector;

import std.basic.Vector3;

public class SolarComputer {

    double solarRadiation;
    double skyRadiation;
    double allRadiation;
    double sunHeight;// angle from horizontal plane.
    double sunDirection;// angle from north, it's the horizontal
                        // direction to the sun.

    Vector3 direction = new Vector3();// unit vector to the sun.

    int t_months;
    int t_days;
    int t_hours;
    int t_minutes;
    int t_seconds;
    GlobalLocation globalLocation = new GlobalLocation();
    Vector vv = new Vector();

    public final void compute() {
        // Seconds are used here, but setConditionData never sets them, so a previous value
        // remains.
        int n = computeDays(t_months, t_days); // call it day;
        double hour = t_hours + t_minutes / 60.0 + t_seconds / 3600.0;
        computeSunDirection(direction, n, hour);
        computeAngles(direction);
        computeSolarPower(direction);
    }

    void computeAngles(Vector3 direction) {
        // Height in degrees. z is stored negated, so asin(-z) is positive above the horizon.
        double sunH = 180 * Math.asin(-direction.z) / Math.PI;
        double sunD;
        double h = direction.x * direction.x + direction.y * direction.y;
        // The sun is straight up or down, so the azimuth is undefined and set to 0.
        if (h == 0.0) {
            sunD = 0.0;
        } else {
            h = Math.sqrt(h);
            sunD = -direction.x / h;
            // The acos result covers only 0..180 degrees. The sign of the component picks the
            // half-circle, so the full result spans 0..360.
            if (-direction.y >= 0.0)
                sunD = 180 * Math.acos(sunD) / Math.PI;
            else
                sunD = 360.0 - 180 * Math.acos(sunD) / Math.PI;
        }
        sunHeight = sunH;
        sunDirection = sunD;
    }

    /**
     * Converts a month and day to a day-of-year count without a leap day. For March onward,
     * (153*(m-1)-9)/5 truncated gives the days before that month, so March 1 gives 59+1 = 60 and
     * December 31 gives 334+31 = 365. For January and February, (2+153*(m-1))/5 gives 0 and 31.
     * Out-of-range months are not checked.
     */
    static final int computeDays(int month, int days) {
        if (month < 3) {
            return (int) ((2.0 + 153 * (month - 1.0)) / 5.0) + days;
        } else {
            return (int) ((153 * (month - 1.0) - 9.0) / 5.0) + days;
        }
    }

    static final double[] p_month = { 0.8f, 0.76f, 0.72f, 0.69f, 0.68f, 0.67f, 0.66f, 0.68f, 0.71f, 0.75f, 0.77f, 0.79f };

    /**
     * 计算太阳对地面的辐射能和天空对地面的辐射能和 太阳光直射率和地面总的太阳光能对地面的总的辐射能量（直射加上天空辐射）。
     * 
     * @param dirToTheSun
     *            unit vector to the sun
     */
    void computeSolarPower(Vector3 dirToTheSun) {
        // imports
        int m = this.t_months;// 1<=m<=12
        int n = computeDays(m, t_days);
        // Extraterrestrial irradiance with a yearly swing of plus or minus 3.3 percent. On day 365
        // the cosine term is 1, giving 1178*1.033, about 1217.
        double I_T = 1178 * (1 + 0.033 * Math.cos(2 * Math.PI * n / 365.0));
        // Monthly transmittance, indexed by month minus one. A month outside 1..12 throws
        // ArrayIndexOutOfBoundsException.
        double beta = p_month[m - 1];
        // A z of zero or more means the sun is at or below the horizon, because the vector z
        // points down toward the sun's negative height.
        if (dirToTheSun.z >= 0.0f) {
            // Night.
            this.solarRadiation = 0.0;
            this.skyRadiation = 0.0;
            this.allRadiation = 0.0;
        } else {
            // Direct normal irradiance falls off as beta raised to 1/sin(height), which is -z
            // here. Near the horizon the exponent grows without bound, so the result tends to
            // zero, and it never divides by zero because z < 0 on this branch.
            double D_T = I_T * Math.pow(beta, (double) (1 / (-dirToTheSun.z)));
            // Diffuse sky irradiance on a horizontal plane, built from the share of I_T that did
            // not arrive as direct light. It is zero whenever D_T equals I_T.
            double I_dt = -dirToTheSun.z * (I_T - D_T) * (0.66 - 0.32 * (-dirToTheSun.z)) * (0.5 + (0.4 - 0.3 * beta) * (-dirToTheSun.z));
            double I_t = D_T * (-dirToTheSun.z) + I_dt;

            this.solarRadiation = D_T;
            this.skyRadiation = I_dt;
            this.allRadiation = I_t;
        }
    }

    /**
     * 
     * @param dirToTheSun
     *            out parameter, the direction(unit vector) to the sun. Note the
     *            unit vector is NOT Z(height) direction.
     * @param days
     *            int
     * @param hours
     *            double
     */
    void computeSunDirection(Vector3 dirToTheSun, int days, double hours) {
        // imports
        double phi = globalLocation.latitude;// north latitude
        double lam = globalLocation.longitude;// east longitude

        double time_zsi = hours;
        double jd = days;
        double gm = phi;
        double ssli = lam;
        // 当地标准时
        double time_ds = time_zsi + (0.1645 * Math.sin(4 * Math.PI * (jd - 81) / 365.0) - 0.1255 * Math.cos(2 * Math.PI * (jd - 81) / 365.0) - 0.025 * Math.sin(2 * Math.PI * (jd - 81) / 365.0)
                + (ssli - 135) / 15.0 - 12);
        double w_ds = 15 * time_ds;
        // Sun declination as a sine value; 0.397949 is the sine of the axial tilt, and jd-81 puts
        // the zero near the March equinox.
        double delta_ds = 0.397949 * Math.sin(2 * Math.PI * (jd - 81) / 365.0);
        double sin_alpha_s_1 = Math.sqrt(1 - delta_ds * delta_ds);
        double sin_alpha_s_2 = Math.sin(2 * Math.PI * gm / 360.0) * delta_ds + Math.cos(2 * Math.PI * gm / 360.0) * sin_alpha_s_1 * Math.cos(2 * Math.PI * w_ds / 360.0);
        // Cosine of the sun height. It is zero at the zenith, and the two following divisions then
        // produce infinity or NaN.
        double alpha_s = Math.sqrt(1 - sin_alpha_s_2 * sin_alpha_s_2);
        double sin_A_s = Math.sin(2 * Math.PI * w_ds / 360.0) * sin_alpha_s_1 / alpha_s;
        double cos2_A_s = (sin_alpha_s_2 * Math.sin(2 * Math.PI * gm / 360.0) - delta_ds) / alpha_s;
        // Dividing by cos(latitude) makes the result undefined at the poles.
        double cos_A_s = cos2_A_s / Math.cos(2 * Math.PI * gm / 360.0);
        // return values
        double x = -alpha_s * cos_A_s;// to north direction
        double y = alpha_s * sin_A_s;// to east direction
        // Z is negated so that a sun above the horizon has z < 0; computeAngles and
        // computeSolarPower depend on this sign.
        double z = -sin_alpha_s_2;// to Z direction

        dirToTheSun.x = (float) x;
        dirToTheSun.y = (float) y;
        dirToTheSun.z = (float) z;

        // swap in y
        float tt = dirToTheSun.x;
        dirToTheSun.x = dirToTheSun.y;
        dirToTheSun.y = -tt;
    }

    /**
     * Return the condition data. return new ConditionData():
     * 
     * 0~3: month,date,hour,minute 4~5: latitude degree,minute; 6~7: longitude
     * degree,minute;
     */
    public final ConditionData getConditionData() {
        ConditionData cond = new ConditionData();
        getConditionData(cond);
        return cond;
    }

    /**
     * get condition data into cond
     * 
     * @param cond
     *            ConditionData
     */
    public final void getConditionData(ConditionData cond) {
        cond.month = t_months;
        cond.date = t_days;
        cond.hour = t_hours;
        cond.minute = t_minutes;
        cond.lat1 = globalLocation.getLatDeg();
        cond.lat2 = globalLocation.getLatMin();
        cond.long1 = globalLocation.getLongDeg();
        cond.long2 = globalLocation.getLongMin();
    }

    /**
     * Get the day.
     */
    public final int getDay() {
        return t_days;
    }

    public final GlobalLocation getGlobalLocation() {
        return globalLocation;
    }

    /**
     * @return double
     */
    public final double getHorizontalAngle() {
        return sunDirection;
    }

    /**
     * Get the hour.
     * 
     * @return int
     */
    public final int getHour() {
        return t_hours;
    }

    /**
     * Get the minute.
     * 
     * @return int
     */
    public final int getMinute() {
        return t_minutes;
    }

    /**
     * Get the month.
     * 
     * @return int
     */
    public final int getMonth() {
        return t_months;
    }

    /**
     * Get the second.
     * 
     * @return int
     */
    public final int getSecond() {
        return t_seconds;
    }

    /**
     * Get sun vector in one day.
     * 
     * @param vecs
     *            Vector3[]
     * @param start_hour
     *            double
     * @param end_hour
     *            double
     * @return int
     */
    public final int getSunVectors(Vector3[] vecs, double start_hour, double end_hour) {
        int n = computeDays(t_months, t_days); // call it day;
        double hour = start_hour;
        // With a single-element array this divides by zero and dh becomes infinite or NaN. Only
        // the first sample is then meaningful.
        double dh = (end_hour - start_hour) / (vecs.length - 1);
        vv.removeAllElements();
        boolean dark = false;
        Vector3 direction = new Vector3();
        for (int i = 0; i < vecs.length; i++) {
            computeSunDirection(direction, n, hour);
            // Only sun-up samples are kept, flipped to point from the sun. After the first
            // daylight sample, the next night sample ends the loop, so only one contiguous
            // daylight run is returned.
            if (direction.z < 0.0) {
                Vector3 dir = new Vector3(-direction.x, -direction.y, -direction.z);
                vv.addElement(dir);
                dark = true;
            } else {
                if (dark)
                    break;
            }
            hour += dh;
        }
        // vecs must hold at least vv.size() elements, which always holds. Entries past the
        // returned count keep their old contents.
        vv.copyInto(vecs);
        return vv.size();
    }

    /**
     * Get sunvec, normalized.
     * 
     * @return Vector3
     */
    public final Vector3 getSunvec() {
        int n = computeDays(t_months, t_days); // call it day;
        double hour = t_hours + t_minutes / 60.0 + t_seconds / 3600.0;
        // Writes into and returns the shared direction field, so callers see it change on the next
        // compute.
        computeSunDirection(direction, n, hour);
        return direction;
    }

    /**
     * @return double
     */
    public final double getVerticalAngle() {
        return sunHeight;
    }

    /**
     * Set condition data from parameter ConditionData cond: 0~3:
     * month,date,hour,minute 4~5: latitude degree,minute; 6~7: longitude
     * degree,minute;
     * 
     * @param cond
     *            ConditionData
     */
    public final void setConditionData(ConditionData cond) {
        this.t_months = (int) cond.month;
        this.t_days = (int) cond.date;
        this.t_hours = (int) cond.hour;
        this.t_minutes = (int) cond.minute;
        this.globalLocation.setValue((int) cond.lat1, (int) cond.lat2, (int) cond.long1, (int) cond.long2);
    }

    /**
     * Set day.
     * 
     * @param day
     *            int
     */
    public final void setDay(int day) {
        this.t_days = day;
    }

    /**
     * Set global location.
     * 
     * @param loc
     *            GlobalLocation
     */
    public final void setGlobalLocation(GlobalLocation loc) {
        // Stores the reference without copying, so later changes made by the caller show through
        // here.
        this.globalLocation = loc;
    }

    /**
     * Set hour.
     * 
     * @param hour
     *            int
     */
    public final void setHour(int hour) {
        this.t_hours = hour;
    }

    /**
     * Set minute.
     * 
     * @param minute
     *            int
     */
    public final void setMinute(int minute) {
        this.t_minutes = minute;
    }

    /**
     * Set month.
     * 
     * @param month
     *            int
     */
    public final void setMonth(int month) {
        this.t_months = month;
    }

    /**
     * Set second.
     * 
     * @param second
     *            int
     */
    public final void setSecond(int second) {
        this.t_seconds = second;
    }

}
