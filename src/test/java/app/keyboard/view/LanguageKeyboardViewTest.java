/*
 * Tests LanguageKeyboardView directly, building each keyboard from an XML layout with a keyboard
 * mode, an input mode and a LanguageSwitcher index. The service made in createToolbar supplies the
 * context and the toolbar views that setShifted touches. The keyboard helper fixes the size at 320
 * by 200, and key finds a key by its first code. Each test covers one rule: shift states, enter
 * icons, the language key and space label, the punctuation key, and the hit-test adjustments.
 */
package app.keyboard.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.Arabicinputmethod.ArabicKeyboard.ArabicKeyboard_LatinIME;
import com.welnofen.keyboard.arabicenglish.keyboard.emoji.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LanguageKeyboardView's rules, on the layouts the input method shows. */
@RunWith(RobolectricTestRunner.class)
public class LanguageKeyboardViewTest {
    ArabicKeyboard_LatinIME ime;

    @Before
    public void createToolbar() {
        // setShifted styles the toolbar views the input view holds
        ime = Robolectric.setupService(ArabicKeyboard_LatinIME.class);
        ime.onCreateInputView();
    }

    LanguageKeyboardView keyboard(int xml, int mode, int inputMode, int switcherIndex) {
        LanguageKeyboardView kb = new LanguageKeyboardView(ime, xml, mode, 0);
        kb.updatePressedKey();
        LanguageSwitcher switcher = new LanguageSwitcher();
        // Index 0 gives the English (US) label and 1 the Arabic one, as
        // languageKeyCodeAndSpaceLabelFollowInputMode checks.
        switcher.currentIndex = switcherIndex;
        // Every keyboard here is 320 by 200; inputMode decides the language key's code and popup.
        kb.setLanguageSwitcher(switcher, false, 320, 200, inputMode);
        return kb;
    }

    static int resId(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    BaseKeyboard.Key key(LanguageKeyboardView kb, int code) {
        for (BaseKeyboard.Key k : kb.keys)
            if (k.codes[0] == code) return k;
        // Throwing with the code fails the test when no key carries it as its first code.
        throw new AssertionError(code);
    }

    @Test
    public void shiftTurnsOnLocksAndOnlyTurnsOffWhenAsked() {
        LanguageKeyboardView kb = keyboard(R.xml.kbd_qwerty, 1, 1, 0);
        // setShifted returns true only when the state changes, so off to on gives true and on to
        // on gives false.
        assertTrue(kb.setShifted(true));
        assertEquals(R.drawable.ic_all_capital, resId(kb.shiftKey.icon));
        assertFalse(kb.setShifted(true));
        // Locking sets shiftState to 2 and lights the key; a later setShifted(true) leaves it at
        // 2.
        kb.setShiftLocked(true);
        assertEquals(2, kb.shiftState);
        assertTrue(kb.shiftKey.on);
        assertFalse(kb.setShifted(true));
        assertEquals(2, kb.shiftState);
        // Unlocking drops to 1, still shifted, with the all_small icon; setShifted(false) then
        // reaches unshifted.
        kb.setShiftLocked(false);
        assertEquals(1, kb.shiftState);
        assertTrue(kb.isShifted());
        assertEquals(R.drawable.ic_all_small, resId(kb.shiftKey.icon));
        assertTrue(kb.setShifted(false));
        assertFalse(kb.isShifted());
        assertFalse(kb.setShifted(false));

        // without a shift key the keyboard keeps the shift itself
        LanguageKeyboardView arabic = keyboard(R.xml.kbd_arabic, 1, 1, 1);
        assertTrue(arabic.setShifted(true));
        assertTrue(arabic.isShifted());
    }

    @Test
    public void enterIconFollowsEditorAction() {
        LanguageKeyboardView kb = keyboard(R.xml.kbd_qwerty, 1, 1, 0);
        // Each row is an action and its expected icon. GO and NEXT share the forward arrow, and
        // NO_ENTER_ACTION overrides SEARCH.
        int[][] cases = {
                {EditorInfo.IME_ACTION_SEARCH, R.drawable.ic_searching},
                {EditorInfo.IME_ACTION_SEND, R.drawable.ic_send},
                {EditorInfo.IME_ACTION_DONE, R.drawable.ic_done},
                {EditorInfo.IME_ACTION_GO, R.drawable.ic_baseline_arrow_forward_24},
                {EditorInfo.IME_ACTION_NEXT, R.drawable.ic_baseline_arrow_forward_24},
                {EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_ENTER_ACTION, R.drawable.ic_enter_arrow},
                {EditorInfo.IME_ACTION_UNSPECIFIED, R.drawable.ic_enter_arrow}};
        for (int[] c : cases) {
            // The second argument is the keyboard mode: with 1 the enter key stays active, and
            // with 3 it is not.
            kb.updateEnterKey(ime.getResources(), 1, c[0]);
            assertEquals(c[1], resId(kb.enterKey.icon));
            assertTrue(kb.enterKey.active);
        }
        assertEquals(R.drawable.ic_cross, resId(kb.deleteKey.icon));
        kb.updateEnterKey(ime.getResources(), 3, EditorInfo.IME_ACTION_DONE);
        assertFalse(kb.enterKey.active);
    }

    @Test
    public void languageKeyCodeAndSpaceLabelFollowInputMode() {
        LanguageKeyboardView text = keyboard(R.xml.kbd_qwerty, 1, 1, 0);
        // Text input, mode 1, gives -176 with no popup and with space sliding enabled.
        assertArrayEquals(new int[]{-176}, text.languageSwitchKey.codes);
        assertEquals(0, text.languageSwitchKey.popupResId);
        assertTrue(text.isSpaceSlideEnabled());
        // Input modes 0 and 2 turn the key into -177 with popup_settings; mode 2 also turns space
        // sliding off.
        for (int inputMode : new int[]{0, 2}) {
            LanguageKeyboardView kb = keyboard(R.xml.kbd_qwerty, 1, inputMode, 0);
            assertArrayEquals(new int[]{-177}, kb.languageSwitchKey.codes);
            assertEquals(R.xml.popup_settings, kb.languageSwitchKey.popupResId);
        }
        assertFalse(keyboard(R.xml.kbd_qwerty, 1, 2, 0).isSpaceSlideEnabled());
        // a phone keyboard never switches language
        LanguageKeyboardView phone = keyboard(R.xml.kbd_qwerty, 3, 0, 0);
        assertArrayEquals(new int[]{-176}, phone.languageSwitchKey.codes);
        assertFalse(phone.isLanguageSwitchAvailable());

        assertEquals("English (US)", text.spaceKey.label);
        assertEquals("العربي", keyboard(R.xml.kbd_arabic, 1, 1, 1).spaceKey.label);
    }

    @Test
    public void punctuationKeyFollowsKeyboardMode() {
        // Each pair is a keyboard mode and the punctuation it puts on the key: 4 gives /, 5 gives
        // @, and 1 gives a comma.
        String[][] cases = {{"4", "/"}, {"5", "@"}, {"1", ","}};
        for (String[] c : cases) {
            LanguageKeyboardView kb = keyboard(R.xml.kbd_qwerty, Integer.parseInt(c[0]), 1, 0);
            assertEquals(c[1], kb.punctuationKey.label);
            // The key's code is the label's own character, so a tap types what the key shows.
            assertArrayEquals(new int[]{c[1].charAt(0)}, kb.punctuationKey.codes);
            assertEquals(R.xml.popup_settings, kb.punctuationKey.popupResId);
            // The icon is the keyboard's own keyBackground object, not a copy.
            assertSame(kb.keyBackground, kb.punctuationKey.icon);
        }
        // other layouts always use the comma
        assertEquals(",", keyboard(R.xml.kbd_arabic, 4, 1, 1).punctuationKey.label);
    }

    @Test
    public void hitTestAdjustsShiftDeleteSpaceAndWeightedKeys() {
        LanguageKeyboardView kb = keyboard(R.xml.kbd_qwerty, 1, 1, 0);
        BaseKeyboard.Key shift = kb.shiftKey, del = key(kb, -5);
        int w = shift.width, h = shift.height;
        // shift's tested point moves right by width/6, delete's left; both move up by height/10
        assertTrue(shift.isInside(shift.x + w - w / 6 - 1, shift.y + h));
        assertFalse(shift.isInside(shift.x + w - w / 6, shift.y + h / 2));
        assertFalse(shift.isInside(shift.x + 1, shift.y + h / 10 - 1));
        // The delete checks reuse shift's w and h, so they hold only while both keys have the same
        // size; del.x+w/6 is tested as del.x and is inside.
        assertTrue(del.isInside(del.x + w / 6, del.y + h));
        assertFalse(del.isInside(del.x + w / 6 - 1, del.y + h / 2));

        // outside points are clamped into the keyboard
        assertArrayEquals(kb.getNearestKeys(0, 0), kb.getNearestKeys(-5, -5));

        // a touch in the space bar starts a slide: every point then belongs to the space key
        BaseKeyboard.Key space = kb.spaceKey, a = key(kb, 'a'), s = key(kb, 's');
        // This first isInside on the space key starts the slide; the lookups that follow depend on
        // it.
        assertTrue(space.isInside(space.x + 5, space.y + 5));
        assertArrayEquals(new int[]{kb.spaceKeyIndex}, kb.getNearestKeys(a.x + 1, a.y + 1));
        assertFalse(a.isInside(a.x + 1, a.y + 1));
        // A point 5000 px to the right still counts as inside while sliding, and the feedback
        // offset ends equal to the feedback width.
        assertTrue(space.isInside(space.x + 5000, space.y + 5));
        assertEquals(kb.languageFeedback.width, kb.languageFeedback.slideOffset);
        assertTrue(kb.languageFeedback.isSliding);
        // Ends the slide and restores the space key's preview drawable, so a can be hit again.
        kb.resetTouchState();
        assertFalse(kb.isSpaceSliding);
        assertSame(kb.spaceFeedbackDrawable, space.iconPreview);
        assertTrue(a.isInside(a.x + 1, a.y + 1));

        // a weighted neighbour within 70% of its width takes the touch when more than 3x heavier
        int x = a.x + a.width - 1, y = a.y + a.height / 2;
        // Holds 128 entries, indexed by character code.
        kb.keyWeights = new int[128];
        kb.keyWeights['a'] = 10;
        // 30 is exactly three times a's 10, not more, so a keeps the touch; 31 is what tips it to
        // s.
        kb.keyWeights['s'] = 30;
        assertTrue(a.isInside(x, y));
        assertFalse(s.isInside(x, y));
        // Cleared before the second case, so state from the first lookups does not carry over.
        kb.resetTouchState();
        kb.keyWeights['s'] = 31;
        assertFalse(a.isInside(x, y));
        assertTrue(s.isInside(x, y));
    }
}
