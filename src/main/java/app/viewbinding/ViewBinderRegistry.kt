/*
 * Maps each screen view model class to a constructor reference of its binder, so a binder is only
 * built when asked for. Each of these binders has a no-argument constructor and reaches its own
 * dependencies through Koin. A new kind of view model needs its own pair here. A Class key only
 * equals itself, so a subclass of a listed view model finds no binder.
 */
package app.viewbinding

import app.binding.ScreenViewModelBinder
import app.binding.ContentSectionViewModel
import app.binding.ContentViewModelBinder
import app.binding.WebContentViewModel
import app.binding.WebViewBinder
import app.binding.WebContentViewModelBinder
import app.binding.WebViewViewModel
import app.binding.SectionHeadingBinder
import app.binding.InternalBrowserControlBinder
import app.binding.InternalBrowserControlViewModel
import app.binding.ScreenViewModel
import app.binding.MenuFooterViewModel
import app.binding.MenuFooterViewModelBinder
import app.binding.MenuLinkBinder
import app.binding.MenuLinkViewModel
import app.binding.MenuListBinder
import app.binding.NavigationMenuViewModel
import app.binding.SearchBarViewModel
import app.binding.SearchViewBinder
import app.binding.SectionHeadingViewModel
import app.binding.SplashViewBinder
import app.binding.SplashViewModel
import app.binding.TabbedContentViewModel
import app.binding.TabbedContentViewModelBinder
import app.toolbar.ToolbarViewModel
import app.toolbar.ToolbarViewModelBinder
import bottomnavigation.BottomNavigationBinder
import bottomnavigation.BottomNavigationViewModel
import app.content.ConnectivityMessageBinder

/**
 * The binder registry: for each view model class, a factory of the [ViewBinder] that binds it.
 * Lookups use the view model's exact runtime class.
 */
class ViewBinderRegistry {
    /**
     * Values are typed () -> Any, so callers cast the result to the ViewBinder they need. Every
     * call builds a new binder instance. If a class were listed twice, mapOf would keep the last
     * pair.
     */
    val binders: Map<Class<*>, () -> Any> = mapOf(
        ScreenViewModel::class.java to ::ScreenViewModelBinder,
        SplashViewModel::class.java to ::SplashViewBinder,
        TabbedContentViewModel::class.java to ::TabbedContentViewModelBinder,
        ToolbarViewModel::class.java to ::ToolbarViewModelBinder,
        NavigationMenuViewModel::class.java to ::MenuListBinder,
        BottomNavigationViewModel::class.java to ::BottomNavigationBinder,
        SearchBarViewModel::class.java to ::SearchViewBinder,
        SectionHeadingViewModel::class.java to ::SectionHeadingBinder,
        MenuLinkViewModel::class.java to ::MenuLinkBinder,
        MenuFooterViewModel::class.java to ::MenuFooterViewModelBinder,
        InternalBrowserControlViewModel::class.java to ::InternalBrowserControlBinder,
        app.content.ConnectivityMessageViewModel::class.java to ::ConnectivityMessageBinder,
        ContentSectionViewModel::class.java to ::ContentViewModelBinder,
        WebContentViewModel::class.java to ::WebContentViewModelBinder,
        WebViewViewModel::class.java to ::WebViewBinder,
    )
}
