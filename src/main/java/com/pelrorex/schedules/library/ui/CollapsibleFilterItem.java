/*
 * A filter list entry of type Collapsible that holds a label, an expanded flag and a list of
 * nested FilterItems, where assigning the list marks every entry in it as a child.
 */
package com.pelrorex.schedules.library.ui;

import java.util.List;

public class CollapsibleFilterItem extends FilterItem
{
    private boolean expanded;
    private List<FilterItem> children;

    public CollapsibleFilterItem(String label, boolean expanded)
    {
        super(Type.Collapsible, false);

        this.type = Type.Collapsible;
        this.expanded = expanded;
        // The Type-based super constructor sets no label for Collapsible, so the label is assigned
        // here.
        this.label = label;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public List<FilterItem> getChildren()
    {
        return children;
    }

    public void setChildren(List<FilterItem> children)
    {
        this.children = children;

        // Each nested item is flagged as a child so FilterItemDivider indents the divider drawn
        // just above it; a null list is stored and then throws here.
        for(FilterItem item : children)
        {
            item.setChild();
        }
    }

    @Override
    public String toString()
    {
        return "FilterItemCollapsible{" +
                "expanded=" + expanded +
                ", children=" + children +
                '}';
    }
}
