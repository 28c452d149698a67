/*
 * Registers how plain text chat messages are shown in the conversation list. The kit creates each
 * item view from rc_text_message_item, and bindMessageContentViewHolder fills it with the message
 * text, coloured by whether the current user sent or received it. getSummarySpannable supplies the
 * short preview text, and clicks are left to other handlers.
 */
package cn.calrorix.hh.mt.im

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.calrorix.hh.base.utils.ResourceUtils
import com.csh.chat.app.R
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

class ITextMessageProvider : BaseMessageItemProvider<TextMessage>() {
    init {
        // Turns off horizontal centring in the inherited item config, so text items are not
        // centred in the list.
        mConfig.centerInHorizontal = false
    }

    override fun onCreateMessageContentViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.rc_text_message_item, viewGroup, false)
        return ViewHolder(viewGroup.context, view)
    }

    override fun bindMessageContentViewHolder(
        viewHolder: ViewHolder, viewHolder1: ViewHolder?,
        textMessage: TextMessage, uiMessage: UiMessage?,
        i: Int, list: List<UiMessage>?,
        iViewProviderListener: IViewProviderListener<UiMessage>?
    ) {
        // The view is looked up again on every bind, so a recycled holder always gets both its
        // colour and its text reset.
        val contentView: TextView = viewHolder.getView(R.id.rc_text)
        // Sent messages use dark text, received ones white
        if (uiMessage?.messageDirection == Message.MessageDirection.SEND) {
            contentView.setTextColor(ResourceUtils.getColor(R.color.bg1B1B1B))
        } else {
            contentView.setTextColor(ResourceUtils.getColor(R.color.white))
        }
        // The bubble shows the raw content string; only the summary below passes it through
        // AndroidEmoji.ensure.
        contentView.text = textMessage.content
    }

    override fun getSummarySpannable(
        context: Context?,
        textMessage: TextMessage
    ): Spannable {
        // AndroidEmoji.ensure turns emoji in the content into spans, and the result is wrapped as
        // a Spannable for the preview.
        return SpannableString(AndroidEmoji.ensure(textMessage.content))
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        // Claims every TextMessage, whatever its direction or content.
        return messageContent is TextMessage
    }

    override fun onItemClick(
        viewHolder: ViewHolder?,
        textMessage: TextMessage?,
        uiMessage: UiMessage?,
        i: Int,
        list: List<UiMessage>?,
        iViewProviderListener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Returning false means this provider does not consume the click.
        return false
    }

}
