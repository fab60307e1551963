/*
 * Stores a channel reply in a shared holder, using "" when the reply is null, then counts the
 * latch down once so a thread waiting on it can read the holder.
 */
package app.rsa;

import app.channel.MessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class LatchCallback implements MessageChannel.ResultCallback {
    public final Ref.ObjectRef result;
    public final CountDownLatch latch;

    public LatchCallback(Ref.ObjectRef resultHolder, CountDownLatch countDownLatch) {
        this.result = resultHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void onResult(Object reply) {
        this.result.element = ((String) reply) == null ? "" : reply;
        this.latch.countDown();
    }
}
