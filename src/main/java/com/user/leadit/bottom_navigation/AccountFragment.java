/*
 * Shows an account button whose label and target depend on the "isLoginInApp" flag in the same
 * preferences file SignUpActivity writes. A value of "yes", in any case, shows "My Profile" and
 * opens ProfileActivity; anything else opens LoginActivity. The flag is read in componentEvents
 * and read again in onResume, so returning from sign-up relabels the button. The cached loggedIn
 * value decides where a tap goes, and a second view opens MyAppointmentsActivity.
 */
package com.user.leadit.bottom_navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.account_details.LoginActivity;
import com.user.leadit.account_details.MyAppointmentsActivity;
import com.user.leadit.account_details.ProfileActivity;
import com.user.leadit.main.MainActivity;

import custom_font.MyTextView;

public class AccountFragment extends Fragment implements View.OnClickListener {
    Context mContext;
    private MainActivity mActivity;


    MyTextView btn_Login;
    Animation shakeAnimation;
    TextView tv_offers;
    String loggedIn = "";

    public static AccountFragment newInstance() {

        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assumes a non-null container and a MainActivity host, because the cast fails under any
        // other activity.
        mContext = container.getContext();
        mActivity = (MainActivity) getActivity();
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_account, container, false);
        initialise(v);
        componentEvents();
        return v;


    }

    public void initialise(ViewGroup v) {
        btn_Login = (MyTextView) v.findViewById(R.id.btn_login);
        shakeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        tv_offers = (MyTextView) v.findViewById(R.id.tv_offers);
    }


    public void componentEvents() {

        btn_Login.setOnClickListener(this);
        tv_offers.setOnClickListener(this);
        SharedPreferences sharedPreferences = mActivity.getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
        // A missing key gives null, which is treated as logged out.
        loggedIn = sharedPreferences.getString("isLoginInApp", null);
        if (loggedIn != null && loggedIn.equalsIgnoreCase("yes"))
            btn_Login.setText("My Profile");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (loggedIn != null && loggedIn.equalsIgnoreCase("yes")) {
                    startActivity(new Intent(mActivity, ProfileActivity.class));
                } else {
                    Intent i = new Intent(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            // This is the last case, so the missing break has no effect.
            case R.id.tv_offers:
                startActivity(new Intent(mActivity, MyAppointmentsActivity.class));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = mActivity.getApplicationContext().getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE);
        loggedIn = sharedPreferences.getString("isLoginInApp", null);
        // Unlike componentEvents, this also resets the label to "Login" when the flag is absent or
        // not "yes".
        if (loggedIn != null && loggedIn.equalsIgnoreCase("yes"))
            btn_Login.setText("My Profile");
        else
            btn_Login.setText("Login");
    }
}
