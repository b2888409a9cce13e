package com.zenvinor.shared.awt;

/**
 * A toolbar of the content window (the 003 toolbars): its buttons are kept by id and shown,
 * hidden and enabled by id.
 */
public interface ToolbarSupport
{
}
