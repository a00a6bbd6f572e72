/*
 * Feeds the ending grid, where the position doubles as the ending number. Each cell shows
 * Datas.IMG_ENDING_LIST at its position, and the lock label is hidden only when Preferences has
 * that ending, keyed by the position as a string.
 */
package com.day.firstkiss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.day.firstkiss.R;
import com.day.firstkiss.db.Datas;
import com.day.firstkiss.db.Preferences;

/**
 * 엔딩 리스트 그리드. 칸 위치가 곧 엔딩 번호이고, 아직 보지 않은 엔딩에는 잠금 표시를 덮는다.
 */
public class EndingAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	public EndingAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return Datas.IMG_ENDING_LIST.length;
	}

	@Override
	public Object getItem(int position) {
		return Datas.IMG_ENDING_LIST[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its old contents, so both child views are set again on every call.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_ending, parent, false);

		ImageView imgEnding = (ImageView) convertView.findViewById(R.id.img_ending_thumb);
		TextView textLock = (TextView) convertView.findViewById(R.id.text_lock);

		imgEnding.setBackgroundResource(Datas.IMG_ENDING_LIST[position]);
		// Both branches set the visibility, because a reused cell may still carry the other state.
		// For example, position 4 is looked up under the key "4".
		if (Preferences.getEndingData(mContext, position + ""))
			textLock.setVisibility(View.INVISIBLE);
		else
			textLock.setVisibility(View.VISIBLE);

		return convertView;
	}
}
