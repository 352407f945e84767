/*
 * A Dialog with only a theme constructor, so it shows just the content a caller gives it.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 首页的说明提示框。PromotionFragV2只声明了这个类型的字段，从不创建或显示它。
 */
public class SummaryHintDialog extends Dialog {

    public SummaryHintDialog(Context context, int theme) {
        super(context, theme);
    }
}
