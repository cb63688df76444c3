package com.kwai.kanas.page;

/**
 * An immutable category/label pair. Printed as "element(category, label)".
 */
public class PageElement {

    public final String category;
    public final String label;

    public PageElement(String category, String label) {
        this.category = category;
        this.label = label;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("element(");
        sb.append(category).append(", ");
        sb.append(label).append(")");
        return sb.toString();
    }
}
