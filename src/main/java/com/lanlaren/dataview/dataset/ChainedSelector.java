package com.lanlaren.dataview.dataset;

/**
 * The abstract selector.<br>
 * It is based on Chain of Responsibility.
 */
public abstract class ChainedSelector implements Selector {

	Selector nextSelector;

	public void setNextChain( Selector next ){
		nextSelector = next;
	}

	/**
	 * The first selector in the chain that can judge the channel decides; if none can, the channel
	 * is accepted.
	 */
	public boolean accept( Channel channel ){
		if( isJudgeable( channel )){
			return( doAccept( channel ));
		}else if( nextSelector == null ){
			return( true );
		}else{
			return( nextSelector.accept( channel ));
		}
	}

	/**
	 * Returns true if this selector applies to the argument.
	**/
	protected abstract boolean isJudgeable( Channel channel );

	/**
	 * Returns true if the argument channel must be accepted.
	**/
	protected abstract boolean doAccept( Channel channel );
}
