/*
 * Turns two flows, menu data and theme colors, into LiveData for the menu screen. The menu data is
 * mapped once into a shared LiveData, and four further maps split it into hasMenu, footer, search
 * input and sections. Two mediators then recombine these pieces. drawerNavigation merges hasMenu
 * with drawerOpen, and sections merges the sections, theme, footer and search input, each source
 * through its own mapper. buildSections and createDrawerNavigation are static helpers that build
 * the item list and the toolbar navigation from the values given to them.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import api.MenuData;
import app.api.MenuFooterData;
import app.api.MenuLinkData;
import app.api.MenuSearchInput;
import api.MenuSection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import link.LinkData;
import app.toolbar.CloseDrawerNavigation;
import app.toolbar.NavigationAction;
import app.toolbar.NoNavigation;
import app.toolbar.OpenDrawerNavigation;
import app.theme.ThemeColors;

/**
 * Holds the items of the navigation menu list.
 *
 * Observes the navigation menu data and the theme, maps them to the view models to display, and
 * emits open/close drawer navigations for the toolbar.
 */
public final class NavigationMenuViewModel extends ViewModel {
   public Flow<MenuData> menuDataFlow;
   public Flow<ThemeColors> themeFlow;
   /**
    * This field is kept on the view model. The callbacks that buildSections hands to items are
    * separate OpenLinkReference objects naming openLink.
    */
   public final Function1<LinkData, Unit> onLinkClick;
   public final MediatorLiveData<Boolean> hasMenu;
   public final MediatorLiveData footer;
   public final MediatorLiveData searchInput;
   public final MediatorLiveData menuSections;
   public final LiveData theme;
   /**
    * Has no initial value, so drawerNavigation gets no drawerOpen change until a first value is
    * set.
    */
   public final MutableLiveData<Boolean> drawerOpen;
   public final MediatorLiveData<NavigationAction> drawerNavigation;
   public final MediatorLiveData<List<ViewModel>> sections;

   public NavigationMenuViewModel(
      Flow<MenuData> navigationMenuData,
      Flow<ThemeColors> navigationMenuFlow,
      Function1<LinkData, Unit> onLinkClick
   ) {
      super();
      Intrinsics.checkNotNullParameter(navigationMenuData, "navigationMenuData");
      this.onLinkClick = onLinkClick;
      // The four maps below all read this one mapped source, so they share a single conversion of
      // the flow rather than each converting it. The casts rely on Transformations.map returning a
      // MediatorLiveData.
      MediatorLiveData menuData = (MediatorLiveData) Transformations.map(FlowLiveDataConversions.asLiveData(navigationMenuData), MenuDataExtractor.instance);
      this.hasMenu = (MediatorLiveData) Transformations.map(menuData, HasMenuExtractor.instance);
      this.footer = (MediatorLiveData) Transformations.map(menuData, FooterExtractor.instance);
      this.searchInput = (MediatorLiveData) Transformations.map(menuData, SearchInputExtractor.instance);
      this.menuSections = (MediatorLiveData) Transformations.map(menuData, MenuSectionsExtractor.instance);
      this.theme = FlowLiveDataConversions.asLiveData(navigationMenuFlow);
      this.drawerOpen = new MutableLiveData<>();

      // A mediator observes its sources only while it is active itself, so the mappers run only
      // while something observes drawerNavigation.
      MediatorLiveData<NavigationAction> destination = new MediatorLiveData<>();
      destination.addSource(this.hasMenu, new FunctionObserver(new HasMenuNavigationMapper(destination, this)));
      destination.addSource(this.drawerOpen, new FunctionObserver(new DrawerOpenNavigationMapper(destination, this)));
      this.drawerNavigation = destination;

      MediatorLiveData<List<ViewModel>> sectionsList = new MediatorLiveData<>();
      // Four sources feed one mediator. A change in any of them calls only the combiner added for
      // that source, with the new value.
      sectionsList.addSource(this.menuSections, new FunctionObserver(new SectionsListCombiner(sectionsList, this)));
      sectionsList.addSource(this.theme, new FunctionObserver(new ThemeListCombiner(sectionsList, this)));
      sectionsList.addSource(this.footer, new FunctionObserver(new FooterListCombiner(sectionsList, this)));
      sectionsList.addSource(this.searchInput, new FunctionObserver(new SearchInputListCombiner(sectionsList, this)));
      this.sections = sectionsList;
   }

   /**
    * Builds the menu items: the search bar, then each section's heading followed by its links,
    * then the footer. Without a theme nothing is shown.
    */
   public static final List buildSections(
      NavigationMenuViewModel viewModel,
      ThemeColors theme,
      MenuSearchInput searchInput,
      List menuSections,
      MenuFooterData menuFooter
   ) {
      // Throws a NullPointerException when no view model is given, before any item is built.
      viewModel.getClass();
      List empty = EmptyList.INSTANCE;
      List result = null;
      Object footerItem = null;
      if (theme != null) {
         SearchBarViewModel searchBar;
         if (searchInput != null) {
            // Each item gets its own callback object, and all of them name openLink on this view
            // model.
            OpenLinkReference searchCallback = new OpenLinkReference(1, viewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
            searchBar = new SearchBarViewModel(searchInput, theme, searchCallback);
         } else {
            searchBar = null;
         }
         if (menuFooter != null) {
            int textColor = theme.textColor;
            int backgroundColor = theme.backgroundColor;
            int linkColor = theme.linkColor;
            // Copies the three theme colors into a footer theme, passing background, link and text
            // color in that order.
            FooterTheme footerTheme = new FooterTheme(backgroundColor, linkColor, textColor);
            ThemedMenuFooter themedFooter = new ThemedMenuFooter(menuFooter, footerTheme);
            OpenLinkReference footerCallback = new OpenLinkReference(1, viewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
            footerItem = new MenuFooterViewModel(themedFooter, footerCallback);
         }
         // A missing search input, or a null section list on the next line, becomes an empty list,
         // so the concatenation below needs no null checks.
         Collection searchItems = (Collection) (searchBar != null ? CollectionsKt.listOf(searchBar) : empty);
         Iterable sectionItems = (Iterable) (menuSections == null ? empty : menuSections);
         ArrayList items = new ArrayList<>();
         for (MenuSection section : (Iterable<MenuSection>) sectionItems) {
            String title = section.title;
            SectionHeadingViewModel heading = new SectionHeadingViewModel(title, theme);
            Iterable<MenuLinkData> sectionLinks = (Iterable) section.links;
            // Pre-sizes the link list to the collection's size, or to 10 when the links are only
            // iterable.
            int size = CollectionsKt.collectionSizeOrDefault(sectionLinks, 10);
            ArrayList linkItems = new ArrayList<>(size);
            for (MenuLinkData link : sectionLinks) {
               OpenLinkReference linkCallback = new OpenLinkReference(1, viewModel, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/kgourl/KgoUrl;)V", 0);
               linkItems.add(new MenuLinkViewModel(link, theme, linkCallback));
            }
            // A section adds its heading and then its links, and a section with no links still
            // adds its heading.
            CollectionsKt.addAll(items, CollectionsKt.plus((Collection) CollectionsKt.listOf(heading), (Iterable) linkItems));
         }
         List withSearch = CollectionsKt.plus(searchItems, (Iterable) items);
         // With a search input, two sections with two and one links, and a footer, the result has
         // 1 + (1 + 2) + (1 + 1) + 1 = 7 items. The search bar comes first and the footer last.
         result = CollectionsKt.plus((Collection) withSearch, (Iterable) (footerItem != null ? CollectionsKt.listOf(footerItem) : empty));
         footerItem = result;
      }
      // footerItem was set to the result in the theme branch, so it is non-null exactly when a
      // theme was given. Without a theme the shared empty list is returned.
      return footerItem != null ? result : empty;
   }

   /**
    * Only a menu gives a navigation. With the drawer open it is one that closes the drawer, with the
    * drawer shut one that opens it; without a menu it is NONE whatever drawerOpen is.
    */
   public static final NavigationAction createDrawerNavigation(NavigationMenuViewModel viewModel, boolean hasMenu, boolean drawerOpen) {
      return hasMenu && drawerOpen
         ? new CloseDrawerNavigation(new CloseDrawerAction(viewModel))
         : hasMenu && !drawerOpen ? new OpenDrawerNavigation(new OpenDrawerAction(viewModel)) : NoNavigation.NONE;
   }

   /**
    * Observer forwarding every change to the wrapped function.
    */
   public static final class FunctionObserver implements Observer, FunctionAdapter {
      public final Function1 function;

      public FunctionObserver(Function1 function) {
         this.function = function;
      }

      @Override
      public final Function1 getFunctionDelegate() {
         return this.function;
      }

      @Override
      public final void onChanged(Object value) {
         this.function.invoke(value);
      }

      @Override
      public final boolean equals(Object other) {
         // Two observers are equal when the other is both an Observer and a FunctionAdapter and
         // wraps an equal function. hashCode follows the function to match.
         boolean isObserver = other instanceof Observer;
         boolean result = false;
         if (isObserver && other instanceof FunctionAdapter) {
            Function delegate = ((FunctionAdapter) other).getFunctionDelegate();
            result = Intrinsics.areEqual(this.function, delegate);
         }
         return result;
      }

      @Override
      public final int hashCode() {
         return this.function.hashCode();
      }
   }
}
