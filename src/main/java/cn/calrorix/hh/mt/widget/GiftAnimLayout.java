/*
 * Queues gift animations and plays them one at a time in a full-size overlay, picking either the
 * SVGA view or the PagView for each entry. putAnimation appends to a deque and starts playback
 * only when nothing is playing. Each end, SVGA parse error or PAG load failure calls playNext,
 * which takes the next entry or, when the queue is empty, clears mPlaying and hides the layout.
 * Late load results check the shared mPlaying flag, which lets stopAnim drop whatever is still
 * loading.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

import cn.calrorix.hh.base.manager.SvgaLoader;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.libpag.PAGView;

/**
 * Plays the gift animations sent to a seat, one after another: SVGA movies (format 1) and PAG
 * files (format 5) each play once. The view shows while something plays and hides when the queue
 * is empty or stopAnim() is called.
 */
public class GiftAnimLayout extends FrameLayout {
    /**
     * add appends and poll takes from the head, so entries play in arrival order: putting A then B
     * while idle starts A at once and plays B when A ends.
     */
    private final Deque<GiftAnimationEntity> mQueue = new ArrayDeque<>();
    private final SVGAImageView mSvga;
    private final PagView mPag;
    /**
     * True from the moment playNext takes an entry until the queue runs dry or stopAnim runs. It
     * gates both new starts and late load callbacks.
     */
    private boolean mPlaying;

    public GiftAnimLayout(Context context) {
        this(context, null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSvga = new SVGAImageView(context);
        mSvga.setLoops(1);
        mSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                playNext();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        mPag = new PagView(context);
        mPag.setRepeatCount(1);
        // a file that can't be had ends its turn, as an SVGA load error does
        mPag.setOnLoadFailed(() -> {
            if (mPlaying) {
                playNext();
            }
        });
        mPag.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView view) {
            }

            @Override
            public void onAnimationEnd(PAGView view) {
                playNext();
            }

            @Override
            public void onAnimationCancel(PAGView view) {
            }

            @Override
            public void onAnimationRepeat(PAGView view) {
            }

            @Override
            public void onAnimationUpdate(PAGView view) {
            }
        });
        addView(mSvga, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public void putAnimation(GiftAnimationEntity entity) {
        if (entity == null) {
            return;
        }
        mQueue.add(entity);
        // While something plays, the new entry only waits, because the running animation's end
        // will poll it.
        if (!mPlaying) {
            playNext();
        }
    }

    public void stopAnim() {
        mQueue.clear();
        // Cleared before the players stop, so a parse that completes later, or a PAG failure
        // reported later, finds mPlaying false and neither starts nor advances. onDestory also
        // clears the PagView's URL, so a download still in flight is not played.
        mPlaying = false;
        mSvga.stopAnimation(true);
        mPag.onDestory();
        setVisibility(View.GONE);
    }

    private void playNext() {
        GiftAnimationEntity entity = mQueue.poll();
        if (entity == null) {
            mPlaying = false;
            setVisibility(View.GONE);
            return;
        }
        mPlaying = true;
        setVisibility(View.VISIBLE);
        // Only an exact FORMAT_PAG match goes to the PAG view. Every other format value goes to
        // SVGA.
        if (entity.getAnimationFormat() == HeadwearLayout.FORMAT_PAG) {
            mSvga.setVisibility(View.GONE);
            mPag.setVisibility(View.VISIBLE);
            // An empty address fails synchronously inside this call, so the failure listener
            // re-enters playNext and moves to the next entry before this call returns.
            mPag.startDowloadInternetAnimatoin(getContext(), entity.getAnimationFile());
        } else {
            mPag.setVisibility(View.GONE);
            mSvga.setVisibility(View.VISIBLE);
            SvgaLoader.instance.loadFromUrl(entity.getAnimationFile(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (mPlaying) {
                        mSvga.setVideoItem(videoItem);
                        mSvga.startAnimation();
                    }
                }

                @Override
                public void onError() {
                    if (mPlaying) {
                        // An unparseable file is skipped, as a failed PAG load is, so one bad
                        // entry doesn't stall the queue.
                        playNext();
                    }
                }
            });
        }
    }
}
