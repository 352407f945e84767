/*
 * Uses the same scheme as the plain right-aligned field, showing the hint as real text, but for a
 * password. The hint is shown with input type 1, which is InputType.TYPE_CLASS_TEXT, so it stays
 * readable. Any other non-empty text switches the type to 129, which is TYPE_CLASS_TEXT combined
 * with TYPE_TEXT_VARIATION_PASSWORD (1 | 128), so that text is masked. afterTextChanged makes
 * these switches. Just before switching back to type 1 it raises isInputTypeTxt, which makes
 * onTextChanged skip its handling once. The touch listener keeps the cursor after the hint while
 * the hint is shown.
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

/**
 * 密码显示模式的输入框，设定初始inputType之后不可在随意调用setInputType方法必须通过isInputTypeTxt规则进行设定输入模式，
 * 否则播音框无法显示初始默认提示内容
 *
 */
public class CursorAlignRightPasswordEditText extends EditText {

    private Context mContext;
    private int inputType ;

    public CursorAlignRightPasswordEditText(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CursorAlignRightPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CursorAlignRightPasswordEditText(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();

    }

    private CharSequence hint;
    /**
     * Raised just before setInputType(1). The next onTextChanged call skips its hint handling and
     * clears the flag.
     */
    private boolean isInputTypeTxt;

    public void init() {
        setTextColor(getCurrentHintTextColor());
        hint = getHint();
        setText(getHint());
        setSelection(getText().toString().length());
        setGravity(Gravity.RIGHT);
        if (hint == null) {
            // No hint to show as text: the field stays a plain right-aligned one.
            setTextColor(Color.BLACK);
            return;
        }
        addTextChangedListener(new TextWatcher() {
            // Set by beforeTextChanged before each onTextChanged call; true when the text before
            // the edit equalled the hint.
            private boolean isHint = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //添加密码的时候为了保持输入框调用setText(s.subSequence(start, start + 1))方法之后，
                // inputType不变需在进行setText操作后设定isInputTypeTxt为
                // false ,保持inputType不变
                if(!isInputTypeTxt) {
                    // Example with hint "请输入密码" (length 5): typing "a" gives start 5, so the text
                    // becomes "a". In the nested watcher run, afterTextChanged then sees "a",
                    // which differs from the hint, and switches to type 129, so the first
                    // character is already masked.
                    if (start == hint.length()) {
                        if (isHint) {
                            setText(s.subSequence(start, start + 1));
                            setSelection(getText().toString().length());
                            setTextColor(Color.BLACK);
                        }
                    } else if (start < hint.length() && isHint) {
                        // Unlike the plain field, this branch does not rewrite the hint. It only
                        // moves the cursor to the end and sets the hint color.
                        setSelection(getText().toString().length());
                        setTextColor(getCurrentHintTextColor());
                    }
                }else {
                    isInputTypeTxt = false ;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (hint.equals(s.toString())) {
                    isHint = true;
                } else {

                    isHint = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    // When the text is emptied, the type goes back to plain text before the hint
                    // is written, so the hint is readable. The flag is raised first so that
                    // onTextChanged lets this pass.
                    if (getInputType() != 1) {
                        isInputTypeTxt = true ;
                        setInputType(1);
                    }
                    setText(hint);
                    setSelection(getText().toString().length());
                    setTextColor(getCurrentHintTextColor());
                }else {
                    // Any text other than the hint gets the masked password type. The getInputType
                    // check avoids calling setInputType again once the type is already 129.
                    if(!hint.equals(s.toString())){
                        if(getInputType() != 129){
                            setInputType(129);
                        }
                    }

                }

            }
        });

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                // While only the hint is shown, the touch is consumed and the cursor stays after
                // the hint, as in the plain field. The keyboard is opened with SHOW_IMPLICIT (1).
                if (hint.equals(getText().toString())) {
                    result = false;
                    setSelection(getText().toString().length());

                    try {
                        // The consumed touch does not focus the field, so it is focused here for
                        // the keyboard to open on it.
                        requestFocus();
                        InputMethodManager inputManager =
                                (InputMethodManager) CursorAlignRightPasswordEditText.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(CursorAlignRightPasswordEditText.this, 1);
                        result = true;
                    } catch (Exception ex) {

                    }
                }
                return result;
            }
        });



    }
}
