/*
 * Connecting MainApplication has to come first, because RsaHelperTest expects every RsaHelper call
 * to return an empty string while its channels are null. Each text is checked both ways: what
 * RsaHelper encrypts is decrypted here with the engine's public key, and what is encrypted here is
 * handed to RsaHelper. A correct run therefore prints each text back unchanged.
 */
import app.observer.LifecycleDispatcher;

import app.rsa.RsaHelper;

import app.target.Observer;

import com.kan1080.app.app.MainApplication;

import engine.StandInEngine;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Example &lt;domain&gt; &lt;text&gt;...: connects the app to a stand-in engine whose app id
 * YOUR_APP_ID has that domain, runs each RsaHelper call on the texts, then fans lifecycle events
 * out to one printing observer per text.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // Only the domain is required. Given alone, both text loops are skipped, the domain lines
        // still print, and the dispatcher fires to no observers.
        if (args.length < 1) {
            System.err.println("usage: Example <domain> <text>...");
            System.exit(2);
        }
        StandInEngine engine = new StandInEngine(Map.of("YOUR_APP_ID", args[0]));
        MainApplication.connect(engine);
        PublicKey publicKey = engine.getPublicKey();

        for (int i = 1; i < args.length; i++) {
            String text = args[i];
            String encrypted = RsaHelper.encryptByPrivateKey(text);
            System.out.println("encryptByPrivateKey(" + text + ") = " + encrypted);
            System.out.println("  which the public key decrypts to: " + new String(StandInEngine.rsa(
                    Cipher.DECRYPT_MODE, publicKey, Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
            // The key is 2048 bits and PKCS#1 padding takes 11 bytes, so a text over 245 UTF-8
            // bytes is too long for this call, and its exception ends main.
            String forApp = Base64.getEncoder().encodeToString(
                    StandInEngine.rsa(Cipher.ENCRYPT_MODE, publicKey, text.getBytes(StandardCharsets.UTF_8)));
            System.out.println("decryptByPrivateKey(" + text + " encrypted with the public key) = "
                    + RsaHelper.decryptByPrivateKey(forApp));
            // The engine's secret channel only Base64-decodes, so this line should print the text
            // itself.
            String base64 = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
            System.out.println("decodeCustomSecret(" + base64 + ") = " + RsaHelper.decodeCustomSecret(base64));
        }
        System.out.println("initBaseUrl() = " + RsaHelper.initBaseUrl());
        System.out.println("initBackUpDomain() = " + RsaHelper.initBackUpDomain());

        // The dispatcher holds its observers weakly, so this list keeps them alive.
        List<Observer<?>> observers = new ArrayList<>();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        for (int i = 1; i < args.length; i++) {
            Observer<?> observer = new PrintingObserver(args[i]);
            observers.add(observer);
            dispatcher.addObserver(observer);
        }
        dispatcher.onStart();
        // observers is empty exactly when no text was given, and args[1] would then be out of
        // range. With arguments d a b, observer a hears only onStart, while b hears all three
        // events.
        if (!observers.isEmpty()) {
            System.out.println("removing observer " + args[1]);
            dispatcher.removeObserver(observers.get(0));
        }
        dispatcher.onStop();
        dispatcher.onDestroy();
    }

    private static final class PrintingObserver implements Observer<String> {
        private final String name;

        PrintingObserver(String name) {
            this.name = name;
        }

        @Override
        public void onStart() {
            System.out.println("observer " + this.name + " heard onStart");
        }

        @Override
        public void onStop() {
            System.out.println("observer " + this.name + " heard onStop");
        }

        @Override
        public void onDestroy() {
            System.out.println("observer " + this.name + " heard onDestroy");
        }
    }
}
