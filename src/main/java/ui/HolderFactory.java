/*
 * Narrows the banner library's holder creator to a single no-argument factory method.
 */
package ui;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public interface HolderFactory<Holder> extends CBViewHolderCreator<Holder> {
    Holder createHolder();
}
