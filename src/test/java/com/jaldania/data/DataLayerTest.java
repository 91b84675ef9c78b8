package com.jaldania.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaldania.AppTestRunner;
import com.jaldania.database.Category;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.ProviceDBHelper;
import com.jaldania.database.ProviceDataBase;
import com.jaldania.user.data.Adv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data layer as the app's callers use it: DaoHelper's stored lists and the shipped province data. */
@RunWith(AppTestRunner.class)
public class DataLayerTest {

    @Test
    public void adsAndCategoriesSurviveAReload() {
        Context context = RuntimeEnvironment.getApplication();
        List<Adv> ads = new ArrayList<Adv>();
        for (long id : new long[] {1005, 1001, 1003}) {
            Adv adv = new Adv();
            adv.setId(id);
            adv.setTitle("ad " + id);
            ads.add(adv);
        }
        DaoHelper.getInstance(context).setAdvList(ads);
        DaoHelper.getInstance(context).setCategoryList(Arrays.asList(
                new Category(2L, "淘金壁纸", 15, null, 1), new Category(5L, "推荐", 17, null, 1), new Category(4L, "用户分享", 13, null, 0)));

        List<Adv> loaded = new ArrayList<Adv>();
        DaoHelper.getInstance(context).getAdvList(loaded);
        assertEquals(3, loaded.size());
        for (Adv adv : loaded)
            assertEquals("ad " + adv.getId(), adv.getTitle());

        List<Category> categories = new ArrayList<Category>();
        DaoHelper.getInstance(context).getCategoryList(categories);
        assertEquals(3, categories.size());
        for (Category category : categories)
            if (category.getId() == 5L)
                assertEquals("推荐", category.getName());
    }

    @Test
    public void provincesHaveTheirCitiesAndCitiesTheirDistricts() {
        ProviceDBHelper helper = new ProviceDBHelper(RuntimeEnvironment.getApplication());
        List<ProviceDataBase> list = new ArrayList<ProviceDataBase>();
        helper.getProvinceList(list);
        assertTrue(names(list).contains("北京市"));
        assertTrue(names(list).contains("江苏省"));

        helper.getCityList(list, "320000");
        assertTrue(names(list).contains("南京市"));
        assertFalse(names(list).contains("北京市"));

        helper.getDistractList(list, "320100");
        assertFalse(list.isEmpty());
        for (ProviceDataBase district : list)
            assertEquals("320100", district.getFcode());
    }

    private static List<String> names(List<ProviceDataBase> list) {
        List<String> names = new ArrayList<String>();
        for (ProviceDataBase item : list)
            names.add(item.getName());
        return names;
    }
}
