/*
 * Displays a pair of float arrays as an XY plot in an AWT window whose Log menu swaps what the
 * plot canvas shows. setData stores the original arrays, builds the menu bar and layout, hands the
 * data to the canvas and makes the window visible, so it must be called before any menu choice.
 * The inner menuAction listener reads the stored orgX and orgY and either restores them or derives
 * log arrays into drawX and drawY before repainting. Closing the window goes through windowEvent
 * to closeEvent, which disposes the frame and drops its canvas and panel.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class XYPlotFrame extends Frame {
    /**
     * Canvas that draws whatever arrays were last passed to its setData; each handled menu choice
     * replaces them.
     */
    XYPlotCanvas graph = new XYPlotCanvas();
    Panel fftGraphPanel = new Panel();
    MenuBar menubar = new MenuBar();

    java.awt.Label topLabel = new Label(" ");

    Menu scale = new Menu("Scale");
    MenuItem scaleSet = new MenuItem("Scale");

    // axis scaling (linear / logarithmic)
    Menu logdraw = new Menu("Log");
    MenuItem linear_linear = new MenuItem("X-Y");
    MenuItem linear_log = new MenuItem("X-log(Y)");
    MenuItem log_linear = new MenuItem("log(X)-Y");
    MenuItem log_log = new MenuItem("log(X)-log(Y)");

    // X-axis units
    Menu xaxis = new Menu("X-axis");
    MenuItem hz = new MenuItem("[1/sec]");
    MenuItem inverseMinute = new MenuItem("[1/minute]");
    MenuItem inverseHour = new MenuItem("[1/Hour]");
    MenuItem inverseDay = new MenuItem("[1/Day]");
    MenuItem inverseWeek = new MenuItem("[1/Week]");
    MenuItem inverseMonth = new MenuItem("[1/Month]");
    MenuItem inverseYear = new MenuItem("[1/Year]");

    /**
     * Arrays as passed to setData, kept so the X-Y choice can restore them after a log view.
     */
    float[] orgX, orgY;
    /**
     * Derived arrays for the log view, rebuilt on each log-log choice.
     */
    float[] drawX, drawY;

    /**
     * Keeps references to x and y rather than copies, so later changes by the caller show up when
     * a menu choice redraws from them.
     */
    public void setData(float[] x, float[] y) {
        orgX = x;
        orgY = y;

        this.setMenuBar(menubar);
        menubar.add(scale);
        scale.add(scaleSet);
        menubar.add(logdraw);
        logdraw.add(linear_linear);
        logdraw.add(linear_log);
        logdraw.add(log_linear);
        logdraw.add(log_log);
        menubar.add(xaxis);
        xaxis.add(hz);
        xaxis.add(inverseMinute);
        xaxis.add(inverseHour);
        xaxis.add(inverseDay);
        xaxis.add(inverseWeek);
        xaxis.add(inverseMonth);
        xaxis.add(inverseYear);

        // One listener serves the Scale and Log items and tells them apart by event source; the
        // X-axis items get no listener.
        menuAction ma = new menuAction();

        scaleSet.addActionListener(ma);
        linear_linear.addActionListener(ma);
        linear_log.addActionListener(ma);
        log_linear.addActionListener(ma);
        log_log.addActionListener(ma);

        this.setLayout(new BorderLayout());
        this.setSize(600, 400);
        this.add(topLabel, BorderLayout.NORTH);
        this.add(fftGraphPanel, BorderLayout.CENTER);
        fftGraphPanel.setLayout(new BorderLayout());
        fftGraphPanel.add(graph, BorderLayout.CENTER);

        // Data reaches the canvas before the frame becomes visible, so the first paint already has
        // points.
        graph.setData(x, y);

        this.setVisible(true);
        this.addWindowListener(new windowEvent(this));
    }

    /**
     * Disposing releases the native window resources; the references are dropped afterwards.
     */
    void closeEvent() {
        this.dispose();
        graph = null;
        fftGraphPanel = null;
        this.setVisible(false);
    }

    class menuAction implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            Object object = ev.getSource();

            // Restores the arrays passed to setData.
            if (object == linear_linear) {
                graph.setData(orgX, orgY);
                graph.repaint();
                java.lang.System.out.println("linear");
            }

            // Each value v becomes ln(v) - ln(10) via Math.log; for v = 100 that is about 4.605 -
            // 2.303 = 2.303. Zero gives negative infinity and negatives give NaN, following
            // Math.log.
            if (object == log_log) {
                // Both derived arrays are one element shorter than orgX and the loop stops one
                // index early, so the last point is not drawn; orgX must hold at least one element
                // and orgY no fewer than orgX.
                drawX = new float[orgX.length - 1];
                drawY = new float[orgY.length - 1];
                for (int i = 0; i < orgX.length - 1; i++) {
                    drawX[i] = (float) (Math.log(orgX[i] * 1.0) - Math.log(10.0));
                    drawY[i] = (float) (Math.log(orgY[i] * 1.0) - Math.log(10.0));
                }
                graph.setData(drawX, drawY);
                graph.repaint();
                java.lang.System.out.println("log");
                return;
            }
        }
    }

    /**
     * Static, so it holds its frame explicitly; it reacts only when the closing window is that
     * frame.
     */
    static class windowEvent extends WindowAdapter {
        private final XYPlotFrame frame;

        windowEvent(XYPlotFrame frame) {
            this.frame = frame;
        }

        public void windowClosing(WindowEvent e) {
            if (e.getSource() == frame) {
                frame.closeEvent();
                return;
            }

        }
    }
}
