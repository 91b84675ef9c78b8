package com.jaldania.database;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district lists for the address pickers, read from the asset province.csv
 * (columns id,code,fcode,level,name,phone_code; one header line). The file is read once per
 * process, by the first helper made (MainActivity makes one at start). A municipality has no
 * level-2 rows: its districts name the province code as their fcode, and the pickers show the
 * province in the city column.
 */
public class ProviceDBHelper {
    private static final String TAG = "ProviceDBHelper";
    private static final String ASSET_NAME = "province.csv";

    private static List<ProviceDataBase> rows = null;

    public ProviceDBHelper(Context context) {
        load(context);
    }

    private static synchronized void load(Context context) {
        if (rows != null) {
            return;
        }
        List<ProviceDataBase> list = new ArrayList<ProviceDataBase>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8"));
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                String[] cols = line.split(",", -1);
                ProviceDataBase row = new ProviceDataBase();
                row.setId(Integer.parseInt(cols[0].trim()));
                row.setCode(cols[1].trim());
                row.setFcode(cols[2].trim());
                row.setLevel(Integer.parseInt(cols[3].trim()));
                row.setName(cols[4].trim());
                row.setPhone_code(cols[5].trim());
                list.add(row);
            }
            rows = list;
        } catch (IOException e) {
            // Left unset, so the next helper tries the asset again.
            Log.e(TAG, "cannot read " + ASSET_NAME, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Replaces the content of list with the rows of the given level under parentCode (any parent if null). */
    private static void fill(List<ProviceDataBase> list, int level, String parentCode) {
        list.clear();
        if (rows == null) {
            return;
        }
        for (ProviceDataBase row : rows) {
            if (row.getLevel() == level && (parentCode == null || parentCode.equals(row.getFcode()))) {
                list.add(row);
            }
        }
    }

    public void getProvinceList(List<ProviceDataBase> list) {
        fill(list, 1, null);
    }

    public void getCityList(List<ProviceDataBase> list, String provinceCode) {
        fill(list, 2, provinceCode);
    }

    public void getDistractList(List<ProviceDataBase> list, String cityCode) {
        fill(list, 3, cityCode);
    }
}
