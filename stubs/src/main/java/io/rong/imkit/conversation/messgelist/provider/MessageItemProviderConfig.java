// Stand-in for the Rong IM SDK (not served): layout options of a message item provider.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean centerInHorizontal;
}
