/*
 * Renders system and event notices in a live-room chat list, one row per message. Each row shows a
 * single rich text line and can also show user badges, medals, an avatar and a trailing button.
 * Each bind runs convert, which first resets padding, background, hidden views and the trailing
 * listener. It then fills the sender badges for the three types that hasUserInfo accepts, and
 * switches on the message type string to build a SpannableStringBuilder. Color spans come from the
 * six fields built in the constructor, and clickable spans call back into the shared
 * ChatActionListener. showMedal and showActivityMedals look medals up in MedalManager and load
 * their images into the row.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.MedalManager;
import cn.calrorix.hh.base.msg.LiveUserMasterMsg;
import cn.calrorix.hh.base.net.model.ActivityMedalEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.GrayImageView;
import cn.calrorix.hh.mt.widget.CenterAlignImageSpan;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.csh.chat.app.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import com.bumptech.glide.Glide;
import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XOnClickListener;
import x.lib.viewtext.XClickableSpan;

/**
 * Item provider for chat rows of view type ChatEntity.TYPE_NOTICE. One instance binds every such
 * row, so anything a case turns on must be reset at the start of each bind or a recycled row keeps
 * it.
 */
public class ChatNoticeProvider extends BaseItemProvider<ChatEntity> {
    /**
     * Color spans are built once in the constructor and attached to the builder of each row this
     * provider binds, instead of being created per bind.
     */
    public ForegroundColorSpan whiteSpan;
    public ForegroundColorSpan liveNameSpan;
    public ForegroundColorSpan forbiddenSpan;
    public ForegroundColorSpan pigNameSpan;
    public ForegroundColorSpan niceGiftSpan;
    public ForegroundColorSpan yellowSpan;

    /**
     * Reads each color from resources once. The listener is stored for the click callbacks in
     * convert, which call it without a null check.
     */
    public ChatNoticeProvider(ChatActionListener listener) {
        this.listener = listener;
        whiteSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.white));
        liveNameSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_name));
        forbiddenSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_forbidden_speak));
        pigNameSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.pig_name));
        niceGiftSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.room_nice_gift));
        yellowSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.c_FFD620));
    }

    /**
     * Routes rows with the notice type to this provider, which inflates item_chat_notice for them.
     */
    @Override
    public int getItemViewType() {
        return ChatEntity.TYPE_NOTICE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_notice;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChatEntity item) {
        // 设置内边距和背景资源
        helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 12),
                AutoSizeUtils.dp2px(BaseApp.getInstance(), 8),
                AutoSizeUtils.dp2px(BaseApp.getInstance(), 12),
                AutoSizeUtils.dp2px(BaseApp.getInstance(), 8));
        // Default padding (12dp horizontal, 8dp vertical) and background are set on every bind
        // because several cases below replace them. Without this reset, a recycled row would keep
        // another type's larger padding or special background.
        helper.itemView.setBackgroundResource(R.drawable.live_chat_notice);

        // 初始设置各个视图的可见性
        helper.setGone(R.id.item_chat_medal, true);
        // The trailing text, avatar and activity medal strip are hidden here and only the cases
        // that need them show them again. The medal icon hidden just above comes back only through
        // showMedal.
        helper.setGone(R.id.tv_end_name, true);
        helper.setGone(R.id.iv_user_avatar, true);
        helper.setGone(R.id.ll_activity_medal, true);
        // Only the join case with a welcome button installs a listener on the trailing text, so it
        // is cleared here. Otherwise a recycled row would still send a welcome for an older item.
        helper.getView(R.id.tv_end_name).setOnClickListener(null);

        // 创建用户相关的 ClickableSpan
        XClickableSpan whoSpan = new XClickableSpan(getContext(), R.color.txt_live_name, new XOnClickListener() {
            @Override
            public void onXClick(View widget) {
                // Opens the sender's profile with the item's user id plus the role and novice flag
                // from its profile. These values are read when the tap happens, not when the row
                // is bound.
                listener.onUser(item.getUserId(), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), false);
            }
        });

        // 检查是否包含用户信息
        boolean hasUser = hasUserInfo(item.getType());

        // Only join, sit-on-seat and leave-seat rows show sender badges. Every other type hides
        // all of them in the else branch.
        if (hasUser) {
            // 设置各类用户标签的可见性
            helper.setGone(R.id.item_chat_official, item.getUserProfile().getUserRole() != 99);
            // The novice tag is shown only when getIsNovice() is greater than 0, so 0 and negative
            // values hide it.
            helper.setGone(R.id.item_chat_new, item.getUserProfile().getIsNovice() <= 0);
            // At this point the master tag stays visible only for roles 2 and 4. The official tag
            // on the line above is shown only for role 99.
            helper.setGone(R.id.item_chat_master, item.getUserProfile().getUserRole() != 2 && item.getUserProfile().getUserRole() != 4);

            // 设置用户角色图标
            if (item.getUserProfile().getUserRole() == 2 || item.getUserProfile().getUserRole() == 3 || item.getUserProfile().getUserRole() == 4) {
                // This setVisible(true) also shows the tag for role 3, which the preceding setGone
                // had hidden, so roles 2, 3 and 4 all end with it visible.
                helper.setVisible(R.id.item_chat_master, true);
                int userRole = item.getUserProfile().getUserRole();
                // Icon choice by role: 4 gives icon_chat_super, 3 gives icon_chat_master, and 2
                // falls through to icon_host.
                helper.setImageResource(R.id.item_chat_master, userRole == 4 ? R.drawable.icon_chat_super : (userRole == 3 ? R.drawable.icon_chat_master : R.drawable.icon_host));
            }

            // 设置用户等级标签
            helper.setImageResource(R.id.item_chat_level, ResourceUtils.getWealthLevelIcon(item.getUserProfile().getWealthLevel()));
            ((GrayImageView) helper.getView(R.id.item_chat_level)).setGrayMode(item.getUserProfile().getMedalShinyStatus() != null && item.getUserProfile().getMedalShinyStatus().getWealthLevel() != 1);

            // 设置 Nice 号
            helper.setGone(R.id.item_chat_nice_no, item.getUserProfile().getNiceNo() == 0);
            // The number text is filled only when positive. For 0 the view was already hidden on
            // the line above, so no text is set.
            if (item.getUserProfile().getNiceNo() > 0) {
                helper.setText(R.id.item_chat_nice_no, String.valueOf(item.getUserProfile().getNiceNo()));
                // Background by level: level 2 uses icon_nice_no_third, level 3 uses
                // icon_nice_no_first, and any other level uses icon_nice_no_second.
                helper.setBackgroundResource(R.id.item_chat_nice_no, item.getUserProfile().getNiceNoLevel() == 2 ? R.drawable.icon_nice_no_third : (item.getUserProfile().getNiceNoLevel() == 3 ? R.drawable.icon_nice_no_first : R.drawable.icon_nice_no_second));
            }

            // 隐藏贵族标签
            helper.setGone(R.id.item_chat_nobility, true);
        } else {
            // 隐藏与用户相关的标签
            helper.setGone(R.id.item_chat_official, true);
            // Non-user types hide every sender badge, including the wealth level badge. The user
            // branch never hides that badge; it only sets its image and gray mode.
            helper.setGone(R.id.item_chat_master, true);
            helper.setGone(R.id.item_chat_new, true);
            helper.setGone(R.id.item_chat_level, true);
            helper.setGone(R.id.item_chat_nice_no, true);
            helper.setGone(R.id.item_chat_nobility, true);
        }

        // 隐藏 PK 标签（根据类型）
        helper.setGone(R.id.item_chat_pk, !item.getType().equals("rtc:battle:roomin:status") && !item.getType().equals("rtc:battle:roomcross:status"));

        // 获取通知文本视图
        TextView noticeText = helper.getView(R.id.item_chat_notice);
        // The item is stored as a tag on the TextView. The asynchronous gift-icon callback reads
        // it back to tell whether this view still shows the same item before replacing the text.
        noticeText.setTag(R.id.item_chat_notice, item);
        // A fresh builder is made on each bind. Most cases append text first and then attach spans
        // at positions found with indexOf on the built string, so each searched piece must occur
        // in the text; a -1 start makes setSpan throw.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 根据消息类型设置不同的通知文本和样式
        switch (item.getType()) {
            // Muted-user notice: the name, a space, then the muted string. The name gets the name
            // color and the profile click span, and the muted string from its first occurrence to
            // the end is white.
            case "live:user:forbidden": {
                String content = ResourceUtils.getString(R.string.live_user_forbidden);
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(content);
                String text = builder.toString();
                // The name was appended first, so indexOf returns 0 and, for a name "Ann", both
                // name spans run from 0 to 3.
                builder.setSpan(liveNameSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whiteSpan, text.indexOf(content), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, builder.toString().indexOf(item.getUserProfile().getUserName()), builder.toString().indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Join notice: the name, a space, and the welcome string. It is the only type that can
            // show the welcome button and the activity medal strip.
            case "live:user:join": {
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(ResourceUtils.getString(R.string.live_welcome));
                String text = builder.toString();
                builder.setSpan(liveNameSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The white span starts right after the name, so it also covers the separating
                // space. With name "Ann" and a 10-character welcome string, the text is 14 long
                // and white runs from 3 to 14.
                builder.setSpan(whiteSpan, text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When showWelcome is false the button is made invisible and gets no listener.
                // When true, its color, background, label and click handler are set below.
                helper.setVisible(R.id.tv_end_name, item.isShowWelcome());
                if (item.isShowWelcome()) {
                    TextView endTv = (TextView) helper.getView(R.id.tv_end_name);
                    endTv.setTextColor(ResourceUtils.getColor(R.color.c_FB5F79));
                    endTv.setBackgroundResource(R.drawable.shape_welcome_bg);
                    helper.setText(R.id.tv_end_name, ResourceUtils.getString(R.string.welcome_ta));
                    helper.getView(R.id.tv_end_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked flag lives on the item, not the view, so a welcome is
                            // sent at most once per message even after the row is rebound. The
                            // value 2 passed to onWelcomeUser is fixed for this path.
                            if (!item.isClickWelcome()) {
                                listener.onWelcomeUser(2, item.getUserId(), item.getUserProfile().getUserName());
                                item.setClickWelcome(true);
                            }
                        }
                    });
                }
                // Activity medals are shown only for join messages; the reset above hides them
                // for other types.
                showMedal(item.getUserProfile().getMedalId(), helper.getView(R.id.item_chat_medal));
                showActivityMedals(item.getUserProfile().getActivitiesMedalIdArr(), (FlexboxLayout) helper.getView(R.id.ll_activity_medal));
                break;
            }
            // Fans, follow and share notices are built the same way: the name, a space, then a
            // fixed string. The name gets the name color and click span, and only the fixed string
            // itself gets white.
            case "live:user:fans": {
                String content = ResourceUtils.getString(R.string.live_user_fans);
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(content);
                String text = builder.toString();
                builder.setSpan(liveNameSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, builder.toString().indexOf(item.getUserProfile().getUserName()), builder.toString().indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The white span covers exactly the fixed string found by indexOf, so the space
                // between name and string carries no color span.
                builder.setSpan(whiteSpan, text.indexOf(content), text.indexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            case "live:user:follow": {
                String content = ResourceUtils.getString(R.string.live_user_follow);
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(content);
                String text = builder.toString();
                builder.setSpan(liveNameSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, builder.toString().indexOf(item.getUserProfile().getUserName()), builder.toString().indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whiteSpan, text.indexOf(content), text.indexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            case "live:user:share": {
                String content = ResourceUtils.getString(R.string.live_user_share);
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(content);
                String text = builder.toString();
                builder.setSpan(liveNameSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, builder.toString().indexOf(item.getUserProfile().getUserName()), builder.toString().indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whiteSpan, text.indexOf(content), text.indexOf(content) + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Seat change: the name, a space, the seat string, and then the message appended
            // directly after it. White is applied to the whole text first and the name color then
            // to 0 through the name length, so the name range carries both spans.
            case "rtc:sit:seat": {
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(ResourceUtils.getString(R.string.wheat_up));
                builder.append(item.getMessage());
                String text = builder.toString();
                builder.setSpan(whiteSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(liveNameSpan, 0, item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Seat rows also show the sender's single medal, but not the activity medal strip,
                // which stays hidden from the reset at the top.
                showMedal(item.getUserProfile().getMedalId(), helper.getView(R.id.item_chat_medal));
                break;
            }
            case "rtc:leave:seat": {
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(ResourceUtils.getString(R.string.wheat_down));
                builder.append(item.getMessage());
                String text = builder.toString();
                builder.setSpan(whiteSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(liveNameSpan, 0, item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, text.indexOf(item.getUserProfile().getUserName()), text.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                showMedal(item.getUserProfile().getMedalId(), helper.getView(R.id.item_chat_medal));
                break;
            }
            // Both battle status types show the raw message in white. They are also the only types
            // for which the PK badge is left visible.
            case "rtc:battle:roomin:status":
            case "rtc:battle:roomcross:status": {
                builder.append(item.getMessage());
                builder.setSpan(whiteSpan, 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Plain status messages are shown as sent and colored white over their whole length.
            case "rtc:room:locked":
            case "rtc:change:message":
            case "rtc:change:ce":
            case "rtc:change:mf": {
                builder.append(item.getMessage());
                String text = builder.toString();
                builder.setSpan(whiteSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // The message is wrapped with live_red_tips_format and shown with no span here. The
            // same wrapping is used for the lottery-coming, medal level-up and countdown notices.
            case "rtc:all:room:notice": {
                builder.append(ResourceUtils.formatString(R.string.live_red_tips_format, item.getMessage()));
                break;
            }
            // The message is shown exactly as sent, with no wrapping and no span.
            case "rtc:all:room:notice:v2": {
                builder.append(item.getMessage());
                break;
            }
            // Lottery broadcast: larger padding (20dp by 13dp) and its own background replace the
            // defaults set at the start of convert, for this bind only.
            case "rtc:all:room:notice:style": {
                helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13));
                helper.itemView.setBackgroundResource(R.drawable.spacebackground);
                XClickableSpan name2Span = new XClickableSpan(getContext(), R.color.room_nice_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        // An empty receiver id makes the tap do nothing. Otherwise the receiver's
                        // id is sent, together with the role and novice flag from the sender's
                        // profile.
                        if (!TextUtils.isEmpty(item.getReceiveUserId())) {
                            listener.onUser(item.getReceiveUserId(), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), true);
                        }
                    }
                });
                String content = getContext().getString(R.string.lottery_message_all, item.getChartTitle(), item.getReceiveUserName(), String.valueOf(item.getQuantity()), item.getRewardName());
                // rewardValue + "" turns the value into a string for the format argument.
                String result = getContext().getString(R.string.lottery_message_all_third, item.getRewardValue() + "");
                builder.append(content);
                builder.append(result);
                String text = builder.toString();
                // This span runs from the start through the first full-width colon '：', colon
                // included. If the text has no such colon, indexOf gives -1, so the span runs from
                // 0 to 0 and is empty.
                builder.setSpan(pigNameSpan, 0, text.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(name2Span, text.indexOf(item.getReceiveUserName()), text.indexOf(item.getReceiveUserName()) + item.getReceiveUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The result string was appended last. indexOf still finds its first occurrence,
                // so the span lands on the tail only when that text does not also appear earlier
                // in content.
                builder.setSpan(niceGiftSpan, text.indexOf(result), text.indexOf(result) + result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Gift-wish announcement: the formatted text, a space, then a title string. That space
            // is later covered by the gift icon once it loads.
            case "rtc:winner:exhibition:notice": {
                helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13));
                String content = ResourceUtils.formatString(R.string.gift_wish_public_format, item.getSendUserName(), item.getReceiveUserName(), item.getGiftName());
                String flag = getContext().getString(R.string.gift_title);
                builder.append(content + " " + flag);
                // A separate span instance with the name color is used for the sender because
                // liveNameSpan is set on the receiver in the same builder. Setting one span object
                // twice in a builder moves it rather than adding a second range.
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_live_name));
                String _str = builder.toString();
                builder.setSpan(span, _str.indexOf(item.getSendUserName()), _str.indexOf(item.getSendUserName()) + item.getSendUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(liveNameSpan, _str.indexOf(item.getReceiveUserName()), _str.indexOf(item.getReceiveUserName()) + item.getReceiveUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The gift icon arrives asynchronously, so the text is first set without it and
                // then set again in the callback with the image span added, unless the row has
                // been recycled for another item by then.
                if (ImageLoader.isContextAlive(getContext())) {
                    Glide.with(getContext())
                            .asDrawable()
                            .apply(ImageLoader.defaultOptions())
                            .load(item.getGiftIcon())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // The drawable is given a 24dp square bound, which the image
                                    // span uses as its drawing size.
                                    resource.setBounds(0, 0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 24), AutoSizeUtils.dp2px(BaseApp.getInstance(), 24));
                                    // The image span covers the single character before the title,
                                    // which is the space added between content and title. For a
                                    // 20-character content, the space is at 20, the title starts
                                    // at 21, and the span runs from 20 to 21.
                                    builder.setSpan(new CenterAlignImageSpan(resource), _str.indexOf(flag) - 1, _str.indexOf(flag), 1);
                                    // The tag is compared by reference, so a distinct item object
                                    // now bound to this view counts as a different row even if its
                                    // fields are equal.
                                    if (noticeText.getTag(R.id.item_chat_notice) == item)
                                        noticeText.setText(builder);
                                }
                            });
                }
                break;
            }
            // Honor-wall notice: a title followed by formatted text. The title is yellow, the
            // sender name is clickable, and the honor name gets the muted color.
            case "honor:wall:light:notice": {
                helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13));
                String title = getContext().getString(R.string.honor_notice_title);
                String content = title + getContext().getString(R.string.honor_notice_format, item.getSendUserName(), item.getHonorName());
                builder.append(content);
                // The title is the start of content, so indexOf gives 0 and the yellow span covers
                // 0 through title.length().
                builder.setSpan(yellowSpan, content.indexOf(title), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new XClickableSpan(getContext(), R.color.txt_live_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        // An empty user id makes the tap do nothing. Otherwise the user id and the
                        // profile's role and novice flag are passed to onUser.
                        if (TextUtils.isEmpty(item.getUserId())) {
                            return;
                        }
                        listener.onUser(String.valueOf(item.getUserId()), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), true);
                    }
                }), content.indexOf(item.getSendUserName()), content.indexOf(item.getSendUserName()) + item.getSendUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(forbiddenSpan, content.indexOf(item.getHonorName()), content.indexOf(item.getHonorName()) + item.getHonorName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Passing null hides the medal icon through showMedal's empty-id check.
                showMedal(null, helper.getView(R.id.item_chat_medal));
                break;
            }
            case "lottery:game:coming:soon": {
                builder.append(ResourceUtils.formatString(R.string.live_red_tips_format, item.getMessage()));
                break;
            }
            case "live:user:black": {
                String masterUserName;
                // Compares the notice's user id with the id held by the local user DAO. On a
                // match, a first-person line in the muted color is shown without any name or click
                // span.
                if (item.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                    // A missing master name is passed to the format as an empty string, in both
                    // branches.
                    if (item.getMasterUserName() != null) {
                        masterUserName = item.getMasterUserName();
                    } else {
                        masterUserName = "";
                    }
                    builder.append(ResourceUtils.formatString(R.string.live_black_word_self, masterUserName));
                    String _str = builder.toString();
                    builder.setSpan(forbiddenSpan, 0, _str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (item.getMasterUserName() != null) {
                        masterUserName = item.getMasterUserName();
                    } else {
                        masterUserName = "";
                    }
                    String txt = ResourceUtils.formatString(R.string.live_black_word_hint, masterUserName);
                    builder.append(item.getUserProfile().getUserName());
                    builder.append(" ");
                    builder.append(txt);
                    String _str = builder.toString();
                    builder.setSpan(liveNameSpan, _str.indexOf(item.getUserProfile().getUserName()), _str.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // In the other-user branch, the muted color runs from the hint's first
                    // occurrence to the end, after the clickable name and a space.
                    builder.setSpan(forbiddenSpan, _str.indexOf(txt), _str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(whoSpan, _str.indexOf(item.getUserProfile().getUserName()), _str.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            }
            // A fixed muted-word string is shown wholly in the muted color; nothing from the item
            // is read.
            case "live:word:forbidden": {
                builder.append(ResourceUtils.getString(R.string.live_forbidden_word));
                String txt = builder.toString();
                builder.setSpan(forbiddenSpan, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            case "activity:medal:level:up": {
                builder.append(ResourceUtils.formatString(R.string.live_red_tips_format, item.getMessage()));
                break;
            }
            case "lottery:game:countdown": {
                builder.append(ResourceUtils.formatString(R.string.live_red_tips_format, item.getMessage()));
                break;
            }
            // Gift-list entry with its own padding and background. The sender name gets the
            // pig-name color, the receiver name gets the shared whoSpan, and the gift content gets
            // the gift color.
            case "live:gift:present": {
                helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13));
                helper.itemView.setBackgroundResource(R.drawable.icon_giftlist_chat_bg);
                String content = getContext().getString(R.string.gift_list_format, item.getSendUserName(), item.getReceiveUserName(), item.getContent());
                builder.append(content);
                builder.setSpan(pigNameSpan, content.indexOf(item.getSendUserName()), content.indexOf(item.getSendUserName()) + item.getSendUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, content.indexOf(item.getReceiveUserName()), content.indexOf(item.getReceiveUserName()) + item.getReceiveUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(niceGiftSpan, content.indexOf(item.getContent()), content.indexOf(item.getContent()) + item.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // The lottery result is wrapped in lottery_result_chat and shown with no spans.
            case "rtc:turntable:lottery": {
                builder.append(ResourceUtils.formatString(R.string.lottery_result_chat, item.getMessage()));
                break;
            }
            // Lucky-gift notice: name1Span opens the sender by the item's user id, and name2Span
            // opens the receiver but ignores taps when the receiver id is empty.
            case "rtc:gift:notice": {
                XClickableSpan name1Span = new XClickableSpan(getContext(), R.color.room_nice_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        listener.onUser(item.getUserId(), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), true);
                    }
                });
                XClickableSpan name2Span = new XClickableSpan(getContext(), R.color.room_receive_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        if (!TextUtils.isEmpty(item.getReceiveUserId())) {
                            listener.onUser(item.getReceiveUserId(), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), true);
                        }
                    }
                });
                helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 16),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 8),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 16),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 8));
                helper.itemView.setBackgroundResource(R.drawable.luckybackground);
                String content = ResourceUtils.formatString(
                        R.string.lottery_message_luck_gift,
                        ResourceUtils.getString(R.string.gift_luck),
                        item.getUserName(),
                        item.getReceiveUserName(),
                        String.valueOf(item.getQuantity()),
                        item.getRewardName());
                // Amount string: quantity times gift price, followed by the name of the wallet
                // type that WalletTypeEnum.toEnum gives for the price type.
                String content2 = item.getQuantity() * item.getGiftPrice() + WalletTypeEnum.toEnum(item.getPriceType()).getName();
                builder.append(content).append(content2);
                String _str = builder.toString();
                // Colored through the first full-width colon, with the same empty-span result as
                // the lottery broadcast when no colon is present.
                builder.setSpan(pigNameSpan, 0, _str.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(name1Span, _str.indexOf(item.getUserName()), _str.indexOf(item.getUserName()) + item.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(name2Span, _str.indexOf(item.getReceiveUserName()), _str.indexOf(item.getReceiveUserName()) + item.getReceiveUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(niceGiftSpan, _str.indexOf(content2), _str.indexOf(content2) + content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            case "live:lottery:comment": {
                helper.itemView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 20),
                        AutoSizeUtils.dp2px(BaseApp.getInstance(), 13));
                helper.itemView.setBackgroundResource(R.drawable.spacebackground);

                String content = getContext().getString(R.string.lottery_message_activity, item.getActivityName(), item.getUserName(), String.valueOf(item.getQuantity()), item.getRewardName());
                builder.append(content);
                // result stays null when rewardValue is 0 or less. In that case nothing is
                // appended, and the gift-color span below is skipped because TextUtils.isEmpty
                // returns true for null.
                String result = null;
                if (0 < item.getRewardValue()) {
                    result = item.getRewardValue() + WalletTypeEnum.toEnum(item.getPriceType()).getName();
                    builder.append(result);
                }
                String _str = builder.toString();
                // The heading through the first '：' gets the pig-name color, and the user name
                // gets whoSpan, which opens the item's user id.
                builder.setSpan(pigNameSpan, 0, _str.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, _str.indexOf(item.getUserName()), _str.indexOf(item.getUserName()) + item.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(result)) {
                    builder.setSpan(niceGiftSpan, _str.indexOf(result), _str.indexOf(result) + result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            }
            case "live:user:master": {
                String storm;
                // For this type, the message object must be a LiveUserMasterMsg or the cast
                // throws. Action 1 selects the set text, and any other value selects the cancel
                // text.
                if (((LiveUserMasterMsg) item.getMsg()).getAction() == 1) {
                    storm = ResourceUtils.getString(R.string.live_user_master_set);
                } else {
                    storm = ResourceUtils.getString(R.string.live_user_master_cancel);
                }
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(storm);
                String txt = builder.toString();
                builder.setSpan(liveNameSpan, txt.indexOf(item.getUserProfile().getUserName()), txt.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, builder.toString().indexOf(item.getUserProfile().getUserName()), builder.toString().indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whiteSpan, txt.indexOf(storm), txt.indexOf(storm) + storm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Wish-task notice: the avatar and trailing name are shown, and both open the user's
            // profile. The main text holds the wish heading and the gift name.
            case "wish:task:status:change": {
                helper.setVisible(R.id.tv_end_name, true);
                helper.setVisible(R.id.iv_user_avatar, true);
                String content = getContext().getString(R.string.today_wish);

                String content2 = getContext().getString(R.string.today_wish_item_format, content, item.getGiftName());

                ForegroundColorSpan pSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.txt_guard_dialog_red));

                builder.append(content2);
                // Colors the first content.length() + 1 characters of the formatted line red. For
                // example, a 4-character heading gives a span from 0 to 5.
                builder.setSpan(pSpan, 0, content.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(niceGiftSpan, builder.toString().indexOf(item.getGiftName()), builder.toString().indexOf(item.getGiftName()) + item.getGiftName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The avatar comes from the item's top-sender avatar, not from the user profile.
                ImageLoader.loadAvatar(item.getSendMaximumUserAvatar(), (ImageView) helper.getView(R.id.iv_user_avatar));

                XClickableSpan name1Span = new XClickableSpan(getContext(), R.color.txt_live_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        if (TextUtils.isEmpty(item.getUserId())) {
                            return;
                        }
                        listener.onUser(String.valueOf(item.getUserId()), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), true);
                    }
                });

                // Does the same as name1Span, but as a View listener, because the avatar is a
                // plain view and not text.
                View.OnClickListener v = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getUserId())) {
                            return;
                        }
                        listener.onUser(String.valueOf(item.getUserId()), item.getUserProfile().getUserRole(), item.getUserProfile().getIsNovice(), true);
                    }
                };

                helper.getView(R.id.iv_user_avatar).setOnClickListener(v);
                // The trailing name gets its own builder so the click span is attached to
                // tv_end_name's text, separately from the main notice.
                SpannableStringBuilder b = new SpannableStringBuilder();
                b.append(item.getUserName());

                b.setSpan(name1Span, 0, b.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_end_name, b);
                break;
            }
            // Marriage notice: the raw message is searched for both names. The heading through '：'
            // gets the name color, and the tail after the last '，' opens the message.
            case "marry:notice": {
                XClickableSpan name1Span = new XClickableSpan(getContext(), R.color.txt_live_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        // Both name taps pass a fixed role of 1, novice 0 and false, not values
                        // from the profile.
                        listener.onUser(item.getSendUserId(), 1, 0, false);
                    }
                });
                XClickableSpan name2Span = new XClickableSpan(getContext(), R.color.txt_live_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        listener.onUser(item.getReceiveUserId(), 1, 0, false);
                    }
                });
                XClickableSpan name3Span = new XClickableSpan(getContext(), R.color.room_receive_name, new XOnClickListener() {
                    @Override
                    public void onXClick(View widget) {
                        listener.onMsgClick(item);
                    }
                });
                builder.append(item.getMessage());
                String content = builder.toString();
                builder.setSpan(liveNameSpan, 0, content.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(name1Span, content.indexOf(item.getSendUserName()), content.indexOf(item.getSendUserName()) + item.getSendUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(name2Span, content.indexOf(item.getReceiveUserName()), content.indexOf(item.getReceiveUserName()) + item.getReceiveUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The tail runs from just after the last full-width comma to the end and calls
                // onMsgClick. With no such comma, lastIndexOf gives -1, so the whole message
                // becomes clickable.
                builder.setSpan(name3Span, content.lastIndexOf("，") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Role change: the name, a space, then the message. The name gets the name color and
            // click span, and the rest is white.
            case "rtc:role:changed": {
                builder.append(item.getUserProfile().getUserName());
                builder.append(" ");
                builder.append(item.getMessage());
                String txt = builder.toString();
                builder.setSpan(liveNameSpan, 0, item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(whoSpan, txt.indexOf(item.getUserProfile().getUserName()), txt.indexOf(item.getUserProfile().getUserName()) + item.getUserProfile().getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // White runs from the message's first occurrence to the end. If the message is
                // empty, indexOf gives 0 and the whole text, name included, gets white.
                builder.setSpan(whiteSpan, txt.indexOf(item.getMessage()), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }

            // Tips are shown as sent and colored white over their whole length.
            case "live:tips": {
                builder.append(item.getMessage());
                builder.setSpan(whiteSpan, 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            // Game broadcast messages are shown as sent and colored yellow over their whole
            // length.
            case "rtc:game:public:message": {
                builder.append(item.getMessage());
                String msg = builder.toString();
                builder.setSpan(yellowSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
            //成员原始消息
            default: {
                // Any type not listed shows the raw message, with null replaced by an empty
                // string.
                builder.append(item.getMessage() != null ? item.getMessage() : "");
                break;
            }
        }

        // The text is set synchronously for every type. Only the gift-wish case may set it again
        // later, once its icon has loaded.
        noticeText.setText(builder);
        // LinkMovementMethod routes taps on the text to its clickable spans. Without it, the
        // XClickableSpan callbacks built above would not fire.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 是否包含用户信息
     *
     * @param type 消息类型
     * @return true包含 false不包含
     */
    public final boolean hasUserInfo(String type) {
        // A null type throws here, as does the switch in convert. Only these three types are
        // treated as carrying a profile for the sender badges.
        return type.equals("live:user:join") || type.equals("rtc:sit:seat") || type.equals("rtc:leave:seat");
    }

    /**
     * Fills the flex strip with one image per known activity medal, or hides the strip when the
     * list is null or empty.
     */
    public final void showActivityMedals(List<String> medalIdList, FlexboxLayout llActivityMedal) {
        if (medalIdList != null && medalIdList.size() != 0) {
            llActivityMedal.setVisibility(View.VISIBLE);
            // Old icons are removed first because the strip belongs to a recycled row and may
            // still hold another item's medals.
            llActivityMedal.removeAllViews();
        } else {
            llActivityMedal.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < medalIdList.size(); i++) {
            if (!TextUtils.isEmpty(medalIdList.get(i))) {
                // Blank ids, ids MedalManager does not know, and medals without a level image are
                // skipped without adding a view.
                ActivityMedalEntity entity = MedalManager.getInstance().getActivityMedal(medalIdList.get(i));
                if (entity != null && !TextUtils.isEmpty(entity.getLevelImg())) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    FlexboxLayout.LayoutParams layoutParam = new FlexboxLayout.
                            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoSizeUtils.dp2px(BaseApp.getInstance(), 20));
                    // Each icon is 20dp tall with wrapped width and centered content. Entries
                    // after list index 0 get a 4dp left margin.
                    if (i != 0) {
                        layoutParam.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
                    }
                    imageView.setLayoutParams(layoutParam);
                    ImageLoader.loadImage(entity.getLevelImg(), imageView);
                    llActivityMedal.addView(imageView);
                }
            }
        }
    }

    /**
     * Shared by every click callback built in convert; it is set once by the constructor.
     */
    public ChatActionListener listener;

    /**
     * Hides the icon for a null or empty id, for a medal MedalManager does not return, and for one
     * with no image. Otherwise it shows the icon and loads the medal image into it.
     */
    public final void showMedal(String medalId, ImageView ivMedal) {
        if (TextUtils.isEmpty(medalId)) {
            ivMedal.setVisibility(View.GONE);
        } else {
            MedalEntity medal = MedalManager.getInstance().getMedal(medalId);
            if (medal != null && !TextUtils.isEmpty(medal.getMedalImage())) {
                ivMedal.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(medal.getMedalImage(), ivMedal);
            } else {
                ivMedal.setVisibility(View.GONE);
            }
        }
    }
}
