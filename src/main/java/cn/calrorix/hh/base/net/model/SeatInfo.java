/*
 * Describes one seat in a room: its number, the user sitting on it, per-seat flags and scores, a
 * countdown and the love-game choice. The two-argument constructor makes a seat that already holds
 * a user built from a user id. The no-argument constructor leaves every field at zero, false or
 * null.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

/**
 * 房间座位信息
 */
public class SeatInfo implements Serializable {
    public SeatInfo(int seatNo, String userId) {
        this.seatNo = seatNo;
        // Builds a new SeatUserEntity from the id, so the seat has a user object as soon as this
        // constructor returns.
        this.user = new SeatUserEntity(userId);
    }

    /**
     * Leaves user null, so code that calls getUser on a seat built here must handle null.
     */
    public SeatInfo() {
    }

    private long battleScore;
    private int bossSeat;
    private long countDownSeconds;
    /**
     * These two are Integer rather than int, so null can mark that no choice or result exists yet.
     * Auto-unboxing a null into an int throws NullPointerException.
     */
    private Integer loveChoseSeatNo;//恋爱选择的对象
    private Integer loveChoseStatus;//恋爱结果
    private int micDisabled;
    private int micSilenced;//麦位被禁麦
    private int seatLocked;
    private long seatScore;//麦位积分
    private int seatNo;
    private SeatUserEntity user;
    /**
     * A boolean flag whose accessors keep the underscore in their names, is_check and set_check;
     * no other method here reads it.
     */
    private boolean _check;


    public long getBattleScore() {
        return battleScore;
    }

    public int getBossSeat() {
        return bossSeat;
    }

    public long getCountDownSeconds() {
        return countDownSeconds;
    }

    public Integer getLoveChoseSeatNo() {
        return loveChoseSeatNo;
    }

    public Integer getLoveChoseStatus() {
        return loveChoseStatus;
    }

    public int getMicDisabled() {
        return micDisabled;
    }

    public int getMicSilenced() {
        return micSilenced;
    }

    public int getSeatLocked() {
        return seatLocked;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public long getSeatScore() {
        return seatScore;
    }

    public SeatUserEntity getUser() {
        return user;
    }

    public boolean is_check() {
        return _check;
    }

    public void setBattleScore(long battleScore) {
        this.battleScore = battleScore;
    }

    public void setBossSeat(int bossSeat) {
        this.bossSeat = bossSeat;
    }

    public void setCountDownSeconds(long countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public void setLoveChoseSeatNo(Integer loveChoseSeatNo) {
        this.loveChoseSeatNo = loveChoseSeatNo;
    }

    public void setLoveChoseStatus(Integer loveChoseStatus) {
        this.loveChoseStatus = loveChoseStatus;
    }

    public void setMicDisabled(int micDisabled) {
        this.micDisabled = micDisabled;
    }

    public void setMicSilenced(int micSilenced) {
        this.micSilenced = micSilenced;
    }

    public void setSeatLocked(int seatLocked) {
        this.seatLocked = seatLocked;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public void setSeatScore(long seatScore) {
        this.seatScore = seatScore;
    }

    public void setUser(SeatUserEntity user) {
        this.user = user;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }
}
