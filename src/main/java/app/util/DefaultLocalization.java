package app.util;

/** Made by the voice view and not used further; the app keeps the system's localization. */
public class DefaultLocalization {
}
