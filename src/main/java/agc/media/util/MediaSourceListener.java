/*
 * Receives a callback each time MediaSource finishes converting a buffer.
 */
package agc.media.util;

public interface MediaSourceListener
{
public void mediaUpdated(MediaSourceEvent mse);
}
