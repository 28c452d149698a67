/*
 * Subclasses JZMediaSystem without changes, keeping the Jzvd constructor the player uses to create
 * it.
 */
package cn.calrorix.hh.mt.widget;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine the app's video player is set up with; it plays through the platform
 * MediaPlayer (Jzvd creates it by reflection with the player view).
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
