package lib.ut.im.model.dispatch;

/**
 * Tells the conversation list and the open chats that the conversations are being refreshed.
 */
public class ConversationManager {

    private static final ConversationManager instance = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return instance;
    }

    public void refresh() {
        // The refresh is only this KIND_ONE dispatch; nothing is loaded here.
        ItemDispatcher.getInstance().dispatch(DispatchType.KIND_ONE);
    }
}
