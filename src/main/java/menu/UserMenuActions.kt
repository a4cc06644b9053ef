/*
 * On tap, opens the user menu through the presenter, titled with the menu's label or else its
 * title, listing every section's links as one flat list in section order.
 */
package menu

import api.MenuResponse
import api.UserMenuResponse

/** What the toolbar's user item does: open the user menu, titled with the user's name. */
class UserMenuActions(
    @JvmField val menuResponse: MenuResponse,
    private val userMenuPresenter: UserMenuPresenter,
    @JvmField val userMenuResponse: UserMenuResponse
) {
    fun onClick() {
        val menu = userMenuResponse.menu
        userMenuPresenter.show(menu.label ?: menu.title, menu.sections.flatMap { it.links })
    }
}
