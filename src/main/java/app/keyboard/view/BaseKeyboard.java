/*
 * Extends the framework keyboard so that every row and key parsed from the layout xml is made
 * here. createKeyFromXml routes through createKey, which a subclass can override to return its own
 * Key type. After the super constructor has parsed the xml, the constructor copies the key list,
 * gap, width, height and shift-key indices into public fields, and shifted mirrors each setShifted
 * call.
 */
package app.keyboard.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import java.util.List;

/**
 * The framework keyboard with its layout values in fields, and keys made through createKey so a
 * subclass can make its own keys while the xml is parsed.
 */
public class BaseKeyboard extends Keyboard {
    public List<Key> keys;
    public int verticalGap;
    public int minWidth;
    public int totalHeight;
    public boolean shifted;
    public int[] shiftKeyIndices;

    /**
     * Every key comes from createKeyFromXml, which returns this class's Key, so the framework's
     * List of Keyboard.Key can be viewed as a List of Key.
     */
    @SuppressWarnings("unchecked")
    public BaseKeyboard(Context context, int xmlLayoutResId, int modeId) {
        // The super constructor parses the xml and calls createKey for each key before this
        // constructor's body or a subclass's field initialisers run.
        super(context, xmlLayoutResId, modeId);
        keys = (List<Key>) (List<?>) getKeys();
        verticalGap = getVerticalGap();
        minWidth = getMinWidth();
        totalHeight = getHeight();
        shiftKeyIndices = getShiftKeyIndices();
    }

    @Override
    public boolean setShifted(boolean shiftState) {
        shifted = shiftState;
        return super.setShifted(shiftState);
    }

    @Override
    protected Keyboard.Row createRowFromXml(Resources res, XmlResourceParser parser) {
        return new Row(res, this, parser);
    }

    @Override
    protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
                                            XmlResourceParser parser) {
        return createKey(res, (Row) parent, x, y, parser);
    }

    public Key createKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        return new Key(res, parent, x, y, parser);
    }

    public static class Row extends Keyboard.Row {
        public Row(Resources res, Keyboard parent, XmlResourceParser parser) {
            super(res, parent, parser);
        }
    }

    public static class Key extends Keyboard.Key {
        public int iconFlags;
        public boolean tintable;
        public boolean functional;
        public boolean active;
        public CharSequence hintLabel;
        public CharSequence secondaryText;
        /** Share of the key's smaller side the icon is drawn at; 0 draws it at its own size. */
        public float iconScale;

        public Key(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        /**
         * Assumes codes holds at least one entry; the first is the code the key sends.
         */
        public int getPrimaryCode() {
            return codes[0];
        }

        public boolean isEnabled() {
            return true;
        }
    }
}
