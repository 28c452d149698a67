/*
 * All three lists share the Option shape of an id and a name, so one picker can render any of
 * them; a list the reply leaves out stays null.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

/**
 * Reply of RoomApi.getStartWisSetting: what an auction may be started with (relation, days,
 * starting gift), each an option with its id and name.
 */
public class AuctionSettingEntity {
    private List<Option> relations;
    private List<Option> durations;
    private List<Option> gifts;

    public List<Option> getRelations() {
        return relations;
    }

    public List<Option> getDurations() {
        return durations;
    }

    public List<Option> getGifts() {
        return gifts;
    }

    /**
     * One choice: name to show, id to identify it.
     */
    public static class Option {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
