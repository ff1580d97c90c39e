package com.bellarel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.bellarel.asyntask.FBLoginAsyncTask;
import com.bellarel.asyntask.GPlusLoginAsyncTask;
import com.bellarel.asyntask.LoginHiddenAsyncTask;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.models.LoginModel;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.util.Arrays;

/**
 * The sign-in screen. The user signs in with Facebook or Google+, or enters without an account.
 * Each way runs its login task, which opens the next screen or shows the server's message.
 */
public class LoginActivity extends BaseAppCompatActivity implements GoogleApiClient.ConnectionCallbacks {

    /**
     * Hands the Facebook login result to the registered callback.
     */
    private CallbackManager callbackManager;

    /**
     * The Google+ client, passed on to GPlusLoginAsyncTask.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Set by the Google+ button, so only a connection the user asked for starts a login.
     */
    private boolean gPlusSignInClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setActionBarText(R.string.title_activity_login);

        final Activity activity = this;

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                new FBLoginAsyncTask(activity, getSupportFragmentManager(),
                        loginResult.getAccessToken().getUserId()).execute(createLoginModel());
            }
        });

        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();

        findViewById(R.id.buttonActivityLoginFacebook).setOnClickListener(new CustomOnClickListener());
        findViewById(R.id.buttonActivityLoginGPlus).setOnClickListener(new CustomOnClickListener());
        findViewById(R.id.buttonActivityLoginHidden).setOnClickListener(new CustomOnClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (gPlusSignInClicked) {
            gPlusSignInClicked = false;
            new GPlusLoginAsyncTask(this, getSupportFragmentManager(), googleApiClient).execute(createLoginModel());
        }
    }

    /**
     * The login request with the device's account email, or none when the device has no account.
     */
    private LoginModel createLoginModel() {
        LoginModel loginModel = new LoginModel();
        loginModel.setEmail(Utility.getDeviceDefaultEmail(this));
        return loginModel;
    }

    /**
     * Listener of the three sign-in buttons.
     */
    private class CustomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonActivityLoginFacebook:
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                            Arrays.asList("public_profile", "email"));
                    break;
                case R.id.buttonActivityLoginGPlus:
                    gPlusSignInClicked = true;
                    googleApiClient.connect();
                    break;
                case R.id.buttonActivityLoginHidden:
                    new LoginHiddenAsyncTask(LoginActivity.this, getSupportFragmentManager()).execute(new LoginModel());
                    break;
            }
        }
    }
}
