/*
 * TabHost whose tabs show fragments in a container view. Tab specs get empty placeholder views as
 * content, and onTabChanged adds the chosen tab's fragment on first use or shows it, hiding every
 * other created fragment in one transaction. setup(Context, FragmentManager, int) must be called
 * before addTab, because addTab reads the context and the fragment manager. The host registers
 * itself as TabHost's listener and passes each change on to the caller's listener after its own
 * work.
 */
package com.caldavik.baxi.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/** Stand-in TabHost whose tabs are fragments, added once and switched with hide()/show(). */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Tabs in the order they were added. A fragment stays null until its tab is first chosen,
     * unless the manager already holds one with that tag.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;

    private static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registered through super, because the override below only stores the caller's listener.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tab content is an empty View; the fragments are drawn in containerId.
        tabSpec.setContent(tag -> new View(context));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // Reuses a fragment the manager already holds under this tag, for example after state
        // restore, so a second copy is not added.
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        tabs.add(info);
        // The info is added to tabs first because TabHost selects the first tab added, and that
        // selection can call onTabChanged from inside this call.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (TabInfo info : tabs) {
            if (info.tag.equals(tabId)) {
                if (info.fragment == null) {
                    // Built through the manager's FragmentFactory from the class name; the
                    // arguments are set before the fragment is added.
                    info.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), info.clss.getName());
                    info.fragment.setArguments(info.args);
                    ft.add(containerId, info.fragment, info.tag);
                } else {
                    ft.show(info.fragment);
                }
            } else if (info.fragment != null) {
                ft.hide(info.fragment);
            }
        }
        // commit only schedules the transaction, so the fragment may not be attached yet when the
        // listener below runs.
        ft.commit();
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}
