package app.keyboard.view;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the input method on an editor in Robolectric, presses the keys given in -Dkeys and prints
 * the editor's text: `mvn -q test -Dtest=RunKeyboard -Dkeys='^hello world'`.
 * `<` is delete, `^` shift, `~` the language key, `|` enter; any other character is its own key.
 */
@RunWith(RobolectricTestRunner.class)
public class RunKeyboard {

    @Test
    public void run() {
        KeyboardServiceTest keyboard = new KeyboardServiceTest();
        keyboard.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
        // An unset or empty -Dkeys presses nothing and prints the untouched editor.
        for (char c : System.getProperty("keys", "").toCharArray()) {
            // Control characters become the input method's own codes: -5 delete, -1 shift, -176
            // language and 10 enter.
            int code = c == '<' ? -5 : c == '^' ? -1 : c == '~' ? -176 : c == '|' ? 10 : c;
            keyboard.ime.onKey(code, null);
        }
        System.out.println("language: " + keyboard.ime.languageKeyboard.spaceKey.label);
        System.out.println("editor: " + keyboard.edit.getText());
    }
}
