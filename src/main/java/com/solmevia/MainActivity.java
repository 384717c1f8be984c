/*
 * Runs the standard Cordova activity setup, then loads the inherited launchUrl as the first page.
 */
package com.solmevia;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        loadUrl(launchUrl);
    }
}
