/*
 * Places the sun from the condition data, derives the day's illuminance values, and fills a result
 * buffer with lit or shadowed factors for sample points over a triangle mesh. compute() drives the
 * run: cal_sun_location turns cond into sunvec, then, when the sun is up, cal_basic_data sets the
 * three illuminance fields, cal_elm_plane builds the per-triangle planes, and cal_solar casts a
 * ray from each sample point toward the sun against every triangle. The shared state is cond,
 * sunvec, the four plane arrays and resultBuffer, so setCondition must be called before compute.
 * The caller must size resultBuffer as [samplePoints.length][nnd of each group].
 */
package agc.solar.sim;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Pnd;
import std.geo.Surf;
import std.io.Fopen;

/**
 * 太阳能发电模拟计算程序。
 * 
 * 在模拟计算时，输入的模型必须是三角形为单位的网格。
 * 
 * 输入:1 mt2形式的构造模型 2 Pnd形式的采样点
 * 
 * Method: ----- 1 定位太阳以及光能计算。 2 构造模型的三角形平面的计算。
 * 3 所有采样点的可见性测试并填写相应的数值。
 */
public class SondaSolarSimSolver {

    /**
     * Normal-incidence direct illuminance from the last compute; this and the two fields below are
     * zeroed when the sun is below the horizon.
     */
    float direct_ill;
    float sky_ill;
    float all_ill;

    /**
     * Hits within 0.5 units of the sample point (0.25 once squared) are ignored, so the surface
     * the point lies on does not shadow it.
     */
    float minimumDistanceSquared = 0.5f * 0.5f;// Minimum distance
                                               // square to determine
                                               // shadowing;

    // 以下为计算中的临时数据变量
    Vector3 sunvec = new Vector3();// 太阳光线向量（坐标系的XYZ轴方向和坐标系构造一致）.
    // Top Z,South Y

    float[] plane_d;// Single value for each triangle
    /**
     * Indexed by element, these arrays hold side planes through edges 0→1, 1→2 and 2→0, each
     * perpendicular to the triangle; elm_plane3 holds the triangle's own plane. cal_elm_plane
     * fills them, and cal_solar and pt_in_tri read them.
     */
    Plane[] elm_plane0;
    Plane[] elm_plane1;
    Plane[] elm_plane2;
    Plane[] elm_plane3;

    /**
     * Read by cal_date, cal_sun_location and cal_basic_data, so it must be set before compute.
     */
    ConditionData cond; // 条件数据

    Mt2 constData;
    Pnd[] samplePoints;
    /**
     * resultBuffer[i][j] receives the factor for point j of sample group i.
     */
    float[][] resultBuffer;

    /**
     * Indexed by month - 1, so cond.month must be in 1..12, and any array given to
     * setTransparencyData needs at least 12 entries.
     */
    float[] p_month = { 0.8f, 0.76f, 0.72f, 0.69f, 0.68f, 0.67f, 0.66f, 0.68f, 0.71f, 0.75f, 0.77f, 0.79f }; // 透過率【基本値】

    /**
     * 计算直达日射照度、天空散射照度和合计照度。
     */
    public void cal_basic_data() {
        // The value varies by ±3.3% around 1178 over the year; day 1 gives about 1178 * 1.033 ≈
        // 1216.9.
        float i_t = 1178f * (1f + 0.033f * (float) Math.cos(2.0 * Math.PI * cal_date() / 365.0));// 大気外での直達日射照度[W/m2]
        // The table value for the current month is used as beta in the transmission power below.
        float beta = p_month[(int) cond.month - 1];
        if (sunvec.z >= 0.0f) {// Night
            direct_ill = 0.0f;
            sky_ill = 0.0f;
            all_ill = 0.0f;
        } else {
            // -sunvec.z is the sine of the sun's altitude, so the exponent grows as the sun
            // lowers; with beta 0.8 and a 30° altitude (sine 0.5), d_t = i_t * 0.8^2 = 0.64 * i_t.
            float d_t = i_t * (float) Math.pow(beta, (double) (1 / (-sunvec.z)));
            // The diffuse sky part is built from the share of i_t not passed as direct light (i_t
            // - d_t), scaled by altitude-dependent factors and by beta.
            float i_dt = -sunvec.z * (i_t - d_t) * (0.66f - 0.32f * (-sunvec.z))
                    * (0.5f + (0.4f - 0.3f * beta) * (-sunvec.z));
            // The total on a horizontal surface is the direct beam projected onto the horizontal
            // (d_t times the altitude sine) plus the diffuse part.
            float i_t_beta = d_t * (-sunvec.z) + i_dt;
            direct_ill = d_t;// 法线面上太阳直射照度[W/m**2]
            sky_ill = i_dt;// 水平面上散射照度[W/m**2]
            all_ill = i_t_beta;// 合计照度
        }
    }

    /**
     * 计算通算日
     * 
     * @return float
     */
    public float cal_date() {
        // The day of the year comes from a 153/5 month-length rule, truncated before the date is
        // added; March 1 gives (306 - 9) / 5 = 59.4 → 59, plus 1 = 60, and April 1 gives 91,
        // counting February as 28 days.
        if (cond.month < 3) {
            return (int) ((2.0f + 153f * (cond.month - 1.0f)) / 5.0f) + cond.date;
        } else {
            return (int) ((153f * (cond.month - 1.0f) - 9.0f) / 5.0f) + cond.date;
        }
    }

    /**
     * 计算构造面的平面法线向量和到原点的距离，以方便下面通过直线和面的交点来判断是否光线是否可见.
     * 
     * @param data3d
     *            Mt2
     */
    public void cal_elm_plane(Mt2 data3d) {
        // imports
        int nelm = data3d.nelm;
        int[][] elm = data3d.elm;
        Vector3[] nd = data3d.nd;

        // Sizing local objects
        elm_plane0 = new Plane[nelm];
        elm_plane1 = new Plane[nelm];
        elm_plane2 = new Plane[nelm];
        elm_plane3 = new Plane[nelm];

        for (int i = 0; i < nelm; i++) {
            // (a, b, c) is the cross product (n1 - n0) × (n2 - n1), so the normal's side follows
            // the vertex order; a degenerate triangle gives a zero length and NaN components.
            float a = (nd[elm[i][1]].y - nd[elm[i][0]].y) * (nd[elm[i][2]].z - nd[elm[i][1]].z)
                    - (nd[elm[i][1]].z - nd[elm[i][0]].z) * (nd[elm[i][2]].y - nd[elm[i][1]].y);
            float b = (nd[elm[i][1]].z - nd[elm[i][0]].z) * (nd[elm[i][2]].x - nd[elm[i][1]].x)
                    - (nd[elm[i][1]].x - nd[elm[i][0]].x) * (nd[elm[i][2]].z - nd[elm[i][1]].z);
            float c = (nd[elm[i][1]].x - nd[elm[i][0]].x) * (nd[elm[i][2]].y - nd[elm[i][1]].y)
                    - (nd[elm[i][1]].y - nd[elm[i][0]].y) * (nd[elm[i][2]].x - nd[elm[i][1]].x);
            // Triangle plane
            elm_plane3[i] = new Plane();
            elm_plane3[i].nrm.x = a / (float) Math.sqrt(a * a + b * b + c * c);
            elm_plane3[i].nrm.y = b / (float) Math.sqrt(a * a + b * b + c * c);
            elm_plane3[i].nrm.z = c / (float) Math.sqrt(a * a + b * b + c * c);
            // d is taken at vertex 0, so nrm·p + d is zero on the plane and gives a signed
            // distance elsewhere.
            elm_plane3[i].d = -nd[elm[i][0]].x * elm_plane3[i].nrm.x - nd[elm[i][0]].y
                    * elm_plane3[i].nrm.y - nd[elm[i][0]].z * elm_plane3[i].nrm.z;

            // Side plane 0
            float a0 = (nd[elm[i][1]].y - nd[elm[i][0]].y) * elm_plane3[i].nrm.z
                    - (nd[elm[i][1]].z - nd[elm[i][0]].z) * elm_plane3[i].nrm.y;
            // The edge (n1 - n0) crossed with the triangle normal points away from the interior.
            // For n0 = (0,0,0), n1 = (1,0,0), n2 = (0,1,0) it gives (0,-1,0), so the interior
            // point (0.2,0.2,0) scores -0.2.
            float b0 = (nd[elm[i][1]].z - nd[elm[i][0]].z) * elm_plane3[i].nrm.x
                    - (nd[elm[i][1]].x - nd[elm[i][0]].x) * elm_plane3[i].nrm.z;
            float c0 = (nd[elm[i][1]].x - nd[elm[i][0]].x) * elm_plane3[i].nrm.y
                    - (nd[elm[i][1]].y - nd[elm[i][0]].y) * elm_plane3[i].nrm.x;
            elm_plane0[i] = new Plane();
            elm_plane0[i].nrm.x = a0 / (float) Math.sqrt(a0 * a0 + b0 * b0 + c0 * c0);
            elm_plane0[i].nrm.y = b0 / (float) Math.sqrt(a0 * a0 + b0 * b0 + c0 * c0);
            elm_plane0[i].nrm.z = c0 / (float) Math.sqrt(a0 * a0 + b0 * b0 + c0 * c0);
            elm_plane0[i].d = -nd[elm[i][0]].x * elm_plane0[i].nrm.x - nd[elm[i][0]].y
                    * elm_plane0[i].nrm.y - nd[elm[i][0]].z * elm_plane0[i].nrm.z;

            // Side plane 1
            float a1 = (nd[elm[i][2]].y - nd[elm[i][1]].y) * elm_plane3[i].nrm.z
                    - (nd[elm[i][2]].z - nd[elm[i][1]].z) * elm_plane3[i].nrm.y;
            float b1 = (nd[elm[i][2]].z - nd[elm[i][1]].z) * elm_plane3[i].nrm.x
                    - (nd[elm[i][2]].x - nd[elm[i][1]].x) * elm_plane3[i].nrm.z;
            float c1 = (nd[elm[i][2]].x - nd[elm[i][1]].x) * elm_plane3[i].nrm.y
                    - (nd[elm[i][2]].y - nd[elm[i][1]].y) * elm_plane3[i].nrm.x;
            elm_plane1[i] = new Plane();
            elm_plane1[i].nrm.x = a1 / (float) Math.sqrt(a1 * a1 + b1 * b1 + c1 * c1);
            elm_plane1[i].nrm.y = b1 / (float) Math.sqrt(a1 * a1 + b1 * b1 + c1 * c1);
            elm_plane1[i].nrm.z = c1 / (float) Math.sqrt(a1 * a1 + b1 * b1 + c1 * c1);
            // Each side plane passes through the start vertex of its own edge, here vertex 1.
            elm_plane1[i].d = -nd[elm[i][1]].x * elm_plane1[i].nrm.x - nd[elm[i][1]].y
                    * elm_plane1[i].nrm.y - nd[elm[i][1]].z * elm_plane1[i].nrm.z;

            // Side plane 2
            float a2 = (nd[elm[i][0]].y - nd[elm[i][2]].y) * elm_plane3[i].nrm.z
                    - (nd[elm[i][0]].z - nd[elm[i][2]].z) * elm_plane3[i].nrm.y;
            float b2 = (nd[elm[i][0]].z - nd[elm[i][2]].z) * elm_plane3[i].nrm.x
                    - (nd[elm[i][0]].x - nd[elm[i][2]].x) * elm_plane3[i].nrm.z;
            float c2 = (nd[elm[i][0]].x - nd[elm[i][2]].x) * elm_plane3[i].nrm.y
                    - (nd[elm[i][0]].y - nd[elm[i][2]].y) * elm_plane3[i].nrm.x;
            elm_plane2[i] = new Plane();
            elm_plane2[i].nrm.x = a2 / (float) Math.sqrt(a2 * a2 + b2 * b2 + c2 * c2);
            elm_plane2[i].nrm.y = b2 / (float) Math.sqrt(a2 * a2 + b2 * b2 + c2 * c2);
            elm_plane2[i].nrm.z = c2 / (float) Math.sqrt(a2 * a2 + b2 * b2 + c2 * c2);
            // This last side plane closes the loop through vertex 2, and with the same winding as
            // the two before it, all three agree on which side is the inside.
            elm_plane2[i].d = -nd[elm[i][2]].x * elm_plane2[i].nrm.x - nd[elm[i][2]].y
                    * elm_plane2[i].nrm.y - nd[elm[i][2]].z * elm_plane2[i].nrm.z;
        }
    }

    /**
     * 遍历计算采样点的工作，计算光线强度.这里为了直观简单，使用直接计算交点的方式。
     * 
     * @param samplingData
     *            Pnd[]
     * @param solidData
     *            Mt2
     */
    public void cal_solar(Pnd[] samplingData, Mt2 solidData) {
        // Imports
        Vector3[] nd = solidData.nd;
        int[][] elm = solidData.elm;

        // 临时数据
        Vector3 temp_vec = new Vector3();
        float epsilon = 0.001f;// 误差取值

        // sampling data set traverse, obtain rays through every point
        for (int i = 0; i < samplingData.length; ++i) {
            Pnd total_smpl = samplingData[i]; // 所有采样点数据的元素(Total Sampling Points)。

            // nnd bounds j; nd1 and nrm1 are the positions and normals of this group's points,
            // indexed in parallel.
            int nnd = total_smpl.nnd;
            Vector3[] nd1 = total_smpl.nd;
            Vector3[] nrm1 = total_smpl.vn.nrm;

            // Computing rays for this sampling data.
            for (int j = 0; j < nnd; ++j) {
                boolean is_vis = true;

                // Ray test.
                for (int ii = 0; ii < solidData.nelm; ++ii) {
                    // Intersection of the ray through the sample point with the triangle plane.
                    temp_vec.z = (sunvec.x / sunvec.z * elm_plane3[ii].nrm.x * nd1[j].z
                            + sunvec.y / sunvec.z * elm_plane3[ii].nrm.y * nd1[j].z
                            - elm_plane3[ii].nrm.x * nd1[j].x - elm_plane3[ii].nrm.y * nd1[j].y - elm_plane3[ii].d)
                            / (elm_plane3[ii].nrm.x * sunvec.x / sunvec.z + elm_plane3[ii].nrm.y * sunvec.y / sunvec.z + elm_plane3[ii].nrm.z);
                    // The ray through the sample point along sunvec is written with x and y as
                    // functions of z; the z above solves the plane equation with those
                    // substitutions.
                    temp_vec.x = sunvec.x / sunvec.z * (temp_vec.z - nd1[j].z) + nd1[j].x;
                    temp_vec.y = sunvec.y / sunvec.z * (temp_vec.z - nd1[j].z) + nd1[j].y;

                    // PI2P0 runs from the sample point to the intersection on the triangle's
                    // plane.
                    float PI2P0_x = temp_vec.x - nd1[j].x;
                    float PI2P0_y = temp_vec.y - nd1[j].y;
                    float PI2P0_z = temp_vec.z - nd1[j].z;

                    // PI2P0: ray from P0 to PI. The intersection must lie towards
                    // the sun and farther than the minimum distance.
                    if (sunvec.x * PI2P0_x + sunvec.y * PI2P0_y + sunvec.z * PI2P0_z < 0.0) {
                        // The first triangle that contains the hit and lies beyond the minimum
                        // distance ends the search for this point.
                        if ((PI2P0_x * PI2P0_x + PI2P0_y * PI2P0_y + PI2P0_z * PI2P0_z) > minimumDistanceSquared && pt_in_tri(temp_vec, ii) == true) {
                            is_vis = false;
                            break;
                        }
                    }
                }

                if (is_vis) {// Not shadowed.
                    // Test this sample is facing the sun or not.
                    float t_vis2 = sunvec.x * nrm1[j].x + sunvec.y * nrm1[j].y + sunvec.z * nrm1[j].z;
                    if (t_vis2 < 0.0f) {
                        resultBuffer[i][j] = -t_vis2;
                    } else {
                        resultBuffer[i][j] = 0.0f;
                    }
                } else {
                    resultBuffer[i][j] = 0.0f;
                }
            }// j
        }
    }

    /**
     * 计算太阳光线向量（包括旋转角度）。
     */
    public void cal_sun_location() {
        // imports
        float d = cal_date();
        // Degrees and minutes are combined into decimal degrees; only the hour and minute of cond
        // are used for time.
        float phi = cond.lat1 + cond.lat2 / 60.0f;// north latitude
        float lam = cond.long1 + cond.long2 / 60.0f;// east longitude
        float i = cond.hour + cond.minute / 60.0f;

        // s is the hour angle in hours: clock time plus the day-of-year correction terms, plus the
        // longitude offset from 135° at 15° per hour, minus 12 so that it is near 0 at noon (a
        // longitude of 135 adds nothing).
        float s = i
                + (0.1645f * (float) Math.sin(4 * Math.PI * (d - 81) / 365.0) - 0.1255f
                        * (float) Math.cos(2 * Math.PI * (d - 81) / 365.0) - 0.025f * (float) Math.sin(2 * Math.PI * (d - 81) / 365.0) + (lam - 135f) / 15.0f - 12);
        float alpha_s = 15 * s;
        // delta_s acts as the sine of the declination; it is zero at day 81, and a1 is its
        // matching cosine.
        float delta_s = 0.397949f * (float) Math.sin(2 * Math.PI * (d - 81) / 365.0);
        float a1 = (float) Math.sqrt(1 - delta_s * delta_s);
        // a2 is the sine of the sun's altitude from latitude, declination and hour angle, and a3
        // is that altitude's cosine.
        float a2 = (float) Math.sin(2 * Math.PI * phi / 360.0) * delta_s
                + (float) Math.cos(2 * Math.PI * phi / 360.0) * a1
                * (float) Math.cos(2 * Math.PI * alpha_s / 360.0);
        float a3 = (float) Math.sqrt(1 - a2 * a2);
        // a5 and a8 are the sine and cosine of the azimuth; a9 and a10 are the horizontal
        // components before rotation.
        float a5 = (float) Math.sin(2 * Math.PI * alpha_s / 360.0) * a1 / a3;
        float a6 = a2 * (float) Math.sin(2 * Math.PI * phi / 360.0) - delta_s;
        float a7 = a6 / a3;
        float a8 = a7 / (float) Math.cos(2 * Math.PI * phi / 360.0);
        float a9 = -a3 * a8;
        float a10 = a3 * a5;
        sunvec.z = -a2;
        // The horizontal components are rotated by cond.rot_angle in degrees, so the vector lines
        // up with the model's axes.
        sunvec.x = a9 * (float) Math.cos(Math.PI * cond.rot_angle / 180.0)
                + a10 * (float) Math.sin(Math.PI * cond.rot_angle / 180.0);
        sunvec.y = -a9 * (float) Math.sin(Math.PI * cond.rot_angle / 180.0)
                + a10 * (float) Math.cos(Math.PI * cond.rot_angle / 180.0);

        // swap in y
        float ty = sunvec.x;
        // After the swap, x takes the old y and y takes the negated old x.
        sunvec.x = sunvec.y;
        sunvec.y = -ty;
    }

    /**
     * Run computation
     */
    public void compute() {
        // Runs first because the illuminance, the plane test and the day/night branch below all
        // read sunvec.
        cal_sun_location();

        if (sunvec.z <= 0) {// the sun is above the horizon.
            cal_basic_data();

            // Returns after the illuminance is set but before any sample slot is written.
            if (constData == null) {
                D.b("SondaSolarSimSolver.compute():No sampling data defined!");
                return;
            }

            if (resultBuffer != null) {
                // Planes are rebuilt on every run, so a model replaced with setConstructionData
                // takes effect; if samplePoints is null, the buffer is left untouched.
                cal_elm_plane(constData);
                if (samplePoints != null) {
                    cal_solar(samplePoints, constData);
                }
            }
        } else {
            // At night every sample slot is zeroed, along with the three illuminance values.
            if ((samplePoints != null) && (resultBuffer != null)) {
                for (int i = 0; i < samplePoints.length; i++) {
                    for (int j = 0; j < samplePoints[i].nnd; j++) {
                        resultBuffer[i][j] = 0f;
                    }
                }
            }

            this.direct_ill = 0f;
            this.sky_ill = 0f;
            this.all_ill = 0f;
        }
    }

    /**
     * Get the testing condition data.
     * 
     * @return ConditionData
     */
    public ConditionData getConditionData() {
        return cond;
    }

    /**
     * 返回太阳对地(采样点)的直射光能量，还需要乘以表面反射率。
     * 
     * @return float
     */
    public float getDirectIlluminance() {
        // This is the normal-incidence value; sky illuminance refers to a horizontal surface.
        return direct_ill;
    }

    /**
     * 返回天空对地(采样点)的散射光能量，还需要乘以表面反射率。
     * 
     * @return float
     */
    public float getSkyIlluminance() {
        return sky_ill;
    }

    /**
     * 返回构造物的表示(Edge_Surface)。
     * 
     * @return Surf
     */
    public Surf getSurf() {
        // Holds only what setSurf stored; compute does not write it.
        return surf;
    }

    /**
     * 读取设置（目前不做任何处理）。
     * 
     * @param ps
     *            Properties
     */
    public void loadSettingsFrom(Properties ps) {
    }

    /**
     * 直接运算的主函数，通过Command-Line取得参数和计算，并保存Surf数据。
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) {
        // ds and version supply the usage text, and procArgs overwrites the static file names from
        // options.
        Cmdline cmd = new Cmdline("java SondaSolarSimSolver", args, ds, version);
        procArgs(cmd);
        cmd.check();

        SondaSolarSimSolver solar_computer = null;
        try {
            solar_computer = newInstance();
            solar_computer.compute();
            // Any failure is printed and not rethrown, so main returns normally.
            solar_computer.getSurf().save(outputFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SondaSolarSimSolver newInstance() throws IOException {
        SondaSolarSimSolver instance = new SondaSolarSimSolver();

        return instance;
    }

    static void procArgs(Cmdline cmd) {
        // Each option falls back to the current static value when absent.
        point_file = cmd.gsf("-point", point_file, "Sample point file");
        cnd_file = cmd.gsf("-cnd", cnd_file, "Condition file");
        info_file = cmd.gsf("-info", info_file, "Information file");
        mt2_file = cmd.gsf("-mt2", mt2_file, "Mt2 model file");
        outputFile = cmd.gsf("-o", outputFile, "Output edge file");
    }

    /**
     * 通用判断点是否在某一个三角形里面
     * 
     * @param pt
     *            Vector3
     * @param eln
     *            int
     * @return boolean
     */
    public final boolean pt_in_tri(Vector3 pt, int eln) {
        float ret1 = pt.x * elm_plane0[eln].nrm.x + pt.y * elm_plane0[eln].nrm.y + pt.z
                * elm_plane0[eln].nrm.z + elm_plane0[eln].d;
        float ret2 = pt.x * elm_plane1[eln].nrm.x + pt.y * elm_plane1[eln].nrm.y + pt.z
                * elm_plane1[eln].nrm.z + elm_plane1[eln].d;
        float ret3 = pt.x * elm_plane2[eln].nrm.x + pt.y * elm_plane2[eln].nrm.y + pt.z
                * elm_plane2[eln].nrm.z + elm_plane2[eln].d;
        // The comparisons are strict, so a point exactly on an edge or a vertex counts as outside.
        if (ret1 < 0 && ret2 < 0 && ret3 < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 输出直达、散射和合计照度。
     * 
     * @param fn
     *            String
     */
    public void saveInfoFile(String fn) throws IOException {
        // Writes one line of direct, sky and total values separated by spaces, for example "800.0
        // 120.5 520.3".
        Fopen cs = new Fopen(fn, "w");
        try {
            PrintWriter info = cs.getPrintWriter();
            StringBuffer sb = new StringBuffer();
            sb.append(direct_ill);
            sb.append(" ");
            sb.append(sky_ill);
            sb.append(" ");
            sb.append(all_ill);
            info.println(sb.toString());

            cs.close();
        } catch (IOException e) {
            // The exception returned by handleException is thrown in place of the original.
            throw cs.handleException(e);
        }
    }

    /**
     * Set the testing condition data.
     * 
     * @param cond
     *            ConditionData
     */
    public void setCondition(ConditionData cond) {
        // Kept by reference, so later changes to the same object are seen on the next compute.
        this.cond = cond;
    }

    public void setConstructionData(Mt2 cd) {
        this.constData = cd;
    }

    public void setResultBuffer(float[][] rb) {
        this.resultBuffer = rb;
    }

    public void setSamplingPoints(Pnd[] arg) {
        this.samplePoints = arg;
    }

    public void setSurf(Surf surf) {
        this.surf = surf;
    }

    /**
     * 设置各月的大气透过率数据。
     * 
     * @param p
     *            float[]
     */
    public void setTransparencyData(float[] p) {
        // Replaces the whole table by reference; cal_basic_data reads entry month - 1.
        this.p_month = p;
    }

    static String[] ds = { "Solar computation program.", "Specially designed for Solar panel evaluation." };

    static String version = "1.0";

    /**
     * nrm is normalised by cal_elm_plane, so nrm·p + d is the signed distance used by pt_in_tri.
     */
    static class Plane {
        Vector3 nrm = new Vector3(); // Normal vector
        float d; // Plane.d, Ax+By+Cz+D=0
    }

    /**
     * 默认构造模型文件名.
     */
    static String mt2_file = "const.mt2";

    /**
     * 默认的采样点文件名.
     */
    static String point_file = "samplept.mq2";

    /**
     * Default condition file. 地点，时间，转角等参数指定文件。
     */
    static String cnd_file = "test.cnd";

    /**
     * Default illuminance value file.
     */
    static String info_file = "test.info";

    /**
     * Default output edge file name.
     */
    static String outputFile = "out.surf";

    /**
     * A buffer to contain surf(edge surface).
     */
    Surf surf;
}
