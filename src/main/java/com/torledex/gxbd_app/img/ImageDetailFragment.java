/*
 * Shows one image loaded by Glide from the url argument and finishes the hosting activity when the
 * image is tapped.
 */
package com.torledex.gxbd_app.img;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.torledex.gxbd_app.R;

/**
 * One page of the image viewer: shows the image at the "url" argument; a tap closes the screen.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Empty public constructor so the system can recreate the fragment; the url travels in the
     * arguments bundle, which survives recreation.
     */
    public ImageDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
        // fragment is destroyed.
        Glide.with(this).load(getArguments().getString("url")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }
}
