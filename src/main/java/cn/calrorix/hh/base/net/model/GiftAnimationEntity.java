/*
 * Holds one animation's format code, file, thumbnail and id, all read-only.
 */
package cn.calrorix.hh.base.net.model;

/**
 * An animation (gift, headwear, card); animationFormat: -1 image, 1 SVGA, 5 PAG.
 */
public class GiftAnimationEntity {
    /**
     * An absent or unknown format reads as 0, which matches none of the listed codes, so callers
     * need a fallback branch.
     */
    private int animationFormat;
    private String animationFile;
    private String animationThumb;

    public int getAnimationFormat() {
        return animationFormat;
    }

    public String getAnimationFile() {
        return animationFile;
    }

    public String getAnimationThumb() {
        return animationThumb;
    }

    /**
     * GiftEntity and HeadwearEntity each carry a String field with this same name.
     */
    private String animationId;

    public String getAnimationId() {
        return animationId;
    }
}
