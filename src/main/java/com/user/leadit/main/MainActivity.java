/*
 * Hosts three fragments in a ViewPager that a bottom navigation bar drives, and shows or hides a
 * floating button to match the chosen tab. initData builds the fragment list before initView
 * attaches a pager adapter that reads from it. Back presses open a yes/no dialog that either ends
 * the app or closes itself. signOutFirebaseAccounts signs out of Firebase, Facebook and Google in
 * one call.
 */
package com.user.leadit.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.user.leadit.R;
import com.user.leadit.Utils.BottomNavigationViewHelper;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.bottom_navigation.AccountFragment;
import com.user.leadit.bottom_navigation.NearMeFragment;
import com.user.leadit.bottom_navigation.SearchFragment;
import com.user.leadit.customDialogs.CustomDialog;
import com.wingsofts.byeburgernavigationview.ByeBurgerBehavior;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    public ViewPager mViewPager;
    public BottomNavigationView mNavigationView;
    private FloatingActionButton mFloatButton;
    public ByeBurgerBehavior mBehavior;
    private List<Fragment> fragmentList;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before initView, because the pager adapter reads fragmentList as soon as it is
        // set.
        initData();

        initView();


    }

    private void initView() {

        mViewPager = (ViewPager) this.findViewById(R.id.viewpager);
        mNavigationView = (BottomNavigationView) this.findViewById(R.id.bye_burger);
        mFloatButton= (FloatingActionButton) findViewById(R.id.floatButton);
        // The behaviour is attached to the floating button. The tab listener calls show on it for
        // Near Me and hide for the other tabs.
        mBehavior= ByeBurgerBehavior.from(mFloatButton);
        BottomNavigationViewHelper.disableShiftMode(mNavigationView);
        mNavigationView.setBackgroundColor(getResources().getColor(R.color.white));
        // Returns the pre-built fragments by index, so pager pages 0 to 2 follow the order of the
        // list built in initData.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        mNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Tabs are matched by their exact title text, so a menu title that differs from
                // these strings changes no page. Returning true still marks that item as selected.
                if(item.getTitle().equals("Near Me")){
                    mBehavior.show();
                    mViewPager.setCurrentItem(0);
                    // Only the Near Me tab swaps its own icon when selected.
                    item.setIcon(R.mipmap.ic_near_me_off);
                }
                else if(item.getTitle().equals("Search")){
                    mBehavior.hide();
                    mViewPager.setCurrentItem(1);
                }
                else if(item.getTitle().equals("Account")){
                    mBehavior.hide();
                    mViewPager.setCurrentItem(2);
                }
                return true;
            }
        });

    }

    private void initData(){
        fragmentList=new ArrayList<>();
        fragmentList.add(NearMeFragment.newInstance());
        fragmentList.add(SearchFragment.newInstance());
        fragmentList.add(AccountFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity directly and only
        // the dialog's Yes path ends it. The constructor with a location name pins the window to
        // the top without dimming, and the lines below override both settings.
        CustomDialog mDialogMessage = new CustomDialog(this, "Discard Progress?", CustomDialog.Type.SPLASH_POP, R.layout.custom_dialog);
        mDialogMessage.createDialog();
        Window window = mDialogMessage.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER_VERTICAL;
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 1.0f;
        window.setAttributes(wlp);
        mDialogMessage.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog, but a touch outside it does not.
        mDialogMessage.setCancelable(true);
        mDialogMessage.setTitleTextWithoutColor("Exit Wheels?");
        mDialogMessage.setSubtext("Are you sure you want to close this application?");
        // Overrides the 1.0 dim set above, so the final dim is 0.6.
        mDialogMessage.getWindow().setDimAmount(0.6f);
        mDialogMessage.setOKTextWithoutColor("Yes");
        mDialogMessage.setCancelTextWithoutColor("No");

        // Both the tab container and its text get the same listener, so a tap on either one works.
        // Yes finishes every activity in the task and then ends the process.
        mDialogMessage.findViewById(R.id.OK_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
                System.exit(0);
            }
        });

        mDialogMessage.findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                System.exit(0);
            }
        });

        // No dismisses only the dialog and leaves the activity running.
        mDialogMessage.findViewById(R.id.cancel_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogMessage.dismiss();
            }
        });
        mDialogMessage.findViewById(R.id.cancelText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogMessage.dismiss();
            }
        });
        mDialogMessage.show();

    }

    /**
     * The Firebase and Facebook sign-outs run at once. The Google sign-out uses the shared client
     * in UtilsExcessMethod, which must already be built, and its result arrives later in the
     * callback.
     */
    public void signOutFirebaseAccounts(){
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        Auth.GoogleSignInApi.signOut(UtilsExcessMethod.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                status.isSuccess();
            }
        });
    }
}
