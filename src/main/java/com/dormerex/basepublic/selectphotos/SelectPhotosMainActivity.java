package com.dormerex.basepublic.selectphotos;

import android.app.Activity;

/**
 * Photo picker, opened by GoodsDetailActivity (extra "goods_id", request 27; it answers 17 or 32
 * and leaves the choice in MyAdapter's lists).
 * Filled in by the issue "Home and goods: the goods list, a goods' page with photo prints, the ID
 * photo".
 */
public class SelectPhotosMainActivity extends Activity {
}
