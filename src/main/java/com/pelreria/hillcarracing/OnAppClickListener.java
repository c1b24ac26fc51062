/*
 * Callback the adapter invokes with the AppInfo of a tapped row.
 */
package com.pelreria.hillcarracing;

public interface OnAppClickListener {
    void onAppClicked(AppInfo appInfo);
}
