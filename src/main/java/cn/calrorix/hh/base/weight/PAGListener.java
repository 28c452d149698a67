package cn.calrorix.hh.base.weight;

import java.io.File;

import cn.calrorix.hh.base.weight.anim.PAGAnimView;

/**
 * Plays a fetched PAG file in a loop (avatar frames and headwear).
 */
public class PAGListener implements PAGAnimView.DecodeCallback {
    private final PAGAnimView view;

    public PAGListener(PAGAnimView view) {
        this.view = view;
    }

    @Override
    public void onDecoded(File file) {
        view.setRepeatCount(0);
        view.play();
    }
}
