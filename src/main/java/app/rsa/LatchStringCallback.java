/*
 * Receives a channel reply and stores it as a String in the shared holder, or "" when the reply is
 * null. It then releases one count of the latch so the waiting caller can read the result.
 */
package app.rsa;

import app.channel.MessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class LatchStringCallback implements MessageChannel.ResultCallback {
    public final int mode;
    public final Ref.ObjectRef result;
    public final CountDownLatch latch;

    public LatchStringCallback(Ref.ObjectRef resultHolder, CountDownLatch countDownLatch, int mode) {
        this.mode = mode;
        this.result = resultHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void onResult(Object reply) {
        String value = "";
        // Case 0 and the default branch run the same steps, so the stored value is the same
        // whatever mode holds.
        switch (this.mode) {
            case 0:
                if (reply != null) {
                    value = (String) reply;
                }
                this.result.element = value;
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
