package app.music.model;

import a.m.f.d0.c;

/**
 * Plain mutable holder; fields stay 0 or null until assigned.
 */
public class Category {
    @c("categoryId")
    public long id;

    @c("categoryName")
    public String name;

    @c("categoryIcon")
    public String icon;
}
