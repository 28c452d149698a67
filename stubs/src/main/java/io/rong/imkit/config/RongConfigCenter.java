// Stand-in for the Rong IM SDK (not served): the kit's settings; the conversation screens' message item providers.
package io.rong.imkit.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;

public class RongConfigCenter {
    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }

    public static class ConversationConfig {
        private final List<BaseMessageItemProvider<?>> providers = new CopyOnWriteArrayList<>();

        /** A provider added later takes the messages it accepts before the ones added earlier, as in the kit; it
         *  replaces one of its own class. */
        public void addMessageProvider(BaseMessageItemProvider<?> provider) {
            providers.removeIf(added -> added.getClass() == provider.getClass());
            providers.add(0, provider);
        }

        public List<BaseMessageItemProvider<?>> getMessageListProvider() {
            return providers;
        }
    }
}
