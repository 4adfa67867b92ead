/*
 * Copies views from the activity layout into the activity's fields and connects the login button
 * to its click handler. In `bind`, each view is looked up by its resource ID in `source`, and a
 * missing view fails the lookup, naming the field. Each view is then cast to the type of the field
 * that receives it. The same view found for `login` is both stored and given a listener that
 * forwards clicks to `onViewClicked`. `unbind` clears the same twelve fields that `bind` sets.
 */
package com.rallevo.coach.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallevo.coach.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CouroseDetailActivity$$ViewBinder<T extends CouroseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.foagetfinish = finder.castView(finder.findRequiredView(source, R.id.foagetfinish, "field 'foagetfinish'"), R.id.foagetfinish, "field 'foagetfinish'");
        target.subjectName = finder.castView(finder.findRequiredView(source, R.id.subject_name, "field 'subjectName'"), R.id.subject_name, "field 'subjectName'");
        target.tv_all = finder.castView(finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'"), R.id.tv_all, "field 'tv_all'");
        target.tv_has_yuyue = finder.castView(finder.findRequiredView(source, R.id.tv_has_yuyue, "field 'tv_has_yuyue'"), R.id.tv_has_yuyue, "field 'tv_has_yuyue'");
        target.tv_shengyu = finder.castView(finder.findRequiredView(source, R.id.tv_shengyu, "field 'tv_shengyu'"), R.id.tv_shengyu, "field 'tv_shengyu'");
        target.tv_quxiao= finder.castView(finder.findRequiredView(source, R.id.tv_quxiao, "field 'tv_quxiao'"), R.id.tv_quxiao, "field 'tv_quxiao'");
        target.time= finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.recycleview= finder.castView(finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'"), R.id.recycleview, "field 'recycleview'");
        target.subjectphot= finder.castView(finder.findRequiredView(source, R.id.subjectphot, "field 'subjectphot'"), R.id.subjectphot, "field 'subjectphot'");
        target.title= finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // The login view is fetched once and kept in a local, so the stored field and the click
        // listener refer to the same view object.
        View  view= finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login= finder.castView(view, R.id.login, "field 'login'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap
        // reaches `onViewClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked();
            }
        });
        target.drawerlayout= finder.castView(finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'"), R.id.drawerlayout, "field 'drawerlayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity stop pointing at its views; the click
        // listener set in `bind` stays on the login view.
        target.foagetfinish = null;
        target.subjectName = null;
        target.tv_all = null;
        target.tv_has_yuyue = null;
        target.tv_shengyu = null;
        target.tv_quxiao = null;
        target.time = null;
        target.recycleview = null;
        target.subjectphot = null;
        target.title = null;
        target.login = null;
        target.drawerlayout = null;
    }
}
