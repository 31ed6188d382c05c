/*
 * Pages a fixed list of pre-built guide views in a ViewPager. instantiateItem adds the view for a
 * position to the container and returns it, destroyItem removes it, and isViewFromObject compares
 * by identity because the view itself serves as the page key. The page whose position plus one
 * equals the length of mImgIds has its start element made visible. saveState returns null, so
 * nothing is kept across restores.
 */
package cn.com.rendara.courier.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.rendara.courier.ui.R;

import java.util.List;

/**
 *
 * 引导ImageView适配器
 */
public class GuideImageAdapter extends PagerAdapter
{
	
	public static String TAG = "com.app.melnodex.adapter.GuideImageAdapter";
	private Context mContext;
	private List<View> mImageList;
	private int[] mImgIds;
	
	public GuideImageAdapter(Activity pContext, List<View> pImageList, int pImgIds[])
	{
		this.mImageList = pImageList;
		this.mContext = pContext;
		this.mImgIds = pImgIds;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView(mImageList.get(position));
	}

	@Override
	public void finishUpdate(View container)
	{

	}

	@Override
	public int getCount()
	{
		return mImageList.size();
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		View GuideUiBack = mImageList.get(position);
		
		// For the start element to land on the last page, mImgIds needs one entry per page. With 3
		// ids, only position 2 shows it.
		if(mImgIds.length == position+1){
			GuideUiBack.findViewById(R.id.item_guideui_img_start).setVisibility(View.VISIBLE);
		}
		
		((ViewPager) container).addView(GuideUiBack);

		return GuideUiBack;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{

	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View container)
	{

	}

}
