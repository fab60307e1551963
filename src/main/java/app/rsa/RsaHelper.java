package app.rsa;

import app.channel.MessageChannel;

import app.continuation.Resumable;

import app.core.UnitValue;

import app.coroutine.SuspendTask;

import app.function.TwoArgFunction;

import app.ref.ResultHolder;

import app.scope.GlobalLaunchScope;

import com.kan1080.app.app.MainApplication;

import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.internal.k_2;

/**
 * Sends each request over a message channel on the main dispatcher and blocks
 * the calling thread until the reply has been stored.
 */
public final class RsaHelper {
    /**
     * Blocks the calling thread until the decrypt channel replies. Returns that reply, or "" if
     * the reply is null or the channel is not open yet.
     */
    public static final String decryptByPrivateKey(String encryptBody) {
        ResultHolder holder = new ResultHolder();
        // Starts as "" so the method still returns a non-null string if the wait is interrupted.
        holder.value = "";
        // A count of 1 means a single reply releases the caller.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The local job class captures encryptBody, holder and latch. A new holder and latch per
        // call keep concurrent calls apart.
        final class DecryptByPrivateKeyJob extends SuspendTask implements TwoArgFunction {
            @Override
            public Object invoke(Object scope, Object completion) {
                // Runs the body on a fresh job bound to the given completion.
                DecryptByPrivateKeyJob job = new DecryptByPrivateKeyJob((Resumable) completion);
                job.runBody(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }

            @Override
            public final Object runBody(Object result) {
                MessageChannel channel = MainApplication.getDecryptChannel();
                if (channel != null) {
                    // The mode passed to SwitchLatchCallback does not change what is stored.
                    channel.send(encryptBody, new SwitchLatchCallback(holder, countDownLatch, 0));
                } else {
                    // No channel yet: nothing would reply, so release the caller with "".
                    countDownLatch.countDown();
                }
                return UnitValue.INSTANCE;
            }

            DecryptByPrivateKeyJob(Resumable<? super DecryptByPrivateKeyJob> completion) {
                super(2, (Resumable) completion);
            }

            @Override
            public final Resumable<UnitValue> createTask(Object value, Resumable<?> completion) {
                return (Resumable<UnitValue>) (Resumable) new DecryptByPrivateKeyJob((Resumable) completion);
            }
        }
        // Launches before awaiting, because only the job counts the latch down.
        kotlinx.coroutines.a_2.f(GlobalLaunchScope.INSTANCE, k_2.a, 0, new DecryptByPrivateKeyJob(null), 2, null);
        try {
            // Waits with no timeout.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // Interruption is logged and swallowed. The interrupt status stays cleared, and
            // whatever holder holds is returned.
            e.printStackTrace();
        }
        return (String) holder.value;
    }

    /**
     * Same blocking pattern as decryptByPrivateKey, over the encrypt channel.
     */
    public static final String encryptByPrivateKey(String requestBody) {
        ResultHolder holder = new ResultHolder();
        holder.value = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class EncryptByPrivateKeyJob extends SuspendTask implements TwoArgFunction {
            @Override
            public Object invoke(Object scope, Object completion) {
                EncryptByPrivateKeyJob job = new EncryptByPrivateKeyJob((Resumable) completion);
                job.runBody(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }

            @Override
            public final Object runBody(Object result) {
                MessageChannel channel = MainApplication.getEncryptChannel();
                if (channel != null) {
                    // LatchCallback stores the reply as received, or "" for null.
                    channel.send(requestBody, new LatchCallback(holder, countDownLatch));
                } else {
                    countDownLatch.countDown();
                }
                return UnitValue.INSTANCE;
            }

            EncryptByPrivateKeyJob(Resumable<? super EncryptByPrivateKeyJob> completion) {
                super(2, (Resumable) completion);
            }

            @Override
            public final Resumable<UnitValue> createTask(Object value, Resumable<?> completion) {
                return (Resumable<UnitValue>) (Resumable) new EncryptByPrivateKeyJob((Resumable) completion);
            }
        }
        kotlinx.coroutines.a_2.f(GlobalLaunchScope.INSTANCE, k_2.a, 0, new EncryptByPrivateKeyJob(null), 2, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.value;
    }

    /**
     * Same blocking pattern, over the secret channel, returning "" for a null reply.
     */
    public static final String decodeCustomSecret(String requestBody) {
        ResultHolder holder = new ResultHolder();
        holder.value = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class DecodeCustomSecretJob extends SuspendTask implements TwoArgFunction {
            @Override
            public Object invoke(Object scope, Object completion) {
                DecodeCustomSecretJob job = new DecodeCustomSecretJob((Resumable) completion);
                job.runBody(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }

            @Override
            public final Object runBody(Object result) {
                MessageChannel channel = MainApplication.getSecretChannel();
                if (channel != null) {
                    channel.send(requestBody, new LatchStringCallback(holder, countDownLatch, 0));
                } else {
                    countDownLatch.countDown();
                }
                return UnitValue.INSTANCE;
            }

            DecodeCustomSecretJob(Resumable<? super DecodeCustomSecretJob> completion) {
                super(2, (Resumable) completion);
            }

            @Override
            public final Resumable<UnitValue> createTask(Object value, Resumable<?> completion) {
                return (Resumable<UnitValue>) (Resumable) new DecodeCustomSecretJob((Resumable) completion);
            }
        }
        kotlinx.coroutines.a_2.f(GlobalLaunchScope.INSTANCE, k_2.a, 0, new DecodeCustomSecretJob(null), 2, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.value;
    }

    /**
     * Sends to the domain channel and blocks the caller until it replies.
     */
    public static final String initBaseUrl() {
        ResultHolder holder = new ResultHolder();
        holder.value = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class InitBaseUrlJob extends SuspendTask implements TwoArgFunction {
            @Override
            public Object invoke(Object scope, Object completion) {
                InitBaseUrlJob job = new InitBaseUrlJob((Resumable) completion);
                job.runBody(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }

            @Override
            public final Object runBody(Object result) {
                MessageChannel channel = MainApplication.getDomainChannel();
                if (channel != null) {
                    // Same message and channel as initBackUpDomain. Only the callback class
                    // differs, and both store the reply the same way.
                    channel.send("YOUR_APP_ID", new SwitchLatchCallback(holder, countDownLatch, 1));
                } else {
                    countDownLatch.countDown();
                }
                return UnitValue.INSTANCE;
            }

            InitBaseUrlJob(Resumable<? super InitBaseUrlJob> completion) {
                super(2, (Resumable) completion);
            }

            @Override
            public final Resumable<UnitValue> createTask(Object value, Resumable<?> completion) {
                return (Resumable<UnitValue>) (Resumable) new InitBaseUrlJob((Resumable) completion);
            }
        }
        kotlinx.coroutines.a_2.f(GlobalLaunchScope.INSTANCE, k_2.a, 0, new InitBaseUrlJob(null), 2, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.value;
    }

    /**
     * Same request as initBaseUrl; the reply comes back through LatchStringCallback.
     */
    public static final String initBackUpDomain() {
        ResultHolder holder = new ResultHolder();
        holder.value = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class InitBackUpDomainJob extends SuspendTask implements TwoArgFunction {
            @Override
            public Object invoke(Object scope, Object completion) {
                InitBackUpDomainJob job = new InitBackUpDomainJob((Resumable) completion);
                job.runBody(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }

            @Override
            public final Object runBody(Object result) {
                MessageChannel channel = MainApplication.getDomainChannel();
                if (channel != null) {
                    channel.send("YOUR_APP_ID", new LatchStringCallback(holder, countDownLatch, 1));
                } else {
                    countDownLatch.countDown();
                }
                return UnitValue.INSTANCE;
            }

            InitBackUpDomainJob(Resumable<? super InitBackUpDomainJob> completion) {
                super(2, (Resumable) completion);
            }

            @Override
            public final Resumable<UnitValue> createTask(Object value, Resumable<?> completion) {
                return (Resumable<UnitValue>) (Resumable) new InitBackUpDomainJob((Resumable) completion);
            }
        }
        kotlinx.coroutines.a_2.f(GlobalLaunchScope.INSTANCE, k_2.a, 0, new InitBackUpDomainJob(null), 2, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.value;
    }
}
