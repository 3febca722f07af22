/*
 * Lets the user pick a service category or type an area, and passes the choice to MainActivity
 * through static fields on Application rather than intent extras. Creating the view blanks all
 * twelve category fields. A category tap sets its own field to a label, a search action stores the
 * trimmed text in searchByArea, and each then starts a new MainActivity that reads those fields.
 * The back icon hands off to the host's back handling.
 */
package com.user.leadit.bottom_navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.user.leadit.R;
import com.user.leadit.Utils.Application;
import com.user.leadit.Utils.UtilsExcessMethod;
import com.user.leadit.main.MainActivity;

public class SearchFragment extends Fragment implements View.OnClickListener{

    Context mContext;
    private MainActivity mActivity;

    ImageView iv_backbtn;
    TextView tv_Toeing, tv_suspension, tv_dent_paint;
    /**
     * Each of these nine layouts and the three text views above maps in onClick to exactly one
     * Application field.
     */
    RelativeLayout rl_WheelAlignment, rl_AutoParts, rl_Coating, rl_Electric, rl_batteryWorks, rl_Polish, rl_Ac_Repair, rl_lubricant, rl_Insurance;
    EditText et_SearchByArea;

    public static SearchFragment newInstance() {

        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = container.getContext();
        mActivity = (MainActivity) getActivity();
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_search, container, false);
        initialise(v);
        componentEvents();
        return v;


    }

    public void initialise(ViewGroup v) {

        // searchByArea is not reset here; only a category tap or a new search changes it.
        Application.toeing = "";
        Application.suspension = "";
        Application.dentingPainting = "";
        Application.alignment = "";
        Application.autoParts = "";
        Application.coating = "";
        Application.electric = "";
        Application.batteryWorks = "";
        Application.polish = "";
        Application.acRepairing = "";
        Application.lubricant = "";
        Application.insurance = "";


        iv_backbtn = (ImageView) v.findViewById(R.id.iv_backbtn);
        et_SearchByArea = (EditText) v.findViewById(R.id.et_SearchByArea);
        tv_Toeing = (TextView) v.findViewById(R.id.tv_Toeing);
        tv_suspension = (TextView) v.findViewById(R.id.tv_suspension);
        tv_dent_paint = (TextView) v.findViewById(R.id.tv_dent_paint);

        rl_WheelAlignment = (RelativeLayout) v.findViewById(R.id.rl_WheelAlignment);
        rl_AutoParts = (RelativeLayout) v.findViewById(R.id.rl_AutoParts);
        rl_Coating = (RelativeLayout) v.findViewById(R.id.rl_Coating);
        rl_Electric = (RelativeLayout) v.findViewById(R.id.rl_Electric);
        rl_batteryWorks = (RelativeLayout) v.findViewById(R.id.rl_batteryWorks);
        rl_Polish = (RelativeLayout) v.findViewById(R.id.rl_Polish);
        rl_Ac_Repair = (RelativeLayout) v.findViewById(R.id.rl_Ac_Repair);
        rl_lubricant = (RelativeLayout) v.findViewById(R.id.rl_lubricant);
        rl_Insurance = (RelativeLayout) v.findViewById(R.id.rl_Insurance);


    }

    private void componentEvents() {
        iv_backbtn.setOnClickListener(this);
        tv_Toeing.setOnClickListener(this);
        tv_suspension.setOnClickListener(this);
        tv_dent_paint.setOnClickListener(this);
        rl_WheelAlignment.setOnClickListener(this);
        rl_AutoParts.setOnClickListener(this);
        rl_Coating.setOnClickListener(this);
        rl_Electric.setOnClickListener(this);
        rl_batteryWorks.setOnClickListener(this);
        rl_Polish.setOnClickListener(this);
        rl_Ac_Repair.setOnClickListener(this);
        rl_lubricant.setOnClickListener(this);
        rl_Insurance.setOnClickListener(this);

        // Only IME_ACTION_SEARCH is handled and consumed by returning true. Other actions return
        // false, so default editor handling still runs.
        et_SearchByArea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming keeps leading and trailing spaces out of the stored search text.
                    String searchText = et_SearchByArea.getText().toString().trim();
                    if (!UtilsExcessMethod.isEmpty(searchText)) {
                        // A search leaves the category fields as they are, so any set by earlier
                        // taps go along with it.
                        Application.searchByArea = searchText;
                        // Starts a new MainActivity, even though the host is already one, so the
                        // new instance reads the freshly set static fields.
                        Intent i = new Intent(mActivity, MainActivity.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(mActivity, "Search text empty", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each category tap stores its display label in its own field and then starts
        // MainActivity. Fields set by earlier taps keep their values until the view is created
        // again, as happens in the MainActivity started. An area whose search did not get an
        // answer is blanked here, so it is not sent with the category.
        Application.searchByArea = "";
        switch (v.getId()) {
            // The back icon also clears searchByArea, because that step runs before the switch.
            case R.id.iv_backbtn:
                mActivity.onBackPressed();
                break;


            // These label strings are the values MainActivity reads, so changing the text changes
            // what is passed on.
            case R.id.tv_Toeing:
                Application.toeing = "Toeing";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.tv_suspension:
                Application.suspension = "Suspension";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.tv_dent_paint:
                Application.dentingPainting = "Denting Painting";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            // From here on the tap targets are whole layouts rather than text views, but the
            // handling is the same.
            case R.id.rl_WheelAlignment:
                Application.alignment = "Alignment";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_AutoParts:
                Application.autoParts = "Automobile Parts";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_Coating:
                Application.coating = "Teflon Coating";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_Electric:
                Application.electric = "Electric Works";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_batteryWorks:
                Application.batteryWorks = "Battery Works";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_Polish:
                Application.polish = "Spa & Polish";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_Ac_Repair:
                Application.acRepairing = "Ac Repairing";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case R.id.rl_lubricant:
                Application.lubricant = "Lubricant";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            // An id not listed here only clears searchByArea and starts nothing.
            case R.id.rl_Insurance:
                Application.insurance = "Insurance";
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
        }
    }

}
