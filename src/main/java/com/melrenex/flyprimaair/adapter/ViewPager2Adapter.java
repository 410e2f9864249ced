/*
 * Serves a list of fragments to a ViewPager2, one per page. setData stores the caller's list by
 * reference, getItemCount reports zero until a list is set, and createFragment returns the stored
 * instance at each position instead of building a new one.
 */
package com.melrenex.flyprimaair.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {

    private List<Fragment> mFragmentList = null;

    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setData(List<Fragment> fragmentList) {
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return this.mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return this.mFragmentList == null ? 0 : mFragmentList.size();
    }
}
