/*
 * Applies badge counts and badge colors to the bottom navigation menu from a pair of colors and
 * per-item content sources. Each emission gets its own copy via create, which holds the pair in
 * colorsAndSources. invokeSuspend matches menu items to sources by position, hides badges for
 * items with no content, and shows and styles badges for counted items. A null or empty source
 * list leaves every badge as it was, even when the colors changed.
 */
package bottomnavigation;

import android.view.Menu;
import android.view.MenuItem;

import app.theme.ItemColors;
import app.databinding.BottomNavBinding;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarView;

import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$8", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BadgeBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the Pair of nullable ItemColors and nullable source list that create sets; only
    // invokeSuspend reads it.
    public Object colorsAndSources;
    public final BottomNavBinding binding;

    public BadgeBinder(BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BadgeBinder binder = new BadgeBinder(this.binding, continuation);
        binder.colorsAndSources = value;
        return binder;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BadgeBinder) create((Pair) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Pair pair = (Pair) this.colorsAndSources;
        ItemColors itemColors = (ItemColors) pair.component1();
        List sources = (List) pair.component2();
        NavigationBarView bottomNavigationView = this.binding.getRoot();
        // Both badge colors become null when ItemColors is null, so the badges further down keep
        // whatever colors they already had.
        Integer badgeBackgroundColor = itemColors != null ? Boxing.boxInt(itemColors.getBadgeBackgroundColor()) : null;
        Integer badgeTextColor = itemColors != null ? Boxing.boxInt(itemColors.getBadgeTextColor()) : null;
        // Returning here leaves badges from an earlier emission on screen; only a non-empty list
        // updates them.
        if (sources == null || sources.isEmpty()) {
            return Unit.INSTANCE;
        }
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        // Items are matched to sources by menu position, not by item id, so menu item 2 uses
        // sources[2]. Menu items beyond the list are treated as None: a 4-item menu with 3 sources
        // hides the fourth item's badge. Sources beyond the menu size are ignored.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            ContentTabSource contentTabSource = (ContentTabSource) CollectionsKt.getOrNull(sources, i);
            if (contentTabSource == null) {
                contentTabSource = ContentTabSource.None.INSTANCE;
            }
            // Sources that are neither None nor Badged leave the item's badge untouched.
            if (Intrinsics.areEqual(contentTabSource, ContentTabSource.None.INSTANCE)) {
                // Items without content hide an existing badge.
                int itemId = item.getItemId();
                // getBadge returns null when no badge was ever created for this item, so there is
                // nothing to hide.
                BadgeDrawable badgeDrawable = bottomNavigationView.getBadge(itemId);
                if (badgeDrawable != null) {
                    badgeDrawable.setVisible(false);
                }
            } else if (contentTabSource instanceof ContentTabSource.Badged) {
                int itemId = item.getItemId();
                // An item id of -1 throws before any badge is created.
                // One badge is created per item id and stored, so later emissions reuse it instead
                // of stacking new ones.
                // Finds the item view whose id matches. If none is found, the badge is stored but
                // not attached this time.
                BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(itemId);
                // Badge count, never below zero.
                int count = Math.max(0, ((ContentTabSource.Badged) contentTabSource).getCount());
                // An unchanged count skips the redraw.
                badgeDrawable.setNumber(count);
                // Visibility is set on every pass because an earlier None emission may have hidden
                // this same badge.
                badgeDrawable.setVisible(true);
                // Colors are reapplied on every emission, not only when they change.
                if (badgeBackgroundColor != null) {
                    int backgroundColor = badgeBackgroundColor.intValue();
                    badgeDrawable.setBackgroundColor(backgroundColor);
                }
                if (badgeTextColor != null) {
                    int textColor = badgeTextColor.intValue();
                    // The paint color is changed only when it differs from the current one.
                    badgeDrawable.setBadgeTextColor(textColor);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
