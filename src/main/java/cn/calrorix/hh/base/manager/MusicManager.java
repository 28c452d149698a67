/*
 * Keeps one process-wide play list and an index into it, where -1 means no track. play copies the
 * given tracks and sets the index. next and reset move or clear the index, and stop clears both.
 */
package cn.calrorix.hh.base.manager;

import cn.calrorix.hh.base.net.model.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's background-music play list and the track playing now; the RTC engine plays the
 * current track's file and moves on with next() when it ends.
 */
public class MusicManager {

    private static MusicManager instance;

    private final List<MusicEntity> playList = new ArrayList<>();
    /**
     * Any value outside 0 to size - 1 reads as nothing playing in getCurrentMusic.
     */
    private int current = -1;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    /**
     * Null when nothing is playing.
     */
    public MusicEntity getCurrentMusic() {
        return current >= 0 && current < playList.size() ? playList.get(current) : null;
    }

    /**
     * The play list to go through, from the track at position on.
     */
    public void play(List<MusicEntity> list, int position) {
        playList.clear();
        playList.addAll(list);
        // The caller's items are copied into playList, so later changes to that list do not alter
        // what plays; position is stored unchecked.
        current = position;
    }

    /**
     * Moves to the following track; after the last one nothing is current.
     */
    public void next() {
        // Example: with three tracks and current at 2, next gives -1 because 3 is not below 3;
        // from -1 it stays at -1.
        if (current >= 0 && current + 1 < playList.size()) {
            current++;
        } else {
            current = -1;
        }
    }

    /**
     * Nothing is current any more; the play list stays.
     */
    public void reset() {
        current = -1;
    }

    /**
     * Empties the play list.
     */
    public void stop() {
        playList.clear();
        current = -1;
    }
}
