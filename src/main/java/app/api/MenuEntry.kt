package app.api

/** A menu reply (api.MenuResponse), as the filter of present menus (app.binding.NonNullPredicate) takes it. */
interface MenuEntry
