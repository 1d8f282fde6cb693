/*
 * Static settings shared by the widgets in this package: a language code and the default fonts
 * that setup applies to each component while it is built. setup chooses jaFont when
 * SysResource.needJaFontBugFix() is true, otherwise enFont if it has been set, and otherwise
 * leaves the component's own font. Menu components only get the jaFont path. get hands each text
 * key to I18N.get.
 */
package agc.gui.compo;

import agc.app.util.SysResource;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Font;
import java.awt.MenuComponent;

public class KKComponent {
        static String language = "en";
        static Font jaFont = new Font("DialogInput", Font.PLAIN, 11);   // デフォルトの Component、MenuComponent に設定されるフォント
        /**
         * Null until setDefaultFontSize is called, so until then components keep their own font
         * whenever needJaFontBugFix() is false.
         */
        static Font enFont;                                             // デフォルトの Component、MenuComponent に設定されるフォント。(enFont != null) のとき使われる

        public static void setDefaultFontSize(int size) {
                // Replaces both fonts; components already set up keep the font they were given.
                jaFont = new Font("DialogInput", Font.PLAIN, size);
                enFont = new Font("DialogInput", Font.PLAIN, size);
        }

        public static void setLanguage(String lang) {
                language=lang;
        }

        public static String getLanguage() {
                return language;
        }

        public static void init(String lang) {
                // Always throws; it sets neither the language nor the fonts.
                throw new RuntimeException("KKComponent.init(String) is no longer available!");
        }

        public static void setup( Component comp ) {
                if (SysResource.needJaFontBugFix()) {
                        comp.setFont(jaFont);
                } else {
                        if (enFont != null) {
                                comp.setFont(enFont);
                        }
                }
        }

        public static void setup( MenuComponent comp ) {
                if (SysResource.needJaFontBugFix()) {
                        comp.setFont(jaFont);
                } 
        }
        
        public static String get(String key) {
                return I18N.get(key);
        }
}
