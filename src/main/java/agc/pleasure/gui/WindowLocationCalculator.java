/*
 * Computes screen positions and sizes for up to nine windows tiled over the screen, either stacked
 * in rows (UP_DOWN) or laid out in columns (LEFT_RIGHT). A caller first calls
 * setWindowInformation, which clamps the count and fills four parallel arrays through one of the
 * two private layout methods. getLocation and getSize then read the entry for a window index from
 * those arrays. The arrays are newly allocated on every successful call, so the valid indices are
 * 0 to numberOfLocatedWindow - 1 of the latest layout. main demonstrates this by opening nine
 * frames at the computed bounds.
 */
package agc.pleasure.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class WindowLocationCalculator {
        
        /**
         * Layout selectors accepted by setWindowInformation; any other value makes it return
         * false.
         */
        public static final int UP_DOWN = 0;
        public static final int LEFT_RIGHT = 1;
        
        /**
         * Parallel arrays indexed by window number: entry i of xloc, yloc, width and height
         * together give the bounds of window i. They stay null until a layout has been computed.
         */
        private int xloc[];
        private int yloc[];
        private int width[];
        private int height[];
        
        /**
         * Count of windows in the current layout, kept between 1 and 9 once set; public so callers
         * can loop over exactly the computed entries.
         */
        public int numberOfLocatedWindow;

        public WindowLocationCalculator() {
                numberOfLocatedWindow = 0;
        }
        
        // タイプと配置数を登録します
        public boolean setWindowInformation(int align, int numberOfLocatedWindow) {
                // A count of zero or less is rejected before anything is stored, so the previous
                // layout stays intact. Counts above 9 are capped, e.g. 12 becomes 9 and only a 3x3
                // grid is produced.
                if(numberOfLocatedWindow <= 0) return false;
            
                if(numberOfLocatedWindow <= 9) {
                        this.numberOfLocatedWindow = numberOfLocatedWindow;
                }
                else {
                        this.numberOfLocatedWindow = 9;
                }
                
                // The count is stored before align is checked, so an align other than UP_DOWN or
                // LEFT_RIGHT returns false after changing numberOfLocatedWindow but without
                // recomputing the arrays.
                if(align == UP_DOWN) {
                        upAndDownLocationClaculator(this.numberOfLocatedWindow);
                        return true;
                }
                else if(align == LEFT_RIGHT) {
                        rightAndLeftLocationClaculator(this.numberOfLocatedWindow);
                        return true;
                }
                        return false;
        }

        // i番目のウィンドウの位置を返します
        public Point getLocation(int i) {
                // Throws NullPointerException if no layout has been computed yet, and
                // ArrayIndexOutOfBoundsException for i outside 0 to numberOfLocatedWindow - 1;
                // getSize behaves the same way.
                return new Point(xloc[i], yloc[i]);
        }

        public Dimension getSize(int i) {
                return new Dimension(width[i], height[i]);
        }

        /**
         * Small counts stack full-width rows from top to bottom, and larger counts use two or
         * three columns. Grid cases number windows row by row (wc = i + j * columns), so index 0
         * is top-left and the next index lies to its right. For 5 and 7 windows, the left column
         * holds the first 2 or 3 windows and the right column holds the rest, each column
         * splitting the height evenly.
         */
        private void upAndDownLocationClaculator(int numberOfLocatedWindow) {
        
                int scw,sch;
                Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
                scw = d1.width;
                // The usable height is 20 pixels less than the screen height, and every layout
                // divides this value rather than the full screen height.
                sch = d1.height - 20;
                xloc = new int[numberOfLocatedWindow];
                yloc = new int[numberOfLocatedWindow];
                width = new int[numberOfLocatedWindow];
                height = new int[numberOfLocatedWindow];

                switch(numberOfLocatedWindow) {
                case 1:
                        xloc[0] = 0;
                        yloc[0] = 0;
                        width[0] = scw;
                        height[0] = sch;
                        break;

                case 2:
                        for(int i = 0; i < numberOfLocatedWindow; i++) {
                                xloc[i] = 0;
                                width[i] = scw;
                                // Integer division applies here: on a 1920x1080 screen sch is
                                // 1060, so two rows get height 530 at y 0 and 530. With three rows
                                // (next case) the height is 353 at y 0, 353 and 706, leaving a
                                // 1-pixel strip at the bottom.
                                height[i] = sch / numberOfLocatedWindow;
                                yloc[i] = i * height[i];
                        }
                        break;

                case 3:
                        for(int i = 0; i < numberOfLocatedWindow; i++) {
                                xloc[i] = 0;
                                width[i] = scw;
                                height[i] = sch / numberOfLocatedWindow;
                                yloc[i] = i * height[i];
                        }
                        break;

                case 4:
                        for(int j = 0; j < 2; j++) {
                                for(int i = 0; i < 2; i++) {
                                        int wc = i + j * 2;
                                        width[wc] = scw / 2;
                                        // width[i] is the entry for column i in the first row,
                                        // already set while j was 0, so it equals scw / 2 and the
                                        // column offsets are 0 and scw / 2.
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 2;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                case 5:
                        for(int i = 0; i < 2; i++) {
                                // The first two windows fill the left half as two rows, and
                                // windows 2 to 4 fill the right half as three rows. On a 1920x1060
                                // usable area, for example, the right column has height 353 at y
                                // 0, 353 and 706.
                                width[i] = scw / 2;
                                xloc[i] = 0;
                                height[i] = sch / 2;
                                yloc[i] = i * height[i];
                        }
                        for(int i = 2; i < 5; i++) {
                                width[i] = scw / 2;
                                xloc[i] = width[i];
                                height[i] = sch / 3;
                                yloc[i] = (i-2) * height[i];
                        }
                        break;

                case 6:
                        for(int j = 0; j < 3; j++) {
                                for(int i = 0; i < 2; i++) {
                                        int wc = i + j * 2;
                                        width[wc] = scw / 2;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 3;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                case 7:
                        for(int i = 0; i < 3; i++) {
                                width[i] = scw / 2;
                                xloc[i] = 0;
                                height[i] = sch / 3;
                                yloc[i] = i * height[i];
                        }
                        for(int i = 3; i < 7; i++) {
                                width[i] = scw / 2;
                                xloc[i] = width[i];
                                height[i] = sch / 4;
                                yloc[i] = (i-3) * height[i];
                        }
                        break;

                case 8:
                        for(int j = 0; j < 4; j++) {
                                for(int i = 0; i < 2; i++) {
                                        int wc = i + j * 2;
                                        width[wc] = scw / 2;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 4;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                case 9:
                        for(int j = 0; j < 3; j++) {
                                for(int i = 0; i < 3; i++) {
                                        int wc = i + j * 3;
                                        width[wc] = scw / 3;
                                        // This is a 3x3 grid: on a 1920x1060 usable area each
                                        // window is 640x353, and window 4 is the centre one at
                                        // (640, 353).
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 3;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                default:
                        for(int j = 0; j < 3; j++) {
                                for(int i = 0; i < 3; i++) {
                                        int wc = i + j * 3;
                                        width[wc] = scw / 3;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 3;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;
                }
        }

        /**
         * This fills the same arrays as the vertical layout, but small counts place full-height
         * columns side by side and larger counts favour more columns than rows. For example, 6
         * windows become 3 columns by 2 rows here instead of 2 by 3, and 8 windows become 4
         * columns by 2 rows.
         */
        private void rightAndLeftLocationClaculator(int numberOfLocatedWindow) {
        
                int scw,sch;
                Dimension d1 = Toolkit.getDefaultToolkit().getScreenSize();
                scw = d1.width;
                sch = d1.height - 20;
                xloc = new int[numberOfLocatedWindow];
                yloc = new int[numberOfLocatedWindow];
                width = new int[numberOfLocatedWindow];
                height = new int[numberOfLocatedWindow];

                switch(numberOfLocatedWindow) {
                case 1:
                        xloc[0] = 0;
                        yloc[0] = 0;
                        width[0] = scw;
                        height[0] = sch;
                        break;

                case 2:
                        for(int i = 0; i < numberOfLocatedWindow; i++) {
                                // Two full-height columns: on a 1920-wide screen each is 960 wide,
                                // at x 0 and 960.
                                width[i] = scw / 2;
                                xloc[i] = i * width[i];
                                height[i] = sch;
                                yloc[i] = 0;
                        }
                        break;

                case 3:
                        for(int i = 0; i < numberOfLocatedWindow; i++) {
                                width[i] = scw / 3;
                                xloc[i] = i * width[i];
                                height[i] = sch;
                                yloc[i] = 0;
                        }
                        break;

                case 4:
                        for(int j = 0; j < 2; j++) {
                                for(int i = 0; i < 2; i++) {
                                        int wc = i + j * 2;
                                        width[wc] = scw / 2;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 2;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                case 5:
                        // Five windows use the same split as the vertical layout, with two rows on
                        // the left half and three on the right half.
                        for(int i = 0; i < 2; i++) {
                                width[i] = scw / 2;
                                xloc[i] = 0;
                                height[i] = sch / 2;
                                yloc[i] = i * height[i];
                        }
                        for(int i = 2; i < 5; i++) {
                                width[i] = scw / 2;
                                xloc[i] = width[i];
                                height[i] = sch / 3;
                                yloc[i] = (i-2) * height[i];
                        }
                        break;

                case 6:
                        for(int j = 0; j < 2; j++) {
                                for(int i = 0; i < 3; i++) {
                                        int wc = i + j * 3;
                                        width[wc] = scw / 3;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 2;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                case 7:
                        for(int j = 0; j < 2; j++) {
                                for(int i = 0; i < 2; i++) {
                                        int wc = i + j * 2;
                                        // Windows 0 to 3 form a 2x2 grid in the left two thirds of
                                        // the screen. Each is scw / 3 wide, so on 1920x1060 they
                                        // sit at x 0 and 640 with height 530.
                                        width[wc] = scw / 3;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 2;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        // Windows 4 to 6 stack in the right third: x is 2 * width, which is 1280
                        // on a 1920-wide screen, with three rows of sch / 3.
                        for(int i = 4; i < 7; i++) {
                                width[i] = scw / 3;
                                xloc[i] = 2 * width[i];
                                height[i] = sch / 3;
                                yloc[i] = (i-4) * height[i];
                        }
                        break;

                case 8:
                        for(int j = 0; j < 2; j++) {
                                for(int i = 0; i < 4; i++) {
                                        int wc = i + j * 4;
                                        width[wc] = scw / 4;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 2;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                case 9:
                        for(int j = 0; j < 3; j++) {
                                for(int i = 0; i < 3; i++) {
                                        int wc = i + j * 3;
                                        width[wc] = scw / 3;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 3;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;

                default:
                        for(int j = 0; j < 3; j++) {
                                for(int i = 0; i < 3; i++) {
                                        int wc = i + j * 3;
                                        width[wc] = scw / 3;
                                        xloc[wc] = i * width[i];
                                        height[wc] = sch / 3;
                                        yloc[wc] = j * height[i];
                                }
                        }
                        break;
                }
        }
        
        public static void main(String[] args) {
                int bp = 9;

                JFrame[] jf = new JFrame[bp];

                WindowLocationCalculator wlc = new WindowLocationCalculator();
                wlc.setWindowInformation(LEFT_RIGHT, bp);
                // The loop bound is numberOfLocatedWindow rather than bp, because
                // setWindowInformation may cap the count. Here 9 LEFT_RIGHT windows become a 3x3
                // grid of frames titled No.1 to No.9.
                for(int i = 0; i < wlc.numberOfLocatedWindow; i++) {
                        jf[i] = new JFrame("No." + (i+1));
                        jf[i].setSize(wlc.getSize(i));
                        jf[i].setLocation(wlc.getLocation(i));
                        jf[i].setVisible(true);
                }
        }
}
