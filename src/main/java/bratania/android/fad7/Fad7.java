package bratania.android.fad7;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * The base fragment of Fad7. Its arguments are set from creation, so setters that write them work
 * before the fragment is added. The host gives it a message handler to hear from it.
 */
public class Fad7 extends Fragment {

    private Handler mMessageHandler;

    public Fad7() {
        setArguments(new Bundle());
    }

    @SuppressWarnings(value = "unchecked")
    public <T extends Fad7> T setMessageHandler(Handler messageHandler) {
        mMessageHandler = messageHandler;
        return (T) this;
    }

    /**
     * Sends {@code msg} to the host's message handler.
     *
     * @return {@code false} if there is no handler or it did not take the message.
     */
    protected boolean sendMessageToMessageHandler(Message msg) {
        return mMessageHandler != null && mMessageHandler.sendMessage(msg);
    }
}
