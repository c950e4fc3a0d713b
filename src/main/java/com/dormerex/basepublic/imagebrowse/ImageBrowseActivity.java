/*
 * Builds one ImageView per picture of the post carried in the intent and hands them to a ViewPager
 * through IndexPagerAdapter. Pictures are loaded by URL through xUtils BitmapUtils. The activity
 * is its own page listener and keeps the "n/total" text in step with the pager.
 */
package com.dormerex.basepublic.imagebrowse;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormerex.weituji.R;
import com.dormerex.weituji.adapter.IndexPagerAdapter;
import com.dormerex.weituji.friendcircle.FriendCircleMainListItem;
import com.dormerex.weituji.friendcircle.ListItemImage;
import com.dormerex.weituji.myorder.MyStarMainListItem;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a post's pictures, showing "n/total"; a tap closes it. Opened with "imgs", the post
 * (a FriendCircleMainListItem when "fabu" is "1", a MyStarMainListItem when it is "2").
 */
public class ImageBrowseActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager mPager;
	private TextView mIndicator;// 当前页/总数
	/**
	 * One page per picture, built once in onCreate; its size is the total shown in the indicator.
	 */
	private List<View> views = new ArrayList<View>();
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (TextView) findViewById(R.id.indicator);
		bitmapUtils = new BitmapUtils(this);

		// Any other or missing "fabu" leaves pics null, so the pager is empty and the indicator
		// blank; "fabu" must match the type of the "imgs" extra, or the cast throws.
		List<ListItemImage> pics = null;
		String fabu = getIntent().getStringExtra("fabu");
		if ("1".equals(fabu)) {
			pics = ((FriendCircleMainListItem) getIntent().getSerializableExtra("imgs")).getPics();
		} else if ("2".equals(fabu)) {
			pics = ((MyStarMainListItem) getIntent().getSerializableExtra("imgs")).getPics();
		}
		if (pics != null) {
			for (ListItemImage pic : pics) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				bitmapUtils.display(imageView, pic.getPic_url());
				// Every page closes the screen when tapped.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				views.add(imageView);
			}
		}
		mPager.setAdapter(new IndexPagerAdapter(views));
		mPager.setOnPageChangeListener(this);
		// The pager does not tell its listener about the starting page, so this call sets the
		// first "1/total" text.
		onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		// The position starts at 0: the second of 5 pictures shows "2/5". With no pictures the
		// text is blank rather than "1/0".
		mIndicator.setText(views.isEmpty() ? "" : (position + 1) + "/" + views.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
