/*
 * Lists the user's saved collections that are no longer enabled, newest first, and offers a
 * delete-all button. The query runs on every onResume, so the list reflects changes made
 * elsewhere. The adapter's selection is reset each time before the list view is told to rebuild.
 */
package com.jaldania.screen.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.jaldania.database.CollectionInfo;
import com.jaldania.database.CollectionInfoDao;
import com.jaldania.database.DaoHelper;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MineUnableCollectionActivity extends BackTitleActivity {

	CollectionInfoDao collectionDao;
	private ListView listView;
	CollectionAdapter collectionAdapter;
	private Button deleteAllButton;
	List<CollectionInfo> collections = new ArrayList<CollectionInfo>();
	
	private void loadCollections() {
		QueryBuilder<CollectionInfo> collectionQuery = collectionDao.queryBuilder();
		// Only rows with Saved true and IsEnabled false match, ordered by FavTime descending.
		collectionQuery.where(collectionQuery.and(CollectionInfoDao.Properties.Saved.eq(true), CollectionInfoDao.Properties.IsEnabled.eq(false)));
		collectionQuery.orderDesc(CollectionInfoDao.Properties.FavTime);
		// Assigns a new list rather than filling the old one.
		collections = collectionQuery.list();
				
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_unablecollection);
		setTitle("失效的收藏");
		
		collectionDao = DaoHelper.getInstance(this).getCollectionInfoDao();
		listView = (ListView) findViewById(R.id.lv_mine_collect_list);
		deleteAllButton = (Button) findViewById(R.id.btn_deleteall_collection);
		deleteAllButton.setOnClickListener(new ClearCollectionClickListener(this));

		collectionAdapter = new CollectionAdapter(this);
		listView.setAdapter(collectionAdapter);

		listView.setOnScrollListener(new CollectionScrollListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCollections();
		// -1 means no row is selected. Invalidation makes the list view drop its views and ask the
		// adapter again.
		collectionAdapter.selectedPosition = -1;
		collectionAdapter.notifyDataSetInvalidated();
	}

}
