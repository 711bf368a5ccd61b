/*
 * Lists catalogue categories from CatalogueItemAdaptor, then swaps the container to a list of one
 * category's items. The category list view is built once and re-added on return, while the item
 * view is inflated anew for each category. Both lists filter in memory: the full rows sit in
 * mCategories and mItems, and each edit of a filter field refills the matching adapter from them.
 * Back from the items returns to the categories, and back from the categories cancels. Choosing an
 * item returns a result only when a caller is waiting for one.
 */
package com.qualaza.mmw.ui.menu.settings.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.databinding.CatalogueCategoryListBinding;
import com.qualaza.mmw.databinding.CatalogueCategoryListItemBinding;
import com.qualaza.mmw.databinding.CatalogueItemListItemBinding;
import com.qualaza.mmw.databinding.FragmentCatalogueItemsBinding;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.ui.MMWActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Catalogue browser: the categories held on the device, then the items of one category, each list
 * with a filter. Opened for a result (request 512) it is the item picker of the asset, item and
 * part screens: extras "whitelist" (only these categories) or "blacklist" (all but these), and
 * choosing an item returns RESULT_OK with item_id and server_id (the item's server id),
 * item_name, item_notes, item_code, item_category, item_price and asset_flag. From Settings it
 * only browses.
 */
public class CatalogueViewerActivity extends MMWActivity {

    private CatalogueCategoryListBinding mBinding;
    private CatalogueItemAdaptor mCatalogueAdaptor;
    /**
     * Set from the launch extras. A non-empty whitelist wins and the blacklist is then ignored,
     * and an empty list counts as absent.
     */
    private ArrayList<String> mWhitelist;
    private ArrayList<String> mBlacklist;

    /**
     * Unfiltered rows: each category is {name, item count as text}, and mItems holds only the
     * current category's items. The adapters show filtered subsets of these lists.
     */
    private final List<String[]> mCategories = new ArrayList<>();
    private final List<CatalogueItem> mItems = new ArrayList<>();
    private ArrayAdapter<String[]> mCategoryAdapter;
    private ArrayAdapter<CatalogueItem> mItemAdapter;
    /**
     * Built once in setupUI and re-attached by showCategories, so its adapter survives a visit to
     * an item list.
     */
    private View mCategoryView;
    /**
     * Null while the category list shows; onBackPressed uses it to choose between returning to the
     * categories and leaving.
     */
    private String mCurrentCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = CatalogueCategoryListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWhitelist = extras.getStringArrayList("whitelist");
            mBlacklist = extras.getStringArrayList("blacklist");
        }
        mCatalogueAdaptor = new CatalogueItemAdaptor(this);
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Catalogue");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Rows reuse convertView by binding to it, inflating only when the list has no recycled
        // view to offer.
        mCategoryAdapter = new ArrayAdapter<String[]>(this, R.layout.catalogue_category_list_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CatalogueCategoryListItemBinding row = convertView == null
                        ? CatalogueCategoryListItemBinding.inflate(getLayoutInflater(), parent, false)
                        : CatalogueCategoryListItemBinding.bind(convertView);
                String[] category = getItem(position);
                row.categoryName.setText(category[0]);
                row.itemCount.setText(category[1]);
                row.textView9.setText("items");
                return row.getRoot();
            }
        };

        ListView categoryList = new ListView(this);
        categoryList.setAdapter(mCategoryAdapter);
        // Opens the category by its name, the first element of the row array.
        categoryList.setOnItemClickListener((parent, view, position, id) -> showItems(mCategoryAdapter.getItem(position)[0]));
        mCategoryView = categoryList;

        mBinding.myFilter.setHint("Filter categories");
        // The category filter field is wired once here; showCategories re-applies whatever text
        // the field still holds.
        addFilter(mBinding.myFilter, this::filterCategories);

        // Load before show: showCategories filters mCategories, which stays empty until
        // loadCategories fills it.
        loadCategories();
        showCategories();
    }

    @Override
    public void onBackPressed() {
        // From an item list, back restores the categories with the earlier filter text still
        // applied; only from the category list does the screen close, with RESULT_CANCELED.
        if (mCurrentCategory != null) {
            showCategories();
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    private void loadCategories() {
        Cursor cursor;
        // Example: a whitelist of ["Pumps"] together with a blacklist of ["Valves"] queries only
        // the whitelist.
        if (mWhitelist != null && !mWhitelist.isEmpty()) {
            cursor = mCatalogueAdaptor.fetchWhitelistCategories(mWhitelist);
        } else if (mBlacklist != null && !mBlacklist.isEmpty()) {
            cursor = mCatalogueAdaptor.fetchAllCategories(mBlacklist);
        } else {
            cursor = mCatalogueAdaptor.fetchAllCategories();
        }

        // Cleared first so a reload never doubles the rows; a null cursor leaves the list empty.
        mCategories.clear();
        if (cursor != null) {
            // The adaptor hands the cursor back on its first row.
            if (cursor.getCount() > 0) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("catalogue_name"));
                    String count = cursor.getString(cursor.getColumnIndex("category_count"));
                    mCategories.add(new String[]{name, count});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    private void showCategories() {
        mCurrentCategory = null;
        // Removes the item view, if there is one, so the container holds only the category list.
        mBinding.container.removeAllViews();
        mBinding.container.addView(mCategoryView);
        mBinding.myFilter.setVisibility(View.VISIBLE);
        // Re-runs the filter instead of adding all rows, so text typed before a category was
        // opened still narrows the list.
        filterCategories(mBinding.myFilter.getText().toString());
        if (getSupportActionBar() != null) {
            // The empty notice depends on the unfiltered rows, so a filter that matches nothing
            // does not show it.
            getSupportActionBar().setSubtitle(mCategories.isEmpty() ? "The catalogue is empty" : null);
        }
    }

    private void filterCategories(String text) {
        // Trimmed and lower-cased in the UK locale: "  Pumps " becomes "pumps" and matches "Heat
        // Pumps". An empty filter keeps every row, and rows with a null name appear only in that
        // case.
        String filter = text.trim().toLowerCase(Locale.UK);
        mCategoryAdapter.clear();
        for (String[] category : mCategories) {
            if (filter.equals("") || (category[0] != null && category[0].toLowerCase(Locale.UK).contains(filter))) {
                mCategoryAdapter.add(category);
            }
        }
        mCategoryAdapter.notifyDataSetChanged();
    }

    private void showItems(String category) {
        mCurrentCategory = category;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(category);
        }

        // Replaces the items of any earlier category; the cursor is read the same way as in
        // loadCategories.
        mItems.clear();
        Cursor cursor = mCatalogueAdaptor.fetchAllItems(category);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                do {
                    CatalogueItem item = new CatalogueItem();
                    item.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                    item.setProductCode(cursor.getString(cursor.getColumnIndex("product_code")));
                    item.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                    item.setCatalogueName(cursor.getString(cursor.getColumnIndex("catalogue_name")));
                    item.setAssetFlag(cursor.getInt(cursor.getColumnIndex("asset_flag")));
                    mItems.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // A fresh view, adapter and filter listener are made for each category, so the item filter
        // starts empty every time.
        FragmentCatalogueItemsBinding itemsBinding = FragmentCatalogueItemsBinding.inflate(getLayoutInflater(), mBinding.container, false);
        mItemAdapter = new ArrayAdapter<CatalogueItem>(this, R.layout.catalogue_item_list_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CatalogueItemListItemBinding row = convertView == null
                        ? CatalogueItemListItemBinding.inflate(getLayoutInflater(), parent, false)
                        : CatalogueItemListItemBinding.bind(convertView);
                CatalogueItem item = getItem(position);
                row.itemName.setText(item.getName());
                row.itemCode.setText(item.getProductCode());
                // Shows the price, or blank when it is null or empty.
                row.textView9.setText(item.getPrice() == null || item.getPrice().equals("") ? "" : item.getPrice());
                return row.getRoot();
            }
        };
        itemsBinding.list.setAdapter(mItemAdapter);
        itemsBinding.list.setOnItemClickListener((parent, view, position, id) -> selectItem(mItemAdapter.getItem(position)));
        itemsBinding.myFilter.setHint("Filter items");
        addFilter(itemsBinding.myFilter, this::filterItems);
        // Fills the new adapter with every item; without this call the list would start empty.
        filterItems("");

        // Hidden because the item view brings its own filter field.
        mBinding.myFilter.setVisibility(View.GONE);
        mBinding.container.removeAllViews();
        mBinding.container.addView(itemsBinding.getRoot());
    }

    /**
     * Matches the name or the product code.
     */
    private void filterItems(String text) {
        // Same trimming and locale as the category filter: "ab-1" matches an item whose code is
        // "AB-100" even when its name does not. A null name or code simply fails to match.
        String filter = text.trim().toLowerCase(Locale.UK);
        mItemAdapter.clear();
        for (CatalogueItem item : mItems) {
            if (filter.equals("")
                    || (item.getName() != null && item.getName().toLowerCase(Locale.UK).contains(filter))
                    || (item.getProductCode() != null && item.getProductCode().toLowerCase(Locale.UK).contains(filter))) {
                mItemAdapter.add(item);
            }
        }
        mItemAdapter.notifyDataSetChanged();
    }

    private void selectItem(CatalogueItem item) {
        // Browsing from Settings has nobody waiting for a choice.
        if (getCallingActivity() == null) {
            return;
        }
        // item_id and server_id both carry the server id. Null notes, codes and prices go out as
        // empty strings, while the name and category are sent as they are, null included.
        Intent data = new Intent();
        data.putExtra("item_id", item.getServerId());
        data.putExtra("server_id", item.getServerId());
        data.putExtra("item_name", item.getName());
        data.putExtra("item_notes", item.getNotes() == null ? "" : item.getNotes());
        data.putExtra("item_code", item.getProductCode() == null ? "" : item.getProductCode());
        data.putExtra("item_category", item.getCatalogueName());
        data.putExtra("item_price", item.getPrice() == null ? "" : item.getPrice());
        data.putExtra("asset_flag", item.isAssetFlag());
        // Finishes straight after setting the result, so the caller receives it in
        // onActivityResult.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private interface FilterListener {
        void onFilter(String text);
    }

    /**
     * Only afterTextChanged forwards the text, so each edit, including clearing the field, re-runs
     * the filter with the field's full current text.
     */
    private static void addFilter(EditText field, final FilterListener listener) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onFilter(s.toString());
            }
        });
    }
}
