// Stand-in for the Rong IM SDK (not served): listener type handed to message item providers (nothing in the app calls it).
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
