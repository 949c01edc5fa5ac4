/*
 * Feeds SmsActivity's tabs from two parallel lists: position n gives fragment n and title n, so
 * both lists must have the same order and at least the same length.
 */
package com.brisania.android.smsapp.ui.sms;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of SmsActivity: fragments and titles paired by position.
 */
class PagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    PagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull List<Fragment> fragments, @NonNull List<String> titles) {
        // With this behavior only the tab on screen has its fragment resumed; the other fragments
        // stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so a shorter titles list would throw in
        // getPageTitle.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
