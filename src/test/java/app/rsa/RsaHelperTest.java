/*
 * Runs RsaHelper's five calls through MainApplication's channels to a StandInEngine. Each crypto
 * result is checked by undoing it with the engine's public key or with Base64. Other tests cover
 * the domain lookup and the empty string expected when channels are missing or a reply is null.
 * Channels are static, so each test reconnects first.
 */
package app.rsa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.channel.MessageChannel;

import com.kan1080.app.app.MainApplication;

import engine.StandInEngine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

import kotlin.jvm.internal.Ref;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// A reply that never comes would block the caller forever, and the calls swallow an interrupt, so
// each test runs on its own thread and fails after 30 s.
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RsaHelperTest {
    private static StandInEngine engine;

    @BeforeAll
    static void makeEngine() {
        // Built once, so every test shares one key pair; getPublicKey therefore matches the
        // private key the channels use.
        engine = new StandInEngine(Map.of("YOUR_APP_ID", "https://api.example.test"));
    }

    @BeforeEach
    void connect() {
        // Needed before each test because some tests swap the engine or null the channels, and
        // that static state would otherwise carry over.
        MainApplication.connect(engine);
    }

    @Test
    void encryptByPrivateKeyDecryptsWithThePublicKey() throws Exception {
        // The ö makes the text non-ASCII, so a wrong charset on either side would change the
        // decoded string.
        String encrypted = RsaHelper.encryptByPrivateKey("hello wörld");
        byte[] plain = StandInEngine.rsa(Cipher.DECRYPT_MODE, engine.getPublicKey(),
                Base64.getDecoder().decode(encrypted));
        assertEquals("hello wörld", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    void decryptByPrivateKeyReadsWhatThePublicKeyEncrypted() throws Exception {
        String encrypted = Base64.getEncoder().encodeToString(StandInEngine.rsa(Cipher.ENCRYPT_MODE,
                engine.getPublicKey(), "hello wörld".getBytes(StandardCharsets.UTF_8)));
        assertEquals("hello wörld", RsaHelper.decryptByPrivateKey(encrypted));
    }

    @Test
    void decodeCustomSecretDecodesBase64() {
        assertEquals("hello wörld", RsaHelper.decodeCustomSecret(
                Base64.getEncoder().encodeToString("hello wörld".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void domainCallsReturnTheDomainSetForTheAppId() {
        assertEquals("https://api.example.test", RsaHelper.initBaseUrl());
        assertEquals("https://api.example.test", RsaHelper.initBackUpDomain());
    }

    @Test
    void noDomainSetComesBackAsEmpty() {
        // With an empty map, domains.get returns null and the engine replies null. RsaHelper is
        // expected to turn that into an empty string.
        MainApplication.connect(new StandInEngine(Map.of()));
        assertEquals("", RsaHelper.initBaseUrl());
        assertEquals("", RsaHelper.initBackUpDomain());
    }

    @Test
    void everyCallReturnsEmptyBeforeTheChannelsAreOpen() throws Exception {
        // Every declared field of MainApplication is static, so set(null, null) clears all four
        // channels. The next @BeforeEach reconnects them.
        for (Field channel : MainApplication.class.getDeclaredFields()) {
            channel.setAccessible(true);
            channel.set(null, null);
        }
        assertEquals("", RsaHelper.decryptByPrivateKey("x"));
        assertEquals("", RsaHelper.encryptByPrivateKey("x"));
        assertEquals("", RsaHelper.decodeCustomSecret("eA=="));
        assertEquals("", RsaHelper.initBaseUrl());
        assertEquals("", RsaHelper.initBackUpDomain());
    }

    @Test
    void everyCallbackStoresNullAsEmptyAndReleasesTheWaiter() {
        // A mutable box whose public element field the callbacks write their result into.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        // One countdown is expected per callback, three in all.
        CountDownLatch latch = new CountDownLatch(3);
        for (MessageChannel.ResultCallback callback : List.of(new LatchCallback(holder, latch),
                new LatchStringCallback(holder, latch, 0), new SwitchLatchCallback(holder, latch, 0))) {
            // Reset before each callback, so an empty string left by the previous one can't pass
            // the check.
            holder.element = null;
            callback.onResult(null);
            assertEquals("", holder.element);
        }
        assertEquals(0, latch.getCount());
    }
}
