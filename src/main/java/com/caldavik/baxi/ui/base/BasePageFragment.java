/*
 * Base for paged fragments: page position, page index and a per-instance tag suffix.
 */
package com.caldavik.baxi.ui.base;

public abstract class BasePageFragment extends BaseFragment {
    public int position;
    protected int pageIndex;
    protected final String tagSuffix = String.valueOf(hashCode());
}
