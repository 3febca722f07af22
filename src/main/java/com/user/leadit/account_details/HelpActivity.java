/*
 * Shows the help screen and closes it when its back arrow is tapped.
 */
package com.user.leadit.account_details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.user.leadit.R;

/**
 * Only the back arrow is registered with this listener, so onClick handles that id alone.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initComponents();
        componentEvents();
    }

    private void initComponents() {
        iv_backBtn= (ImageView) findViewById(R.id.iv_backbtn);
    }

    private void componentEvents() {
        iv_backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_backbtn) {
            this.onBackPressed();
        }
    }

    /**
     * Overrides with only the superclass call, so the arrow and the system back key close the
     * screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
