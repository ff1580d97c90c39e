/*
 * Sends the user's selected brands to the server. An intent whose action is DELETE_ALL calls
 * deleteUserBrand, and any other action, null included, calls setUserBrands. Both use the
 * SelectedBrandDAO read from the extras under its class's simple name.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.brands.SelectedBrandDAO;
import com.bellarel.operations.NetworkOperations;

public class SendBrandService extends IntentService{
    public static final String DELETE_ALL = "DELETE_ALL";
    public static final String DELETE_BY_REG = "DELETE_BY_REG";

    public SendBrandService() {
        super(SendBrandService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();

            // Null when the extra is absent, and it is still passed on to the network call below.
            SelectedBrandDAO selectedBrandDAO = b != null ? (SelectedBrandDAO) b.getSerializable(SelectedBrandDAO.class.getSimpleName()) : null;

            NetworkOperations networkOperations = new NetworkOperations(this);
            if (b != null) {
                CoreModel coreModel = null;
                if(intent.getAction() != null && intent.getAction().equals(SendBrandService.DELETE_ALL)) {
                    coreModel = networkOperations.deleteUserBrand(selectedBrandDAO);
                }else {
                    coreModel = networkOperations.setUserBrands(selectedBrandDAO);
                }

                // The response is only logged, and only when it carries a message id.
                if(coreModel != null && coreModel.getMessageId() != null) {
                    Log.d(CoreModel.class.getSimpleName(), "" + coreModel);
                }
            }
        }
    }
}
