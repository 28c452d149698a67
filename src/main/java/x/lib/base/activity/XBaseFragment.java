package x.lib.base.activity;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the app's fragments: binds requests to the fragment's lifecycle (bindToLifecycle).
 */
public abstract class XBaseFragment extends RxFragment {
}
