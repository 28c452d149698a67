/*
 * Carries a string key that tells receivers what happened, plus an optional object payload; both
 * fields are public and mutable.
 */
package x.lib.eventbus;

/**
 * An app-wide event posted on the EventBus: a type key and an optional payload.
 */
public class XEvent {
    public String eventType;
    public Object eventObject;

    public XEvent(String eventType, Object eventObject) {
        this.eventType = eventType;
        this.eventObject = eventObject;
    }
}
