/*
 * Keeps a parent ViewGroup's child views matched one-to-one with a list of items. Callers add
 * items and then call update, which adds or removes children until their count equals the item
 * count and then binds item i to child i. Removed views go into a pool, and later additions draw
 * from that pool before calling createView.
 */
package com.caldavik.baxi.view.customview.tabsegment;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.caldavik.baxi.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemViewsAdapter<T, V extends View> {
    private Pools.Pool<V> viewPool;
    private List<T> items = new ArrayList<>();
    private List<V> activeViews = new ArrayList<>();

    /**
     * createView runs only when no pool exists yet or the pool is empty.
     */
    private V obtainView() {

        V view = null;
        if (viewPool != null) {
            view = viewPool.acquire();
        }

        if (view == null) {
            view = createView(parent);
        }
        return view;
    }


    private ViewGroup parent;

    public ItemViewsAdapter(ViewGroup parentView) {
        this.parent = parentView;
    }

    public ItemViewsAdapter<T, V> addItem(T item) {
        items.add(item);
        return this;
    }

    protected abstract V createView(ViewGroup parent);

    protected abstract void bindView(T item, V view, int position);

    public void clear() {
        items.clear();
        recycleViews(activeViews.size());
    }

    public void recycleViews(int viewsCount) {

        // Takes views from the end of activeViews, at most viewsCount and never more than exist;
        // with 5 active and viewsCount 2, indexes 4 and 3 are removed.
        for (int i = activeViews.size(); i > 0 && viewsCount > 0; i--, viewsCount--) {
            V view = activeViews.remove(i - 1);

            // The pool is created on the first recycle with room for 12 views; once it is full,
            // further released views are not kept.
            if (viewPool == null)
                viewPool = new Pools.SimplePool<V>(12);

            Object cannotCache = view.getTag(R.id.view_cannotcache_tag);
            // views tagged as non-cacheable are not returned to the pool
            if (cannotCache == null || !(boolean) cannotCache) {
                try {
                    viewPool.release(view);
                } catch (Exception e) {
                }
            }

            // The view leaves the parent whether or not it was pooled.
            parent.removeView(view);
        }

    }

    public T getItem(int i) {
        if (items == null)
            return null;

        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }

        return null;
    }

    public int getItemCount() {
        if (items == null)
            return 0;

        return items.size();
    }

    public List<V> getActiveViews() {
        return activeViews;
    }

    public void update() {
        int itemsCount = items.size();
        int activeCount = activeViews.size();

        // Example: 3 items with 5 active views recycles the last 2; 5 items with 3 views appends 2
        // before binding.
        if (activeCount > itemsCount) {
            recycleViews(activeCount - itemsCount);
        } else if (activeCount < itemsCount) {
            for (int i = 0; i < itemsCount - activeCount; i++) {
                V view = obtainView();
                parent.addView(view);
                activeViews.add(view);
            }
        }

        for (int i = 0; i < itemsCount; ++i) {
            V view = activeViews.get(i);
            T item = items.get(i);
            bindView(item, view, i);
        }

        parent.invalidate();
        parent.requestLayout();
    }

}
