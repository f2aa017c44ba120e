/*
 * Lets the user choose one of three font sizes and shows which size is current. The current code
 * comes in through the arguments. intBase wires the three rows and writes the label. onClick
 * reports a different size to the host activity through FontSetCallback. setFontSet then records
 * the new size and rewrites the label.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.base.FontSetCallback;
import com.belvenix.mobile.zsszclient.R;

public class FontFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * One of the FontSetCallback codes. onClick compares against it, so picking the size that is
	 * already current does nothing.
	 */
	private int lastFont;
	private TextView tv;
	
	public static FontFragment newInstance(int font) {
		FontFragment fragment = new FontFragment();
		// This is set before the view exists so intBase() can show the current size. It is kept in
		// the arguments, which the system hands back to a fragment it re-creates.
		Bundle args = new Bundle();
		args.putInt("font", font);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected int setLayoutId() {
		return R.layout.fragment_font;
	}

	@Override
	protected void intBase(View parent) {
		lastFont = getArguments().getInt("font");
		View smallView = parent.findViewById(R.id.ll_small);
		View middleView = parent.findViewById(R.id.ll_middle);
		View bigView = parent.findViewById(R.id.ll_big);
		smallView.setOnClickListener(this);
		middleView.setOnClickListener(this);
		bigView.setOnClickListener(this);
		
		tv = (TextView) parent.findViewById(R.id.tv);
		StringBuilder builder = new StringBuilder();
		// The fixed prefix is followed by the size's name. A code that matches none of the three
		// gets no name, only the closing bracket.
		builder.append("设置字体大小(当前大小为：");
		if (lastFont == FontSetCallback.SMALL_FONT) {
			builder.append(getString(R.string.font_small));
		} else if (lastFont == FontSetCallback.MIDDLE_FONT) {
			builder.append(getString(R.string.font_middle));
		} else if (lastFont == FontSetCallback.BIG_FONT) {
			builder.append(getString(R.string.font_big));
		}
		builder.append(")");

		tv.setText(builder.toString());
	}

	@Override
	protected void doBase() {
		
	}

	@Override
	public void onClick(View v) {
		int font = 0;
		switch (v.getId()) {
		case R.id.ll_small:
			font = FontSetCallback.SMALL_FONT;
			break;
		case R.id.ll_middle:
			font = FontSetCallback.MIDDLE_FONT;
			break;
		case R.id.ll_big:
			font = FontSetCallback.BIG_FONT;
			break;

		default:
			break;
		}
		// Example: with lastFont MIDDLE_FONT (10002), a tap on ll_big gives 10003 and
		// onFontChange(10003) is called; a tap on ll_middle gives 10002 and nothing is called.
		if (lastFont != font) {
			// The cast requires the host activity to implement FontSetCallback; otherwise this
			// throws ClassCastException.
			FontSetCallback callback = (FontSetCallback) getThisActivity();
			callback.onFontChange(font);
		}
	}
	
	/**
	 * Uses tv, so it must run after intBase has built the view. The size is also written into the
	 * arguments, so a re-created fragment starts from the new size.
	 */
	public void setFontSet(int font) {
		lastFont = font;
		getArguments().putInt("font", font);
		StringBuilder builder = new StringBuilder();
		builder.append("设置字体大小(当前大小为：");
		
		if (lastFont == FontSetCallback.SMALL_FONT) {
			builder.append(getThisActivity().getString(R.string.font_small));
		} else if (lastFont == FontSetCallback.MIDDLE_FONT) {
			builder.append(getThisActivity().getString(R.string.font_middle));
		} else if (lastFont == FontSetCallback.BIG_FONT) {
			builder.append(getThisActivity().getString(R.string.font_big));
		}
		builder.append(")");

		tv.setText(builder.toString());
	}
}
