// Stand-in for the Rong IM SDK (not served): emoji text helper; emoji are left to the system font, so the text comes back as a Spannable.
package io.rong.imkit.conversation.extension.component.emoticon;

import android.text.SpannableString;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input == null ? null : new SpannableString(input);
    }
}
