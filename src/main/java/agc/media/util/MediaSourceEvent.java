/*
 * Event handed to media listeners, carrying only its source object.
 */
package agc.media.util;

import java.util.EventObject;

public class MediaSourceEvent extends EventObject
{
public MediaSourceEvent(Object source)
    {
    super(source);
    }
}
