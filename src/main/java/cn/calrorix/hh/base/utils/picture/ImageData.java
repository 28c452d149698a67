package cn.calrorix.hh.base.utils.picture;

/**
 * A picked picture: the file to use (compressed, else cropped, else the original).
 */
public class ImageData {

    private final String path;

    public ImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
