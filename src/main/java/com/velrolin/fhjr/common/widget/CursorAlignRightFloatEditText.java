package com.velrolin.fhjr.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 金额输入框：提示字靠右显示（同CursorAlignRightEditText），小数点后最多两位
 *
 */
public class CursorAlignRightFloatEditText extends CursorAlignRightEditText {

    public CursorAlignRightFloatEditText(Context context) {
        super(context);
        initFilter();
    }

    public CursorAlignRightFloatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public CursorAlignRightFloatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilter();
    }

    private void initFilter() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The text as it would be after the edit. A second point or a third decimal
                // place is refused; the hint text has no point, so it always passes.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int point = result.indexOf('.');
                if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > 2)) {
                    return "";
                }
                return null;
            }
        }});
    }
}
