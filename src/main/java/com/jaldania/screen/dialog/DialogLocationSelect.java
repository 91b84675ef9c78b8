/*
 * A three-column picker for province, city and district, filled from ProviceDBHelper. initData
 * splits an incoming "province/city/district" string, preselects entries with matching names, and
 * loads each dependent list by its parent's code. When the province column stops scrolling, cities
 * and districts are reloaded; when the city column stops, only districts are. The three list
 * fields are the data the columns display, and the scroll handlers refill those same list objects
 * through the helper. Finish joins the three selected names with "/", passes the result to the
 * listener if one is set, and dismisses.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldania.database.ProviceDBHelper;
import com.jaldania.database.ProviceDataBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.NumberPicker;

import java.util.ArrayList;

public class DialogLocationSelect extends BaseDialog implements View.OnClickListener, NumberPicker.OnScrollListener{
	private NumberPicker provinceNp,cityNp,distractNp;
	private TextView tv_calendar_finish,tv_calendar_cancel;
	private String myProvince,myCity,myDistract;
	private ArrayList<ProviceDataBase> provinceLsit,cityLsit,distractLsit;
	private onLocationConfirmClick selectCheck;
	/**
	 * Built as a field initializer, so it runs after the BaseDialog constructor and uses the
	 * mContext value present at that point.
	 */
	private ProviceDBHelper mProviceDBHelper = new ProviceDBHelper(mContext);
	/**
	 * Code of the preselected province, used as the parent key for the first city query.
	 */
	private String myProvinceInitCode;
	private String myCityInitCode;
	private String mLocation;
	/**
	 * mlocation is read as "province/city/district". A null or empty value leaves all three names
	 * unset, so the first entries are shown.
	 */
	public DialogLocationSelect(Context context,String mlocation) {
		super(context, R.style.Holo_NumberPicker);
		this.mLocation=mlocation;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_location_select);
		tv_calendar_finish=(TextView) findViewById(R.id.tv_calendar_finish);
		tv_calendar_cancel=(TextView) findViewById(R.id.tv_calendar_cancel);
		provinceNp=(NumberPicker) findViewById(R.id.picker_province);
		cityNp=(NumberPicker) findViewById(R.id.picker_city);
		distractNp=(NumberPicker) findViewById(R.id.picker_distract);
		
		tv_calendar_finish.setOnClickListener(this);
		tv_calendar_cancel.setOnClickListener(this);
		provinceNp.setOnScrollListener(this);
		cityNp.setOnScrollListener(this);
		
		//数据类型：字符串列表
		provinceNp.setDataType(1);
		provinceNp.setFocusable(true);
		provinceNp.setFocusableInTouchMode(true);
		
		cityNp.setDataType(1);
		cityNp.setFocusable(true);
		cityNp.setFocusableInTouchMode(true);
		
		distractNp.setDataType(1);
		distractNp.setFocusable(true);
		distractNp.setFocusableInTouchMode(true);
	}
	
	@Override
	protected void initData() {
		//分割地址
		if (mLocation!=null&&mLocation.length()>0) {	
			// A limit of -1 keeps trailing empty parts, so "A/B/" yields an empty district.
			// Segments that are missing entirely become null.
			String[] str=mLocation.split("/", -1);
			myProvince=str[0];
			myCity=str.length>1?str[1]:null;
			myDistract=str.length>2?str[2]:null;
		}
		//显示省份数据
		provinceLsit=new ArrayList<ProviceDataBase>();
		mProviceDBHelper.getProvinceList(provinceLsit);
		provinceNp.setDataStrList(provinceLsit);
		// An empty province list still yields the range 0..0.
		provinceNp.setMaxValue(provinceLsit.size()>0?provinceLsit.size()-1:0);
		provinceNp.setMinValue(0);
		provinceNp.setValue(0);
		// A name match records that province's code and selects it. With no match, index 0 stays
		// selected and the code stays null.
		for (int i = 0; i < provinceLsit.size(); i++) {
			if (provinceLsit.get(i).getName().equals(myProvince)) {
				myProvinceInitCode=provinceLsit.get(i).getCode();
				provinceNp.setValue(i);
				break;
			}
		}
		//显示城市数据
		cityLsit=new ArrayList<ProviceDataBase>();
		if (myProvinceInitCode==null) {
			// Fallback parent code for the first city query when no province matched.
			myProvinceInitCode="110000";
		}
		mProviceDBHelper.getCityList(cityLsit,myProvinceInitCode );
		
		//如果是直辖市，没有二级城市列表，这个城市添加自己本身
		if (cityLsit.size()==0) {
			// Using the province itself keeps cityLsit non-empty, which the size-1 maximum and
			// cityLsit.get below rely on.
			cityLsit.add(provinceLsit.get(provinceNp.getValue()));
		}
		cityNp.setDataStrList(cityLsit);
		cityNp.setMaxValue(cityLsit.size()-1);
		cityNp.setMinValue(0);
		cityNp.setValue(0);
		for (int i = 0; i < cityLsit.size(); i++) {
			if (cityLsit.get(i).getName().equals(myCity)) {
				myCityInitCode=cityLsit.get(i).getCode();
				cityNp.setValue(i);
				break;
			}
		}
		//显示县级数据
		distractLsit=new ArrayList<ProviceDataBase>();
		if (myCityInitCode==null) {
			// When no city name matched, districts are loaded for whichever city is shown, which
			// is index 0.
			myCityInitCode=cityLsit.get(cityNp.getValue()).getCode();
		}
		mProviceDBHelper.getDistractList(distractLsit, myCityInitCode);
		//如果不存在县级数据，添加一个初始化的假数据
		if (distractLsit.size()==0) {
			// The placeholder keeps the district column non-empty. On finish it adds an empty
			// third segment, for example "A/B/".
			ProviceDataBase db=new ProviceDataBase();
			db.setId(-1);
			db.setFcode("");
			db.setCode("");
			db.setLevel(-1);
			db.setName("");
			db.setPhone_code("");
			
			distractLsit.add(db);
		}
		distractNp.setDataStrList(distractLsit);
		distractNp.setMaxValue(distractLsit.size()-1);
		distractNp.setMinValue(0);
		distractNp.setValue(0);
		for (int i = 0; i < distractLsit.size(); i++) {
			if (distractLsit.get(i).getName().equals(myDistract)) {
				distractNp.setValue(i);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_calendar_cancel:
			dismiss();
			break;
		case R.id.tv_calendar_finish:
			// Names are read from the lists at the pickers' current indices, so the scroll
			// handlers must keep each list and its column in step.
			myProvince=provinceLsit.get(provinceNp.getValue()).getName();
			myCity=cityLsit.get(cityNp.getValue()).getName();
			myDistract=distractLsit.get(distractNp.getValue()).getName();
			if (selectCheck != null) {
				selectCheck.onSelectConfirmClick(v, myProvince+"/"+myCity+"/"+myDistract);
			}
			dismiss();
			break;
		}
	}
	public interface onLocationConfirmClick{
		public void onSelectConfirmClick(View v,String str);
	}
	public void setOnLocationConfirmClick(onLocationConfirmClick s){
		this.selectCheck=s;
	}
	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (view.getId()) {
		case R.id.picker_province:
			//滚动停止
			if (scrollState == 0) {
				// Refills cityLsit for the code of the province now in view. The city column is
				// then reset to index 0 so its value is valid for the new list.
				mProviceDBHelper.getCityList(cityLsit,provinceLsit.get(provinceNp.getValue()).getCode() );
				//如果是直辖市，没有二级城市列表，这个城市添加自己本身
				if (cityLsit.size()==0) {
					cityLsit.add(provinceLsit.get(provinceNp.getValue()));
				}
				cityNp.setDataStrList(cityLsit);
				cityNp.setMaxValue(cityLsit.size()>0?cityLsit.size()-1:0);
				cityNp.setMinValue(0);
				cityNp.setValue(0);
				// Redraws the column so it shows the new entries.
				cityNp.invalidate();
				//更新县级数组
				mProviceDBHelper.getDistractList(distractLsit, cityLsit.get(cityNp.getValue()).getCode());
				//如果不存在县级数据，添加一个初始化的假数据
				if (distractLsit.size()==0) {
					ProviceDataBase db=new ProviceDataBase();
					db.setId(-1);
					db.setFcode("");
					db.setCode("");
					db.setLevel(-1);
					db.setName("");
					db.setPhone_code("");
					distractLsit.add(db);
				}
				distractNp.setDataStrList(distractLsit);
				distractNp.setMaxValue(distractLsit.size()-1);
				distractNp.setMinValue(0);
				distractNp.setValue(0);
				distractNp.invalidate();
			}
			break;
		case R.id.picker_city:
			//滚动停止
			if (scrollState == 0) {
				//更新县级数组
				mProviceDBHelper.getDistractList(distractLsit, cityLsit.get(cityNp.getValue()).getCode());
				//如果不存在县级数据，添加一个初始化的假数据
				if (distractLsit.size()==0) {
					ProviceDataBase db=new ProviceDataBase();
					db.setId(-1);
					db.setFcode("");
					db.setCode("");
					db.setLevel(-1);
					db.setName("");
					db.setPhone_code("");
					distractLsit.add(db);
				}
				// Only districts change when the city column stops; the province and city lists
				// are untouched.
				distractNp.setDataStrList(distractLsit);
				distractNp.setMaxValue(distractLsit.size()-1);
				distractNp.setMinValue(0);
				distractNp.setValue(0);
				distractNp.invalidate();
			}
			break;
		}
		
	}
}
