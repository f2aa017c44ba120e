/*
 * Shows a horizontal strip of picked resources, each as a thumbnail item with a delete button,
 * followed by one add item. mList and mLayout's children stay in step: the resource at list index
 * i is child i, and the add item is always the last child. addItem and removeItem keep each
 * ResourceInfo.position equal to its list index, and click callbacks report that value. The add
 * item is hidden once the child count passes Constants.UPLOAD_MAX_IMAGE_COUNT and shown again when
 * it drops back. Thumbnail bitmaps are recycled when items are removed or cleared.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvenix.mobile.zscityclient.model.info.ResourceInfo;
import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 * 心情照片scrollview
 * 
 */
public class AddScrollView extends HorizontalScrollView
{
	private LinearLayout mLayout;

	/**
	 * Holds only resource entries, not the add item, so its size is one less than mLayout's child
	 * count.
	 */
	private ArrayList< ResourceInfo > mList;

	private Context mContext;
	
	private OnAddClickListener mAddListener;
	
	private OnPhotoClickListener mClickListener;
	
	/**
	 * 用于scrollview点击添加时响应
	 * @param addListener
	 */
	public void setOnAddListener(OnAddClickListener addListener) {
		this.mAddListener = addListener;
	}
	
	/**
	 * 用于点击预览图片的响应
	 * @param clickListener
	 */
	public void setOnPhotoClickListener(OnPhotoClickListener clickListener) {
		this.mClickListener = clickListener;
	}
	
	public interface OnAddClickListener{
		public void onAddClick();
	}
	
	public interface OnPhotoClickListener{
		public void onPhotoClick(int position);
	}

	public AddScrollView(Context context )
	{
		super( context );
		init( context );
	}

	public AddScrollView(Context context , AttributeSet attrs)
	{
		super( context , attrs );
		init( context );
	}

	public AddScrollView(Context context , AttributeSet attrs , int defStyle)
	{
		super( context , attrs , defStyle );
		init( context );
	}

	private void init(Context context)
	{
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		// 添加布局
		addView(mLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// 初始化一些变量
		mList = new ArrayList<ResourceInfo>();
		
		// 首先添加一个添加按钮
		ResourceInfo addInfo = new ResourceInfo(ResourceInfo.TYPE_ADD);
		ScrollItem item = new ScrollItem(context, addInfo);
		mLayout.addView(item);
		
		mContext = context;
	}

	public void addItem(ResourceInfo rInfo) {
		// 元素的索引从0开始 ，所以大小即为新增元素索引
		rInfo.position = mList.size();
		LogUtil.printDebug("123", this, "addItem : posiion = " + rInfo.position);
		ScrollItem item = new ScrollItem(mContext, rInfo);
		mList.add(rInfo);
		// Inserting at the old list size puts the item just before the add item; with two
		// resources it becomes child 2 and the add item moves to child 3.
		mLayout.addView(item, rInfo.position);
		
		// 子项超过10个时隐藏最后的添加按钮
		int childCount = mLayout.getChildCount();
		// The count includes the add item, so with a limit of N the add item hides once N
		// resources are present (N+1 children).
		if( childCount > Constants.UPLOAD_MAX_IMAGE_COUNT)
			mLayout.getChildAt(childCount - 1).setVisibility(View.GONE);
	}

	/**
	 * position must be a valid list index; an out-of-range value makes ArrayList.remove throw
	 * before any view is removed.
	 */
	public void removeItem(int position) {
		LogUtil.printDebug("123", this, "removeItem : posiion = " + position);
		
		ResourceInfo info = mList.remove(position);
		mLayout.removeViewAt(position);
		
		// 在删除一个对象后，该对象之后的对象将会全部更新position  所以此处需要更新这些元素的索引
		for(int i = position; i < mList.size(); i++)
			mList.get(i).position--;
		
		// 如果此时元素只剩9个，立刻显示添加按钮
		int childCount = mLayout.getChildCount();
		if(childCount <= Constants.UPLOAD_MAX_IMAGE_COUNT && !mLayout.getChildAt(childCount - 1).isShown())	
			mLayout.getChildAt(childCount - 1).setVisibility(View.VISIBLE);
		
		// 删除时回收图片
		if(info.thumbImage != null && !info.thumbImage.isRecycled())
			info.thumbImage.recycle();
	}

	public ResourceInfo getResourceInfo(int positon) {
		return mList.get(positon);
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this view's bookkeeping.
	 */
	public ArrayList<ResourceInfo> getResourceInfos() {
		return mList;
	}

	/**
	 * Every resource item goes; a fresh add item takes the place of the old one.
	 */
	public void cleanData() {
		// Removing every child also drops the old add item, so a new one is added to keep it last;
		// it starts visible even if the old one was hidden.
		mLayout.removeAllViews();
		mLayout.addView(new ScrollItem(mContext, new ResourceInfo(ResourceInfo.TYPE_ADD)));

		// 释放之前添加的图片
		for (int i = 0; i < mList.size(); i++) {
			Bitmap bitmap = mList.get(i).thumbImage;
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}

		// Cleared only after the loop, which needs each entry to reach its thumbnail.
		mList.clear();
	}
	
	/**
	 * 滚动条中的每一个item，item首先分为两种布局，资源类（缩略图）、添加资源类（“+”），
	 * 其次在点击后每一种item都有特定的响应
	 * 
	 * 
	 */
	private class ScrollItem extends RelativeLayout implements View.OnClickListener 
	{
		/**
		 * The same object held in mList, so position updates made by removeItem are seen here at
		 * click time.
		 */
		private ResourceInfo rInfo;
		/**
		 * 缩略图
		 */
		private ImageView mThumb_iv;
		/**
		 * 删除按钮
		 */
		private Button mDelete_btn;

		public ScrollItem(Context context , AttributeSet attrs , int defStyle)
		{
			super( context , attrs , defStyle );
			init(context, null);
		}

		public ScrollItem(Context context , AttributeSet attrs)
		{
			super( context , attrs );
			init(context, null);
		}

		public ScrollItem(Context context)
		{
			super( context );
			init(context, null);
		}
		
		/**
		 * Every item the strip builds comes from this constructor; the others pass no
		 * ResourceInfo.
		 */
		public ScrollItem(Context context, ResourceInfo info) {
			super(context);
			init(context, info);
		}
		
		private void init(Context context, ResourceInfo info) {
			rInfo = info;
			// Inflating into this layout makes the thumbnail and delete button its children, so
			// the findViewById calls below can find them.
			inflate(context, R.layout.layout_scroll_item, this);
			
			mThumb_iv = (ImageView) findViewById(R.id.iv_thumb);
			mDelete_btn = (Button) findViewById(R.id.btn_delete);
			
			// TYPE_ADD marks the add item: it has no delete button, and any click on it goes to
			// mAddListener.
			if(rInfo.type == ResourceInfo.TYPE_ADD)
				mDelete_btn.setVisibility(View.GONE);
			// Media items get a play icon over the thumbnail.
			if(rInfo.type == ResourceInfo.TYPE_MEDIA)
				findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
			// A thumbnail takes precedence over type; an audio item without one gets the audio
			// drawable, and other types keep the layout's default image.
			if(rInfo.thumbImage != null)
			{
				mThumb_iv.setImageBitmap(rInfo.thumbImage);
			}
			else if(rInfo.type == ResourceInfo.TYPE_AUDIO)
				mThumb_iv.setImageResource(R.drawable.bl_item_audio);
			
			// 添加监听
			mThumb_iv.setOnClickListener(this);
			mDelete_btn.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(rInfo.type == ResourceInfo.TYPE_ADD)
			{
				if(mAddListener != null)
					mAddListener.onAddClick();
			}
			else
			{
				// Resource items route by view id: the thumbnail reports this item's position, and
				// delete removes it from the strip.
				switch (v.getId()) {
				case R.id.iv_thumb:
					// Position is read at click time, so it reflects shifts from earlier removals.
					if (mClickListener != null)
						mClickListener.onPhotoClick(rInfo.position);
					break;
				case R.id.btn_delete:
					// 删除就在当前控件中进行
					// 删除结束后 判断当前是否是第10个元素 是的话显示添加按钮
					removeItem(rInfo.position);
					break;
				}
			}
		}
	}
}
