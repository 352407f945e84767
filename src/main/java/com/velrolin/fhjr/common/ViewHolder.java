package com.velrolin.fhjr.common;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目的视图缓存：子视图按id存在条目视图的tag里，复用时不再查找。
 */
public class ViewHolder {

    /**
     * The row view's tag must be left to this holder, since it keeps its cache there.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
