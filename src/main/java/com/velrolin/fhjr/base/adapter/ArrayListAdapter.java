/*
 * Base adapter for list widgets that shows a List of T, with each subclass drawing its rows in
 * getView. The count and item lookups read mList and treat a list that CollectionsWrapper.isEmpty
 * reports as empty as zero rows. The methods that replace or shrink the list call
 * notifyDataSetChanged afterwards so the attached view redraws.
 */
package com.velrolin.fhjr.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrolin.fhjr.util.CollectionsWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 适配器基类
 * 
 * @param <T>
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	/**
	 * Only the Activity constructor sets this; the other constructors leave it null.
	 */
	protected Activity mContext;
	protected LayoutInflater inflater;
	/**
	 * May stay null until setList is called; getCount and getItem return 0 and null in that case
	 * instead of throwing.
	 */
	protected List<T> mList;
	
	public ArrayListAdapter(Activity context) {
		this.mContext = context;
		this.inflater = mContext.getLayoutInflater();
	}

	public ArrayListAdapter() {
	}
	
	public ArrayListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public ArrayListAdapter(List<T> list, LayoutInflater inflater) {
		this.mList = list;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (!CollectionsWrapper.isEmpty(mList)) {
			count = mList.size();
		}
		return count;
	}

	@Override
	public T getItem(int position) {
		// An empty list yields null for any position, but a non-empty list still throws for a
		// position outside 0..size-1.
		return CollectionsWrapper.isEmpty(mList) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position, so ids shift when items are removed or reordered.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setList(List<T> list) {
		// Keeps the caller's list by reference, so later changes the caller makes show up only
		// after the next notifyDataSetChanged.
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * 删除列表中的某个Item,若删除成功则刷新列表
	 * 
	 * @param item
	 */
	public void removeListItem(T item) {
		if (!CollectionsWrapper.isEmpty(mList)) {
			boolean result = mList.remove(item);
			if (result) { notifyDataSetChanged(); }
		}
	}
	
	public void clear() {
		if (mList != null) { mList.clear(); notifyDataSetChanged(); }
	}
	
	public List<T> getList() {
		return mList;
	}
	
	/**
	 * The array's items are copied into a new resizable list, so removeListItem and clear work on
	 * a list set this way.
	 */
	public void setList(T[] list) {
		mList = new ArrayList<T>(Arrays.asList(list));
		setList(mList);
	}
	
	protected String getString(Context context, int resId) {
		return context.getString(resId);
	}
	
}
