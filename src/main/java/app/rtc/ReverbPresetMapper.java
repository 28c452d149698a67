/*
 * Clamps a list position into the ZegoReverbPreset range and records the clamped value in
 * currentPreset.
 */
package app.rtc;

import im.zego.zegoexpress.constants.ZegoReverbPreset;

/**
 * Maps the position picked in the room's sound-effect list to the engine's reverb preset and keeps
 * the last position applied. Position 0 is no reverb; a position past the list also means none.
 */
public class ReverbPresetMapper {

    /**
     * Static and public, so it holds the last clamped position for every caller.
     */
    public static int currentPreset;

    public static ZegoReverbPreset getReverbPreset(int position) {
        ZegoReverbPreset[] presets = ZegoReverbPreset.values();
        // Negative or too-large positions become 0, e.g. position 99 with fewer presets yields
        // presets[0] and sets currentPreset to 0.
        if (position < 0 || position >= presets.length) {
            position = 0;
        }
        currentPreset = position;
        return presets[position];
    }
}
