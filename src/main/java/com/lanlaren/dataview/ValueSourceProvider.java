package com.lanlaren.dataview;

/**
 * defines the basic behavior for ValueSourceProvider
 * ValueSourceProvider creates ValueSource and generate
 * ValueSourceEvent.
 * ValueSourceProvider is responsible for creating an ValueSource implementation
 * and optionally creating TriggerEvent and triggering that event. In certain 
 * cases, the ValueSourceProvider implementation is required to provide both 
 * ValueSource and ValueSourceEvent(ex:PLSRemoteBridge). In other cases, it can 
 * alternatively delegate the creation of the ValueSourceEvent to another object,
 * which is not only a ValueSourceEventGenerator but also a TriggerEventGenerator
 * eventually (ex:LocalBridge)
 */
public interface ValueSourceProvider {
	
	/**
	 * Returns the value source this provider exposes to table and plot views.
	 */
	public ValueSource getValueSource();
	
	/**
	 * Attaches the generator that drives trigger events for this provider.
	 */
	public void setTriggerGenerator(TriggerGenerator tg);
    
    /**
     * Notifies every registered ValueSourceListener that the value source has changed.
     */
    public void fireValueSourceEvent();
    
	public void addValueSourceListener(ValueSourceListener l);
	
	public void removeValueSourceListener(ValueSourceListener l);	
}
