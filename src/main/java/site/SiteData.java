/*
 * Static store for the menus and theme. Each setter writes a volatile field, so getters on any
 * thread see the new value at once, then posts the notification to the main looper. Listeners
 * share one set of plain objects, and each kind is picked out by its interface, so one object can
 * take both menu and theme updates.
 */
package site;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import api.MenuData;
import app.theme.SiteTheme;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The site's menus and theme as the screens show them. Each change is stored at once and told to
 * the listeners (MenuListener, SiteTheme.ThemeListener) on the main thread.
 */
public final class SiteData {
    /**
     * Copy-on-write, so listeners may add or remove themselves while a notification is iterating.
     * An object that implements neither interface is skipped.
     */
    public static final Set<Object> listeners = new CopyOnWriteArraySet<>();
    /** The theme for observers bound to a lifecycle. */
    public static final MutableLiveData<SiteTheme> themeData = new MutableLiveData<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static volatile MenuData navigationMenu;
    private static volatile MenuData userMenu;
    private static volatile SiteTheme siteTheme;

    private SiteData() {
    }

    public interface MenuListener {
        void navigationMenuUpdate(MenuData menuData);

        void userMenuUpdate(MenuData menuData);
    }

    public static MenuData getNavigationMenu() {
        return navigationMenu;
    }

    public static MenuData getUserMenu() {
        return userMenu;
    }

    public static SiteTheme getSiteTheme() {
        return siteTheme;
    }

    public static void setNavigationMenu(MenuData menuData) {
        navigationMenu = menuData;
        // The posted task carries the value of this call. Two quick sets deliver both menus in
        // order, even though the getter already returns the second.
        main.post(() -> {
            for (Object listener : listeners) {
                if (listener instanceof MenuListener) {
                    ((MenuListener) listener).navigationMenuUpdate(menuData);
                }
            }
        });
    }

    public static void setUserMenu(MenuData menuData) {
        userMenu = menuData;
        main.post(() -> {
            for (Object listener : listeners) {
                if (listener instanceof MenuListener) {
                    ((MenuListener) listener).userMenuUpdate(menuData);
                }
            }
        });
    }

    public static void setSiteTheme(SiteTheme theme) {
        siteTheme = theme;
        main.post(() -> {
            // LiveData's setValue must run on the main thread, so it happens inside the posted
            // task rather than here.
            themeData.setValue(theme);
            for (Object listener : listeners) {
                if (listener instanceof SiteTheme.ThemeListener) {
                    ((SiteTheme.ThemeListener) listener).onSiteThemeUpdated();
                }
            }
        });
    }
}
