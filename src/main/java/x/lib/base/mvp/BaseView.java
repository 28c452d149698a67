package x.lib.base.mvp;

/**
 * Marker for a presenter's view.
 */
public interface BaseView {
}
