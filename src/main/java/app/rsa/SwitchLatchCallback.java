/*
 * Delivers a channel reply to a waiting caller: onResult writes the reply, or "" when it is null,
 * into the shared holder and counts the latch down once.
 */
package app.rsa;

import app.channel.MessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class SwitchLatchCallback implements MessageChannel.ResultCallback {
    public final int mode;
    public final Ref.ObjectRef result;
    public final CountDownLatch latch;

    public SwitchLatchCallback(Ref.ObjectRef resultHolder, CountDownLatch countDownLatch, int mode) {
        this.mode = mode;
        this.result = resultHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void onResult(Object reply) {
        String value = "";
        // Mode 0 uses a conditional expression and any other mode starts from the "" default, but
        // both store the reply or "" and then count down.
        switch (this.mode) {
            case 0:
                this.result.element = reply == null ? "" : (String) reply;
                this.latch.countDown();
                return;
            default:
                if (reply != null) {
                    value = (String) reply;
                }
                this.result.element = value;
                this.latch.countDown();
                return;
        }
    }
}
