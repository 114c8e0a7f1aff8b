package com.elterel.hy.newBell.ViewPageModular.View;

/**
 * The two-tab module screen as its pages see it: a page can switch the pager to another tab, as
 * the parent's leave form does after sending.
 */
public interface IModularView {
    void viewPageChange(int positon);
}
