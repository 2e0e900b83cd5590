/*
 * Shows one hall-of-fame image full screen and asks the host activity to hide its detail
 * information when the image is tapped. onAttach casts the activity to HideDetailInformation, so a
 * host that does not implement it fails there with a ClassCastException. The image URL is element
 * 0 of the "hof" string array in the fragment arguments, and Glide shows the placeholder drawable
 * if loading fails.
 */
package com.cysatro.webcams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.R;

public class HOFImageViewer extends Fragment implements View.OnTouchListener {

    private HideDetailInformation hideDetailInformation;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        hideDetailInformation = (HideDetailInformation) activity;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hof_image_preview, container, false);

        ImageView imageView = v.findViewById(R.id.imageView);
        imageView.setOnTouchListener(this);
        imageView.setDrawingCacheEnabled(true);

        Bundle args = getArguments();
        String[] hofDetails = args.getStringArray("hof");
        Glide.with(getActivity()).load(hofDetails[0]).error(R.drawable.place_holder_video).into(imageView);

        return v;
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            hideDetailInformation.onHide();
        }
        // Returning true consumes every event of the gesture, so the listener also receives the
        // release and onHide runs once per tap, on ACTION_UP.
        return true;
    }

    public interface HideDetailInformation {
        void onHide();
    }
}
