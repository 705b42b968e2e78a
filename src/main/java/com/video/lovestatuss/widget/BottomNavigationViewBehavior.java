/*
 * Slides a bottom navigation bar out of view while the content scrolls down, and back in when it
 * scrolls up. onLayoutChild records the bar's height, which hideNavigationBar uses as the distance
 * to move. onStartNestedScroll joins vertical scrolls only, and onNestedScroll picks a direction
 * from the distance the target consumed.
 */
package com.video.lovestatuss.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public int viewHeight;

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull final BottomNavigationView child, int layoutDirection) {
        viewHeight = child.getHeight();

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A positive dyConsumed means the content moved toward its end, so the bar hides; zero
        // changes nothing.
        if (dyConsumed > 0) {
            hideNavigationBar(child);
        } else if (dyConsumed < 0) {
            showNavigationBar(child);
        }
    }

    public final void showNavigationBar(@NonNull BottomNavigationView child) {
        child.clearAnimation();
        child.animate().translationY(0).setDuration(200);
    }

    public final void hideNavigationBar(@NonNull BottomNavigationView child) {
        child.clearAnimation();
        // Moving down by its own height puts the bar fully below its laid-out place, over 200 ms.
        child.animate().translationY(viewHeight).setDuration(200);
    }
}
