package app.util.text;

public final class StringBuilders {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
