package agc.gui.g3d;

import java.util.Properties;

/**
 * Controls actions applied to target objects.
 */
public interface ActionControler {

	void addTarget(Object object);
	//	Add an target object of action.
	void setProperties(Properties properties);
	//	Set the properties that includes the description of action.
}
