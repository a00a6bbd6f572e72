package com.day.firstkiss.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a finished screen's views: drops every background, image drawable and click listener,
 * then the children of each group.
 */
public class RecycleUtils {

	public static void recursiveRecycle(View root) {
		if (root == null)
			return;

		root.setBackground(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++)
				recursiveRecycle(group.getChildAt(i));
			if (!(root instanceof AdapterView)) {
				root.setOnClickListener(null);
				group.removeAllViews();
			}
		} else {
			root.setOnClickListener(null);
		}
		if (root instanceof ImageView)
			((ImageView) root).setImageDrawable(null);
	}
}
