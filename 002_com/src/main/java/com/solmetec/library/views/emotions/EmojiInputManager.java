package com.solmetec.library.views.emotions;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import com.solmetec.library.views.EditTextWithClearButton;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that inserts the clicked emoji name into whichever EditText was set last.
 */
public class EmojiInputManager {

    private static Context appContext;
    private static EmojiInputManager instance;
    private WeakReference<EditText> editTextRef;

    /**
     * Every call replaces the stored context, even when the instance already exists, so the latest
     * caller's application context is used for formatting.
     */
    public static EmojiInputManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (EmojiInputManager.class) {
                if (instance == null) {
                    instance = new EmojiInputManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be set before any grid item is clicked, because the click handler uses editText without
     * a null check. It is held weakly, so a closed screen's field is not kept.
     */
    public void setEditText(EditText editText) {
        this.editTextRef = new WeakReference<>(editText);
    }

    public OnItemClickListener createItemClickListener(int pagerIndex) {

        OnItemClickListener listener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmojiGridAdapter) {
                    String emojiName = ((EmojiGridAdapter) adapter).getItem(position);
                    EditText editText = editTextRef.get();
                    int cursorPosition = editText.getSelectionStart();
                    StringBuilder text = new StringBuilder(editText.getText().toString());
                    // The name is inserted at the selection start; selected text is kept, not
                    // replaced.
                    text.insert(cursorPosition, emojiName);
                    // EditTextWithClearButton gets plain text; other fields get emoji image spans
                    // from type 2 formatting.
                    if(editText instanceof EditTextWithClearButton) {
                        editText.setText(text.toString());
                    }else {
                        editText.setText(EmojiTextFormatter.format(2, appContext, editText, text.toString()));
                    }
                    // The caret always moves to the end of the text, not to just after the
                    // inserted name.
                    editText.setSelection(editText.getText().toString().length());
                }

            }

        };

        return listener;
    }


}
