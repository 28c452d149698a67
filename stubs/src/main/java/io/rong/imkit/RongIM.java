// Stand-in for the Rong IM SDK (not served): opens a conversation as the SDK does, through an intent that
// the app's conversation screen declares (rong://<package>/conversation/<type>?targetId=..&title=..).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class RongIM {
    private static RongIM instance;

    private Conversation startedConversation;

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, long fixedMsgSentTime) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);
        conversation.setConversationTitle(title);
        startedConversation = conversation;
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).putExtra("targetId", targetId).putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The conversation last asked for by startConversation, or null. */
    public Conversation getStartedConversation() {
        return startedConversation;
    }
}
