/*
 * Abstract base for screens with a navigation drawer and a user entry in the toolbar menu.
 * onCreate inflates the layout, which an intent extra can choose, wires the drawer toggle, and
 * registers the activity with SiteData; finish cancels the image loads and unregisters. Menu data
 * arrives through navigationMenuUpdate and userMenuUpdate. These store the data, as the drawer
 * adapter or as the anchor view's tag, and invalidate the options menu so that
 * onPrepareOptionsMenu rebuilds the user item from that stored state. Subclasses supply menuClick
 * and runSearch.
 */
package activity;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dub.app.centralaz.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.Locale;

import welbemex.kurogo.application.KurogoApplication;
import welbemex.kurogo.views.Toolbar;


import androidx.core.view.MenuItemCompat;

import core.ApplicationSettings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import link.LinkData;

import timber.log.Timber;

import api.MenuData;

import requests.MenuRequest;

import runners.DrawableRunnable;

import site.SiteData;
import app.theme.SiteTheme;

import util.ThemeHelper;

import app.content.ScaleSnackbar;

public abstract class MenuActivity extends BaseActivity implements SiteData.MenuListener, SiteTheme.ThemeListener {
    public static final float MENU_WIDTH = 280.0f;
    public static final String TAG = "u";
    /**
     * Intent extras captured in onCreate; null when the intent carried none.
     */
    public Bundle extras;
    public DrawerLayout drawerLayout;
    public DrawerToggle drawerToggle;
    public ListView leftDrawerList;
    public View leftDrawer;
    /**
     * Most recent loader bar. showBottomLoader replaces it only when it is no longer shown.
     */
    public ScaleSnackbar snackbar;
    public Toolbar toolbar;
    /**
     * Reassigned on each onPrepareOptionsMenu to the menu's first item, which this class treats as
     * the user-menu entry.
     */
    public MenuItem userMenuItem;
    /**
     * Picasso target for the profile image. The bitmap is stored as a tag on the drawer layout,
     * and the menu is then invalidated so onPrepareOptionsMenu uses it as the user item's icon. It
     * is kept in a field because Picasso holds targets only weakly, and finish cancels by this
     * reference.
     */
    public final Target profileIconCallback = new Target() {
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            MenuActivity.this.drawerLayout.setTag(R.id.drawer_layout, new BitmapDrawable(getResources(), bitmap));
            MenuActivity.this.supportInvalidateOptionsMenu();
        }

        @Override
        public final void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Timber.e("picasso profile usermenu callback fail");
        }
    };
    /**
     * Picasso target that replaces the toolbar navigation icon with the loaded bitmap; a failure
     * only logs.
     */
    public final Target navIconCallback = new Target() {
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            MenuActivity.this.toolbar.setNavigationIcon(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public final void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Timber.e("picasso profile navtarget callback fail");
        }
    };

    /**
     * Queues a DrawableRunnable on the UI thread for the toolbar's navigation icon. It uses DARK
     * when iconStyle equals dark ignoring case, for example Dark, and LIGHT otherwise, including
     * for a null theme or style. The theme goes to ThemeHelper whether or not an icon exists.
     */
    public final void applySiteTheme(SiteTheme siteTheme) {
        Toolbar currentToolbar = getToolbar();
        Drawable navigationIcon = currentToolbar != null ? currentToolbar.getNavigationIcon() : null;
        if (navigationIcon != null) {
            // Locale.ENGLISH keeps lowercasing stable under locales such as Turkish, where the
            // letter i would otherwise change and break the comparison.
            if (siteTheme != null && siteTheme.iconStyle != null && siteTheme.iconStyle.toLowerCase(Locale.ENGLISH).equals("dark")) {
                runOnUiThread(new DrawableRunnable(navigationIcon, DrawableRunnable.DARK));
            } else {
                runOnUiThread(new DrawableRunnable(navigationIcon, DrawableRunnable.LIGHT));
            }
        }
        ThemeHelper.shared.applyTheme(siteTheme);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling both targets stops late image callbacks from touching this activity's views.
        // Removing it from SiteData.listeners ends further listener callbacks.
        Picasso.get().cancelRequest(this.profileIconCallback);
        Picasso.get().cancelRequest(this.navIconCallback);
        SiteData.listeners.remove(this);
    }

    public abstract void menuClick(View view);

    /**
     * Returns the LinkData that a drawer row carries under the left_drawer_list tag key, closing
     * the drawer first. A view without that tag throws NullPointerException before the drawer is
     * touched.
     */
    public LinkData getMenuTagKgoUrl(View view) {
        if (view.getTag(R.id.left_drawer_list) == null) {
            throw new NullPointerException();
        }
        this.drawerLayout.closeDrawer(this.leftDrawer);
        return (LinkData) view.getTag(R.id.left_drawer_list);
    }

    public ScaleSnackbar getSnackbar() {
        return this.snackbar;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void navigationMenuUpdate(MenuData menuData) {
        Timber.d("Updating the navigation menu");
        if (menuData != null) {
            setupNavigationMenu(menuData);
            supportInvalidateOptionsMenu();
        } else {
            Timber.d("navigationMenuUpdate received null data");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-syncs the indicator after rotation or another configuration change so its icon
        // matches the drawer's open state.
        DrawerToggle drawerToggle = this.drawerToggle;
        if (drawerToggle != null) {
            drawerToggle.delegate.updateIndicator();
            drawerToggle.syncState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        this.extras = extras;
        // A caller can pass a layout id under the LayoutResource extra. Whichever layout is used
        // must contain drawer_layout, left_drawer, left_drawer_list and anchor, because these
        // views are used without null checks.
        if (extras != null && extras.containsKey("LayoutResource")) {
            setContentView(this.extras.getInt("LayoutResource"));
            Timber.i("reading layout extra in menu activity");
        } else {
            setContentView(R.layout.activity_module);
        }
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.leftDrawer = findViewById(R.id.left_drawer);
        this.leftDrawerList = (ListView) findViewById(R.id.left_drawer_list);
        this.leftDrawerList.setEmptyView(findViewById(R.id.left_drawer_empty));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            // The toolbar starts hidden but still takes up its space.
            toolbar.setVisibility(View.INVISIBLE);
            // The toolbar becomes the support action bar so options-menu callbacks target it. The
            // bar is hidden at once and stays out of view until something else shows it.
            setSupportActionBar(this.toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
        // The activity is passed twice: once as the MenuActivity whose menu the toggle refreshes,
        // and once as the plain Activity the base toggle needs.
        DrawerToggle drawerToggle = new DrawerToggle(this, this, this.drawerLayout, this.toolbar);
        this.drawerToggle = drawerToggle;
        this.drawerLayout.addDrawerListener(drawerToggle);
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        // The drawer cannot be swiped open.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Pairs with the removal in finish.
        SiteData.listeners.add(this);
        // With this activity as the lifecycle owner, toolbar background updates stop once the
        // activity is destroyed.
        SiteData.themeData.observe(this, new BackgroundObserver(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated resource supplies the item that onPrepareOptionsMenu reads as item 0.
        getMenuInflater().inflate(R.menu.menu_module_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        int itemId = menuItem.getItemId();
        boolean handled = false;
        // For items other than the profile entry, only the home button is handled: it toggles the
        // drawer when the indicator is enabled. Every other item returns false.
        if (itemId != R.id.menu_profile) {
            DrawerToggle drawerToggle = this.drawerToggle;
            if (menuItem.getItemId() == android.R.id.home && drawerToggle.indicatorEnabled) {
                drawerToggle.toggle();
                handled = true;
            }
            return handled;
        }
        if (menuItem.getItemId() == R.id.menu_profile) {
            // Selecting the profile entry closes an open drawer and fetches whichever menu is
            // missing, the navigation menu first. This branch always returns false.
            if (this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
                this.drawerLayout.closeDrawer(this.leftDrawer);
            }
            if (SiteData.getNavigationMenu() == null) {
                new FetchNavigationTask().execute(new Void[0]);
            } else if (SiteData.getUserMenu() == null) {
                new FetchUserMenuTask().execute(new Void[0]);
            }
        }
        return false;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // syncState after restored state is applied keeps the indicator in step with a drawer that
        // reopened. A theme that is already loaded is applied at once instead of waiting for a
        // theme update.
        super.onPostCreate(savedInstanceState);
        DrawerToggle drawerToggle = this.drawerToggle;
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
        if (SiteData.getSiteTheme() != null) {
            applySiteTheme(SiteData.getSiteTheme());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // On every invalidation the user item is rebuilt from two stored values: the user MenuData
        // on the anchor tag and the profile Drawable on the drawer layout tag.
        this.userMenuItem = menu.getItem(0);
        if (findViewById(R.id.anchor).getTag() != null) {
            MenuData menuData = (MenuData) findViewById(R.id.anchor).getTag();
            this.userMenuItem.setEnabled(true);
            MenuItem menuItem = this.userMenuItem;
            // The label wins for both the title and the accessibility description. For example, a
            // null label with the title Account shows Account.
            String title = menuData.getLabel();
            if (title == null) {
                title = menuData.getTitle();
            }
            menuItem.setTitle(title);
            MenuItemCompat.setContentDescription(menuItem, title);
            // A downloaded profile image wins. Otherwise the bundled user icon is chosen dark or
            // light by the same iconStyle rule as applySiteTheme.
            if (this.drawerLayout.getTag(R.id.drawer_layout) != null) {
                this.userMenuItem.setIcon((Drawable) this.drawerLayout.getTag(R.id.drawer_layout));
            } else {
                SiteTheme siteTheme = SiteData.getSiteTheme();
                if (siteTheme != null) {
                    if (siteTheme.iconStyle != null && siteTheme.iconStyle.toLowerCase(Locale.ENGLISH).equals("dark")) {
                        this.userMenuItem.setIcon(R.drawable.menu_user_dark);
                    } else {
                        this.userMenuItem.setIcon(R.drawable.menu_user);
                    }
                } else {
                    this.userMenuItem.setIcon(R.drawable.menu_user);
                }
            }
            if (this.userMenuItem != null && this.userMenuItem.getIcon() != null) {
                this.userMenuItem.getIcon().invalidateSelf();
            }
        } else if (SiteData.getNavigationMenu() == null) {
            this.userMenuItem.setEnabled(false);
            Timber.d("Navigation menu data is null, disabling user menu");
        }
        ListView listView = this.leftDrawerList;
        if (listView != null) {
            listView.invalidate();
        }
        this.leftDrawer.invalidate();
        return true;
    }

    @Override
    public void onSiteThemeUpdated() {
        Timber.d("Theme changed, updating app");
        SiteTheme siteTheme = SiteData.getSiteTheme();
        applySiteTheme(siteTheme);
        if (this.toolbar != null && siteTheme != null) {
            ThemeHelper.shared.applyTheme(siteTheme);
            this.toolbar.setTitleTextColor(siteTheme.titleColor);
            // The recent-apps entry shows the activity title, or an empty string when there is
            // none, over the theme's primary color.
            setTaskDescription(new ActivityManager.TaskDescription(getTitle() == null ? "" : getTitle().toString(), (Bitmap) null, siteTheme.primaryColor));
            this.drawerLayout.setBackgroundColor(siteTheme.backgroundColor);
            this.leftDrawer.setBackgroundColor(siteTheme.backgroundColor);
            this.leftDrawerList.setBackgroundColor(siteTheme.backgroundColor);
            if (SiteData.getNavigationMenu() != null) {
                navigationMenuUpdate(SiteData.getNavigationMenu());
            }
            if (SiteData.getUserMenu() != null) {
                userMenuUpdate(SiteData.getUserMenu());
            }
            // Posted to the UI thread so the toolbar redraw and the menu rebuild run there,
            // whichever thread delivered the theme update.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Timber.d("Invalidating menus");
                    MenuActivity.this.toolbar.invalidate();
                    MenuActivity.this.supportInvalidateOptionsMenu();
                }
            });
            return;
        }
        Timber.w("No action bar, no change");
    }

    public void setupNavigationMenu(MenuData menuData) {
        Timber.d("Setting up navigation menu");
        // Menus are ignored until the application's hello state equals HELLO_COMPLETE. A menu that
        // arrives earlier is dropped, not queued.
        if (!KurogoApplication.HELLO_COMPLETE.equals(KurogoApplication.helloState)) {
            Timber.i("setupNavigationMenu(), returning because Hello is not complete");
            return;
        }
        // Each update replaces any previous adapter with a new DrawerMenuAdapter.
        this.leftDrawerList.setAdapter(new DrawerMenuAdapter(this, menuData));
    }

    public void setupUserMenu(MenuData menuData) {
        if (!KurogoApplication.HELLO_COMPLETE.equals(KurogoApplication.helloState)) {
            Timber.i("setupUserMenu(), returning because Hello is not complete");
            return;
        }
        // The anchor's tag carries the user menu that onPrepareOptionsMenu reads.
        findViewById(R.id.anchor).setTag(menuData);
    }

    public abstract void runSearch(LinkData linkData);

    /**
     * Uses an indefinite duration, so the loader stays up until something dismisses it.
     */
    public void showBottomLoader() {
        showBottomLoader(BaseTransientBottomBar.LENGTH_INDEFINITE);
    }

    @Override
    public void userMenuUpdate(MenuData menuData) {
        Timber.d("Updating the user menu");
        if (menuData != null) {
            setupUserMenu(menuData);
            supportInvalidateOptionsMenu();
        } else {
            Timber.d("userMenuUpdate received null data");
        }
    }

    public void showBottomLoader(int duration) {
        // A finishing activity, or a loader still on screen, makes the call a no-op, so repeated
        // calls do not stack loaders. A loader that was dismissed is replaced by a fresh bar.
        if (!isFinishing()) {
            BaseTransientBottomBar bar = this.snackbar;
            if (bar != null) {
                // Skip when the current loader is still the one on screen
                if (bar.isShown()) {
                    Timber.d("skip show loader");
                    return;
                }
            }
            // The loader view is inflated for content_frame and wrapped in a ScaleSnackbar whose
            // animation callback drives that view. Zero padding lets the custom view fill the bar.
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
            View loaderView = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.snackbar_loader, frameLayout, false);
            ScaleSnackbar.ScaleAnimationCallback contentCallback = new ScaleSnackbar.ScaleAnimationCallback(loaderView);
            ScaleSnackbar loaderSnackbar = new ScaleSnackbar(frameLayout.getContext(), frameLayout, loaderView, contentCallback);
            loaderSnackbar.setDuration(duration);
            this.snackbar = loaderSnackbar;
            loaderSnackbar.getView().setPadding(0, 0, 0, 0);
            this.snackbar.show();
            return;
        }
        Timber.d("skip show loader");
    }

    /**
     * Background task that asks MenuRequest to load the navigation menu, but only when
     * ApplicationSettings reports ready. Otherwise it does nothing, and the menu stays unfetched
     * until another trigger.
     */
    public static final class FetchNavigationTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            if (ApplicationSettings.isReady()) {
                new MenuRequest("navigation").load();
                Timber.d("Fetch navigation menu");
            }
            return null;
        }
    }

    /**
     * Same as FetchNavigationTask, but for the user menu.
     */
    public static final class FetchUserMenuTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] params) {
            if (ApplicationSettings.isReady()) {
                new MenuRequest("user").load();
                Timber.d("Fetch user menu");
            }
            return null;
        }
    }
}
