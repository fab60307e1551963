/*
 * send returns whatever the Messenger does, so the caller can't tell from the call when or on
 * which thread the callback runs. StandInEngine calls it before returning.
 */
package app.channel;

/**
 * A named channel to the engine: each message sent is answered once through its callback.
 */
public final class MessageChannel {
    /**
     * Receives the engine's reply to one message.
     */
    public interface ResultCallback {
        void onResult(Object reply);
    }

    /**
     * The engine's side: takes a message sent on a named channel and replies through the callback.
     */
    public interface Messenger {
        void send(String channel, Object message, ResultCallback callback);
    }

    private final Messenger messenger;
    private final String name;

    public MessageChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Hands the message to the engine under this channel's name.
     */
    public void send(Object message, ResultCallback callback) {
        // The channel's name travels with every message, and the Messenger picks its work by that
        // name.
        this.messenger.send(this.name, message, callback);
    }
}
