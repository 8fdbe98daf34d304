/*
 * A VideoView that takes exactly the size its parent offers, so the video fills that area whatever
 * its own size.
 */
package com.talvinex.boost.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

//为了全屏显示视频，自定义一个videoview

/**
 * 自定义VideoView
 *
 */
public class CustomVideoView extends VideoView {
	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 宽高换掉这两个值，设备的宽高值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED.
		setMeasuredDimension(
				View.getDefaultSize(0, widthMeasureSpec),
				View.getDefaultSize(0, heightMeasureSpec));
	}

}
