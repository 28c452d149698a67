/*
 * Empty marker interface typed by a pair of parameter types.
 */
package app.rx;

public interface PairMarker<T1, T2> {}
