/*
 * Both aliases are plain names for toolbar view model classes.
 */
package feed

/** The toolbar's menu, which holds the user's item, and an item of it. */
typealias ContentStore = app.toolbar.ToolbarViewModel
typealias ContentItem = app.toolbar.MenuItemViewModel
