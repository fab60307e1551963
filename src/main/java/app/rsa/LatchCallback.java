package app.rsa;

import app.channel.MessageChannel;

import app.ref.ResultHolder;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements MessageChannel.ResultCallback {
    public final ResultHolder result;
    public final CountDownLatch latch;

    public LatchCallback(ResultHolder resultHolder, CountDownLatch countDownLatch) {
        this.result = resultHolder;
        this.latch = countDownLatch;
    }

    @Override
    public final void onResult(Object obj) {
        // Null becomes ""; any other reply is stored as received. Set before countDown so the
        // waiter sees it.
        this.result.value = ((String) obj) == null ? "" : obj;
        this.latch.countDown();
    }
}
