/*
 * Offers five blocking calls that each hand one string to a channel taken from MainApplication and
 * return the reply as a String. Decrypt, encrypt and secret decoding send the caller's body, while
 * the two domain lookups send a fixed app id to the domain channel. Each method makes a holder
 * preset to "" and a one-count latch, launches a local SuspendLambda job on the main dispatcher
 * through GlobalScope, then waits on the latch. The job either sends the request with a callback
 * that fills the holder and counts down, or counts down itself when the channel is null.
 */
package app.rsa;

import app.channel.MessageChannel;

import com.kan1080.app.app.MainApplication;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.internal.MainDispatcherLoader;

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
        // The holder is shared with the job and its callback; presetting it to "" makes "" the
        // result whenever nothing writes to it.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = "";
        // One count: either the callback or the null-channel branch releases it, and the await
        // below returns after that.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Local coroutine body; it captures encryptBody, holder and the latch, and all of its work
        // happens in invokeSuspend.
        final class DecryptByPrivateKeyJob extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                // Builds a fresh job for the given completion and runs its body directly, instead
                // of resuming this instance.
                DecryptByPrivateKeyJob job = new DecryptByPrivateKeyJob((Continuation) completion);
                job.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // The channel is looked up inside the job, so the lookup runs on the main
                // dispatcher rather than on the blocked calling thread.
                MessageChannel channel = MainApplication.getDecryptChannel();
                if (channel != null) {
                    // Mode 0 of SwitchLatchCallback stores the reply, or "" for null, then counts
                    // the latch down.
                    channel.send(encryptBody, new SwitchLatchCallback(holder, countDownLatch, 0));
                } else {
                    // No channel yet: nothing would reply, so release the caller with "".
                    countDownLatch.countDown();
                }
                return Unit.INSTANCE;
            }

            DecryptByPrivateKeyJob(Continuation<? super DecryptByPrivateKeyJob> completion) {
                // Arity 2 matches the two arguments of Function2.invoke.
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // The value argument is ignored: each new job reads its inputs from captured
                // variables.
                return (Continuation<Unit>) (Continuation) new DecryptByPrivateKeyJob((Continuation) completion);
            }
        }
        // Launches before awaiting, because only the job counts the latch down.
        BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                new DecryptByPrivateKeyJob(null));
        // If the wait is interrupted, the stack trace is printed and the method still returns the
        // holder as it stands, which is "" if no reply has been stored yet.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.element;
    }

    /**
     * Same flow as decryptByPrivateKey, but through the encrypt channel and a LatchCallback, which
     * also turns a null reply into "".
     */
    public static final String encryptByPrivateKey(String requestBody) {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class EncryptByPrivateKeyJob extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                EncryptByPrivateKeyJob job = new EncryptByPrivateKeyJob((Continuation) completion);
                job.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                MessageChannel channel = MainApplication.getEncryptChannel();
                if (channel != null) {
                    channel.send(requestBody, new LatchCallback(holder, countDownLatch));
                } else {
                    // Counting down here keeps the caller from waiting forever when no encrypt
                    // channel exists; the result stays "".
                    countDownLatch.countDown();
                }
                return Unit.INSTANCE;
            }

            EncryptByPrivateKeyJob(Continuation<? super EncryptByPrivateKeyJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new EncryptByPrivateKeyJob((Continuation) completion);
            }
        }
        // Dispatched on the main dispatcher with the default start, so the send happens there
        // while this thread blocks on the latch below.
        BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                new EncryptByPrivateKeyJob(null));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.element;
    }

    /**
     * Same pattern against the secret channel, storing the reply through a mode-0
     * LatchStringCallback.
     */
    public static final String decodeCustomSecret(String requestBody) {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class DecodeCustomSecretJob extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                DecodeCustomSecretJob job = new DecodeCustomSecretJob((Continuation) completion);
                job.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                MessageChannel channel = MainApplication.getSecretChannel();
                if (channel != null) {
                    // A null reply is stored as "".
                    channel.send(requestBody, new LatchStringCallback(holder, countDownLatch, 0));
                } else {
                    countDownLatch.countDown();
                }
                return Unit.INSTANCE;
            }

            DecodeCustomSecretJob(Continuation<? super DecodeCustomSecretJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new DecodeCustomSecretJob((Continuation) completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                new DecodeCustomSecretJob(null));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.element;
    }

    /**
     * Takes no input: sends the fixed app id to the domain channel and returns its reply,
     * collected through mode 1 of SwitchLatchCallback.
     */
    public static final String initBaseUrl() {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class InitBaseUrlJob extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                InitBaseUrlJob job = new InitBaseUrlJob((Continuation) completion);
                job.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                MessageChannel channel = MainApplication.getDomainChannel();
                if (channel != null) {
                    // Mode 1 takes the default branch of SwitchLatchCallback, which also maps a
                    // null reply to "".
                    channel.send("YOUR_APP_ID", new SwitchLatchCallback(holder, countDownLatch, 1));
                } else {
                    countDownLatch.countDown();
                }
                return Unit.INSTANCE;
            }

            InitBaseUrlJob(Continuation<? super InitBaseUrlJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new InitBaseUrlJob((Continuation) completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                new InitBaseUrlJob(null));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return (String) holder.element;
    }

    /**
     * Asks the same domain channel with the same app id as initBaseUrl, but collects the reply
     * through a mode-1 LatchStringCallback. Each call sends its own request and waits for its own
     * reply.
     */
    public static final String initBackUpDomain() {
        Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = "";
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final class InitBackUpDomainJob extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                InitBackUpDomainJob job = new InitBackUpDomainJob((Continuation) completion);
                job.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                MessageChannel channel = MainApplication.getDomainChannel();
                if (channel != null) {
                    channel.send("YOUR_APP_ID", new LatchStringCallback(holder, countDownLatch, 1));
                } else {
                    countDownLatch.countDown();
                }
                return Unit.INSTANCE;
            }

            InitBackUpDomainJob(Continuation<? super InitBackUpDomainJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new InitBackUpDomainJob((Continuation) completion);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT,
                new InitBackUpDomainJob(null));
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returns "" if the domain channel was null, the reply was null, or the wait was
        // interrupted before a reply arrived.
        return (String) holder.element;
    }
}
