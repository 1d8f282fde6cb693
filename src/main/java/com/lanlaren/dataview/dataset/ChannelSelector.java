package com.lanlaren.dataview.dataset;

/**
 * The abstract selector of channels.<br>
 * It is based on Chain of Responsibility pattern.
 * <br>
 * If the argument is not a Channel, it goes
 * to the next selector.
 */
public abstract class ChannelSelector extends ChainedSelector {
	
	/**
	 * Always true for a non-null Channel, so this selector judges every channel and the chain
	 * never goes past it.
	 */
	protected boolean isJudgeable( Channel channel ) {
		return( channel instanceof Channel );
	}

	protected abstract boolean doAccept( Channel channel );
}
