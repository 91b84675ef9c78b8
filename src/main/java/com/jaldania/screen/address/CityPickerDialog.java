/*
 * Lets the user pick a province, city and district from three chained pickers filled by
 * ProviceDBHelper, and reports the choice as one slash-joined string. initViews binds the views
 * and registers the dialog as the click and scroll listener. initData uses those pickers to load
 * provinces, then the chosen province's cities, then the chosen city's districts, preselecting
 * rows whose names match the starting string. Scrolling the province picker reloads cities and
 * districts, and scrolling the city picker reloads districts. The finish view reads the current
 * row of each list. The three lists are shared by all these methods and indexed by picker values.
 */
package com.jaldania.screen.address;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldania.database.ProviceDBHelper;
import com.jaldania.database.ProviceDataBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.NumberPicker;
import com.jaldania.screen.base.OnPickerScrollListener;

import java.util.ArrayList;

public class CityPickerDialog extends FullWidthDialog implements View.OnClickListener,
        OnPickerScrollListener {

    /**
     * Rows behind each picker; a picker's value is an index into its list, so each picker's range
     * must stay within 0 to size-1 of that list.
     */
    private ArrayList<ProviceDataBase> provinces;
    private ArrayList<ProviceDataBase> cities;
    private ArrayList<ProviceDataBase> districts;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    private ProviceDBHelper dbHelper;
    private TextView cancelView;
    private TextView finishView;
    private OnLocationSelectedListener listener;
    /**
     * Starting selection in the form province/city/district, matched by name in initData; null or
     * empty means no preselection.
     */
    private String initialLocation;
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    /**
     * Database codes of the matched province and city, used to load the next level; set only on a
     * name match or by the fallbacks in initData.
     */
    private String provinceCode;
    private String cityCode;

    public CityPickerDialog(Context context, String s) {
        super(context, Integer.valueOf(R.style.Holo_NumberPicker));
        // appContext is inherited from the superclass; the helper is created here so initData and
        // onScroll can query it.
        dbHelper = new ProviceDBHelper(appContext);
        initialLocation = s;
    }

    protected void initViews() {
        setContentView(R.layout.dialog_location_select);
        finishView = (TextView) findViewById(R.id.tv_calendar_finish);
        cancelView = (TextView) findViewById(R.id.tv_calendar_cancel);
        provincePicker = (NumberPicker) findViewById(R.id.picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.picker_city);
        districtPicker = (NumberPicker) findViewById(R.id.picker_distract);
        finishView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        provincePicker.setOnScrollListener(this);
        cityPicker.setOnScrollListener(this);
        // The district picker gets no scroll listener because no level below it needs reloading.
        provincePicker.setDisplayMode(1);
        provincePicker.setFocusable(true);
        provincePicker.setFocusableInTouchMode(true);
        cityPicker.setDisplayMode(1);
        cityPicker.setFocusable(true);
        cityPicker.setFocusableInTouchMode(true);
        districtPicker.setDisplayMode(1);
        districtPicker.setFocusable(true);
        districtPicker.setFocusableInTouchMode(true);
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener onlocationselectedlistener) {
        listener = onlocationselectedlistener;
    }

    /**
     * Reacts only to scroll state 0 and only for the province and city pickers; other ids fall
     * through the switch. It relies on initData having created the three lists.
     */
    public void onScroll(NumberPicker numberpicker, int i) {
        switch (numberpicker.getId()) {
            case R.id.picker_province: {
                if (i == 0) {
                    // Loads cities for the newly selected province; a province with none becomes
                    // its own single city row, so the lookup by cityPicker value below finds a
                    // row.
                    dbHelper.getCityList(cities, provinces.get(provincePicker.getValue()).getCode());
                    if (cities.size() == 0)
                        cities.add(provinces.get(provincePicker.getValue()));
                    cityPicker.setItems(cities);
                    cityPicker.setMaxValue(cities.size() > 0 ? cities.size() - 1 : 0);
                    cityPicker.setMinValue(0);
                    // The city resets to the first row, and the districts are reloaded for that
                    // city.
                    cityPicker.setValue(0);
                    cityPicker.invalidate();
                    dbHelper.getDistractList(districts, cities.get(cityPicker.getValue()).getCode());
                    // An empty district level gets one placeholder row with empty name and code.
                    // This keeps size-1 a valid maximum and gives finish a row to read, so the
                    // result then ends in an empty district, e.g. "P/C/".
                    if (districts.size() == 0) {
                        ProviceDataBase providedatabase = new ProviceDataBase();
                        providedatabase.setId(-1);
                        providedatabase.setFcode("");
                        providedatabase.setCode("");
                        providedatabase.setLevel(-1);
                        providedatabase.setName("");
                        providedatabase.setPhone_code("");
                        districts.add(providedatabase);
                    }
                    districtPicker.setItems(districts);
                    districtPicker.setMaxValue(districts.size() - 1);
                    districtPicker.setMinValue(0);
                    districtPicker.setValue(0);
                    districtPicker.invalidate();
                }
                break;
            }
            case R.id.picker_city: {
                if (i == 0) {
                    // Same district reload as in the province case, keyed by the city now under
                    // the picker.
                    dbHelper.getDistractList(districts,
                            cities.get(cityPicker.getValue()).getCode());
                    if (districts.size() == 0) {
                        ProviceDataBase providedatabase1 = new ProviceDataBase();
                        providedatabase1.setId(-1);
                        providedatabase1.setFcode("");
                        providedatabase1.setCode("");
                        providedatabase1.setLevel(-1);
                        providedatabase1.setName("");
                        providedatabase1.setPhone_code("");
                        districts.add(providedatabase1);
                    }
                    districtPicker.setItems(districts);
                    districtPicker.setMaxValue(districts.size() - 1);
                    districtPicker.setMinValue(0);
                    districtPicker.setValue(0);
                    districtPicker.invalidate();
                }
                break;
            }

        }
    }


    /**
     * Parses the starting string, then fills the pickers level by level. Each level starts at row
     * 0 and moves to the first row whose name equals the parsed name. It needs initViews to have
     * run, because it uses the pickers.
     */
    protected void initData() {
        if (initialLocation != null && initialLocation.length() > 0) {
            // The -1 limit keeps empty trailing parts, so "P/C/" gives an empty district; parts 0
            // to 2 are read, so the string needs two slashes.
            String[] location = initialLocation.split("/", -1);
            selectedProvince = location[0];
            selectedCity = location[1];
            selectedDistrict = location[2];
        }
        provinces = new ArrayList<>();
        dbHelper.getProvinceList(provinces);
        provincePicker.setItems(provinces);
        // An empty province list gives a range of 0 to 0.
        provincePicker.setMaxValue(provinces.size() > 0 ? provinces.size() - 1 : 0);
        provincePicker.setMinValue(0);
        provincePicker.setValue(0);
        // Names are compared with equals; with no match, provinceCode stays null and row 0 stays
        // selected.
        for (int i = 0; i < provinces.size(); i++)
            if (provinces.get(i).getName().equals(selectedProvince)) {
                provinceCode = provinces.get(i).getCode();
                provincePicker.setValue(i);
                break;
            }
        cities = new ArrayList<>();
        // With no matched province, cities load for the fixed code 110000 rather than for the
        // province at row 0.
        if (provinceCode == null)
            provinceCode = "110000";
        dbHelper.getCityList(cities, provinceCode);
        if (cities.size() == 0)
            cities.add(provinces.get(provincePicker.getValue()));
        cityPicker.setItems(cities);
        cityPicker.setMaxValue(cities.size() - 1);
        cityPicker.setMinValue(0);
        cityPicker.setValue(0);
        for (int j = 0; j < cities.size(); j++)
            if (cities.get(j).getName().equals(selectedCity)) {
                cityCode = cities.get(j).getCode();
                cityPicker.setValue(j);
                break;
            }
        districts = new ArrayList<>();
        // Without a matched city, districts load for the selected city row, which is row 0 at this
        // point.
        if (cityCode == null)
            cityCode = cities.get(cityPicker.getValue()).getCode();
        dbHelper.getDistractList(districts, cityCode);
        if (districts.size() == 0) {
            ProviceDataBase providedatabase = new ProviceDataBase();
            providedatabase.setId(-1);
            providedatabase.setFcode("");
            providedatabase.setCode("");
            providedatabase.setLevel(-1);
            providedatabase.setName("");
            providedatabase.setPhone_code("");
            districts.add(providedatabase);
        }
        districtPicker.setItems(districts);
        districtPicker.setMaxValue(districts.size() - 1);
        districtPicker.setMinValue(0);
        districtPicker.setValue(0);
        // A parsed empty district matches the placeholder's empty name, so "P/C/" selects the
        // placeholder.
        for (int k = 0; k < districts.size(); k++)
            if (districts.get(k).getName().equals(selectedDistrict)) {
                districtPicker.setValue(k);
                break;
            }

    }

    /**
     * Cancel only dismisses. Finish reads each list's current row by picker value, overwrites the
     * selected names, passes "province/city/district" to the listener if one is set, and then
     * dismisses. Both ids are the same ones the calendar layout uses for its buttons.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calendar_cancel:
                dismiss();
                break;

            case R.id.tv_calendar_finish:
                selectedProvince = provinces.get(provincePicker.getValue()).getName();
                selectedCity = cities.get(cityPicker.getValue()).getName();
                selectedDistrict = districts.get(districtPicker.getValue()).getName();
                if (listener != null) {
                    listener.onLocationSelected(view,
                            (new StringBuilder()).append(selectedProvince)
                                    .append("/").append(selectedCity).append("/").append(selectedDistrict).toString());
                }
                dismiss();
                break;
        }

    }
}
