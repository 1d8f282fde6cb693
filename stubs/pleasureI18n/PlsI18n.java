// Stands for the viewer's message catalogue pleasureI18n.PlsI18n (not in the tree): messages come from
// the resource bundle pleasureI18n/PlsI18n[_locale].properties when one is on the class path; a key
// with no entry stands for itself.
package pleasureI18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PlsI18n {

    static ResourceBundle bundle;

    public static void loadResourceBundle() {
        try {
            bundle = ResourceBundle.getBundle("pleasureI18n.PlsI18n");
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public static String getString(String key) {
        if (bundle == null) return key;
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
