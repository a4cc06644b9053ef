/*
 * Rebuilds the toolbar's navigation button and menu from one ToolbarConfiguration each time the
 * combined flow emits. create copies the binding into a fresh instance that holds the emitted
 * configuration, and invoke runs that instance's invokeSuspend at once. invokeSuspend picks the
 * navigation icon and description from the NavigationAction subclass. It then clears and re-adds
 * every menu item with its listener, show-as-action mode, icon and count badge, and finally tints
 * the navigation and overflow icons from the theme.
 */
package app.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import java.util.List;

import com.dub.app.centralaz.R;

import app.badge.Badge;
import app.databinding.ToolbarBinding;
import app.theme.ToolbarTheme;
import app.util.ThemeUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import welbemex.kurogo.views.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$6", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarMenuUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted ToolbarConfiguration as Object, written only by create on the instance it
    // returns.
    public Object configuration;
    public final ToolbarBinding binding;

    public ToolbarMenuUpdater(ToolbarBinding binding, Continuation<? super ToolbarMenuUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarMenuUpdater instance = new ToolbarMenuUpdater(binding, (Continuation) completion);
        instance.configuration = value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object configuration, Object continuation) {
        return ((ToolbarMenuUpdater) (Object) create(configuration, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only if result carries a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);

        ToolbarViewModelBinder.ToolbarConfiguration configuration =
                (ToolbarViewModelBinder.ToolbarConfiguration) this.configuration;
        NavigationAction navigationAction = configuration.navigationAction;
        List<MenuItemViewModel> menuItemViewModels = configuration.menuItemViewModels;
        ToolbarTheme theme = configuration.topNavigationBarTheme;
        boolean showNavigationButton = configuration.showNavigationButton;
        Toolbar toolbar = binding.toolbar;

        boolean isBack = navigationAction instanceof BackNavigation;
        // The icon starts as the back arrow, and only the Close, OpenDrawer and no-navigation
        // branches replace it, so CloseDrawerNavigation also shows the back arrow.
        Integer navigationIcon = R.drawable.ic_action_back;
        Integer iconColor = null;
        if (!isBack) {
            if (navigationAction instanceof CloseNavigation) {
                navigationIcon = R.drawable.close_white_24dp;
            } else if (navigationAction instanceof OpenDrawerNavigation) {
                navigationIcon = R.drawable.menu;
            } else if (!(navigationAction instanceof CloseDrawerNavigation)) {
                // NoNavigation and null both mean no icon. Any other NavigationAction subclass
                // throws here, so a new subclass needs its own branch here and in the description
                // below.
                if (!NoNavigation.INSTANCE.equals(navigationAction) && navigationAction != null) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                navigationIcon = null;
            }
        }
        // A false hasNavigation flag hides the button even for BackNavigation.
        if (!showNavigationButton) {
            navigationIcon = null;
        }
        if (navigationIcon == null) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(navigationIcon.intValue());
        }
        // The description follows the action rather than the icon, so it is set even when the icon
        // was hidden; NoNavigation and null get 0.
        toolbar.setNavigationContentDescription(isBack ? R.string.browser_back
                : navigationAction instanceof CloseNavigation ? R.string.close
                : navigationAction instanceof OpenDrawerNavigation ? R.string.open_drawer
                : navigationAction instanceof CloseDrawerNavigation ? R.string.close_drawer : 0);

        Boolean isLight = ThemeUtils.isLight(theme);
        // Clearing first rebuilds the menu from scratch on each emission, so items from the
        // previous configuration do not pile up.
        toolbar.getMenu().clear();
        // A null answer from ThemeUtils.isLight counts as not light, which leaves remote icons
        // untinted.
        boolean tintIcons = isLight != null ? isLight.booleanValue() : false;
        for (MenuItemViewModel menuItemViewModel : menuItemViewModels) {
            MenuItem item = toolbar.getMenu().add(menuItemViewModel.title);
            MenuItemClickAction clickAction = new MenuItemClickAction(menuItemViewModel);
            item.setOnMenuItemClickListener(new MenuItemClickListener(clickAction));
            // Maps the enum by position: ordinal 0 is always shown, 1 is shown if there is room,
            // and 2 goes to the overflow; any further constant throws. An item with ordinal 1 gets
            // SHOW_AS_ACTION_IF_ROOM.
            int ordinal = menuItemViewModel.showAsAction.ordinal();
            int showAsAction;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    showAsAction = MenuItem.SHOW_AS_ACTION_NEVER;
                } else {
                    showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
                }
            } else {
                showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
            }
            item.setShowAsAction(showAsAction);
            MenuItemViewModel.Icon icon = menuItemViewModel.icon;
            Badge badge = menuItemViewModel.badge;
            // A non-null imageUrl loads the icon remotely with iconRes as placeholder; for
            // example, a 24-pixel legacy icon makes the request resize to 48 by 48.
            if (icon.imageUrl != null) {
                // Remote icons are loaded at twice the height of the legacy user menu icon
                int size = toolbar.getResources().getDrawable(R.drawable.menu_user_legacy)
                        .getIntrinsicHeight() * 2;
                ToolbarIconTarget target = new ToolbarIconTarget(toolbar, item, tintIcons);
                // The tag keeps a strong reference to the target while the load runs, since
                // Picasso holds targets weakly.
                toolbar.setTag(R.id.toolbar_user_menu_picasso_target, target);
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(icon.imageUrl);
                request.resize(size, size);
                int placeholder = icon.iconRes;
                // A zero iconRes is rejected before into starts the load, so every remote icon
                // needs a placeholder resource.
                if (placeholder == 0) {
                    throw new IllegalArgumentException("Placeholder image resource invalid.");
                }
                request.placeholder(placeholder);
                request.into(target);
            } else {
                item.setIcon(icon.iconRes);
            }
            int itemId = item.getItemId();
            Badge.Count countBadge;
            // Only Badge.Count produces a badge drawable; any other Badge value, or null, counts
            // as no badge.
            if (badge instanceof Badge.Count) {
                countBadge = (Badge.Count) badge;
            } else {
                countBadge = null;
            }
            BadgeDrawable badgeDrawable;
            if (countBadge != null) {
                int count = countBadge.count;
                Context context = toolbar.getContext();
                badgeDrawable = BadgeDrawable.create(context);
                badgeDrawable.setContentDescriptionQuantityStringsResource(R.plurals.unread_messages_count_content_description);
                // Negative counts are clamped, so a count of -3 shows as 0.
                int number = Math.max(0, count);
                badgeDrawable.setNumber(number);
                // Stored under a tag so that a later emission can find this drawable and detach it
                // from an item that lost its count.
                toolbar.setTag(R.id.user_menu_badge_drawable, badgeDrawable);
                BadgeUtils.attachBadgeDrawable(badgeDrawable, toolbar, itemId);
            } else {
                badgeDrawable = null;
            }
            // The tag is written only when some item gets a count badge, so until then there is
            // nothing to detach.
            if (badgeDrawable == null) {
                // Detach a badge previously attached to this menu item
                // The badge attached before is kept under the same tag it was stored with above.
                BadgeDrawable attachedBadge = (BadgeDrawable) toolbar.getTag(R.id.user_menu_badge_drawable);
                if (attachedBadge != null) {
                    BadgeUtils.detachBadgeDrawable(attachedBadge, toolbar, itemId);
                }
            }
            androidx.core.view.MenuItemCompat.setContentDescription(item, menuItemViewModel.title);
        }

        if (theme != null) {
            iconColor = Integer.valueOf(theme.iconColor);
        }
        // This runs after setNavigationIcon, so the freshly set drawable gets the theme's icon
        // color; a null theme leaves it untinted.
        if (showNavigationButton && iconColor != null) {
            int tint = iconColor.intValue();
            Drawable navigationIconDrawable = toolbar.getNavigationIcon();
            if (navigationIconDrawable != null) {
                navigationIconDrawable.setTint(tint);
            }
        }
        // Only an explicit TRUE from isLight gives a black overflow icon; false or null gives
        // white.
        int overflowTint = Boolean.TRUE.equals(ThemeUtils.isLight(theme)) ? Color.BLACK : Color.WHITE;
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            DrawableTint.applyTint(overflowIcon, overflowTint);
        }
        return Unit.INSTANCE;
    }
}
