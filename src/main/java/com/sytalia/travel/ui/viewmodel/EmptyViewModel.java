/*
 * Adds no state or requests to BaseViewModel; it only passes the Application on to the base
 * constructor.
 */
package com.sytalia.travel.ui.viewmodel;

import android.app.Application;

import com.sytalia.travel.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(Application application) {
        super(application);
    }
}
