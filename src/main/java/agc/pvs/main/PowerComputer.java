/*
 * Turns per-sample irradiation factors into power values and per-layer summaries. Settings come
 * from loadSettingsFrom, and place and time from setCondition or from setLocation and setTime. The
 * arrays come from setData, or from setInputData with setOutputBuffer. compute must run after
 * these and before getSummaryValue or getResults. The arrays are held by reference, so compute
 * writes power into the caller's val buffer.
 */
package agc.pvs.main;

import agc.app.database.DefaultDatabase;
import agc.app.database.DoubleMemoryBuffer;
import agc.solar.sim.ConditionData;
import agc.solar.sim.SondaSolarSimSolver;

import com.lanlaren.pub.enterprize.RelationalDatabase;

import java.util.Properties;

import std.basic.D;
import std.basic.Preferences;

/**
 * Computes the power generation per square meter
 * for given irradiation values.
 */ 

public class PowerComputer {

    private static final boolean debug = true;
    
    SondaSolarSimSolver illComputer = new SondaSolarSimSolver();
    
    boolean powerOffAtShadow = false;

    long time;
    float latitude;
    float longitude;

    float[][] computedIP;
    float[][] computedVal;
    float[][] areas;
    int lay_nelm[];
    float lay_area[];
    float[][] lay_prop;

    double[][] summaryValues;

    public void loadSettingsFrom(Properties data){
	illComputer.loadSettingsFrom(data);
	powerOffAtShadow = Preferences.getBoolean(data, "powerOffAtShadow", false);
    }
    
    public void setTime(long time){
	this.time = time;
    }

    public void setLocation(float lat, float lon){
	this.latitude = lat;
	this.longitude = lon;
    }

    public void setData(PowerComputerData data){
	// A null argument keeps the arrays that were set earlier.
	if (data == null) return;
	this.computedIP = data.ip;
	this.computedVal = data.val;
	this.areas = data.areas;
	this.lay_nelm = data.lay_nelm;
	this.lay_area = data.lay_area;
	this.lay_prop = data.lay_prop;
    }


    public void setCondition(float lat, float lon, long time){
	this.latitude = lat;
	this.longitude = lon;
	this.time = time;
    }


    public void setInputData(float[][] computedIP,
			     float[][] areas,
			     int[] lay_nelm,
			     float[] lay_area,
			     float[][] lay_prop
			     ){

	this.computedIP = computedIP;
	this.areas = areas;
	this.lay_nelm = lay_nelm;
	this.lay_area = lay_area;
	this.lay_prop = lay_prop;
    }

    public void setOutputBuffer(float[][] buf){
	this.computedVal = buf;
    }
    
    public double[][] getSummaryValue(){
	return summaryValues;
    }

    /**
     * returns the results as a table.
     * @return null if not computed yet.
     */

    public RelationalDatabase getResults() {	
	if (summaryValues == null) return null;
	DoubleMemoryBuffer dbuf 
	  = new DoubleMemoryBuffer(summaryValues, titles);
	return new DefaultDatabase(dbuf);
    } 

    static final String[] titles = new String[] { 
	"Effectiveness", "Solar Direct", "Unit Power", "Cell Power"
    };

    
    public void compute(){
	
	// With no input set, compute returns at once and summaryValues keeps its last value, which is
	// null before any run.
	if (lay_area == null)
	    return;		//-------- nothing to compute yet.

	int total = 0;
	
	boolean logged = false;	//----- log the cut-off only once


	illComputer.setCondition(new ConditionData(latitude, longitude, time));
	illComputer.compute();

	// Both illuminances are multiplied by 1.16 and divided by 1000, so 50000 becomes 58.
	float sunIntensity 
	  = illComputer.getDirectIlluminance() * 1.16f/1000;

	float skyIntensity
	  = illComputer.getSkyIlluminance() * 1.16f/1000;
	
	double[][]sum = new double[lay_area.length][4];
	float trans_60deg 
	  = TransparencyFunc.getTransparency60();

	// Layers are counted by lay_nelm, and lay_prop must have at least as many rows, since row i
	// gives the factors for layer i.
	for (int i = 0; i < lay_nelm.length; ++ i){

	    //--------  get the factor of reflectance and efficiency
	    
	    float direct_factor = 0, sky_factor = 0;

	    float[] prop = lay_prop[i];
		
	    // A null row leaves both factors at 0, so the layer's power is 0 while its effectiveness
	    // and direct totals still add up. With the factors 0.128, 0.128, 0.783, 0.870 and 0.400,
	    // direct_factor is about 0.0872 and sky_factor about 0.0349.
	    if (prop != null){
		direct_factor = (prop[0]
			              * prop[2]
				      * prop[3]
			);
		sky_factor = (prop[1]
			              * prop[2]
				      * prop[3]
				      * prop[4]
			);    
	    }

	    double tot_eff = 0;
	    double tot_dir = 0;
	    double tot_val = 0;

	    for (int j = 0; j < lay_nelm[i]; ++ j, ++ total){

		float ip = computedIP[i][j];

		// A shaded sample gets power 0 and adds nothing to any total, but its area stays in
		// lay_area, which lowers the layer averages.
		if (powerOffAtShadow && ip <= 1e-6){

		    if (! logged){
			D.b("Power cut-off at shadow...");
			logged = true;
		    }

		    computedVal[i][j] = 0;
		}
		    
		else {
		    float trans 
		      = TransparencyFunc.getTransparency(ip);

		    float ef = ip*100;

		    float scaledIp 
		      = ip * sunIntensity;

		    computedVal[i][j] 
		      = scaledIp * direct_factor*trans
			  + skyIntensity * sky_factor*trans_60deg;

		    // Totals are weighted by sample area. For ip 0.5 on area 1 and ip 1.0 on area 3,
		    // tot_eff is 50 + 300 = 350, and sum[i][0] becomes 350 / 4 = 87.5.
		    tot_eff += ef*areas[i][j];
		    tot_dir += scaledIp*areas[i][j];
		    tot_val += computedVal[i][j]
			       *areas[i][j];
		}
	    }
	    
	    // Columns follow the order of titles, and only column 3 is an undivided total. A layer
	    // whose lay_area is 0 gives NaN or infinite averages.
	    sum[i][0] = tot_eff/lay_area[i];
	    sum[i][1] = tot_dir/lay_area[i];
	    sum[i][2] = tot_val/lay_area[i];
	    sum[i][3] = tot_val;

	}

	this.summaryValues = sum;
    }

}
