package com.dorvorix.app.biz_inquiry_vin_scan.viewmodel_component;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A simple Fragment wrapper that's responsible for retaining its ViewModel during configuration
 * changes. The ViewModel should be set after creating the instance and before it being committed,
 * and it shouldn't be changed afterwards.
 */
public class ViewModelHolder<VM> extends Fragment {

    private VM mViewModel;

    /**
     * Returns a raw type, so callers cast the result of getViewmodel() to the model type they
     * expect.
     */
    public static <M> ViewModelHolder createContainer(@NonNull M viewModel) {
        ViewModelHolder<M> viewModelHolder = new ViewModelHolder<>();
        viewModelHolder.setViewModel(viewModel);
        return viewModelHolder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining keeps this instance, and with it mViewModel, across configuration changes.
        super.onCreate(savedInstanceState);
        // Make sure the Fragment is retained.
        setRetainInstance(true);
    }

    @Nullable
    public VM getViewmodel() {
        return mViewModel;
    }

    public void setViewModel(@NonNull VM viewModel) {
        mViewModel = viewModel;
    }
}
