package com.zenvinor.cca.awt;

/** A topic, lesson or course end page: its title and text follow what ends (the page's CommonPageData). */
public interface EndPage
{
    void fillEndContent();
}
