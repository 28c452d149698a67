// Stand-in for the Rong IM SDK (not served): message event type handed to MessageEventListener (the in-memory IM never raises it).
package io.rong.imkit.event.actionevent;

public class InsertEvent {
}
