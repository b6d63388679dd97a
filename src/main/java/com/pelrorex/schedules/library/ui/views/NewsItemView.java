/*
 * Shows one news item as a title, a summary and an optional image. setItem stores the item for
 * getItem and fills both texts. It then either loads the image with Picasso, scaled and
 * center-cropped to a square imageSize pixels on each side, or hides the image view. The child
 * views are bound in onFinishInflate, which must run before setItem.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.pelrorex.schedules.scores.results.R;

public class NewsItemView extends RelativeLayout {

	@BindView(R.id.title) TextView titleView;
	@BindView(R.id.summary) TextView summaryView;
	@BindView(R.id.image) ImageView imageView;

	/**
	 * Computed once per instance when the field initializes, from 96 passed to
	 * DisplayUtils.dpToPxInt.
	 */
	int imageSize = DisplayUtils.dpToPxInt(96);

	private NewsItem newsItem;

	public NewsItemView(Context context) {
		super (context);
	}

	public NewsItemView(Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public NewsItemView(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}

	public NewsItem getItem() {
		return newsItem;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}

	public void setItem(NewsItem item) {
		newsItem = item;

		titleView.setText(item.getTitle());
		summaryView.setText(item.getSummary());

		// Visibility is set on both branches so a reused view does not keep the image view shown
		// from a previous item; TextUtils.isEmpty treats null as empty.
		if (!TextUtils.isEmpty(item.getImg())) {
			imageView.setVisibility(VISIBLE);
			Picasso.with(getContext()).load(item.getImg())
					.resize(imageSize, imageSize).centerCrop().into(imageView);
		} else {
			imageView.setVisibility(GONE);
		}
	}
}
