/*
 * Downloads and stores the category and author data for five channels, showing progress on a bar
 * and a percentage label, then routes to MainActivity. doInBackground hands itself and a
 * NetworkOperations to initializeSystem. That method starts from a CoreModel filled from shared
 * preferences and returns early with a no-network or no-internet code. Otherwise it walks channel
 * ids 1 to 5, saving each channel's categories and each category's authors through
 * ChannelsOperations. On the UI thread a success code records MainActivity as the routing target
 * and opens it, and a token error goes to Utility.finishForToken.
 */
package com.bellarel.asyntask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bellarel.activities.MainActivity;
import com.bellarel.base.BaseAsyncTask;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.SPProvider;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

public class InitializeAsyncTask extends BaseAsyncTask<Void, Double, CoreModel> {

    private ProgressBar bar;
    private TextView textView;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private long start;
    private long endTime;

    public InitializeAsyncTask(Activity activity) {
        this.activity = activity;
        // Preferences are fetched once here and reused in onPostExecute.
        sharedPreferences = Utility.getSharedPreferences(activity);
        // Start of the span logged at the end of onPostExecute. The span also includes any time
        // between construction and execute.
        start = System.currentTimeMillis();
    }

    /**
     * Both setProgressBar and setTextView must be called before execute, because onProgressUpdate
     * uses both views without a null check.
     */
    public void setProgressBar(ProgressBar bar) {
        this.bar = bar;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected CoreModel doInBackground(Void... params) {
        NetworkOperations networkOperations = new NetworkOperations(activity);
        return initializeSystem(this, networkOperations);
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage from initializeSystem. For example, 60.0 after the third
        // channel shows as 60 on the bar and "60%" in the label.
        bar.setProgress(values[0].intValue());
        textView.setText(values[0].intValue() + "%");
        Log.d("BusinessConstants", "values: " + values[0]);
    }


    @Override
    public void updateProgress() {
    }


    @Override
    protected void onPostExecute(CoreModel coreModel) {
        super.onPostExecute(coreModel);

        // A null model or missing code, or any code other than SUCCESSFUL or TOKEN_ERROR, leaves
        // the user on this screen with no message. NO_NETWORK_CONNECTION is one such code.
        if (coreModel != null && coreModel.getMessageId() != null)
        {
            if (coreModel.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()))
            {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores MainActivity as the routing target before opening it.
                editor.putString(activity.getResources().getString(R.string._SP_ROOTING_ACTIVITY), activity.getResources().getString(R.string._ROOTING_MAIN_ACTIVITY));
                editor.commit();

                Intent intent = new Intent(activity, MainActivity.class);

                activity.startActivity(intent);
                activity.finish();
            }
            else if (coreModel.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode()))
            {
                Utility.finishForToken(activity);
            }
        }
        endTime = System.currentTimeMillis();
        Log.d("testA","SystemTime" + (endTime - start));

    }

    public CoreModel initializeSystem(BaseAsyncTask baseAsyncTask, NetworkOperations networkOperations)
    {
        // SPProvider.initializeObject fills the new model from shared preferences. Its result is
        // cast back, so it has to return a CoreModel for a CoreModel argument.
        CoreModel coreModel = (CoreModel) SPProvider.initializeObject(new CoreModel(), activity);
        // The device network check runs before the internet reachability check. Either failure
        // returns at once with its code and publishes no progress, so the bar keeps its last
        // value.
        if (!Utility.checkNetwork(activity))
        {
            coreModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        }
        else if (!Utility.isInternetAvailable())
        {
            coreModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        }
        else
        {
            ChannelsOperations channelsOperations = new ChannelsOperations(activity);

            // Channel ids are fixed at 1 through 5. Each pass sets the id on the shared coreModel,
            // which is then passed to the request.
            for (int i = 1; i <= 5; i++)
            {
                coreModel.setChanId(i);
                CategoryDAOList categoryDAOList;
                try
                {
                    categoryDAOList = networkOperations.getAllCategoriesByChannelID(baseAsyncTask, coreModel);
                    Log.d("testA","categoryDAOListX: " + categoryDAOList);
                    if (categoryDAOList != null)
                    {
                        // Stamps the channel id onto the fetched list before it is saved.
                        categoryDAOList.setChanId(i);
                    }
                    channelsOperations.saveChannelCategories(categoryDAOList);

                    if (categoryDAOList != null && categoryDAOList.getMessageId() != null)
                    {
                        if (categoryDAOList.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()))
                        {
                            // Authors arrive embedded in each category. They are saved per
                            // category as an AuthorDAOList keyed by category id and marked
                            // SUCCESSFUL, since they came from a successful response.
                            for (CategoryDAO categoryDAO : categoryDAOList.getCatList())
                            {
                                AuthorDAOList authorDAOList = new AuthorDAOList(categoryDAO.getCatId());
                                authorDAOList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
                                categoryDAOList.setChanId(i);
                                authorDAOList.setAuthList(categoryDAO.getAuthArrayList());
                                channelsOperations.saveChannelAuthors(authorDAOList);
                            }
                        }
                    } else {
                        Log.d("testA", "categoryDAOListX: " + categoryDAOList);
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (NullPointerException e)
                {
                    // The exception is caught on the background thread, so the toast is posted to
                    // the UI thread through runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, activity.getString(R.string.message_server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }

                // Set after each channel whatever that channel's outcome. A loop that runs to the
                // end therefore leaves SUCCESSFUL, and onPostExecute opens MainActivity.
                coreModel.setMessageId(MessagesEnum.SUCCESSFUL.getCode());

                // Divides by the 5 channels, so progress runs 20, 40 … 100.
                double percent = (i / 5d) * 100;

                // publishProgress delivers the value to onProgressUpdate on the UI thread.
                publishProgress(percent);


            }
        }
        return coreModel;
    }

}
