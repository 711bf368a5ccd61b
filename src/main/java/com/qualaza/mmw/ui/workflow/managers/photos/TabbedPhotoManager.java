/*
 * Shows the photo categories of one job or form as action bar tabs. The Photos tab is always
 * present, while the pre, post and asset tabs appear only when the intent flags ask for them. Each
 * tab shows its own PhotoManagerFragment, which the factory fills with the shared PhotoManager,
 * the id and the name of the key the id came from. On each tab switch, the manager held by the tab
 * being left is copied into mPhotoManager before the next fragment is built. Up and back return
 * that manager to the caller.
 */
package com.qualaza.mmw.ui.workflow.managers.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.workflow.managers.PhotoManager;
import com.qualaza.mmw.ui.workflow.managers.photos.fragments.PhotoManagerFragment;
import com.qualaza.mmw.ui.workflow.managers.photos.fragments.PhotoManagerFragmentFactory;

public class TabbedPhotoManager extends AppCompatActivity implements
        ActionBar.TabListener {

	private ActionBar bar;
	/**
	 * Tag of the most recently unselected tab. It starts at PRE_TAB; retrieveJobFromFragment takes
	 * a manager only from a fragment whose photoManager is not null.
	 */
	private int lastTabSelected = 0;
	private static final String KEY_POSITION = "position";
	/**
	 * These are tab tags, not tab positions, because positions shift with the optional tabs. With
	 * pre checks off and assets on, Photos sits at position 0 with tag 1 and Asset Photos at
	 * position 1 with tag 3.
	 */
	private static final int PRE_TAB = 0;
	private static final int PHOTOS_TAB = 1;
	private static final int POST_TAB = 2;
	private static final int ASSETS_TAB = 3;
	/**
	 * Guards onTabSelected so that it builds fragments only after the intent extras have been
	 * read.
	 */
	private Boolean screenInitialized = false;
	/**
	 * There is one fragment per category, created once in onCreate and reused each time its tab is
	 * selected, so the manager it holds stays available across tab switches.
	 */
	private PhotoManagerFragment prePhotoFragment;
	private PhotoManagerFragment postPhotoFragment;
	private PhotoManagerFragment PhotoFragment;
	private PhotoManagerFragment AssetPhotoFragment;
	private PhotoManager mPhotoManager;
	private String mId;
	/**
	 * Name of the intent key that supplied mId, either job_id or form_id.
	 */
	private String mObjectId;
	private boolean hasAssets;
	private boolean hasPreChecks;
	private boolean hasPostChecks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabbed_jobs_list);
		setTitle("Photo Manager");
		prePhotoFragment = new PhotoManagerFragment();
		PhotoFragment = new PhotoManagerFragment();
		postPhotoFragment = new PhotoManagerFragment();
		AssetPhotoFragment = new PhotoManagerFragment();

		if (getIntent().hasExtra("PHOTO_MANAGER_OBJECT")) {
			mPhotoManager = getIntent().getParcelableExtra("PHOTO_MANAGER_OBJECT");
		}

		if (getIntent().hasExtra("asset")) {
			hasAssets = getIntent().getBooleanExtra("asset", false);
		}

		if (getIntent().hasExtra("preJobChecks")) {
			hasPreChecks = getIntent().getBooleanExtra("preJobChecks", false);
		}

		if (getIntent().hasExtra("postJobChecks")) {
			hasPostChecks = getIntent().getBooleanExtra("postJobChecks", false);
		}

		if (getIntent().hasExtra("job_id")) {
			mId = getIntent().getStringExtra("job_id");
			mObjectId = "job_id";
		}

		// Checked after job_id, so when both extras exist form_id wins.
		if (getIntent().hasExtra("form_id")) {
			mId = getIntent().getStringExtra("form_id");
			mObjectId = "form_id";
		}

		// Set before the tabs are added, so selection callbacks raised during setup already
		// replace the content.
		screenInitialized = true;
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		setUpTabs();

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_POSITION)) {
				// The saved value is a position among the visible tabs, not a tag, matching what
				// onSaveInstanceState stored.
				bar.setSelectedNavigationItem(savedInstanceState
						.getInt(KEY_POSITION));
			}
		} else {
			// Position 0 is the first visible tab: Pre Photos when pre checks are on, otherwise
			// Photos.
			bar.setSelectedNavigationItem(0);
		}
	}

	private void setUpTabs() {
		// The order of the addTab calls fixes the display order: pre, photos, post, assets.
		if (hasPreChecks) {
			bar.addTab(bar.newTab().setText("Pre Photos").setTabListener(this)
					.setTag(PRE_TAB));
		}
		bar.addTab(bar.newTab().setText("Photos").setTabListener(this)
				.setTag(PHOTOS_TAB));
		if (hasPostChecks) {
			bar.addTab(bar.newTab().setText("Post Photos")
					.setTabListener(this).setTag(POST_TAB));
		}
		if (hasAssets) {
			bar.addTab(bar.newTab().setText("Asset Photos")
					.setTabListener(this).setTag(ASSETS_TAB));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The manager and the three flags are saved under the same keys the launching intent uses.
		outState.putInt(KEY_POSITION, getSupportActionBar()
				.getSelectedNavigationIndex());

		if (mPhotoManager != null) {
			outState.putParcelable("PHOTO_MANAGER_OBJECT", mPhotoManager);
		}

		outState.putBoolean("asset", hasAssets);
		outState.putBoolean("preJobChecks", hasPreChecks);
		outState.putBoolean("postJobChecks", hasPostChecks);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The framework calls this after onCreate and onStart, so the tabs were already built from
		// the intent's flags and this method only replaces the fields.
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("PHOTO_MANAGER_OBJECT")) {
				mPhotoManager = savedInstanceState.getParcelable("PHOTO_MANAGER_OBJECT");
			}

			if (savedInstanceState.containsKey("asset")) {
				hasAssets = savedInstanceState.getBoolean("asset", false);
			}

			if (savedInstanceState.containsKey("postJobChecks")) {
				hasPostChecks = savedInstanceState.getBoolean("postJobChecks", false);
			}

			if (savedInstanceState.containsKey("preJobChecks")) {
				hasPreChecks = savedInstanceState.getBoolean("preJobChecks", false);
			}
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (this.screenInitialized) {

			// Copies the manager from the tab just left, as recorded by onTabUnselected, so the
			// new fragment receives the latest one. This relies on onTabUnselected running before
			// onTabSelected for the new tab.
			retrieveJobFromFragment(lastTabSelected);
			// The tag is always one of the four constants set in setUpTabs.
			final int MethodID = (Integer) tab.getTag();
			switch (MethodID) {
				case PHOTOS_TAB:
					// replace swaps the whole content area for the chosen fragment; the action bar
					// commits the transaction after this callback returns.
					ft.replace(android.R.id.content, PhotoManagerFragmentFactory
							.jobPhotoGridFragment(this.PhotoFragment, mPhotoManager, mId, mObjectId));
					break;
				case PRE_TAB:
					ft.replace(android.R.id.content, PhotoManagerFragmentFactory
							.preJobPhotoGridFragment(this.prePhotoFragment, mPhotoManager, mId, mObjectId));
					break;
				case POST_TAB:
					ft.replace(android.R.id.content, PhotoManagerFragmentFactory
							.postJobPhotoGridFragment(this.postPhotoFragment, mPhotoManager, mId, mObjectId));
					break;
				case ASSETS_TAB:
					ft.replace(android.R.id.content, PhotoManagerFragmentFactory
							.jobAssetsPhotoGridFragment(this.AssetPhotoFragment, mPhotoManager, mId, mObjectId));
					break;
			}
		}

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// tabs are identified by their tag, since the pre tab may be missing
		switch ((Integer) tab.getTag()) {
			case PRE_TAB:
				lastTabSelected = PRE_TAB;
				break;
			case PHOTOS_TAB:
				lastTabSelected = PHOTOS_TAB;
				break;
			case POST_TAB:
				lastTabSelected = POST_TAB;
				break;
			case ASSETS_TAB:
				lastTabSelected = ASSETS_TAB;
				break;
		}
	}

	/**
	 * A null photoManager on the fragment leaves mPhotoManager as it was.
	 */
	private void retrieveJobFromFragment(int fragment) {
		switch (fragment) {
			case PRE_TAB:
				if (this.prePhotoFragment.photoManager != null) {
					mPhotoManager = this.prePhotoFragment.photoManager;
				}
				break;
			case PHOTOS_TAB:
				if (this.PhotoFragment.photoManager != null) {
					mPhotoManager = this.PhotoFragment.photoManager;
				}
				break;
			case POST_TAB:
				if (this.postPhotoFragment.photoManager != null) {
					mPhotoManager = this.postPhotoFragment.photoManager;
				}
				break;
			case ASSETS_TAB:
				if (this.AssetPhotoFragment.photoManager != null) {
					mPhotoManager = this.AssetPhotoFragment.photoManager;
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode, final Intent data) {
		// A quit code from a child screen is passed up and closes this screen too. RESULT_OK also
		// closes it, and other codes go to the default handling.
		if (resultCode == MMWCommon.INTENT_CODE_QUIT) {
			setResult(resultCode);
			finish();
		} else if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void quit() {
		// Sends the same quit code that onActivityResult passes up.
		setResult(MMWCommon.INTENT_CODE_QUIT);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		// remove location menu item
		MenuItem menuItem = menu.findItem(R.id.action_location);
		if (menuItem != null) {
			menuItem.setVisible(false);
			invalidateOptionsMenu();
		}
		menuItem = menu.findItem(R.id.action_attachments);
		if (menuItem != null) {
			menuItem.setVisible(false);
			invalidateOptionsMenu();
		}
		menuItem = menu.findItem(R.id.action_photo_manager);
		if (menuItem != null) {
			menuItem.setVisible(false);
			invalidateOptionsMenu();
		}
		// Returning true keeps the menu shown with the remaining items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Up and back both return the current manager with INTENT_CODE_PHOTO_MANAGER, so the
			// caller gets the same result either way.
			Intent photoList = new Intent();
			photoList.putExtra("PHOTO_MANAGER_OBJECT", mPhotoManager);

			setResult(MMWCommon.INTENT_CODE_PHOTO_MANAGER, photoList);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling, which would finish with RESULT_CANCELED and no data.
		Intent photoList = new Intent();
		photoList.putExtra("PHOTO_MANAGER_OBJECT", mPhotoManager);

		setResult(MMWCommon.INTENT_CODE_PHOTO_MANAGER, photoList);
		finish();
	}
}
