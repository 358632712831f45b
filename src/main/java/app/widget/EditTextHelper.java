package app.widget;

import android.widget.EditText;

/**
 * Sets a field's text from code and puts the cursor after it.
 */
public final class EditTextHelper {

    public static void setText(EditText editText, String text) {
        // setText runs the field's text watchers before the cursor is moved.
        editText.setText(text);
        // The field's own length, since its input filters may have shortened the text
        editText.setSelection(editText.length());
    }
}
