/*
 * Lets the user pick a place and writes it into MainActivity's static fields before finishing.
 * When the "biaoshi" extra equals "kaishi", the place goes into the shangche fields; otherwise it
 * goes into the quna fields. onCreate reads the start text and city from the intent and fills the
 * home and company shortcuts from the stored User. It then runs a first POI search. Each text edit
 * starts a new search and replaces the query field. onPoiSearched accepts only the response to the
 * latest query, rebuilds didianArrayList and binds a click handler that copies the chosen entry
 * out. A city chosen in CityPickerActivity replaces city for later searches.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zy.adapter.DizhiAdapter;
import com.zy.adapter.RecomandAdapter;
import com.zy.base.BaseActivity;
import com.zy.bean.Didian;
import com.zy.bean.PositionEntity;
import com.zy.bean.User;
import com.zy.cityList.CityPickerActivity;
import com.zy.gaode.InputTipTask;
import com.zy.gaode.PoiSearchTask;
import com.zy.gaode.RouteTask;
import com.zy.qudadid.utils.StringUtil;
import com.zy.util.UserUtil;

import java.util.ArrayList;

public class DidianActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener,PoiSearch.OnPoiSearchListener {
	EditText didian;
	ListView dizhi;
	/**
	 * city is used by every POI query and shown in city_adds. address is only the keyword of the
	 * first search.
	 */
	String city, address;
	DizhiAdapter dizhiAdapter;
	TextView city_adds,back,home,com;
	String biaoshi;
	private RecomandAdapter mRecomandAdapter;
	private RouteTask mRouteTask;
	ArrayList<Didian> didianArrayList = new ArrayList<Didian>();
	/** The last search sent: only its result fills the list. */
	private PoiSearch.Query query;
	int i = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_didianliebiao);
		didian = (EditText) findViewById(R.id.didian);
		dizhi = (ListView) findViewById(R.id.dizhi);
		city_adds = (TextView) findViewById(R.id.city_adds);
		home= (TextView) findViewById(R.id.home);
		com = (TextView) findViewById(R.id.com);
		biaoshi = getIntent().getStringExtra("biaoshi");
		// Starts out bound to the empty didianArrayList. onPoiSearched replaces the adapter with a
		// new one each time it accepts a result.
		dizhiAdapter = new DizhiAdapter(this, didianArrayList, biaoshi);
		mRecomandAdapter = new RecomandAdapter(this);
		didian.addTextChangedListener(this);
		address = getIntent().getStringExtra("address");
		city = getIntent().getStringExtra("citycz");
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		dizhi.setOnItemClickListener(this);
		dizhi.setAdapter(dizhiAdapter);

		city_adds.setText(city);
		mRouteTask = RouteTask.getInstance(getApplicationContext());
		city_adds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DidianActivity.this,CityPickerActivity.class);
				// Request code 1023 must match the check in onActivityResult, or the picked city
				// is ignored.
				startActivityForResult(intent, 1023);
			}
		});
		User user = new UserUtil(DidianActivity.this).getUser();
		// The placeholder text set here also works as a flag: the click handler compares the label
		// against it to decide whether an address exists.
		if (StringUtil.isEmpty(user.home_addr)) {
			home.setText("请设置地址");
		}else{
			home.setText(user.home_addr);
		}
		if (StringUtil.isEmpty(user.com_addr)) {
			com.setText("请设置地址");
		}else{
			com.setText(user.com_addr);
		}
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty home_addr leaves the placeholder on the label, so the tap only shows a
				// toast and the screen stays open.
				if (home.getText().toString().equals("请设置地址")) {
					Toast.makeText(getApplicationContext(), "请到侧边菜单-设置里选择常用地址",
							Toast.LENGTH_SHORT).show();
				}else{
					// biaoshi must be present in the intent, because a missing extra makes this
					// equals call throw. The company handler below follows the same rule.
					if (biaoshi.equals("kaishi")) {
						MainActivity.shangche = user.home_addr;
						MainActivity.shangchelat = user.home_addr_lat;
						MainActivity.shangchelng = user.home_addr_lng;
					} else {
						MainActivity.quna = user.home_addr;
						MainActivity.qunalat = user.home_addr_lat;
						MainActivity.qunalng = user.home_addr_lng;
					}
					MainActivity.isshow ="no";
					finish();
				}
			}
		});
		com.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (com.getText().toString().equals("请设置地址")) {
					Toast.makeText(getApplicationContext(), "请到侧边菜单-设置里选择常用地址",
							Toast.LENGTH_SHORT).show();
				}else{
					if (biaoshi.equals("kaishi")) {
						MainActivity.shangche = user.com_addr;
						MainActivity.shangchelat = user.com_addr_lat;
						MainActivity.shangchelng = user.com_addr_lng;
					} else {
						MainActivity.quna = user.com_addr;
						MainActivity.qunalat = user.com_addr_lat;
						MainActivity.qunalng = user.com_addr_lng;
					}
					MainActivity.isshow ="no";
					finish();
				}
			}
		});
		seach();
	}
	/**
	 * Searches only if RouteTask already has a start point; otherwise it shows a toast and the
	 * list stays empty. The query uses address as the keyword, an empty type and city, and asks
	 * for page 1 with 10 results per page.
	 */
	private void seach(){
		if (RouteTask.getInstance(getApplicationContext())
				.getStartPoint() == null) {
			Toast.makeText(getApplicationContext(), "检查网络，Key等问题",
					Toast.LENGTH_SHORT).show();
		} else {
			// Stored in the field so that onPoiSearched accepts this search's response until a
			// text edit replaces it.
			query = new PoiSearch.Query(address,"",city);
			query.setPageSize(10);
			query.setPageNum(1);
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit clears the list and sends a fresh query, which replaces the field. A slower
		// reply to an earlier edit is then dropped in onPoiSearched. Input tips go to
		// mRecomandAdapter using the start point's city, not the city field.
		if (RouteTask.getInstance(getApplicationContext())
				.getStartPoint() == null) {
			Toast.makeText(getApplicationContext(), "检查网络，Key等问题",
					Toast.LENGTH_SHORT).show();
		} else {
			didianArrayList.clear();
			query = new PoiSearch.Query(s.toString(), "", city);
			query.setPageSize(10);
			query.setPageNum(1);
			
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
			Log.i("GGGG", "afterText ===="
					+ RouteTask.getInstance(getApplicationContext())
							.getStartPoint().address);

			InputTipTask.getInstance(getApplicationContext(), mRecomandAdapter)
					.searchTips(
							s.toString(),
							RouteTask.getInstance(getApplicationContext())
									.getStartPoint().city);
		}

	}

	/**
	 * This listener reads positions from mRecomandAdapter. It stays in place only until
	 * onPoiSearched accepts a result and installs its own listener. An entry whose latitude and
	 * longitude are both 0 is resolved through PoiSearchTask; any other entry becomes the
	 * RouteTask end point and starts a route search.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PositionEntity et = (PositionEntity) mRecomandAdapter.getItem(position);
		if (et.latitue == 0 && et.longitude == 0) {
			PoiSearchTask task = new PoiSearchTask(getApplicationContext(),
					mRecomandAdapter);
			task.search(et.address,
					RouteTask.getInstance(getApplicationContext())
							.getStartPoint().city);
		} else {
			mRouteTask.setEndPoint(et);
			mRouteTask.search();
		}
	}
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
		// Only logs the titles of the sub-POIs; nothing on screen changes.
		for (int i = 0; i < poiItem.getSubPois().size(); i++) {
			Log.i("GGGG", "onPoiSearched==" + poiItem.getSubPois().get(i).getTitle());
		}

	}
	@Override
	public void onPoiSearched(PoiResult poiResult, int i) {
		// A null result or any code other than 1000 shows a toast and leaves the current list and
		// its click handler unchanged.
		if (i != 1000 || poiResult == null) {
			Toast.makeText(getApplicationContext(), "检查网络，Key等问题",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// An earlier search that answers late is dropped; the last one's result replaces the list.
		if (!poiResult.getQuery().equals(query)) {
			return;
		}
		// Cleared again here because afterTextChanged clears only when an edit happens, so this
		// keeps results from two accepted responses from mixing.
		didianArrayList.clear();
		for (int index = 0; index < poiResult.getPois().size(); index++) {
			Log.i("GGGG",
					"onPoiSearched== title "
							+ poiResult.getPois().get(index).getTitle()
							+ " getProvinceName "
							+ poiResult.getPois().get(index).getProvinceName()
							+ " getSubPois "
							+ poiResult.getPois().get(index).getSubPois()
							+ " getCityName "
							+ poiResult.getPois().get(index).getCityName()
							+ " getAdName "
							+ poiResult.getPois().get(index).getAdName()
							+ " getDirection "
							+ poiResult.getPois().get(index).getDirection()
							+ " getParkingType "
							+ poiResult.getPois().get(index).getParkingType()
							+ " getSnippet "
							+ poiResult.getPois().get(index).getSnippet()
							+ " getTypeDes "
							+ poiResult.getPois().get(index).getTypeDes()
							+ " getSnippet "
							+ poiResult.getPois().get(index).getSnippet()
							+ " getParkingType "
							+ poiResult.getPois().get(index).getParkingType());
			// Latitude and longitude are stored as strings through concatenation with "". The
			// address line joins city name, adName and snippet with no separator, so "A", "B" and
			// "C" give "ABC".
			didianArrayList
					.add(new Didian(
							poiResult.getPois().get(index).getLatLonPoint()
									.getLatitude()
									+ "",
							poiResult.getPois().get(index).getLatLonPoint()
									.getLongitude()
									+ "",
							poiResult.getPois().get(index).getCityName()
									+ poiResult.getPois().get(index).getAdName()
									+ poiResult.getPois().get(index).getSnippet(),
							poiResult.getPois().get(index).getTitle(),
							poiResult.getPois().get(index).getCityName()));
		}
		dizhiAdapter = new DizhiAdapter(DidianActivity.this, didianArrayList,
				biaoshi);
		dizhi.setAdapter(dizhiAdapter);
		// Replaces the onCreate listener, so from now on a tap reads didianArrayList by position.
		// Only the non-"kaishi" branch sets MainActivity.isshow to "no", while the home and
		// company shortcuts set it in both cases.
		dizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (biaoshi.equals("kaishi")) {
					MainActivity.shangche = didianArrayList.get(position) .getAddress();
					MainActivity.shangchelat = didianArrayList.get(position).getLat();
					MainActivity.shangchelng = didianArrayList.get(position).getLng();
					finish();
				} else {
					MainActivity.quna = didianArrayList.get(position).getAddress();
					MainActivity.qunalat = didianArrayList.get(position).getLat();
					MainActivity.qunalng = didianArrayList.get(position).getLng();
					MainActivity.isshow ="no";
					finish();
				}

			}
		});
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 1023 changes city. No new search is started here, so
		// the new city first takes effect on the next text edit.
		if (requestCode == 1023 && resultCode == RESULT_OK) {
			city = data.getStringExtra("picked_city");
			city_adds.setText(city);
		}

	}
}
