package com.lanlaren.dataview;

import java.util.EventObject;

/**
 * ValueSourceEvent Object passed to ValueSourceListener.valueSourceUpdated().
 * <p>
 */
public class ValueSourceEvent extends EventObject {


        /**
         * The payload is kept apart from the EventObject source, so a forwarder can be the source
         * while still naming the original ValueSource.
         */
        ValueSource valueSource;
        /**
         * Constructor
         * @param source Object source for the event.
         * @param valueSource ValueSource
         */
        public ValueSourceEvent(Object source, ValueSource valueSource) {
            super(source);
            this.valueSource = valueSource;
        }

        public ValueSource getValueSource() {
            return valueSource;
        }

        public String toString()
        {
            // The text depends on the ValueSource's own toString().
            return "ValueSourceEvent:valueSource="+valueSource;
        }
}
