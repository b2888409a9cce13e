package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.ContentPage;
import com.zenvinor.legacy.player.NavigationState;

/**
 * The html file that the current page launches, relative to the course's folder: the page's
 * header file, or its footer file when the course is shown web-accessible.
 */
public class LaunchPathResolver
{
    public static String getLaunchPath()
    {
        return currentPage().getHeader();
    }

    public static String getWebLaunchPath()
    {
        return currentPage().getFooter();
    }

    private static ContentPage currentPage()
    {
        return (ContentPage)NavigationState.getInstance().getPageData();
    }
}
