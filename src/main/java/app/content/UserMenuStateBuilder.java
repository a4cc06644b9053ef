/*
 * Merges a user menu response, a menu response and a badge configuration into a UserMenuItem. Each
 * call to invoke copies the three inputs into a new instance and runs invokeSuspend at once, with
 * no suspension. The result picks a light or dark user icon from the site theme in the current
 * navigation info and uses the display name, falling back to the plain name. It resolves the
 * user's link through LinkRegistry and wraps the menu response, presenter and user response into
 * the item's actions.
 */
package app.content;

import api.MenuResponse;
import api.NavigationInfo;
import api.UserMenuResponse;
import bottomnavigation.ContentTabSource;
import com.dub.app.centralaz.R;
import common.PipelineUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import link.LinkEntry;
import link.LinkRegistry;
import menu.UserMenuActions;
import menu.UserMenuPresenter;
import app.theme.SiteTheme;
import theme.ThemeMode;
import toolbar.UserMenuItem;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class UserMenuStateBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    // Set by invoke before invokeSuspend reads it.
    public UserMenuResponse userMenuResponse;
    public MenuResponse menuResponse;
    public ContentTabSource badgeConfiguration;
    public final Modo4ContentInitializer initializer;

    public UserMenuStateBuilder(Modo4ContentInitializer contentInitializer, Continuation<? super UserMenuStateBuilder> continuation) {
        super(4, (Continuation) continuation);
        this.initializer = contentInitializer;
    }

    // The four-argument form: three inputs plus the continuation, with no separate create step.
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        UserMenuResponse userMenuResponse = (UserMenuResponse) obj;
        MenuResponse menuResponse = (MenuResponse) obj2;
        ContentTabSource contentTabSource = (ContentTabSource) obj3;
        Continuation continuation = (Continuation) obj4;
        UserMenuStateBuilder userMenuStateBuilder = new UserMenuStateBuilder(this.initializer, continuation);
        userMenuStateBuilder.userMenuResponse = userMenuResponse;
        userMenuStateBuilder.menuResponse = menuResponse;
        userMenuStateBuilder.badgeConfiguration = contentTabSource;
        return userMenuStateBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SiteTheme siteTheme;
        ThemeMode themeMode;
        int iconId;
        ResultKt.throwOnFailure(obj);
        UserMenuResponse userMenuResponse = this.userMenuResponse;
        MenuResponse menuResponse = this.menuResponse;
        ContentTabSource contentTabSource = this.badgeConfiguration;
        Modo4ContentInitializer contentInitializer = this.initializer;
        // Navigation info is read as the current state value when this runs rather than passed in
        // like the other three inputs, so it can be null here.
        NavigationInfo navigationInfo = (NavigationInfo) contentInitializer.apiSequencer.navigationInfo.state.getValue();
        // A null user menu response or badge configuration throws here, before anything is built.
        Intrinsics.checkNotNullParameter(userMenuResponse, "userMenuApiResponse");
        UserMenuPresenter userMenuPresenter = contentInitializer.userMenuPresenter;
        Intrinsics.checkNotNullParameter(userMenuPresenter, "userMenuPresenter");
        Intrinsics.checkNotNullParameter(contentTabSource, "badgeConfiguration");
        // The dark icon is chosen only when the navigation info, its site theme and the parsed
        // ThemeMode are all non-null and that mode is dark. Any missing step falls back to the
        // regular icon; for example, navigation info that has not loaded yet gives menu_user.
        if (navigationInfo == null || (siteTheme = navigationInfo.siteTheme) == null || (themeMode = ThemeMode.of(siteTheme.iconStyle)) == null || !PipelineUtils.isDarkTheme(themeMode)) {
            iconId = R.drawable.menu_user;
        } else {
            iconId = R.drawable.menu_user_dark;
        }
        String displayName = userMenuResponse.displayName;
        if (displayName == null) {
            // When displayName is null the name field is used instead, and it may itself be null.
            displayName = userMenuResponse.name;
        }
        String userName = displayName;
        UserMenuItem.IconType iconType = UserMenuItem.IconType.ICON;
        LinkEntry lookup = LinkRegistry.lookup(userMenuResponse.url);
        // A URL the registry does not know passes null as the icon's url.
        String url = lookup != null ? lookup.getUrl() : null;
        // The actions get the same user menu response that supplied the name and the link.
        return new UserMenuItem(userName, new UserMenuItem.UserMenuIcon(iconId, url), contentTabSource, new UserMenuActions(menuResponse, userMenuPresenter, userMenuResponse));
    }
}
