/*
 * Declares a window title and boolean-reporting calls that open or close windows.
 */
package agc.gui.compo;

public interface WindowComponent {

	public String getTitle();

	public boolean isNewWindowAvailable();

	public boolean newWindow();

	public boolean closeWindow();
}
