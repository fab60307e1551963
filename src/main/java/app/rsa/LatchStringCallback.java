package app.rsa;

import app.channel.MessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Stores one channel reply into result, then releases a single waiter on latch.
 */
public final class LatchStringCallback implements MessageChannel.ResultCallback {
    public final int mode;
    public final Ref.ObjectRef result;
    public final CountDownLatch latch;

    public LatchStringCallback(Ref.ObjectRef resultHolder, CountDownLatch countDownLatch, int i) {
        this.mode = i;
        this.result = resultHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        String str2 = "";
        // Both branches do the same thing, so mode never changes what is stored.
        switch (i) {
            case 0:
                Ref.ObjectRef resultHolder = this.result;
                CountDownLatch countDownLatch = this.latch;
                String str3 = (String) obj;
                if (str3 != null) {
                    str2 = str3;
                }
                // A null reply is stored as "" so the reader never gets null.
                resultHolder.element = str2;
                // Counts down only after storing. CountDownLatch makes this write visible to the
                // thread returning from await.
                countDownLatch.countDown();
                return;
            default:
                Ref.ObjectRef resultHolder2 = this.result;
                CountDownLatch countDownLatch2 = this.latch;
                String str4 = (String) obj;
                if (str4 != null) {
                    str2 = str4;
                }
                resultHolder2.element = str2;
                countDownLatch2.countDown();
                return;
        }
    }
}
