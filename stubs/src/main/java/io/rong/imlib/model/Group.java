// Stand-in for the Rong IM SDK (not served): group info passed to user-data observers (the in-memory IM has no groups).
package io.rong.imlib.model;

/**
 * Empty in this stub; the SDK's Group holds an id, a name and a portrait.
 */
public class Group {
}
