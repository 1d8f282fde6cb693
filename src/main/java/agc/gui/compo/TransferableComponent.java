package agc.gui.compo;

//
// Implementation of Cut, Copy, Paste

public interface TransferableComponent {
	/**
	 * Cut and copy return the transferred object; paste takes such an object.
	 */
	public void selectAll();
	public Object copy(); 
	public Object cut();
	public void paste(Object o);
}
