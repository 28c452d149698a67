/*
 * Binds one chat entity to a chat row, building the row's text and badges according to the
 * entity's message type. Shared badge work (role, wealth level, number tag, avatar, sender name)
 * runs first in convert, then a switch on the type string fills either a single text view or a
 * flex layout of text views. Gift icons, bubbles and animations load asynchronously through Glide
 * or the SVGA loader and patch the row when they arrive. The content view is tagged with its
 * entity so late gift-icon loads skip rows already rebound. Taps on names, avatars and mentions go
 * to the ChatActionListener given to the constructor.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.manager.SvgaLoader;
import cn.calrorix.hh.base.msg.GameLotteryAllMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.net.model.ActivityMedalEntity;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.BubbleDrawableBuilder;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.GrayImageView;
import cn.calrorix.hh.mt.widget.CenterAlignImageSpan;
import cn.calrorix.hh.mt.widget.UserHead;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.reflect.TypeToken;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XOnClickListener;
import x.lib.viewtext.XClickableSpan;

public class ChatItemProvider extends BaseItemProvider<ChatEntity> {

    /**
     * Placeholder text appended where a gift icon belongs; once the icon loads, an image span is
     * laid over exactly this range, so the text must be found by indexOf in the built string.
     */
    public String giftTag = "[礼物]";
    /**
     * Color spans built once in the constructor and reused across every bound row.
     */
    public ForegroundColorSpan nameSpan;
    public ForegroundColorSpan whiteSpan;
    public ForegroundColorSpan atSpan;
    public ForegroundColorSpan niceNameSpan;
    /**
     * Receives every user tap raised by this provider; it is called without a null check, so it
     * must be non-null whenever a row can be tapped.
     */
    public ChatActionListener listener;

    /**
     * Resolves the four span colors from resources once here, so binding a row does no color
     * lookups for these spans.
     */
    public ChatItemProvider(ChatActionListener listener) {
        this.listener = listener;
        whiteSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.white));
        nameSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_name));
        atSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_at));
        niceNameSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_room_nice_name));
    }

    /**
     * The multi-type adapter sends items of the chat type to this provider.
     */
    @Override
    public int getItemViewType() {
        return ChatEntity.TYPE_CHAT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat;
    }

    /**
     * Resets optional views, sets the sender badges and avatar, then builds the message by type.
     * Most types end by setting the text view from either the span builder or, if htmlText was
     * filled, parsed HTML. The gift settlement type instead fills the flex layout and returns
     * early. A null entity leaves the row as it was.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, ChatEntity data) {
        if (data == null) return;
        // Rows are recycled, so the animation and medal views start hidden and only the types that
        // use them show them again.
        helper.setGone(R.id.item_chat_svga, true);
        helper.setGone(R.id.item_chat_medal, true);
        helper.setGone(R.id.chat_intercept_iv, !data.isIntercept());
        // The official badge shows only for user role 99.
        helper.setGone(R.id.item_chat_official, data.getUserProfile().getUserRole() != 99);
        helper.setGone(R.id.item_chat_new, data.getUserProfile().getIsNovice() <= 0);
        // Hidden here unless the role is 2 or 4. For roles 2, 3 and 4 the block below makes it
        // visible again and picks the icon: 4 gives the super icon, 3 the master icon, 2 the host
        // icon.
        helper.setGone(R.id.item_chat_master, data.getUserProfile().getUserRole() != 2 && data.getUserProfile().getUserRole() != 4);
        if (data.getUserProfile().getUserRole() == 2 ||
                data.getUserProfile().getUserRole() == 3 || data.getUserProfile().getUserRole() == 4) {
            helper.setVisible(R.id.item_chat_master, true);
            helper.setImageResource(R.id.item_chat_master, data.getUserProfile().getUserRole() == 4 ? R.drawable.icon_chat_super : data.getUserProfile().getUserRole() == 3 ? R.drawable.icon_chat_master : R.drawable.icon_host);
        }
        helper.setImageResource(R.id.item_chat_level, ResourceUtils.getWealthLevelIcon(data.getUserProfile().getWealthLevel()));
        ((GrayImageView) helper.getView(R.id.item_chat_level)).setGrayMode(data.getUserProfile().getMedalShinyStatus() != null && data.getUserProfile().getMedalShinyStatus().getWealthLevel() != 1);
        helper.setGone(R.id.item_chat_nice_no, data.getUserProfile().getNiceNo() == 0);
        if (data.getUserProfile().getNiceNo() > 0) {
            helper.setText(R.id.item_chat_nice_no, String.valueOf(data.getUserProfile().getNiceNo()));
            // Background by level: 2 picks the third-style icon, 3 the first-style icon, any other
            // level the second-style icon.
            helper.setBackgroundResource(R.id.item_chat_nice_no,
                    data.getUserProfile().getNiceNoLevel() == 2 ? R.drawable.icon_nice_no_third :
                            data.getUserProfile().getNiceNoLevel() == 3 ? R.drawable.icon_nice_no_first : R.drawable.icon_nice_no_second);
        }
        // The nobility view is hidden for every chat row.
        helper.setGone(R.id.item_chat_nobility, true);
        UserHead avatarView = helper.getView(R.id.userHead);
        avatarView.setAvatarSize(data.getUserProfile().getUserAvatar(), true);
        avatarView.setHeadwearId(data.getUserProfile().getHeadWearAnimationId(),"list");
        helper.setText(R.id.item_chat_name, data.getUserProfile().getUserName());
        // Taps on the name and on the avatar both report the sender, with the active flag false.
        helper.getView(R.id.item_chat_name).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onUser(data.getUserId(), data.getUserProfile().getUserRole(), data.getUserProfile().getIsNovice(), false);
            }
        });
        helper.getView(R.id.item_chat_avatar_view).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onUser(data.getUserId(), data.getUserProfile().getUserRole(), data.getUserProfile().getIsNovice(), false);
            }
        });
        // Clickable span for an @-mention; its color follows the RTC flag, and a tap reports the
        // mentioned user's id and role.
        XClickableSpan mentionUserSpan = new XClickableSpan(getContext(), data.isRtc() ? R.color.txt_room_nice_name : R.color.txt_live_at, new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                listener.onUser(data.getMentionUserId(), data.getMentionProfile().getUserRole(), data.getUserProfile().getIsNovice(), false);
            }
        });
        TextView contentText = helper.getView(R.id.item_chat_tv_message);
        // Tag the view with its entity so the async gift-icon callback can tell whether the row
        // still shows this entity.
        contentText.setTag(R.id.item_chat_tv_message, data);
        FlexboxLayout flexboxLayout = helper.getView(R.id.flexContent);
        contentText.setVisibility(View.VISIBLE);
        flexboxLayout.setVisibility(View.GONE);
        // Stays empty unless a branch produces HTML; the end of convert uses that to choose
        // between the span builder and parsed HTML.
        String htmlText = "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        switch (data.getType()) {
            // Builds "giving", the quantity, the gift placeholder and the combo text. With
            // quantity 3 and combo 5 it is the giving text, "3 ", the tag, " " and "5" plus the
            // double-hit word. That combo part is colored with the name span.
            case "live:gift:comment":
                builder.append(ResourceUtils.getString(R.string.giving));
                builder.append(String.valueOf(data.getQuantity()));
                builder.append(" ");
                builder.append(giftTag);
                builder.append(" ");
                String doubleText = data.getCombo() + ResourceUtils.getString(R.string.double_hit);
                // A combo of 1 shows no combo text, and no span is set.
                if (data.getCombo() == 1) {
                    doubleText = "";
                }
                builder.append(doubleText);

                String imgStr = builder.toString();
                if (!TextUtils.isEmpty(doubleText)) {
                    builder.setSpan(nameSpan, imgStr.indexOf(doubleText), imgStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The builder is set on the view at the end of convert without the icon; when the
                // icon arrives, a 24dp square image span covers the placeholder. The builder is
                // re-set only if the view's tag is still this entity, so a recycled row is never
                // overwritten.
                if (ImageLoader.isContextAlive(getContext())) {
                    // replace the gift tag with the gift icon once it is loaded
                    Glide.with(getContext()).asDrawable()
                            .apply(ImageLoader.defaultOptions())
                            .load(data.getGiftIcon())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NotNull Drawable resource, Transition<? super Drawable> transition) {
                                    resource.setBounds(0, 0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 24), AutoSizeUtils.dp2px(BaseApp.getInstance(), 24));
                                    builder.setSpan(new CenterAlignImageSpan(resource),
                                            builder.toString().indexOf(giftTag),
                                            builder.toString().indexOf(giftTag) + giftTag.length(),
                                            1);
                                    if (contentText.getTag(R.id.item_chat_tv_message) == data)
                                        contentText.setText(builder);
                                }
                            });
                }
                break;
            case "rtc:facial:expression":
                // Expression messages show medals plus an animation chosen by the URL's file
                // extension; an unmatched extension loads nothing, but the view is still made
                // visible.
                showMedal(data.getUserProfile().getMedalId(), helper.getView(R.id.item_chat_medal));
                showActivityMedals(data.getUserProfile().getActivitiesMedalIdArr(), helper.getView(R.id.ll_activity_medal));
                SVGAImageView view = helper.getView(R.id.item_chat_svga);
                // Keeping the last frame after stop or detach leaves the final pose of the
                // expression on screen.
                view.setClearsAfterStop(false);
                view.setClearsAfterDetached(false);
                if (data.getAnimUrl().endsWith(".gif")) {
                    Glide.with(view).asGif().load(data.getAnimUrl()).addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A play count of zero or less plays once; for example 0 gives 1 and 3
                            // gives 3.
                            resource.setLoopCount(data.getPlayTimes() > 0 ? data.getPlayTimes() : 1);
                            return false;
                        }
                    }).into(view);
                } else if (data.getAnimUrl().endsWith(".png") || data.getAnimUrl().endsWith(".webp")) {
                    Glide.with(view).load(data.getAnimUrl()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only APNG and WebP animated drawables get a loop limit and are
                            // started here; any other drawable is left to Glide as is.
                            if (resource instanceof APNGDrawable) {
                                ((APNGDrawable) resource).setLoopLimit(data.getPlayTimes() > 0 ? data.getPlayTimes() : 1);
                                ((APNGDrawable) resource).start();
                            } else if (resource instanceof WebPDrawable) {
                                ((WebPDrawable) resource).setLoopLimit(data.getPlayTimes() > 0 ? data.getPlayTimes() : 1);
                                ((WebPDrawable) resource).start();
                            }
                            return false;
                        }
                    }).into(view);
                } else if (data.getAnimUrl().endsWith(".svga")) {
                    // SVGA files are loaded through the shared SvgaLoader; loops follow the same
                    // play-count rule as the other formats.
                    view.setLoops(data.getPlayTimes() > 0 ? data.getPlayTimes() : 1);
                    SvgaLoader.instance.loadFromUrl(data.getAnimUrl(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            view.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                            view.startAnimation();
                        }

                        @Override
                        public void onError() {
                            // On parse failure the view jumps to the configured final frame when
                            // it is positive, otherwise to the end of the animation.
                            if (data.getAnimFinalFrame() != null && data.getAnimFinalFrame() > 0) {
                                view.stepToFrame(data.getAnimFinalFrame(), false);
                            } else {
                                view.stepToPercentage(1, false);
                            }
                        }
                    });
                    // After playback finishes the view settles on the same final frame as the
                    // error path, so both end in the same pose.
                    view.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            if (data.getAnimFinalFrame() != null && data.getAnimFinalFrame() > 0) {
                                view.stepToFrame(data.getAnimFinalFrame(), false);
                            } else {
                                view.stepToPercentage(1, false);
                            }
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }
                view.setVisibility(View.VISIBLE);
                break;
            case "live:msg:text":
                // Text messages get the sender's bubble background and medals, then the message
                // text with mention and font-color spans.
                showBubble(data.getUserProfile().getBubbleId(), helper.getView(R.id.item_chat_content));
                showMedal(data.getUserProfile().getMedalId(), helper.getView(R.id.item_chat_medal));
                showActivityMedals(data.getUserProfile().getActivitiesMedalIdArr(), helper.getView(R.id.ll_activity_medal));
                builder.append(data.getMessage() == null ? "" : data.getMessage());
                String msg = builder.toString();
                // Only the first occurrence of "@" plus the mentioned user's name is styled and
                // made clickable. A mention id whose profile or name is null adds no span.
                if (!TextUtils.isEmpty(data.getMentionUserId()) && msg.contains("@")) {
                    LiveUserProfile mentionProfile = data.getMentionProfile();
                    if (mentionProfile != null && mentionProfile.getUserName() != null) {
                        String name = "@" + mentionProfile.getUserName();
                        if (msg.contains(name)) {
                            builder.setSpan(data.isRtc() ? niceNameSpan : atSpan, msg.indexOf(name), msg.indexOf(name) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(mentionUserSpan, msg.indexOf(name), msg.indexOf(name) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // The profile's font color string is parsed with Color.parseColor, which throws on
                // a malformed value. The catch keeps the row with default colors instead of
                // failing the bind.
                try {
                    if (!TextUtils.isEmpty(data.getUserProfile().getFontColor()))
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor(data.getUserProfile().getFontColor())), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "rtc:gift:settle":
                // Gift settlements render into the flex layout as separate text views, one per
                // recipient plus one for the gift, so each recipient name can be tapped alone.
                contentText.setVisibility(View.GONE);
                flexboxLayout.setVisibility(View.VISIBLE);
                // Recycled rows may hold views from an earlier settlement, so the layout is
                // emptied first.
                flexboxLayout.removeAllViews();
                showMedal(data.getUserProfile().getMedalId(), helper.getView(R.id.item_chat_medal));
                showActivityMedals(data.getUserProfile().getActivitiesMedalIdArr(), helper.getView(R.id.ll_activity_medal));
                // allSeat == 1 puts the "giving everyone" text into the builder, and it becomes
                // the start of the gift view below; otherwise each recipient in the target map
                // gets its own view.
                if (data.getAllSeat() == 1) {
                    builder.append(ResourceUtils.getString(R.string.gaving_everyone));
                } else {
                    if (!data.isAllRoom()) {
                        builder.append(ResourceUtils.getString(R.string.rtc_giving));
                        builder.append(" ");
                    }
                    // The first recipient's view carries the builder: the giving prefix, unless
                    // the gift went to the whole room, then the name. Later recipients show a
                    // comma and the name. Each view reports its map key as the user id when
                    // tapped.
                    boolean flag = true;

                    for (String key : data.getTarget().keySet()) {
                        TextView itemTxt = (TextView) LayoutInflater.from(context).inflate(R.layout.item_chat_content, null);
                        if (flag) {
                            builder.append(data.getTarget().get(key));
                            // White covers only the prefix text's length from index 0, leaving the
                            // recipient name in the default color.
                            if (!data.isAllRoom())
                                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white)), 0,
                                        ResourceUtils.getString(R.string.rtc_giving).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            itemTxt.setText(builder);
                        } else {
                            itemTxt.setText("," + data.getTarget().get(key));
                        }
                        itemTxt.setOnClickListener(new XOnClickListener() {
                            @Override
                            public void onXClick(View v) {
                                listener.onUser(key, data.getUserProfile().getUserRole(), data.getUserProfile().getIsNovice(), false);
                            }
                        });
                        flexboxLayout.addView(itemTxt);
                        flag = false;
                    }
                    // Cleared so the gift view below starts without the prefix and first name
                    // already placed in the first recipient view.
                    builder.clear();
                }
                // Gift view text: a space, the placeholder, " x" and the quantity, then the combo
                // when above 1, then the total price. For example quantity 3, combo 2 and price 10
                // give " [tag] x3 2" plus the double-hit word and " 30" with the currency name.
                TextView itemTxt = (TextView) LayoutInflater.from(context).inflate(R.layout.item_chat_content, null);
                builder.append(" ");
                builder.append(giftTag);
                builder.append(" ");
                builder.append("x");
                builder.append(String.valueOf(data.getQuantity()));
                if (data.getCombo() > 1) {
                    builder.append(" ");
                    builder.append(String.valueOf(data.getCombo()));
                    builder.append(ResourceUtils.getString(R.string.double_hit));
                }
                Long totalPrice = data.getGiftPrice() * data.getQuantity();
                SpannableStringBuilder spanStr = new SpannableStringBuilder();
                String price = WalletTypeEnum.toEnum(data.getPriceType()).getName();
                spanStr.append(" " + totalPrice + price);
                // The price span starts at index 1, so the leading space stays uncolored.
                spanStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_gift)), 1, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spanStr);
                // No tag check is needed here because the gift view is created fresh for this
                // bind; the icon replaces the placeholder in place.
                if (ImageLoader.isContextAlive(getContext())) {
                    Glide.with(getContext())
                            .asDrawable()
                            .apply(ImageLoader.defaultOptions())
                            .load(data.getGiftIcon())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NotNull Drawable resource, Transition<? super Drawable> transition) {
                                    resource.setBounds(0, 0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 24), AutoSizeUtils.dp2px(BaseApp.getInstance(), 24));
                                    builder.setSpan(new CenterAlignImageSpan(resource),
                                            builder.toString().indexOf(giftTag),
                                            builder.toString().indexOf(giftTag) + giftTag.length(),
                                            1);

                                    itemTxt.setText(builder);
                                }
                            });
                }
                flexboxLayout.addView(itemTxt);
                // Returns instead of breaking, so the shared text-setting code below is skipped;
                // the content text view is already hidden for this type.
                return;
            case "live:lottery:comment:integrate":
                // The message holds a JSON list of lottery rewards. The total is the sum of value
                // times quantity: rewards of value 5 × 2 and 10 × 1 give 20. Each reward appears
                // as quantity, unit word and HTML-escaped name, followed by a comma.
                List<GameLotteryAllMsg> gameLotteryAllMsgs = XJSONUtils.fromJson(data.getMessage(), new TypeToken<List<GameLotteryAllMsg>>() {
                }.getType());
                StringBuilder sb = new StringBuilder();
                long totalPriceLong = 0;
                for (GameLotteryAllMsg gameLotteryAllMsg : gameLotteryAllMsgs) {
                    totalPriceLong += gameLotteryAllMsg.getRewardValue() * gameLotteryAllMsg.getQuantity();
                    // 格式化并添加到StringBuilder中
                    sb.append(String.format("%s个%s,", gameLotteryAllMsg.getQuantity(), TextUtils.htmlEncode(String.valueOf(gameLotteryAllMsg.getRewardName()))));
                }

                // Sender name, activity name and total value are escaped and wrapped in colored
                // font tags. The result is rendered through Html.fromHtml below.
                htmlText = String.format("<font color=\"#FF4545\">%s</font>在<font color=\"#1CEBEB\">%s</font>游戏中获得%s总价值<font color=\"#FFED00\">%s</font>。",
                        TextUtils.htmlEncode(String.valueOf(data.getUserName())),
                        TextUtils.htmlEncode(String.valueOf(data.getActivityName())),
                        sb.toString(),
                        totalPriceLong + WalletTypeEnum.toEnum(data.getPriceType()).getName());
                break;
            default:
                break;
        }

        // An empty htmlText means the branch built spans; otherwise the HTML string wins and the
        // builder is not shown.
        if (htmlText.isEmpty()) {
            contentText.setText(builder);
        } else {
            contentText.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        }

        // LinkMovementMethod is what lets the mention's clickable span receive taps inside the
        // text view.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows one 20dp-high image per activity medal id that resolves to an entity with a level
     * image; null or empty ids are skipped. A null or empty list hides the layout. The 4dp left
     * margin follows the list index, so when entry 0 is skipped the first image shown still gets
     * the margin.
     */
    public final void showActivityMedals(List<String> medalId, FlexboxLayout flexboxLayout) {
        if (medalId == null || medalId.size() == 0) {
            flexboxLayout.setVisibility(View.GONE);
            return;
        }
        flexboxLayout.setVisibility(View.VISIBLE);
        // Rebinding a recycled row must not stack images from the previous entity.
        flexboxLayout.removeAllViews();
        for (int i = 0; i < medalId.size(); i++) {
            if (!TextUtils.isEmpty(medalId.get(i))) {
                ActivityMedalEntity medalEntity = MedalManager.getInstance().getActivityMedal(medalId.get(i));
                if (medalEntity != null && !TextUtils.isEmpty(medalEntity.getLevelImg())) {

                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);

                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            AutoSizeUtils.dp2px(BaseApp.getInstance(), 20));
                    if (i != 0)
                        layoutParams.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(medalEntity.getLevelImg(), imageView);
                    flexboxLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * An empty bubble id returns at once and leaves the current background as it is. Otherwise the
     * bubble bitmap loads asynchronously and is wrapped as a nine-patch background for the content
     * view.
     */
    public final void showBubble(String bubbleId, View contentText) {
        if (TextUtils.isEmpty(bubbleId)) return;
        BubbleEntity bubbleEntity = MedalManager.getInstance().getBubble(bubbleId);
        if (bubbleEntity != null && !TextUtils.isEmpty(bubbleEntity.getBubbleImage())) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(bubbleEntity.getBubbleImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BubbleDrawableBuilder drawableBuilder = new BubbleDrawableBuilder(getContext().getResources(), resource);
                            drawableBuilder.setCornerRadius(1);
                            drawableBuilder.setBorderWidth(1);
                            NinePatchDrawable drawable = drawableBuilder.build();
                            contentText.setBackground(drawable);
                        }
                    });
        }
    }

    /**
     * The medal view is shown only when the id resolves to an entity with a non-empty image; an
     * empty id or a failed lookup hides it.
     */
    public final void showMedal(String medalId, ImageView view) {
        if (TextUtils.isEmpty(medalId)) {
            view.setVisibility(View.GONE);
            return;
        }
        MedalEntity medalEntity = MedalManager.getInstance().getMedal(medalId);
        if (medalEntity != null && !TextUtils.isEmpty(medalEntity.getMedalImage())) {
            view.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(medalEntity.getMedalImage(), view);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
