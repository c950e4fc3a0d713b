/*
 * onCreate fills mSelected from MyAdapter's static list for the goods, or else from EXTRA_PATHS.
 * It then wires the grid, the folder list and the OK button, and loads pictures once read access
 * is granted. loadImages groups MediaStore paths into ImageDir folders and shows the first one.
 * showDir swaps the contents of mImgs, the list the grid adapter holds. MyAdapter toggles entries
 * in mSelected, the same list this screen owns, and OK copies it out. The screen stays in
 * PublicWay.activityList from onCreate until onDestroy.
 */
package com.dormerex.basepublic.selectphotos;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormerex.adapter.BaseListAdapter;
import com.dormerex.weituji.R;
import com.dormerex.weituji.photo.PublicWay;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo picker, opened for result by GoodsDetailActivity (extra "goods_id", request 27) and by
 * PublishContentMainActivity (extra EXTRA_PATHS, the photos already chosen). It shows the device's
 * pictures (MediaStore) folder by folder; the user ticks some, and 确定 keeps them in MyAdapter's
 * list for the goods and answers RESULT_SELECTED with the ticked paths in EXTRA_PATHS. Leaving with
 * Back changes nothing.
 */
public class SelectPhotosMainActivity extends Activity {

	/** The result code GoodsDetailActivity reads the goods' list after. */
	public static final int RESULT_SELECTED = 32;
	/** The ticked paths (String ArrayList): in the result, and the ones to tick first when opened. */
	public static final String EXTRA_PATHS = "paths";
	/**
	 * Matched in onRequestPermissionsResult to tell this request apart.
	 */
	private static final int REQUEST_READ_IMAGES = 1;

	private GridView mGridView;// 当前文件夹的图片
	private ListView mDirListView;// 文件夹列表
	private TextView mChooseDir;// 当前文件夹名
	private TextView mTotalCount;// 当前文件夹图片数
	/**
	 * 0 when the extra is absent; selectedFor then returns null, so no static list is read or
	 * written.
	 */
	private int goods_id;
	/**
	 * mDirs, mImgs and mSelected are the very lists the two adapters read. Change them in place
	 * and never replace them, or the grids stop following.
	 */
	private List<ImageDir> mDirs = new ArrayList<ImageDir>();
	private List<String> mImgs = new ArrayList<String>();
	private List<String> mSelected = new ArrayList<String>();
	private MyAdapter mAdapter;
	private DirAdapter mDirAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		PublicWay.activityList.add(this);
		goods_id = getIntent().getIntExtra("goods_id", 0);
		// A goods list takes precedence over EXTRA_PATHS: goods_id 191 starts from mSelectedImage6
		// whatever paths were passed. The entries are copied, so ticks change the static list only
		// when OK is pressed.
		List<String> chosen = MyAdapter.selectedFor(goods_id);
		if (chosen == null) {
			chosen = getIntent().getStringArrayListExtra(EXTRA_PATHS);
		}
		if (chosen != null) {
			mSelected.addAll(chosen);
		}

		mGridView = (GridView) findViewById(R.id.id_gridView);
		mDirListView = (ListView) findViewById(R.id.id_list_dir);
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mTotalCount = (TextView) findViewById(R.id.id_total_count);
		mAdapter = new MyAdapter(this, mImgs, mSelected);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// toggle adds or removes the path in mSelected and redraws the grid.
				mAdapter.toggle(position);
			}
		});
		mDirAdapter = new DirAdapter(this, mDirs);
		mDirListView.setAdapter(mDirAdapter);
		mDirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDir(mDirs.get(position));
				mDirListView.setVisibility(View.GONE);
			}
		});
		// The bottom bar and the folder name both open and close the folder list.
		View.OnClickListener toggleDirs = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDirListView.setVisibility(mDirListView.getVisibility() == View.VISIBLE
						? View.GONE : View.VISIBLE);
			}
		};
		findViewById(R.id.id_bottom_ly).setOnClickListener(toggleDirs);
		mChooseDir.setOnClickListener(toggleDirs);
		findViewById(R.id.tv_select_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only known goods get their static list overwritten. Other callers, such as the
				// publish screen, get the paths only from the result. The copy is needed because
				// the extra takes an ArrayList.
				List<String> chosen = MyAdapter.selectedFor(goods_id);
				if (chosen != null) {
					chosen.clear();
					chosen.addAll(mSelected);
				}
				setResult(RESULT_SELECTED, new Intent().putStringArrayListExtra(EXTRA_PATHS,
						new ArrayList<String>(mSelected)));
				finish();
			}
		});

		// Android 13 and later ask for READ_MEDIA_IMAGES; earlier versions use
		// READ_EXTERNAL_STORAGE.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		// Below Android 6 permissions are granted at install, so the pictures are loaded at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, REQUEST_READ_IMAGES);
		} else {
			loadImages();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		if (requestCode == REQUEST_READ_IMAGES) {
			// An empty grantResults, as from an interrupted request, counts as a refusal; the grid
			// stays empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadImages();
			} else {
				Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Reads the pictures from MediaStore, newest first, into folders (by the file's directory). */
	private void loadImages() {
		// LinkedHashMap keeps folders in order of first appearance, so with newest-first sorting
		// the folder holding the latest picture comes first and is shown first.
		Map<String, ImageDir> dirs = new LinkedHashMap<String, ImageDir>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataIndex);
					// Rows whose path is null or whose file is gone are skipped, so counts reflect
					// files that exist.
					if (path == null || !new File(path).isFile()) {
						continue;
					}
					File parent = new File(path).getParentFile();
					// Folders are keyed by absolute directory, so two directories with the same
					// bucket name stay separate; a path with no parent goes under "".
					String key = parent == null ? "" : parent.getAbsolutePath();
					ImageDir dir = dirs.get(key);
					if (dir == null) {
						// The name falls back from the bucket name to the directory's own name,
						// then to "/".
						String name = nameIndex < 0 ? null : cursor.getString(nameIndex);
						if (name == null) {
							name = parent == null ? "/" : parent.getName();
						}
						dir = new ImageDir(name);
						dirs.put(key, dir);
					}
					dir.images.add(path);
				}
			} finally {
				// The cursor is closed even if reading a row throws.
				cursor.close();
			}
		}
		// The folder list is refilled in place, because DirAdapter holds this same list.
		mDirs.clear();
		mDirs.addAll(dirs.values());
		mDirAdapter.notifyDataSetChanged();
		// With no pictures only a toast appears; the grid and the folder texts keep their empty
		// state.
		if (mDirs.isEmpty()) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
		} else {
			showDir(mDirs.get(0));
		}
	}

	private void showDir(ImageDir dir) {
		mImgs.clear();
		mImgs.addAll(dir.images);
		mAdapter.notifyDataSetChanged();
		mChooseDir.setText(dir.name);
		// For example, 12 pictures show "12张".
		mTotalCount.setText(dir.images.size() + "张");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open folder list. A second Back leaves without setResult, so the
		// caller gets the default cancelled result.
		if (keyCode == KeyEvent.KEYCODE_BACK && mDirListView.getVisibility() == View.VISIBLE) {
			mDirListView.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}

	/** A folder of pictures. */
	private static class ImageDir {
		String name;
		/**
		 * Never empty, because an ImageDir is created only when its first path is added;
		 * DirAdapter relies on images.get(0).
		 */
		List<String> images = new ArrayList<String>();

		ImageDir(String name) {
			this.name = name;
		}
	}

	/** The folder list: first picture, name and count of each folder. */
	private static class DirAdapter extends BaseListAdapter<ImageDir> {
		private BitmapUtils bitmapUtils;

		DirAdapter(Context context, List<ImageDir> list) {
			super(context, list);
			bitmapUtils = new BitmapUtils(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = m_inflater.inflate(R.layout.list_dir_item, parent, false);
			}
			ImageDir dir = getItem(position);
			ImageView imageIv = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
			// The tag check skips reloading the cover when a recycled row already shows this
			// folder's first picture.
			if (!dir.images.get(0).equals(imageIv.getTag())) {
				imageIv.setTag(dir.images.get(0));
				bitmapUtils.display(imageIv, dir.images.get(0));
			}
			((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(dir.name);
			((TextView) convertView.findViewById(R.id.id_dir_item_count))
					.setText(dir.images.size() + "张");
			return convertView;
		}
	}
}
