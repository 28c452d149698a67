/*
 * Holds one music track: the constructor sets all four strings and only getters follow, so nothing
 * in the class changes a track's id, URL, name or singer after construction.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class MusicEntity implements Serializable {
    private String musicId;
    private String musicUrl;
    private String musicName;
    private String musicSinger;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public MusicEntity(String musicId, String musicUrl, String musicName, String musicSinger) {
        this.musicId = musicId;
        this.musicUrl = musicUrl;
        this.musicName = musicName;
        this.musicSinger = musicSinger;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicSinger() {
        return musicSinger;
    }
}
