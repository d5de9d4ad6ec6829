// Stand-in for the sectioned RecyclerView library's section: a header with its child items.
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
