/*
 * Turns a site-config JSON string into a NetworkState. The string is parsed and checked as a
 * "siteconfig" response, and its "response" object is then read. If "response" has a "theme"
 * object, each theme colour is read from it, with a colour resource from the host's
 * ResourceProvider used as the fallback. If there is no theme, every colour comes from resources
 * and the font size is 16. Navbar image, group links and two flags are read afterwards on both
 * paths.
 */
package app.api;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.dub.app.centralaz.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import app.json.JsonUtils;
import app.parsing.ThemeValues;
import app.resources.ResourceProvider;
import app.theme.BrowserControlsTheme;
import app.theme.ItemColors;
import app.theme.NavMenuTheme;
import app.theme.NavbarTheme;
import app.theme.SiteTheme;
import app.theme.TextTheme;
import app.theme.ThemeBorder;
import app.theme.ThemeColors;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SiteConfigParser extends Lambda implements Function1 {
   public final ApiSequencer host;

   public SiteConfigParser(ApiSequencer host) {
      super(1);
      this.host = host;
   }

   @Override
   public final Object invoke(Object value) {
      String json = (String)value;
      Intrinsics.checkNotNullParameter(json, "it");
      // Resources are taken from the host on every invocation, so the parser uses whatever
      // provider the ApiSequencer holds at that moment.
      ResourceProvider resources = this.host.resources;
      Intrinsics.checkNotNullParameter(resources, "resourceProvider");
      JsonNode root = JsonUtils.parse(json);
      ApiResponse.Companion.check(root, "siteconfig");
      JsonNode response = root.get("response");
      // A config without a "response" object throws here, before any theme value is read.
      Intrinsics.checkNotNull(response);
      JsonNode themeNode = response.get("theme");
      SiteTheme theme;
      if (themeNode != null) {
         int fontSize = ThemeValues.readInt(themeNode.get("base_font_size"), 16, 16);
         int defaultBodyBackground = resources.getColor(R.color.bodyBackground);
         // findValue, unlike the get calls elsewhere, also searches nested objects, so a
         // body_background_color anywhere inside the theme matches.
         int bodyBackground = ThemeValues.readColor(themeNode.findValue("body_background_color"), defaultBodyBackground);
         int defaultNavbarBackground = resources.getColor(R.color.defaultNavbarBackgroundColor);
         int defaultNavbarText = resources.getColor(R.color.defaultNavmenuTextColor);
         int defaultNavbarSecondary = resources.getColor(R.color.defaultNavbarSecondaryColor);
         // Each colour pairs a resource default with one or more JSON key names that are passed to
         // colorFromKeys.
         int navbarBackground = ThemeValues.colorFromKeys(themeNode, defaultNavbarBackground, "navbar_background_color");
         int navbarText = ThemeValues.colorFromKeys(themeNode, defaultNavbarText, "navbar_text_color");
         int navbarSecondary = ThemeValues.colorFromKeys(themeNode, defaultNavbarSecondary, "navbar_secondary_color");
         String navbarIconStyle = JsonUtils.optString("navbar_icon_style", themeNode);

         NavbarTheme navbar = new NavbarTheme(navbarBackground, navbarText, navbarSecondary, navbarIconStyle);
         int defaultTabBackground = resources.getColor(R.color.defaultTabBarBackgroundColor);
         int defaultTabBorder = resources.getColor(R.color.defaultTabBarTopBorderColor);
         int defaultTabSelected = resources.getColor(R.color.defaultTabBarSelectedItemColor);
         int defaultTabUnselected = resources.getColor(R.color.defaultTabBarUnselectedItemColor);
         int defaultBadgeBackground = resources.getColor(R.color.defaultTabBarBadgeBackgroundColor);
         int defaultBadgeText = resources.getColor(R.color.defaultTabBarBadgeTextColor);
         // Each tab-bar colour passes two key names: a tab_bar key and a focal or nonfocal key.
         int tabBackground = ThemeValues.colorFromKeys(themeNode, defaultTabBackground, "tab_bar_background_color", "nonfocal_background_color");
         int tabBorder = ThemeValues.colorFromKeys(themeNode, defaultTabBorder, "tab_bar_border_color", "focal_border_color");
         int tabSelected = ThemeValues.colorFromKeys(themeNode, defaultTabSelected, "tab_bar_item_selected_color", "nonfocal_link_color");
         int tabUnselected = ThemeValues.colorFromKeys(themeNode, defaultTabUnselected, "tab_bar_item_color", "nonfocal_secondary_text_color");
         int badgeBackground = ThemeValues.colorFromKeys(themeNode, defaultBadgeBackground, "tab_bar_badge_background_color");
         int badgeText = ThemeValues.colorFromKeys(themeNode, defaultBadgeText, "tab_bar_badge_text_color");
         ItemColors tabBar = new ItemColors(tabBackground, tabBorder, tabSelected, tabUnselected, badgeBackground, badgeText);
         // TextTheme.fromJson is called twice with identical arguments, once here for the menu and
         // once below for content. Each result feeds a different constructor.
         TextTheme menuText = TextTheme.Companion.fromJson(resources, themeNode, fontSize);
         int defaultNavmenuBackground = resources.getColor(R.color.defaultNavmenuBackgroundColor);
         int navmenuBackground = ThemeValues.readColor(themeNode.get("navmenu_list_background_color"), defaultNavmenuBackground);
         Drawable menuBackground = resources.getMenuBackground();
         PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
         // Tints the drawable returned by the provider by multiplying it with
         // navmenu_list_background_color; the filter is set on that object itself.
         menuBackground.setColorFilter(new PorterDuffColorFilter(navmenuBackground, mode));
         int menuPadding = resources.getInteger(R.integer.menuPadding);
         // ThemeBorder takes the menuPadding resource in its first and third positions and 4 in
         // its second and fourth. NavMenuTheme takes baseFontSize last, whereas ThemeColors takes
         // it right after backgroundColor, so the two positional argument lists are not
         // interchangeable.
         NavMenuTheme navMenu = new NavMenuTheme(menuBackground, new ThemeBorder(menuPadding, 4, menuPadding, 4), menuText.padding, menuText.textColor, menuText.secondaryTextColor, menuText.linkColor, menuText.highlightColor, menuText.dividerColor, menuText.backgroundColor, menuText.titleTextSize, menuText.subtitleTextSize, menuText.titlePadding, menuText.subtitlePadding, menuText.baseFontSize);
         TextTheme contentText = TextTheme.Companion.fromJson(resources, themeNode, fontSize);
         ThemeColors colors = new ThemeColors(contentText.padding, contentText.textColor, contentText.secondaryTextColor, contentText.linkColor, contentText.highlightColor, contentText.dividerColor, contentText.backgroundColor, contentText.baseFontSize, contentText.titleTextSize, contentText.subtitleTextSize, contentText.titlePadding, contentText.subtitlePadding);
         int defaultBackButton = resources.getColor(R.color.defaultInternalBrowserControlBackButtonColor);
         int defaultForwardButton = resources.getColor(R.color.defaultInternalBrowserControlForwardButtonColor);
         int defaultExternalButton = resources.getColor(R.color.defaultInternalBrowserControlExternalButtonColor);
         int defaultRefreshButton = resources.getColor(R.color.defaultInternalBrowserControlRefreshButtonColor);
         int defaultControlsBackground = resources.getColor(R.color.defaultNavbarBackgroundColor);
         // All four browser-control buttons take navbar_text_color and the control background
         // takes navbar_background_color; each keeps its own resource default for when the key is
         // absent.
         int backButton = ThemeValues.colorFromKeys(themeNode, defaultBackButton, "navbar_text_color");
         int forwardButton = ThemeValues.colorFromKeys(themeNode, defaultForwardButton, "navbar_text_color");
         int externalButton = ThemeValues.colorFromKeys(themeNode, defaultExternalButton, "navbar_text_color");
         int refreshButton = ThemeValues.colorFromKeys(themeNode, defaultRefreshButton, "navbar_text_color");
         int controlsBackground = ThemeValues.colorFromKeys(themeNode, defaultControlsBackground, "navbar_background_color");
         // The icon style is read again with the same key as navbarIconStyle, so both themes get
         // the same value.
         String controlsIconStyle = JsonUtils.optString("navbar_icon_style", themeNode);

         theme = new SiteTheme(bodyBackground, fontSize, navbar, tabBar, navMenu, colors, new BrowserControlsTheme(backButton, forwardButton, externalButton, refreshButton, controlsBackground, controlsIconStyle));
      } else {
         // No theme in the site config: built-in defaults only.
         int bodyBackground = resources.getColor(R.color.bodyBackground);
         int navbarBackground = resources.getColor(R.color.defaultNavbarBackgroundColor);
         int navbarText = resources.getColor(R.color.defaultNavmenuTextColor);
         int navbarSecondary = resources.getColor(R.color.defaultNavbarSecondaryColor);
         // With no theme, both icon styles are null, and the navbar text colour falls back to the
         // same navmenu text resource as in the themed branch.
         NavbarTheme navbar = new NavbarTheme(navbarBackground, navbarText, navbarSecondary, null);
         ItemColors tabBar = new ItemColors(resources.getColor(R.color.defaultTabBarBackgroundColor), resources.getColor(R.color.defaultTabBarTopBorderColor), resources.getColor(R.color.defaultTabBarSelectedItemColor), resources.getColor(R.color.defaultTabBarUnselectedItemColor), resources.getColor(R.color.defaultTabBarBadgeBackgroundColor), resources.getColor(R.color.defaultTabBarBadgeTextColor));
         NavMenuTheme navMenu = NavMenuTheme.Companion.defaults(resources);
         // The content text theme is built with font size 16, matching the 16 passed to SiteTheme
         // below.
         TextTheme contentText = TextTheme.Companion.defaults(resources, 16);
         ThemeColors colors = new ThemeColors(contentText.padding, contentText.textColor, contentText.secondaryTextColor, contentText.linkColor, contentText.highlightColor, contentText.dividerColor, contentText.backgroundColor, contentText.baseFontSize, contentText.titleTextSize, contentText.subtitleTextSize, contentText.titlePadding, contentText.subtitlePadding);
         int backButton = resources.getColor(R.color.defaultInternalBrowserControlBackButtonColor);
         int forwardButton = resources.getColor(R.color.defaultInternalBrowserControlForwardButtonColor);
         int externalButton = resources.getColor(R.color.defaultInternalBrowserControlExternalButtonColor);
         int refreshButton = resources.getColor(R.color.defaultInternalBrowserControlRefreshButtonColor);
         int controlsBackground = resources.getColor(R.color.defaultNavbarBackgroundColor);
         theme = new SiteTheme(bodyBackground, 16, navbar, tabBar, navMenu, colors, new BrowserControlsTheme(backButton, forwardButton, externalButton, refreshButton, controlsBackground, null));
      }

      String navbarImage = JsonUtils.optString("navbarImage", response);
      JsonNode groupLinks = response.get("navigationGroupLinks");
      // Unlike navbarImage, navigationGroupLinks is required: a config without it throws here.
      Intrinsics.checkNotNullExpressionValue(groupLinks, "get(...)");
      // Kotlin's toMap keeps the last pair for a repeated key, so a duplicate group-link key
      // overwrites the earlier one.
      Map links = MapsKt.toMap(JsonUtils.mapArray(groupLinks, NavigationGroupLinkMapper.INSTANCE));
      Boolean hasNavigationBar = JsonUtils.optBoolean("siteHomeHasNavigationBar", response);
      boolean siteHomeHasNavigationBar;
      // An absent siteHomeHasNavigationBar flag counts as false.
      if (hasNavigationBar != null) {
         siteHomeHasNavigationBar = hasNavigationBar;
      } else {
         siteHomeHasNavigationBar = false;
      }

      // Only an explicit JSON true enables the indicator; a missing or false value gives false.
      boolean showTestTargetIndicator = Intrinsics.areEqual(JsonUtils.optBoolean("showTestTargetIndicator", response), Boolean.TRUE);
      return new NetworkState(theme, navbarImage, links, siteHomeHasNavigationBar, showTestTargetIndicator);
   }
}
