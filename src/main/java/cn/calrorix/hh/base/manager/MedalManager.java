/*
 * Holds id-keyed maps of catalogue entries and the gift panel's lists in one process-wide
 * instance. Every getInstance call runs load, which requests only the lists not yet marked loaded.
 * It does so only when no request is in flight and a minute has passed since the last round. fetch
 * counts each request in pending and hands a non-null list to a consumer that fills the store and
 * sets its flag. giftsById indexes gifts from every source for getGiftAnimation.
 */
package cn.calrorix.hh.base.manager;

import android.os.SystemClock;

import cn.calrorix.hh.base.net.model.ActivityMedalEntity;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MedalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ConfigService;
import app.api.GiftApi;
import app.api.RequestHelper;
import app.api.RetrofitClient;

import io.reactivex.Observable;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * Keeps the medal, activity medal, chat bubble and animation (gift effects, headwear, cards)
 * catalogues and the gift lists of the gift panel (room gifts, personal room gifts, the user's
 * bag). The catalogues and panel lists are fetched on first use; a list that failed is fetched
 * again on a later use, at most once a minute. Lookups answer null until their list has arrived.
 */
public class MedalManager {

    /**
     * Measured with elapsedRealtime, so changing the wall clock neither shortens nor lengthens the
     * wait.
     */
    private static final long RETRY_MS = 60_000;

    private static MedalManager instance;

    private final Map<String, MedalEntity> medals = new HashMap<>();
    private final Map<String, ActivityMedalEntity> activityMedals = new HashMap<>();
    private final Map<String, BubbleEntity> bubbles = new HashMap<>();
    private final Map<String, GiftAnimationEntity> animations = new HashMap<>();
    private final Map<String, GiftEntity> giftsById = new HashMap<>();
    private final List<GiftEntity> roomGifts = new ArrayList<>();
    private final List<GiftEntity> personalRoomGifts = new ArrayList<>();
    private final List<GiftEntity> packGifts = new ArrayList<>();

    /**
     * Each flag is set only by its consumer after a response that carries a list; an error or
     * missing data leaves it false, so the next round asks again. The bag has no flag because only
     * setPackageGifts fills it.
     */
    private boolean medalsLoaded, activityMedalsLoaded, bubblesLoaded, animationsLoaded, roomGiftsLoaded, personalRoomGiftsLoaded;
    /**
     * Counts requests started but not yet answered; while it is above zero, load starts nothing,
     * so rounds never overlap.
     */
    private int pending;
    /**
     * Starts one interval in the past so the first load is never held back: at elapsedRealtime
     * 5000, 5000 - (-60000) = 65000, which is not below 60000.
     */
    private long lastAttempt = -RETRY_MS;

    public static synchronized MedalManager getInstance() {
        if (instance == null) {
            instance = new MedalManager();
        }
        // Runs on every call, not only the first, which is what lets failed lists be fetched again
        // when callers next ask for the manager.
        instance.load();
        return instance;
    }

    public MedalEntity getMedal(String medalId) {
        return medals.get(medalId);
    }

    public ActivityMedalEntity getActivityMedal(String medalId) {
        return activityMedals.get(medalId);
    }

    public BubbleEntity getBubble(String bubbleId) {
        return bubbles.get(bubbleId);
    }

    public GiftAnimationEntity getAnimationById(String animationId) {
        // HashMap accepts a null key, so without this check a gift with no animation id would
        // match an animation stored under a null id.
        return animationId == null ? null : animations.get(animationId);
    }

    /**
     * The gift panel's list for rooms.
     */
    public List<GiftEntity> getRoomGifts() {
        // Returns the live list, not a copy; fill clears and refills this same object, so a held
        // reference sees the data once it arrives.
        return roomGifts;
    }

    /**
     * The gift panel's list for personal (type 302) rooms.
     */
    public List<GiftEntity> getPersonalRoomGifts() {
        return personalRoomGifts;
    }

    /**
     * The bag's gifts; the gift panel removes gifts from this list as they are used up.
     */
    public List<GiftEntity> getPackGifts() {
        return packGifts;
    }

    /**
     * A null argument empties the bag; bag gifts are added to giftsById, but entries from an
     * earlier bag stay indexed.
     */
    public void setPackageGifts(List<GiftEntity> gifts) {
        packGifts.clear();
        if (gifts != null) {
            packGifts.addAll(gifts);
            for (GiftEntity gift : gifts) {
                giftsById.put(gift.getGiftId(), gift);
            }
        }
    }

    /**
     * Takes the latest data of one gift; it replaces the same gift in the panel lists.
     */
    public void setGiftData(GiftEntity gift) {
        if (gift == null) {
            return;
        }
        giftsById.put(gift.getGiftId(), gift);
        // Every entry with the same id is replaced, because replace does not stop at the first
        // match; the bag list is left alone.
        replace(roomGifts, gift);
        replace(personalRoomGifts, gift);
    }

    /**
     * The animation of a gift known from the panel lists, the bag or setGiftData.
     */
    public GiftAnimationEntity getGiftAnimation(String giftId) {
        GiftEntity gift = giftsById.get(giftId);
        return gift == null ? null : getAnimationById(gift.getAnimationId());
    }

    private static void replace(List<GiftEntity> list, GiftEntity gift) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGiftId().equals(gift.getGiftId())) {
                list.set(i, gift);
            }
        }
    }

    private void load() {
        long now = SystemClock.elapsedRealtime();
        // Example: with pending at 0 and the last round at 10000, a call at 40000 returns because
        // 30000 is below 60000, while a call at 70000 starts a new round.
        if (pending > 0 || now - lastAttempt < RETRY_MS) {
            return;
        }
        lastAttempt = now;
        ConfigService config = RetrofitClient.createService(ConfigService.class);
        if (!medalsLoaded) {
            fetch(config.getMedalList(), list -> {
                for (MedalEntity medal : list) {
                    medals.put(medal.getMedalId(), medal);
                }
                medalsLoaded = true;
            });
        }
        if (!activityMedalsLoaded) {
            fetch(config.getActivitiesMedalList(), list -> {
                for (ActivityMedalEntity medal : list) {
                    activityMedals.put(medal.getMedalId(), medal);
                }
                activityMedalsLoaded = true;
            });
        }
        if (!bubblesLoaded) {
            fetch(config.getBubbleList(), list -> {
                for (BubbleEntity bubble : list) {
                    bubbles.put(bubble.getBubbleId(), bubble);
                }
                bubblesLoaded = true;
            });
        }
        if (!animationsLoaded) {
            fetch(config.getAnimations(), list -> {
                for (GiftAnimationEntity animation : list) {
                    animations.put(animation.getAnimationId(), animation);
                }
                animationsLoaded = true;
            });
        }
        GiftApi giftApi = RetrofitClient.createService(GiftApi.class);
        if (!roomGiftsLoaded) {
            // The list requested with argument 3 fills roomGifts and the one requested with 5
            // fills personalRoomGifts; each fill replaces its whole list.
            fetch(giftApi.getGiftList(3), list -> {
                fill(roomGifts, list);
                roomGiftsLoaded = true;
            });
        }
        if (!personalRoomGiftsLoaded) {
            fetch(giftApi.getGiftList(5), list -> {
                fill(personalRoomGifts, list);
                personalRoomGiftsLoaded = true;
            });
        }
    }

    /**
     * Clears first so a refetch never duplicates gifts; giftsById keeps the last gift written for
     * each id, whichever list it came from.
     */
    private void fill(List<GiftEntity> target, List<GiftEntity> gifts) {
        target.clear();
        target.addAll(gifts);
        for (GiftEntity gift : gifts) {
            giftsById.put(gift.getGiftId(), gift);
        }
    }

    private interface ListConsumer<T> {
        void accept(List<T> list);
    }

    private <T> void fetch(Observable<ResultEntity<ListEntity<T>>> request, ListConsumer<T> consumer) {
        pending++;
        RequestHelper.request(request).subscribe(new ProgressSubscriber<ResultEntity<ListEntity<T>>>(
                new HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<T>> result) {
                        // Decremented on every answer, including those the check below rejects, so
                        // pending returns to zero once a round ends.
                        pending--;
                        if (result.isSuccess() && result.getData() != null && result.getData().getList() != null) {
                            consumer.accept(result.getData().getList());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pending--;
                    }
                }).showToast(false));
    }
}
