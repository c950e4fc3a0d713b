package com.dormerex.basepublic.selectphotos;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker's grid adapter. Its static lists keep the photos (file paths) chosen for the
 * 5", 6" and 7" prints (goods 136, 191 and 192), which GoodsDetailActivity reads back.
 * The grid itself is filled in by the issue "Home and goods: the goods list, a goods' page with
 * photo prints, the ID photo".
 */
public class MyAdapter {

	public static List<String> mSelectedImage5 = new ArrayList<String>();
	public static List<String> mSelectedImage6 = new ArrayList<String>();
	public static List<String> mSelectedImage7 = new ArrayList<String>();
}
