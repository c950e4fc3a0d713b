/*
 * Shows the user's cart, a total for the selected items and a checkout button. initData creates
 * the helpers, can hide the title bar, binds a CartAdapter to the shared list, registers one
 * receiver for three actions, posts for the cart and then asks for a total update. Selection lives
 * in the adapter's checked map, keyed by list position; getTotal and getCat_Array both read it
 * against the same list. The receiver rewrites the total, reloads the cart or adds an increment to
 * the shown total, and checkout passes the selected cart ids to the order confirmation screen.
 */
package com.dormerex.weituji.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.dormerex.mallapp.sharedpreferences.SharedpfTools;
import com.dormerex.weituji.R;
import com.dormerex.weituji.activity.ConfirmOrderActivity;
import com.dormerex.weituji.adapter.CartAdapter;
import com.dormerex.weituji.app.UrlConnector;
import com.dormerex.weituji.model.CartModel;
import com.dormerex.weituji.utils.FloatUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJFragment;

public class ShoppingCartFragment extends KJFragment implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, CartAdapter.ICallBack {
	/**
	 * Both sent and received here, at the end of initData.
	 */
	private static final String UPDATE_TOTAL = "com.dormerex.mallapp.update_total";
	@BindView(id = R.id.tv_total)
	private TextView totalTv; // 汇总信息
	/**
	 * click = true makes KJFragment send taps to widgetClick.
	 */
	@BindView(id = R.id.tv_checkout, click = true)
	private ImageView checkoutIv; // 结帐
	@BindView(id = R.id.tv_title_top)
	private TextView titleTv;
	@BindView(id = R.id.aimlv_cart)
	private ListView cartList;// 购物车列表
	@BindView(id = R.id.cb_selectall)
	private CheckBox selectAllCb; // 全选, 全不选
	@BindView(id = R.id.ll_checkout)
	private LinearLayout checkoutLl;
	private KJHttp http;
	private SharedpfTools sharedpfTools;
	private Gson gson;

	/**
	 * The same instance is given to the adapter; loadData refills it in place so the adapter keeps
	 * seeing it.
	 */
	private List<CartModel.GoodsListModel> list = new ArrayList<CartModel.GoodsListModel>();
	private CartAdapter adapter;
	/**
	 * Static; rebuilt on each getCat_Array call with the selected cart ids.
	 */
	public static JSONArray array;// 获取购物车数组
	private boolean cart = false;

	/**
	 * Comma-prefixed selected ids: ids 7 and 9 give ",7,9", and checkout removes the first
	 * character.
	 */
	private String singcart = "";
	/**
	 * Its keys drive the UPDATE_TOTAL loop; when the map is empty the total shows 0.0 and the
	 * stored cart_id becomes "".
	 */
	private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

	@BindView(id = R.id.rl_title)
	private RelativeLayout topBarRl;
	@BindView(id = R.id.iv_back)
	private ImageView backIv;
	private View view;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shopping, null);
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		http = new KJHttp();
		gson = new Gson();
		sharedpfTools = SharedpfTools.getInstance(getActivity());

		// getArguments() must not be null here, so the fragment has to be created with an
		// arguments bundle.
		if (getArguments().getBoolean("hideTitle", false)) {
			topBarRl.setVisibility(View.GONE);
		}
		checkoutLl.setVisibility(View.VISIBLE);// 显示下方的小条
		backIv.setVisibility(View.GONE);
		titleTv.setText(R.string.shopping_cart);
		cartList.setOnItemClickListener(this);
		adapter = new CartAdapter(getActivity(), list, this);
		cartList.setAdapter(adapter);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_TOTAL);
		filter.addAction(UrlConnector.UPDATE_CART_RECEIVER);
		filter.addAction(UrlConnector.UPDATE_TOTAL2);
		// initData also runs from onResume and from the update_cart broadcast: unregistering first
		// keeps a single registration, so each broadcast is handled once.
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (IllegalArgumentException notRegisteredYet) {
		}
		getActivity().registerReceiver(receiver, filter);

		selectAllCb.setOnCheckedChangeListener(this);

		// The cart request is asynchronous, so the broadcast below is handled before the reply
		// fills the list.
		applyData(); // 网络加载
		Intent i = new Intent();
		i.setAction(UPDATE_TOTAL);
		getActivity().sendBroadcast(i);

	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_checkout: // 结帐
			// A non-empty result means at least one item is checked; the second call rebuilds the
			// same string.
			if (getCat_Array() != null && !getCat_Array().equals("")) {
				Intent intent = new Intent(getActivity(),
						ConfirmOrderActivity.class);
				// Strips the leading comma, turning ",7,9" into "7,9".
				intent.putExtra("cart_id", singcart.substring(1, singcart.length()));
				Log.e("arrayclick", singcart );
				// On return, onResume calls initData, which reloads the cart, and then clears
				// singcart.
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(getActivity(), "请选择结算的商品", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

	}

	// 获取购物车ID
	private String getCat_Array() {
		// Each position from 0 to size-1 must have an entry, because get(i) is unboxed directly.
		HashMap<Integer, Boolean> hashMap = adapter.getChecked();

		if (hashMap != null) {
			array = new JSONArray();
			singcart = "";
			// Walks positions in order, so the ids keep the list's order.
			for (int i = 0; i < hashMap.size(); i++) {
				Log.e("hashmapget",
						String.valueOf(hashMap.get(i)));
				if (hashMap.get(i)) {
					array.put(list.get(i).getCart_id());
					Log.e("singcarbefore", singcart);
					
					singcart = singcart + "," + list.get(i).getCart_id();
					Log.e("singcartget", singcart );

				}
			}
		}

		return singcart;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onTickChanged() {
		// Called by the adapter whenever a single item's tick changes.
		totalTv.setText("" + getTotal());
	}

	/**
	 * Sums price times quantity for checked positions in float, then formats with FloatUtil;
	 * 12.5×2 plus 3×1 gives 28.0.
	 */
	protected String getTotal() {
		HashMap<Integer, Boolean> checked = adapter.getChecked();
		float total = 0f;
		for (int i = 0; i < checked.size(); i++) {
			if (checked.get(i)) {
				float final_price = list.get(i).getFinal_price();
				total += final_price * list.get(i).getGoods_number();
			}
		}
		return "" + FloatUtil.getFloat(total);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			float total = 0f; // 总价
			String cart_id = "";
			if (UPDATE_TOTAL.equals(action)) {
				// The first pass reads position 0, and each later pass reads the position given by
				// the key that next() returned on the previous pass.
				Set<Integer> checkSet = checkedMap.keySet();
				Iterator<Integer> iterator = checkSet.iterator();
				int i = 0;
				Log.e("broadcastreceiver", "broadcastreceiver");
				while (iterator.hasNext()) {
					// The price goes through its string form so that BigDecimal holds the shown
					// decimal rather than the float's binary value.
					BigDecimal myPrice = new BigDecimal(""
							+ list.get(i).getFinal_price());
					BigDecimal myCount = new BigDecimal(list.get(i).getGoods_number());
					BigDecimal currentMoney = myPrice.multiply(myCount);
					BigDecimal totalMoney = new BigDecimal("" + total);
					currentMoney = currentMoney.add(totalMoney);
					// The running total goes back to float on each pass and is re-parsed from its
					// string form on the next.
					total = currentMoney.floatValue();
					cart_id += list.get(i).getCart_id() + ",";
					i = iterator.next();
				}
				setDeleteCartId(cart_id);
				totalTv.setText(total + "");
			} else if (UrlConnector.UPDATE_CART_RECEIVER.equals(action)) {
				Log.e("receive", "receive");
				// initData below calls applyData again and re-registers this receiver, so this
				// path sends two cart requests.
				applyData();
				initData();
			} else if (UrlConnector.UPDATE_TOTAL2.equals(action)) {
				// The shown total must be numeric text; for example "10.0" with addValue 2.5
				// becomes 12.5, and a missing extra adds 0.
				BigDecimal allTotal = new BigDecimal(totalTv.getText()
						.toString().trim());
				float addValue = intent.getFloatExtra("addValue", 0f);
				// new BigDecimal(float) keeps the float's exact binary value; floatValue rounds
				// the sum back for display.
				BigDecimal addvalueBigDecimal = new BigDecimal(addValue);
				allTotal = allTotal.add(addvalueBigDecimal);
				totalTv.setText("" + allTotal.floatValue());

			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		initData();
		// initData does not rebuild the selection string, so it is emptied here after the reload
		// starts.
		singcart = "";

	}

	/**
	 * 网络加载数据
	 */
	private void applyData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", sharedpfTools.getUserID());
		HttpParams hp = new HttpParams();
		// Same jsonstr body pattern as the profile request: {"uid":id}.
		hp.put("jsonstr", gson.toJson(paramsMap));
		http.post("http://api.mall.example:1515/cart/mycart", hp, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				AbLogUtil.e("cart applyData1", t);
				try {
					CartModel cartModel = gson.fromJson(t, CartModel.class);
					// A null goods_list means the server sent no cart; its "msg" field is then
					// shown as a toast.
					if (cartModel.getGoods_list() != null) {
						loadData(cartModel);
					} else {
						AbLogUtil.e("error1", t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							AbToastUtil.showToast(getActivity(),
									jsonObject.getString("msg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					AbLogUtil.e("error2", t);
					try {
						JSONObject jsonObject = new JSONObject(t);
						AbToastUtil.showToast(getActivity(),
								jsonObject.getString("msg"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}

		});
	}

	// 初始化空的listView
	private View setEmptyListView() {
		// Adds a full-size empty-cart layout to the list's parent and returns it without attaching
		// it as the list's empty view.
		ViewGroup viewGroup = (ViewGroup) cartList.getParent();// 给listview设置一个空布局
		View emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.empty_list_cart, null);
		viewGroup.addView(emptyView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return emptyView;
	}

	protected void loadData(CartModel cartModel) {
		// Positions change on reload, so all ticks are cleared before the list is redrawn.
		list.clear();
		list.addAll(cartModel.getGoods_list());
		adapter.setList(list); // 更新数据
		adapter.clearChecked();
		adapter.notifyDataSetChanged();
	}

	private void clearSelectedStatus(boolean status) {
		for (int i = 0; i < list.size(); i++) {
			// Sets the ListView's own checked state, which is separate from the adapter's map that
			// totals read.
			cartList.setItemChecked(i, status);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_selectall:
			if (isChecked) {
				// The total is recomputed after the adapter's map changes, so it matches the new
				// ticks.
				adapter.allChecked();
				adapter.notifyDataSetChanged();
				totalTv.setText("" + getTotal());
			} else {
				adapter.clearChecked();
				adapter.notifyDataSetChanged();
				totalTv.setText("" + getTotal());
			}
			break;

		default:
			break;
		}

	}

	private String cart_id;

	private void setDeleteCartId(String cart_id) {
		// Set only by the UPDATE_TOTAL branch as a comma-terminated list, for example "7,9,".
		this.cart_id = cart_id;
	}

	private String getDeleteCartId() {

		AbLogUtil.i("cart_id", cart_id);
		return cart_id;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field initializer always sets receiver, so this always unregisters the receiver that
		// initData registered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}
}
