package com.user.leadit;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LayoutsATmpCheckTest {
    @Test
    public void inflateAll() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).get();
        a.setTheme(R.style.AppTheme);
        Robolectric.buildActivity(AppCompatActivity.class);
        LayoutInflater inf = LayoutInflater.from(a);
        FrameLayout parent = new FrameLayout(a);
        int[] layouts = {R.layout.activity_main, R.layout.custom_dialog, R.layout.fragment_near_me, R.layout.adapter_spinner,
                R.layout.adapter_spinner_select_city, R.layout.adapter_spinner_bikecardetails, R.layout.adapter_near_me,
                R.layout.fragment_search, R.layout.fragment_account, R.layout.fragment_holder, R.layout.activity_garagedetails,
                R.layout.customdialog_send_sms, R.layout.adapter_garage_reviewdetails, R.layout.activity_givefeedback,
                R.layout.activity_setappointment};
        for (int l : layouts) {
            System.out.println("LAYOUTSA inflating " + a.getResources().getResourceEntryName(l));
            View v = inf.inflate(l, parent, false);
            assertNotNull(v);
        }
        com.user.leadit.Utils.TextViewBookmanBold t = (com.user.leadit.Utils.TextViewBookmanBold) inf.inflate(R.layout.activity_garagedetails, parent, false).findViewById(R.id.tv_garageTitle);
        io.github.yavski.fabspeeddial.FabSpeedDial f = (io.github.yavski.fabspeeddial.FabSpeedDial) inf.inflate(R.layout.activity_garagedetails, parent, false).findViewById(R.id.fab_speed);
        f.openMenu();
        com.user.leadit.main.MainActivity m = Robolectric.buildActivity(com.user.leadit.main.MainActivity.class).setup().get();
        m.mNavigationView.setSelectedItemId(R.id.navigation_search);
        System.out.println("LAYOUTSA page " + m.mViewPager.getCurrentItem());
        m.mNavigationView.setSelectedItemId(R.id.navigation_account);
        System.out.println("LAYOUTSA page " + m.mViewPager.getCurrentItem());
        m.onBackPressed();
        Robolectric.buildActivity(com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity.class).setup();
        Robolectric.buildActivity(com.user.leadit.bottom_navigation.near_me.GiveFeedBackActivity.class).setup();
        Robolectric.buildActivity(com.user.leadit.bottom_navigation.near_me.SetAppointment.class).setup();
        System.out.println("LAYOUTSA ok");
    }
}
