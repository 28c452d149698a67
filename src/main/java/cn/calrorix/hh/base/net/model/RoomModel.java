/*
 * Parcelable so the object can be carried in an Android Parcel; the nested RoomInfoModel and
 * RtcAuthInfo go through Parcel.writeValue as Serializable values.
 */
package cn.calrorix.hh.base.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A room's details (rtc/getRoomInfo): the room, whether it is a favourite, the RTC sign-in data. */
public class RoomModel implements Parcelable {
    private RoomInfoModel room;
    private Boolean isFav;
    private RtcAuthInfo authInfo;

    public RoomModel() {
    }

    protected RoomModel(Parcel in) {
        // The class loader lets readValue find the nested classes when rebuilding them.
        ClassLoader loader = RoomModel.class.getClassLoader();
        // Fields must be read in the order writeToParcel writes them (room, isFav, authInfo);
        // changing one order without the other mixes up values.
        room = (RoomInfoModel) in.readValue(loader);
        isFav = (Boolean) in.readValue(loader);
        authInfo = (RtcAuthInfo) in.readValue(loader);
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<RoomModel> CREATOR = new Creator<RoomModel>() {
        @Override
        public RoomModel createFromParcel(Parcel in) {
            return new RoomModel(in);
        }

        @Override
        public RoomModel[] newArray(int size) {
            return new RoomModel[size];
        }
    };

    /**
     * writeValue accepts null, so any field may be absent and comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(room);
        dest.writeValue(isFav);
        dest.writeValue(authInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RoomInfoModel getRoom() {
        return room;
    }

    public Boolean getIsFav() {
        return isFav;
    }

    public RtcAuthInfo getAuthInfo() {
        return authInfo;
    }
}
