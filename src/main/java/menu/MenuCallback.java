/*
 * Hears when a menu closes and answers whether a given menu is supported.
 */
package menu;

public interface MenuCallback {
    void onMenuClosed(MenuModel menuModel, boolean allMenusClosing);

    boolean isSupported(MenuModel menuModel);
}
