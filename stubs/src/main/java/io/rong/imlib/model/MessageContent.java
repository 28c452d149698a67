// Stand-in for the Rong IM SDK (not served): base type of every message body carried by the in-memory IM client.
package io.rong.imlib.model;

/**
 * Empty here, unlike the SDK's MessageContent, which declares an abstract encode.
 */
public abstract class MessageContent {
}
