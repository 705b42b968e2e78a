/*
 * Hosts a StatusFragment in the container view under a toolbar titled "Status". The fragment
 * transaction is opened when the activity object is constructed and committed in onCreate.
 */
package com.video.lovestatuss;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.status.StatusFragment;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentTransaction;

public class StatusActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public FragmentTransaction transaction;

    public StatusActivity() {
        transaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, "Status");
        StatusFragment fragment = new StatusFragment();
        transaction.replace(R.id.container, fragment);
        // A FragmentTransaction can be committed only once, so each instance's transaction serves
        // just this one onCreate.
        transaction.commit();
    }
}
