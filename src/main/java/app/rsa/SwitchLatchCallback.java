package app.rsa;

import app.channel.MessageChannel;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Same contract as LatchStringCallback: store the reply, with null as "", then release the latch.
 */
public final class SwitchLatchCallback implements MessageChannel.ResultCallback {
    public final int mode;
    public final Ref.ObjectRef result;
    public final CountDownLatch latch;

    public SwitchLatchCallback(Ref.ObjectRef resultHolder, CountDownLatch countDownLatch, int i) {
        this.mode = i;
        this.result = resultHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        String str = "";
        // Either mode stores the reply the same way.
        switch (i) {
            case 0:
                // Written before countDown, so the awaiting thread sees it once await returns.
                this.result.element = ((String) obj) == null ? "" : (String) obj;
                this.latch.countDown();
                return;
            default:
                Ref.ObjectRef resultHolder = this.result;
                CountDownLatch countDownLatch = this.latch;
                String str2 = (String) obj;
                if (str2 != null) {
                    str = str2;
                }
                resultHolder.element = str;
                countDownLatch.countDown();
                return;
        }
    }
}
