/*
 * Shows the XML hint as real right-aligned text in the hint color, with the cursor placed after
 * it. The first character typed at the end of the hint replaces the whole hint. A TextWatcher
 * carries a flag from beforeTextChanged to onTextChanged. That flag tells apart typing after the
 * shown hint, which is swapped for the new character in black, from an edit inside the hint, which
 * restores the hint. afterTextChanged puts the hint back whenever the text becomes empty. A touch
 * listener keeps the cursor at the end while only the hint is shown.
 */
package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velrolin.fhjr.util.Logger;

/**
 * 提示字不显示在最左方
 *
 */
public class CursorAlignRightEditText extends EditText {

    private Context mContext;

    public CursorAlignRightEditText(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CursorAlignRightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CursorAlignRightEditText(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    /**
     * The hint is written as real text in the hint color, so getText() returns the hint while
     * nothing has been typed. Only a hint from the XML attributes counts, because init() runs in
     * every constructor; without one the field is a plain right-aligned one.
     */
    private CharSequence hint;

    public void init() {
        // The hint color is set before the hint is copied in as text, so that text looks like a
        // hint from the start.
        setTextColor(getCurrentHintTextColor());
        hint = getHint();
        setText(getHint());
        // The cursor goes after the hint text. Together with right gravity, this puts it at the
        // right edge.
        setSelection(getText().toString().length());
        setGravity(Gravity.RIGHT);
        if (hint == null) {
            // No hint to show as text: the field stays a plain right-aligned one.
            setTextColor(Color.BLACK);
            return;
        }
        addTextChangedListener(new TextWatcher() {
            // Records whether the text just before the current edit equalled the hint.
            // beforeTextChanged sets it, and the framework calls that method ahead of
            // onTextChanged for every edit, including edits made by setText inside this watcher.
            private boolean isHint = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.e("onTextChanged", s.toString());
                // Example with hint "请输入" (length 3): typing "5" gives s = "请输入5" and start 3, so
                // the text becomes "5". Only one character is kept, so a multi-character paste
                // keeps only its first character. The nested setText runs the watcher again, but
                // beforeTextChanged now sees "请输入5", so isHint is false and nothing else changes.
                if (start == hint.length()) {
                    if (isHint) {
                        setText(s.subSequence(start, start + 1));
                        setSelection(getText().toString().length());
                        setTextColor(Color.BLACK);
                    }
                } else if (start < hint.length() && isHint) {
                    setText(hint);
                    setSelection(getText().toString().length());
                    setTextColor(getCurrentHintTextColor());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.e("beforeTextChanged", s.toString());
                if (hint.equals(s.toString())) {
                    isHint = true;
                } else {

                    isHint = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.e("afterTextChanged", s.toString());
                // This runs when the last typed character is deleted. Inside the nested
                // setText(hint), beforeTextChanged sees "", so isHint is false and onTextChanged
                // leaves the restored hint alone.
                if ("".equals(s.toString())) {
                    setText(hint);
                    setSelection(getText().toString().length());
                    setTextColor(getCurrentHintTextColor());
                }

            }
        });

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                // While only the hint shows, returning true consumes the touch. The EditText's own
                // handling then cannot place the cursor inside the hint text, and the cursor is
                // forced to the end.
                if (hint.equals(getText().toString())) {
                    result = false;
                    setSelection(getText().toString().length());

                    try {
                        // The consumed touch does not focus the field, so it is focused here for
                        // the keyboard to open on it.
                        requestFocus();
                        InputMethodManager inputManager =
                                (InputMethodManager) CursorAlignRightEditText.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The flag value 1 equals InputMethodManager.SHOW_IMPLICIT.
                        inputManager.showSoftInput(CursorAlignRightEditText.this, 1);
                        result = true;
                    } catch (Exception ex) {

                    }
                }
                // The result stays false if anything in the try block threw, and then the EditText
                // handles the touch normally.
                return result;
            }
        });

    }
}
