package com.zenvinor.shared.awt;

/** What the content toolbar's host does when one of its buttons is used (null: the page has none of its own). */
public interface ToolbarAction
{
    void toolbarAction( String command );
}
