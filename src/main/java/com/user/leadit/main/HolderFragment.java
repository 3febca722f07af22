/*
 * Fragment that shows a single string passed in through its arguments. newInstance stores the
 * string under NAME, and onViewCreated reads it back into the text view, so the fragment must be
 * created through newInstance. Otherwise getArguments returns null and onViewCreated throws.
 */
package com.user.leadit.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.user.leadit.R;

public class HolderFragment extends Fragment {

    public static String NAME="NAME";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params declared on the root of
        // fragment_holder are not applied against the container.
        return View.inflate(getContext(), R.layout.fragment_holder,null);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView mTextView= (TextView) view.findViewById(R.id.text);
        mTextView.setText(getArguments().getString(NAME));
    }

    /**
     * The name travels in the arguments Bundle, which the framework restores when it re-creates
     * the fragment. A constructor parameter would not survive that.
     */
    public static HolderFragment newInstance(String name){
        Bundle mBundle=new Bundle();
        mBundle.putString(NAME,name);
        HolderFragment mHolderFragment=new HolderFragment();
        mHolderFragment.setArguments(mBundle);
        return mHolderFragment;
    }
}
