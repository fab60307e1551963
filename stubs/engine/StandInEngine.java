/*
 * STAND-IN: the engine on the other end of MainApplication's message channels. In the app it is
 * the other half of the program and does not run here; this replacement does the same work on
 * each channel with its own key pair, so that the program's code can run and be tested.
 */
package engine;

import app.channel.MessageChannel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Answers the decrypt, encrypt, secret and domain channels, computing each reply from the message.
 */
public final class StandInEngine implements MessageChannel.Messenger {
    private final KeyPair keyPair;
    private final Map<String, String> domains;

    /**
     * Makes a fresh 2048-bit RSA key pair; domains maps each app id to the domain set for it.
     */
    public StandInEngine(Map<String, String> domains) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            this.keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        this.domains = domains;
    }

    /**
     * The public half of the engine's key pair, for playing the server's part.
     */
    public PublicKey getPublicKey() {
        return this.keyPair.getPublic();
    }

    /**
     * Runs RSA/ECB/PKCS1Padding in the given Cipher mode with the given key over input.
     */
    public static byte[] rsa(int mode, Key key, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(input);
    }

    /**
     * Replies once per message; a message that can't be decoded or decrypted gets a null reply.
     */
    @Override
    public void send(String channel, Object message, MessageChannel.ResultCallback callback) {
        String text = (String) message;
        String reply;
        try {
            reply = switch (channel) {
                case "decrypt" -> new String(rsa(Cipher.DECRYPT_MODE, this.keyPair.getPrivate(),
                        Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
                case "encrypt" -> Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE,
                        this.keyPair.getPrivate(), text.getBytes(StandardCharsets.UTF_8)));
                case "secret" -> new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
                case "domain" -> this.domains.get(text);
                default -> throw new IllegalArgumentException("no channel named " + channel);
            };
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            reply = null;
        }
        callback.onResult(reply);
    }
}
