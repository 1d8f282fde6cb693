package com.lanlaren.pub.appl;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translated strings of the application. The string tables are read through the resource bundle
 * agc.app.util.DefaultResourceBundle of the language (for example DefaultResourceBundle_ja),
 * which reads the files of getResourcePath(); a key with no entry stands for itself.
 */
public class I18N {
    static final String BUNDLE = "agc.app.util.DefaultResourceBundle";
    /** name of the string table in the resource directory; "%L" stands for "_" + language */
    static final String TABLE = "resource%L.csv";

    /** the language, such as "ja" or "en"; null for none */
    public static String language = null;
    static String resourceDir = "i18n";
    static ResourceBundle bundle;
    static boolean loaded = false;

    public static synchronized void setLanguage(String lang) {
        language = lang;
        loaded = false;
    }

    public static String getLanguage() {
        return language;
    }

    public static synchronized void setResourceDir(String dir) {
        resourceDir = dir;
        loaded = false;
    }

    /**
     * The string table paths, "%L" standing for the language.
     */
    public static String[] getResourcePath() {
        return new String[] { resourceDir + File.separator + TABLE };
    }

    /**
     * The string of the key in the current language, or the key itself.
     */
    public static synchronized String get(String key) {
        if (!loaded) {
            loaded = true;
            bundle = null;
            if (language != null) {
                try {
                    bundle = ResourceBundle.getBundle(BUNDLE, new Locale(language),
                            ResourceBundle.Control.getNoFallbackControl(
                                    ResourceBundle.Control.FORMAT_CLASS));
                } catch (MissingResourceException e) {
                    // no table for this language: the keys stand for themselves
                } catch (RuntimeException e) {
                    JVMUtil.console().println("I18N: " + e);
                }
            }
        }
        if (bundle == null || key == null) {
            return key;
        }
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
