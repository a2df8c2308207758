/*
 * Base of a module's check panel, built by class name in MCULManager. getGroupLayout is added to
 * the panel list after initView and initData, so it must return a view that has no parent yet.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

/**
 * A module-check panel: MCULManager makes one for each module by reflection, calls initView and
 * initData, shows getGroupLayout and calls removeView when the panel closes.
 */
public abstract class MCULBase {

    public abstract void createGroupView();

    public abstract void createChildView();

    public abstract void addView();

    public abstract void onClick();

    public abstract void updateUi();

    public abstract void initView();

    public abstract void initData();

    public abstract void removeView();

    public abstract View getGroupLayout();
}
