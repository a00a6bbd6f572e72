/*
 * Backs the chat list with rows kept in memory as JSONObjects. onStory appends a line and
 * refreshes the list, and getView fills a row from the object's charcter, charcter_name and
 * charcter_mes fields.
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 카톡 대화 리스트 어댑터
 */
public class KatalkAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * This list only grows; no method here removes a row.
	 */
	private ArrayList<JSONObject> arStory = new ArrayList<JSONObject>();

	public KatalkAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 대화 한줄 추가
	 */
	public void onStory(JSONObject object) {
		arStory.add(object);
		// Makes the attached list view redraw, so the new line appears right away.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arStory.size();
	}

	@Override
	public Object getItem(int position) {
		return arStory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_katalk_row, parent, false);
		}
		JSONObject object = arStory.get(position);
		// charcter 없으면 0 (프로필 없음)
		ImageView imgProfile = (ImageView) convertView.findViewById(R.id.img_katalk_profile);
		// optInt also yields 0 when the value is not a number. The value must be a valid index
		// into Datas.IMG_KATALK_BOX, or this lookup throws. optString gives an empty string for a
		// missing name or message.
		imgProfile.setBackgroundResource(Datas.IMG_KATALK_BOX[object.optInt("charcter")]);
		((TextView) convertView.findViewById(R.id.text_katalk_name)).setText(object.optString("charcter_name"));
		((TextView) convertView.findViewById(R.id.text_katalk_mes)).setText(object.optString("charcter_mes"));
		return convertView;
	}
}
