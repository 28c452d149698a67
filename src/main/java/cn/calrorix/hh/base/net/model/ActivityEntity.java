/*
 * Moves activity entries through Parcels and orders them by sort. The Parcel constructor and
 * writeToParcel must keep one field order, four strings then activityType, liveShowPosition and
 * sort, because a Parcel is read back by position; adding a field means adding it at the same
 * place in both. CREATOR is how the platform rebuilds single entries and arrays.
 */
package cn.calrorix.hh.base.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Room activity entry; put in a Bundle as a Parcelable list and sorted by sort.
 */
public class ActivityEntity implements Parcelable, Comparable<ActivityEntity> {
    private String activityId;
    private String activityName;
    private String activityIcon;
    private String activityUrl;
    private int activityType;
    private int liveShowPosition;
    /**
     * sort has no getter; only compareTo and the parcel code read it.
     */
    private int sort;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getLiveShowPosition() {
        return liveShowPosition;
    }

    protected ActivityEntity(Parcel in) {
        activityId = in.readString();
        activityName = in.readString();
        activityIcon = in.readString();
        activityUrl = in.readString();
        activityType = in.readInt();
        liveShowPosition = in.readInt();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(activityName);
        dest.writeString(activityIcon);
        dest.writeString(activityUrl);
        dest.writeInt(activityType);
        dest.writeInt(liveShowPosition);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public int compareTo(ActivityEntity o) {
        // Integer.compare cannot overflow as subtraction would, e.g. Integer.MIN_VALUE minus 1;
        // equal sorts give 0, so a stable sort keeps their incoming order.
        return Integer.compare(sort, o.sort);
    }

    public static final Creator<ActivityEntity> CREATOR = new Creator<ActivityEntity>() {
        @Override
        public ActivityEntity createFromParcel(Parcel in) {
            return new ActivityEntity(in);
        }

        @Override
        public ActivityEntity[] newArray(int size) {
            return new ActivityEntity[size];
        }
    };
}
