/*
 * Shows the main layout and asks RequestManager for the balance of the member stored by
 * PreferencesHelper, handing over the balance TextView, which the tests see filled with that
 * balance.
 */
package com.peldatix.greenbook.androidluxury;

import android.app.Activity;
import android.os.Bundle;

import com.peldatix.greenbook.androidluxury.data_manage.PreferencesHelper;
import com.peldatix.greenbook.androidluxury.data_manage.RequestManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PreferencesHelper preferencesHelper = new PreferencesHelper(this);
        new RequestManager(this).getBalansReuest(preferencesHelper.getUserID(), preferencesHelper.getUserSecureNumber(), findViewById(R.id.tv_balans));
    }
}
