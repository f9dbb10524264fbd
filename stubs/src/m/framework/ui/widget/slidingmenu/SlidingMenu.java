package m.framework.ui.widget.slidingmenu;

/**
 * Stand-in for the share SDK framework's sliding menu (not served by any registry). The project
 * only names it, as the type of an unused field of tdxWebView, so it holds no members.
 */
public class SlidingMenu
{
}
