package de.dravelix.jumba;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
