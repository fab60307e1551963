/*
 * connect fills four static fields, one channel per engine operation, and the getters read them.
 * Each getter returns null until connect runs. A later connect replaces all four, but a caller
 * holding an older channel still sends to the old engine.
 */
package com.kan1080.app.app;

import app.channel.MessageChannel;

/**
 * Holds the app's message channels to its engine. Each is null until connect opens it.
 */
public final class MainApplication {
    /**
     * volatile, so channels written by connect on one thread are seen by getters on another.
     */
    private static volatile MessageChannel decryptChannel;
    private static volatile MessageChannel encryptChannel;
    private static volatile MessageChannel secretChannel;
    private static volatile MessageChannel domainChannel;

    private MainApplication() {
    }

    /**
     * Opens the decrypt, encrypt, secret and domain channels on the given engine.
     */
    public static void connect(MessageChannel.Messenger engine) {
        // These names must match the cases the engine switches on. StandInEngine answers any other
        // name with a null reply.
        decryptChannel = new MessageChannel(engine, "decrypt");
        encryptChannel = new MessageChannel(engine, "encrypt");
        secretChannel = new MessageChannel(engine, "secret");
        domainChannel = new MessageChannel(engine, "domain");
    }

    public static MessageChannel getDecryptChannel() {
        return decryptChannel;
    }

    public static MessageChannel getEncryptChannel() {
        return encryptChannel;
    }

    public static MessageChannel getSecretChannel() {
        return secretChannel;
    }

    public static MessageChannel getDomainChannel() {
        return domainChannel;
    }
}
