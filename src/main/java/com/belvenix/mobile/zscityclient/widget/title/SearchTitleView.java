/*
 * Search variant of the title bar: hides the base title and shows an inflated EditText, with a
 * tappable search label to its right. A search is committed either by tapping the label or by the
 * keyboard's search action. Both paths send the trimmed text to the OnSearchListener, skip blank
 * input and then hide the soft keyboard. Nothing is sent while no listener is set.
 */
package com.belvenix.mobile.zscityclient.widget.title;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zsszclient.R;

public class SearchTitleView extends BaseTitleView implements View.OnClickListener, TextView.OnEditorActionListener {
	
	
	public interface OnSearchListener {
		public void onSearchCommit(String result);
	}
	
	private OnSearchListener mListener;
	
	protected EditText mSearch_edt;
	protected TextView mSearch_tv;
	protected RelativeLayout mSearch_layout;
	
	/**
	 * Fetched once in init so that both commit paths can hide the keyboard.
	 */
	private InputMethodManager manager;
	
	public SearchTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SearchTitleView(Context context) {
		super(context);
		init(context);
	}

	
	public void setOnSearchListener(OnSearchListener listener) {
		this.mListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		String tag = (String)v.getTag();
		if ("search".equals(tag)) {
			// Whitespace-only text such as "   " trims to empty and is not sent; the keyboard also
			// stays open in that case.
			if (mListener != null && !"".equals(mSearch_edt.getText().toString().trim())) {
				mListener.onSearchCommit(mSearch_edt.getText().toString().trim());
				if (manager.isActive()) {
					manager.hideSoftInputFromWindow(mSearch_edt.getApplicationWindowToken(), 0);
				}
			}
		}
		
	}
	
	public void setTextColor(int color) {
		mSearch_tv.setTextColor(color);
	}
	
	
	private void init(Context context) {
		// INVISIBLE keeps the base title in the layout but draws nothing under the search field.
		mTitle_tv.setVisibility(View.INVISIBLE);
		
		Resources resources = getResources();
		
		mSearch_layout = new RelativeLayout(context);
		mSearch_layout.setClickable(true);
		mSearch_layout.setTag("search");
		mSearch_layout.setOnClickListener(this);
		
		mSearch_tv = new TextView(context);
		mSearch_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mSearch_tv.setText(R.string.search);
		
		LayoutParams params_search = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_search.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mSearch_layout.addView(mSearch_tv, params_search);
		
		// The search label sits in a height_btn_default square at the right edge, centred
		// vertically.
		LayoutParams params_search_layout = new LayoutParams(resources.getDimensionPixelSize(R.dimen.height_btn_default), resources.getDimensionPixelSize(R.dimen.height_btn_default));
		params_search_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params_search_layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(mSearch_layout, params_search_layout);
		
		
		manager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Inflating with a null parent returns the layout's root view, so view_title_search must
		// have an EditText as its root or this cast fails.
		mSearch_edt = (EditText)inflate(getContext(), R.layout.view_title_search, null);
		mSearch_edt.setOnEditorActionListener(this);
		LayoutParams params_edt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params_edt.leftMargin = resources.getDimensionPixelSize(R.dimen.padding_edt);
		// The right margin is the label's width plus padding_edt, so the field stops just short of
		// the search label.
		params_edt.rightMargin = resources.getDimensionPixelSize(R.dimen.height_btn_default) + resources.getDimensionPixelSize(R.dimen.padding_edt);
		params_edt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(mSearch_edt, params_edt);
		
		
		setBackgroundColor(getResources().getColor(R.color.bg_main));
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (mListener != null && !"".equals(mSearch_edt.getText().toString().trim())) {
				mListener.onSearchCommit(mSearch_edt.getText().toString().trim());
				if (manager.isActive()) {
					manager.hideSoftInputFromWindow(mSearch_edt.getApplicationWindowToken(), 0);
				}
				// Returns true only when text was committed; for any other action, or for blank
				// text, false lets the editor's default handling run.
				handled = true;
			}
		}
		return handled;
	}
	

}
