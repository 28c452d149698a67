package x.lib.base.mvp;

/**
 * Marker for a presenter.
 */
public interface BasePresenter {
}
