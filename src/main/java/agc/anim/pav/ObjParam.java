/*
 * Holds one animated object's settings, starting from field defaults that getProps may override
 * from a PAVScore using keys built from a prefix plus the field name. setProps then turns them
 * into particle-screen properties, using the frame rate of the same PAVScore. For BLOWOUT objects
 * setProps also reads startFrame, endFrame, partStartFrame and endScreen, which getProps never
 * sets, so those must be assigned directly before setProps is called.
 */
package agc.anim.pav;

import std.basic.Minmax;
import std.basic.ScreenGeometry;
import std.basic.SmartProperties;

public class ObjParam {
	public static final int
		NORMAL	  = 0,
		FLOW	  = 1,
		BLOWOUT   = 2,
		TRACELINE = 3,
		COLORBAR  = 4,
		LAST      = 1;
	public int type = NORMAL;
	public String file = null;
	public int order = 0;
	public Minmax minmax = new Minmax(10, 30);
	public ScreenGeometry geometry  = new ScreenGeometry("BottomRight");
	public String title  = "";
	public int font   = 36;
	public int steps         = 1000;
	public int topStep    = 0;
	public float multiCycle  = 1.0f;
	public float velosity    = 1.0f;
	public float partSize  = 0.005f;
	public int partGrade = 0;
	public int partStartFrame = 0;  // cannot be modi by PAVScore
	public int scales     = 5;

	public boolean endScreen = false;  // cannot be modi by PAVScore
	public int startFrame;
	public int endFrame;         // cannot be modi by PAVScore
	PAVScore pavs;

	public ObjParam(PAVScore pavs) {
		this.pavs = pavs;
	}

	/**
	 *  get properties from pavs
	 * @param prefix key prefix of the properties
	 */
	public void getProps(String prefix) {
		String p = "";

		p = prefix + "type";
		// Each key overrides its field only when defined, so absent keys keep the current value
		// and a second call with another prefix layers on top of the first.
		if (pavs.isDefined(p)) {
			String s = pavs.getProp(p);
			// Names match case-insensitively; any other string is rejected through
			// pavs.handleException, whose returned exception is thrown here.
			if (s.equalsIgnoreCase("NORMAL")) {
				type =  NORMAL;
			} else if (s.equalsIgnoreCase("FLOW")) {
				type =  FLOW;
			} else if (s.equalsIgnoreCase("BLOWOUT")) {
				type =  BLOWOUT;
			} else if (s.equalsIgnoreCase("TRACELINE")) {
				type =  TRACELINE;
			} else if (s.equalsIgnoreCase("COLORBAR")) {
				type =  COLORBAR;
			} else
				throw pavs.handleException("Invalid type:" + s);
		}

		p = prefix + "file";
		if (pavs.isDefined(p))
			file = pavs.getProp(p);

		p = prefix + "order";
		if (pavs.isDefined(p))
			order = pavs.getInt(p);

		p = prefix + "minmax";
		if (pavs.isDefined(p))
			minmax = new Minmax(pavs.getProp(p));

		p = prefix + "title";
		if (pavs.isDefined(p))
			title = pavs.getProp(p);

		p = prefix + "geometry";
		if (pavs.isDefined(p))
			geometry = new ScreenGeometry(pavs.getProp(p));

		p = prefix + "steps";
		if (pavs.isDefined(p))
			steps = pavs.getInt(p);

		p = prefix + "topStep";
		if (pavs.isDefined(p))
			topStep = pavs.getInt(p);

		p = prefix + "multiCycle";
		if (pavs.isDefined(p))
			multiCycle = pavs.getFloat(p);

		p = prefix + "velosity";
		if (pavs.isDefined(p))
			velosity = pavs.getFloat(p);

		p = prefix + "partSize";
		if (pavs.isDefined(p))
			partSize = pavs.getFloat(p);

		p = prefix + "partGrade";
		if (pavs.isDefined(p))
			partGrade = pavs.getInt(p);

		p = prefix + "scales";
		if (pavs.isDefined(p))
			scales = pavs.getInt(p);
	}

	/**
	 *  Put the particle settings into the given properties
	 * @param prop properties to fill
	 */
	public void setProps(SmartProperties prop) {

		prop.put("minmax",	minmax.min + " " + minmax.max);
		// The step count per frame is velosity scaled against 30 fps, e.g. velosity 1 at 15 fps
		// gives 2 steps per frame.
		float framesPerSec = pavs.getFramesPerSec();

		// evaluate how many steps per frame.
		float step = velosity*30.0f/framesPerSec;

		// partGrade 0 to 3 picks the particle shape file; any other value throws.
		switch(partGrade) {
		case 0:
			prop.put("partFile", "0PartShape6.surf");
			break;
		case 1:
			prop.put("partFile", "PartShape6.surf");
			break;
		case 2:
			prop.put("partFile", "PartShape20.surf");
			break;
		case 3:
			prop.put("partFile", "PartShape72.surf");
			break;
		default:
			throw pavs.handleException("Invalid partGrad:" + partGrade);
		}
		prop.put("partStartFrame", partStartFrame);
		prop.put("partTopStep", topStep);
		// COLORBAR matches no case, so it sets neither clearScreen nor partLastStep.
		switch(type) {
		case NORMAL:
		case FLOW:
			prop.put("clearScreen", 1);
			// Covers steps consecutive steps from topStep, e.g. topStep 0 and steps 1000 give 999.
			prop.put("partLastStep", topStep +steps -1);
			break;
		case BLOWOUT:
			prop.put("clearScreen", 1);
			if(!endScreen) {
				// Counts the steps elapsed between particle start and the scene's start frame (end
				// frame when endScreen), rounded, e.g. startFrame 40, partStartFrame 10 and step 2
				// give interval 60 and partLastStep topStep+61.
				int interval = (int)((startFrame - partStartFrame)*step+.5f);
				prop.put("partLastStep", topStep+interval+1);
			} else {
				int interval = (int)((endFrame-partStartFrame)*step+.5f);
				prop.put("partLastStep", topStep+interval+1);
			}
			break;
		case TRACELINE:
			// 0 leaves earlier frames on screen, so particles draw trace lines.
			prop.put("clearScreen", 0);
			prop.put("partLastStep", topStep +steps -1);
			break;
		}
		prop.put("partSize",   partSize);
		// Steps per cycle rounded, e.g. steps 1000 with multiCycle 3 gives 333.
		prop.put("partIntervalSteps", (int)(steps/multiCycle +.5f));
		prop.put("partIncrementSteps", step);
	}
}
