/*
 * Runs a GenericApplication inside an MDI desktop with internal framing. It takes its product info
 * from the desktop's own application, and falls back to the inherited info when that application
 * is null.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.Framing;
import com.lanlaren.apputil.ProductInfo;
import com.lanlaren.apputil.mdi.InternalFraming;

public class InternalGenericApplication extends GenericApplication {

    public InternalGenericApplication(AppConfig appConf) {
	super(appConf);
    }

    @Override
    protected Framing createFraming() {
	return new InternalFraming(this);
    }

    @Override
    protected ProductInfo createProductInfo() {
	Application application = getDesktop().getDesktopApplication();
	if (application != null) {
	    return application.getProductInfo();
	} else {
	    return super.createProductInfo();
	}
    }
}
