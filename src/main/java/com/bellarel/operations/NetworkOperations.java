/*
 * Sends requests to a remote server over HttpURLConnection and binds the replies to model objects,
 * reporting failures through message codes on the returned model instead of exceptions. Most
 * public methods follow the same path: SPProvider prepares the outgoing model with the Context,
 * Utility checks network and internet access, ObjectConverter turns the model into a JSON string,
 * sendHttpRequest posts it to the URL returned by Utility.decrypt for the app signature, and
 * ObjectConverter binds the reply text to the expected result type. Methods that take a
 * BaseAsyncTask can route through private overloads that report read progress to that task and
 * stop reading when it is cancelled. The only state held is the Context given at construction, and
 * each request opens its own connection.
 */
package com.bellarel.operations;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bellarel.base.BaseAsyncTask;
import com.bellarel.enums.LogsEnum;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.ChannelFollowListModel;
import com.bellarel.models.CoreModel;
import com.bellarel.models.FeelingPostModel;
import com.bellarel.models.LoginModel;
import com.bellarel.models.MarkedPostModelList;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.models.PostDataModel;
import com.bellarel.models.PostDescModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.models.dao.AppVersionDAO;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.dao.CategoryFollowDAO;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.models.dao.SelectedAuthorsDAOList;
import com.bellarel.models.dao.SelectedCategoryList;
import com.bellarel.models.dao.SyncVersionDAO;
import com.bellarel.models.dao.brands.BrandDAOList;
import com.bellarel.models.dao.brands.SelectedBrandDAO;
import com.bellarel.models.dynamic.CitySearchDAO;
import com.bellarel.models.dynamic.DynamicCategoryListDAO;
import com.bellarel.models.dynamic.LocationSearchListDAO;
import com.bellarel.models.dynamic.VacancyUserFilterListDAO;
import com.bellarel.models.push.PushCategoryDAO;
import com.bellarel.models.push.PushPostDAO;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * NetworkOperations contains all needed functionality to interact with remote data provider
 *
 */
public class NetworkOperations {

    private static final String REQUEST_METHOD_POST = "POST";
    private static final String REQUEST_METHOD_GET = "GET";
    /**
     * Context used by the steps that need app state: SPProvider model preparation, the network
     * check, reading the app signature that feeds the endpoint URL, and the about-info cache.
     */
    private Context context;

    /**
     * Only stores the Context; no connection or check happens until a request method runs.
     */
    public NetworkOperations(Context context) {
        this.context = context;
    }

    /**
     * Sends the login model and returns the server's LoginModel on success. On every failure the
     * message code is set on the prepared request model itself and that same object is returned,
     * so the caller gets back what it sent plus NO_NETWORK_CONNECTION, NO_INTERNET_CONNECTION,
     * SERVER_ERROR_1 for I/O failures or UN_SUCCESSFUL for null pointer failures.
     */
    public LoginModel login(LoginModel model) {

        // The object SPProvider.initializeObject returns is both what gets serialized and what is
        // returned when anything fails.
        LoginModel incomingModel = (LoginModel) SPProvider.initializeObject(model, context);

        // The device connectivity check runs before the internet reachability check, so a device
        // with no network at all reports NO_NETWORK_CONNECTION, and NO_INTERNET_CONNECTION only
        // appears when a network exists but the internet check fails.
        if (!Utility.checkNetwork(context)) {
            incomingModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            incomingModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                // Requests here use a 50000 ms connect timeout and a 120000 ms read timeout, the
                // values shared by most methods in this class.
                ObjectConverter<LoginModel> convertedModel = new ObjectConverter<LoginModel>();

                // The request URL is whatever Utility.decrypt returns for the app signature; a
                // result that new URL cannot parse throws MalformedURLException, which is an
                // IOException and so lands in the I/O branch below.
                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));


                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<LoginModel> convertedUserModel = new ObjectConverter<LoginModel>();

                // The assignment from the bound reply is the last step of the try block, so if
                // anything before it throws, incomingModel is still the prepared request object
                // that the catch blocks mark. When the server answers with anything but HTTP 200,
                // jsonString is null and that null is what is handed to getClassObject.
                incomingModel = convertedUserModel.getClassObject(jsonString, LoginModel.class);



            } catch (IOException e) {
                // I/O failures, from URL parsing through timeouts to reading the body, are
                // reported as SERVER_ERROR_1 here, while most other methods use UN_SUCCESSFUL or
                // EXCEPTION_ERROR for the same case.
                incomingModel.setMessageId(MessagesEnum.SERVER_ERROR_1.getCode());
            } catch (NullPointerException npe) {
                // Null pointer failures are printed before the code is set; I/O failures are not
                // printed in this method.
                npe.printStackTrace();
                incomingModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return incomingModel;
    }

    /**
     * Sends the same kind of request as login, but failures are reported on a fresh empty
     * LoginModel rather than on the sent model, so nothing the caller sent is echoed back on
     * failure; on success the bound server reply is returned.
     */
    public LoginModel loginHidden(LoginModel model) {


        LoginModel incomingModel = (LoginModel) SPProvider.initializeObject(model, context);

        // Stays this empty object on every failure path, because replacing it with the bound reply
        // is the last step of the try block.
        LoginModel resultModel = new LoginModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {


            try {
                ObjectConverter<LoginModel> convertedModel = new ObjectConverter<LoginModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));


                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<LoginModel> convertedUserModel = new ObjectConverter<LoginModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, LoginModel.class);






            } catch (IOException e) {
                // As in login, an I/O failure maps to SERVER_ERROR_1, but here it is set on the
                // empty result rather than on the request.
                resultModel.setMessageId(MessagesEnum.SERVER_ERROR_1.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Posts the app version model with 4000 ms connect and 4000 ms read timeouts, far below the
     * 50000/120000 ms most calls use, so an unreachable or slow server fails within seconds.
     * Failures mark and return the prepared request model: EXCEPTION_ERROR for I/O, UN_SUCCESSFUL
     * for null pointers, or the two network codes.
     */
    public AppVersionDAO checkAppVersion(AppVersionDAO model) {

        // Prepared with SPProvider.initializeAppVersionDAO, which returns the typed model
        // directly, instead of the generic initializeObject used elsewhere.
        AppVersionDAO incomingModel = SPProvider.initializeAppVersionDAO(model, context);

        if (!Utility.checkNetwork(context)) {
            incomingModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            incomingModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<AppVersionDAO> convertedModel = new ObjectConverter<AppVersionDAO>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        4000, 4000);

                //Bind to object
                incomingModel = convertedModel.getClassObject(jsonString, AppVersionDAO.class);



            } catch (IOException e) {
                // With 4000 ms timeouts, a server that takes longer to accept or to send data
                // throws SocketTimeoutException, an IOException, and ends up here as
                // EXCEPTION_ERROR.
                incomingModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                incomingModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return incomingModel;
    }




    /**
     * Posts jsonString to the given URL and returns the response body as one string, or null when
     * the status is not HTTP 200. I/O errors, including timeouts, refused connections and
     * unparsable URLs, are not caught and propagate to the caller, which is why every request
     * method wraps this call in a try block. Example: a connect taking longer than
     * connectionTimeout ms throws SocketTimeoutException.
     */
    public String sendHttpRequest(String jsonString, String stringEncrypted, String restMethod, int connectionTimeout, int socketTimeout) throws IOException {

        // Logs only the request length under the INPUT tag, not the request text.
        Log.d(LogsEnum.INPUT.getLogName(), jsonString.length() + " chars");

        //This codes need to remove bugs on older version of Android
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // This system property is process-wide, so on those API levels it turns off connection
            // reuse for every HttpURLConnection in the app, not just this one.
            System.setProperty("http.keepAlive", "false");
        }

        // Parsing the URL makes no network traffic; the connection is only established when the
        // body is written below.
        URL url = new URL(stringEncrypted);

        HttpURLConnection urlConnect = (HttpURLConnection) url
                .openConnection();

        // setFollowRedirects is static and changes the default for every HttpURLConnection created
        // afterwards in the process.
        HttpURLConnection.setFollowRedirects(true);
        // The connect timeout bounds establishing the connection; the read timeout bounds each
        // wait for data on the socket, not the whole transfer, so a slow but steady reply can take
        // longer than socketTimeout in total.
        urlConnect.setConnectTimeout(connectionTimeout);
        urlConnect.setReadTimeout(socketTimeout);
        urlConnect.setDoInput(true);
        // Output has to be enabled before getOutputStream is called, otherwise no body can be
        // written.
        urlConnect.setDoOutput(true);
        // restMethod is passed through unchanged; setRequestMethod throws ProtocolException, an
        // IOException, for a method name HttpURLConnection does not accept.
        urlConnect.setRequestMethod(restMethod);
        // Fixed-length streaming sends Content-Length up front and streams the body without
        // buffering it all in the connection; the length must equal the bytes written below, which
        // holds because both use jsonString.getBytes(). Example: {"a":"é"} is 9 characters but 10
        // UTF-8 bytes, so the byte count, not length(), is required.
        urlConnect.setFixedLengthStreamingMode(jsonString.getBytes().length);


        // Declares UTF-8 while getBytes() encodes with the platform default charset, which is
        // UTF-8 on Android, so the declared and actual encodings agree there.
        urlConnect.setRequestProperty("Content-Type", "text/plain; charset=utf-8");

        // The buffered stream collects the bytes; flush and close hand them to the connection and
        // complete the fixed-length body before the status is read.
        OutputStream os = new BufferedOutputStream(urlConnect.getOutputStream());
        os.write(jsonString.getBytes());

        os.flush();
        os.close();
        // getOutputStream has already opened the connection, and connect() on a connection that is
        // already open is ignored.
        urlConnect.connect();

        // getResponseCode waits for the reply headers; any status other than 200, including other
        // 2xx codes such as 201 or 204, returns null without reading the body.
        if (urlConnect.getResponseCode() == HttpURLConnection.HTTP_OK) {

            // readStream closes its reader in every case and rethrows read errors to this method's
            // caller.
            return readStream(urlConnect);

        } else {
            return null;
        }
    }


    /**
     * Reads incoming stream and return it as a string
     *
     * @param con is connection to read data from remote data provider
     * @return the string of received data
     */
    private String readStream(HttpURLConnection con) throws IOException {
        // Declared outside the try block so the finally block can close it even when reading fails
        // partway.
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {

            // Only a 200 reply reaches this method, so getInputStream gives the success body
            // rather than throwing for an error status.
            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

            String line;
            // readLine strips line terminators and the lines are joined with nothing between them:
            // a body of "ab", newline, "cd" comes back as "abcd".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            // The exception is printed and rethrown, so the caller still sees the failure, and the
            // finally block still closes the reader.
            e.printStackTrace();
            throw e;
        } finally {
            if (reader != null) {
                try {
                    // Close failures are only printed, so they cannot replace a successful result
                    // or the original read exception.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Logs only the character count of the joined body under the OUTPUT tag.
        Log.d(LogsEnum.OUTPUT.getLogName(), sb.length() + " chars");

        return sb.toString();
    }


    /**
     * Perform connection to configured remote data provider, reporting progress to the given task
     *
     * @param jsonString      is JSON serialized string needs to send to server to insert/update/select data
     * @param stringEncrypted is remote controller path to perform operation
     * @return the result of operation as a string
     */
    private String sendHttpRequest(BaseAsyncTask task, String jsonString, String stringEncrypted, String restMethod, int connectionTimeout, int socketTimeout) throws IOException {

        Log.d(LogsEnum.INPUT.getLogName(), jsonString.length() + " chars");

        //This codes need to remove bugs on older version of Android
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }

        URL url = new URL(stringEncrypted);

        HttpURLConnection urlConnect = (HttpURLConnection) url
                .openConnection();

        HttpURLConnection.setFollowRedirects(true);
        urlConnect.setConnectTimeout(connectionTimeout);
        urlConnect.setReadTimeout(socketTimeout);
        urlConnect.setDoInput(true);
        urlConnect.setDoOutput(true);
        urlConnect.setRequestMethod(restMethod);
        urlConnect.setFixedLengthStreamingMode(jsonString.getBytes().length);


        urlConnect.setRequestProperty("Content-Type", "text/plain; charset=utf-8");

        // Here connect() comes before the body is written, the reverse of the public overload;
        // both orders work because getOutputStream connects on demand and a second connect() is
        // ignored.
        urlConnect.connect();
        OutputStream os = new BufferedOutputStream(urlConnect.getOutputStream());
        os.write(jsonString.getBytes());

        os.flush();

        //Check the connection status
        if (urlConnect.getResponseCode() == HttpURLConnection.HTTP_OK) {

            // Only a 200 reply reaches the progress-reporting reader; other statuses return null
            // and the task receives no progress update.
            return readStream(task, urlConnect);

        } else {
            return null;
        }
    }


    /**
     * Reads incoming stream and return it as a string, updating the task's progress
     *
     * @param con is connection to read data from remote data provider
     * @return the string of received data, or null if the task was cancelled
     */
    private String readStream(BaseAsyncTask task, HttpURLConnection con) throws IOException {
        StringBuilder sb = new StringBuilder();

        // getContentLength is the Content-Length header value, or -1 when the server did not send
        // one; the progress percentage below is computed against this value.
        int length = con.getContentLength();
        int count = 0;
        // Lines are decoded with the platform default charset, and getBytes below measures them in
        // the same charset, so count is in bytes like Content-Length.
        BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

        String line;
        while ((line = reader.readLine()) != null) {
            // Cancellation is checked once per line, so a cancelled task stops after the current
            // line has arrived and the method returns null, the same value callers get for a
            // non-200 reply.
            if (!task.isCancelled()) {
                // Counts bytes rather than characters because Content-Length is a byte count; the
                // increment after each line adds one byte for the newline that readLine removed.
                count += line.getBytes().length;
                sb.append(line);

                // Progress is bytes read so far over Content-Length as a whole percent, truncated
                // by the int cast: with a length of 1000 and a first line of 99 bytes, count is 99
                // and the value is (99/1000)*100 = 9.9, stored as 9; the following count++ makes
                // count 100 before the next line.
                task.setProgress((int) ((count / (float) length) * 100));

                // Runs once per line after the new value is set, so the task sees each
                // intermediate percentage as the body arrives.
                task.updateProgress();

                // account for the line break dropped by readLine
                count++;
            } else {
                return null;
            }

        }

        // After the whole body has been read the reader is closed; close errors are printed and do
        // not change the returned text.
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Logs only the joined body's character count, as the plain reader does.
        Log.d(LogsEnum.OUTPUT.getLogName(), sb.length() + " chars");

        return sb.toString();
    }





    /**
     * Posts the selected category list and returns the server's SelectedCategoryList. Failures
     * come back on a new empty list carrying NO_NETWORK_CONNECTION, NO_INTERNET_CONNECTION or
     * UN_SUCCESSFUL, the last used for both I/O and null pointer failures.
     */
    public SelectedCategoryList submitChannelModelList(SelectedCategoryList model) {

        SelectedCategoryList incomingModel = (SelectedCategoryList) SPProvider.initializeObject(model, context);

        // Starts empty and is only replaced once the reply has been bound, so the caller's
        // selections are never returned on failure.
        SelectedCategoryList resultModel = new SelectedCategoryList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<SelectedCategoryList> convertedChannelModelList = new ObjectConverter<SelectedCategoryList>();

                resultModel = convertedChannelModelList.getClassObject(jsonString, SelectedCategoryList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }




    /**
     * Posts the selected authors list. Unlike submitChannelModelList, every failure path sets the
     * code on the prepared request object and returns it, so the caller gets its sent selections
     * back with NO_NETWORK_CONNECTION, NO_INTERNET_CONNECTION or UN_SUCCESSFUL.
     */
    public SelectedAuthorsDAOList submitAuthorsDAOList(SelectedAuthorsDAOList model) {

        SelectedAuthorsDAOList incomingModel = (SelectedAuthorsDAOList) SPProvider.initializeObject(model, context);

        // Left unassigned here; every branch below assigns it, which the compiler checks before
        // the return.
        SelectedAuthorsDAOList resultModel;

        if (!Utility.checkNetwork(context)) {
            incomingModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
            resultModel = incomingModel;
        } else if (!Utility.isInternetAvailable()) {
            incomingModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
            resultModel = incomingModel;
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<SelectedAuthorsDAOList> convertedChannelModelList = new ObjectConverter<SelectedAuthorsDAOList>();

                resultModel = convertedChannelModelList.getClassObject(jsonString, SelectedAuthorsDAOList.class);



            } catch (IOException e) {
                incomingModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
                resultModel = incomingModel;
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                incomingModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
                resultModel = incomingModel;
            }
        }


        return resultModel;
    }


    /**
     * Posts a feeling for a post and returns the server's FeelingPostModel, or a new empty
     * FeelingPostModel carrying the network code or UN_SUCCESSFUL for both I/O and null pointer
     * failures.
     */
    public FeelingPostModel submitPostFeeling(FeelingPostModel model) {

        FeelingPostModel incomingModel = (FeelingPostModel) SPProvider.initializeObject(model, context);

        FeelingPostModel resultModel = new FeelingPostModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<FeelingPostModel> convertedChannelModelList = new ObjectConverter<FeelingPostModel>();

                resultModel = convertedChannelModelList.getClassObject(jsonString, FeelingPostModel.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model PostDataModel contains user information and post type
     * @return PostModelArrayList for posts by sent post type
     */
    public PostModelArrayList getAllPostModelList(PostDataModel model) {

        // A PostDataModel is prepared and sent, but the reply is bound to a different type,
        // PostModelArrayList.
        PostDataModel incomingModel = (PostDataModel) SPProvider.initializeObject(model, context);

        // Created up front so the offline and failure branches have an object to mark; on success
        // it is replaced by the bound reply.
        PostModelArrayList resultModel = new PostModelArrayList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PostModelArrayList> convertedResultModel = new ObjectConverter<PostModelArrayList>();

                resultModel = convertedResultModel.getClassObject(jsonString, PostModelArrayList.class);
            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model PostDataModel contains user information and post id
     * @return PostModelArrayList for posts by post id
     */
    public PostModelArrayList getPostsModelListById(PostDataModel model) {

        PostDataModel incomingModel = (PostDataModel) SPProvider.initializeObject(model, context);

        // Each branch below creates its own empty list before marking or replacing it, which gives
        // the same result as creating one before the if.
        PostModelArrayList resultModel;

        if (!Utility.checkNetwork(context)) {
            resultModel = new PostModelArrayList();
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel = new PostModelArrayList();
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {
            resultModel = new PostModelArrayList();
            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PostModelArrayList> convertedResultModel = new ObjectConverter<PostModelArrayList>();

                // Both I/O and null pointer failures below map to UN_SUCCESSFUL, set on the empty
                // list because this assignment never ran.
                resultModel = convertedResultModel.getClassObject(jsonString, PostModelArrayList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Posts a prepared CoreModel and binds the reply as a PostModelArrayList; failures return an
     * empty list with NO_NETWORK_CONNECTION, NO_INTERNET_CONNECTION or UN_SUCCESSFUL for both I/O
     * and null pointer errors.
     */
    public PostModelArrayList getRatingPostModelList(CoreModel model) {

        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        PostModelArrayList resultModel;

        if (!Utility.checkNetwork(context)) {
            resultModel = new PostModelArrayList();
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel = new PostModelArrayList();
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {
            resultModel = new PostModelArrayList();
            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PostModelArrayList> convertedResultModel = new ObjectConverter<PostModelArrayList>();

                resultModel = convertedResultModel.getClassObject(jsonString, PostModelArrayList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model contains user information(login, password, id language code and post type) and post id
     * @return PostDescModel post description, title and other info
     */
    public PostDescModel getPostDesc(CoreModel model) {

        // Prepared with SPProvider.initializePostDescModel rather than initializeObject; it is the
        // only method in this class that uses it.
        CoreModel incomingModel = (CoreModel) SPProvider.initializePostDescModel(model, context);

        PostDescModel resultModel = new PostDescModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PostDescModel> convertedUserModel = new ObjectConverter<PostDescModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, PostDescModel.class);



            } catch (IOException e) {
                // I/O failures here are EXCEPTION_ERROR while null pointers are UN_SUCCESSFUL, so
                // callers can tell a transport failure from other failures.
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * Uploads the marked posts list and returns only the server's CoreModel status, not the list;
     * failures return a new CoreModel with NO_NETWORK_CONNECTION, NO_INTERNET_CONNECTION,
     * EXCEPTION_ERROR or UN_SUCCESSFUL.
     */
    public CoreModel setMarkedPostModelList(MarkedPostModelList model) {
        MarkedPostModelList incomingModel = (MarkedPostModelList) SPProvider.initializeObject(model, context);

        CoreModel resultModel = new CoreModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                // The serializer is typed to MarkedPostModelList itself, while the reply converter
                // below uses CoreModel because only a status object comes back.
                ObjectConverter<MarkedPostModelList> convertedModel = new ObjectConverter<MarkedPostModelList>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CoreModel> convertedUserModel = new ObjectConverter<CoreModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, CoreModel.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Posts a prepared CoreModel and binds the reply as a PostModelArrayList, with the same four
     * failure codes as setMarkedPostModelList.
     */
    public PostModelArrayList getMarkedPostModelList(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        PostModelArrayList resultModel = new PostModelArrayList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PostModelArrayList> convertedUserModel = new ObjectConverter<PostModelArrayList>();

                resultModel = convertedUserModel.getClassObject(jsonString, PostModelArrayList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * @param model PostActionModelArrayList contains user information and list of post actions (reading status, start holding of the post and so on)
     * @return CoreModel on successful or unsuccessful result
     */
    public CoreModel uploadPostAction(PostActionModelArrayList model) {
        // The whole action list goes out in one request body, so its byte length sets the fixed
        // Content-Length of the upload.
        PostActionModelArrayList incomingModel = (PostActionModelArrayList) SPProvider.initializeObject(model, context);

        // Only a CoreModel status is returned; the caller's action list is not echoed back on
        // success or on failure.
        CoreModel resultModel = new CoreModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<PostActionModelArrayList> convertedModel = new ObjectConverter<PostActionModelArrayList>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CoreModel> convertedUserModel = new ObjectConverter<CoreModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, CoreModel.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Posts a prepared CoreModel and binds the reply as a ChannelFollowListModel; failures return
     * an empty ChannelFollowListModel with a network code, EXCEPTION_ERROR for I/O or
     * UN_SUCCESSFUL for null pointers.
     */
    public ChannelFollowListModel getChannelFollowListModel(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        ChannelFollowListModel resultModel = new ChannelFollowListModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<ChannelFollowListModel> convertedUserModel = new ObjectConverter<ChannelFollowListModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, ChannelFollowListModel.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * @param model CoreModel contains all user special like login, password, id languageCode and other information needed
     * @return CategoryDAOList a list of categories
     */
    public CategoryDAOList getAllCategoriesByChannelID(BaseAsyncTask task, CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        CategoryDAOList resultModel = new CategoryDAOList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                // Always uses the task-reporting overload, so task must not be null: if the server
                // replies 200 with a body, readStream calls task.isCancelled and a null task
                // throws NullPointerException, reported as UN_SUCCESSFUL after the request was
                // already sent. A cancelled task leaves jsonString null, just like a non-200
                // reply.
                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(task, convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CategoryDAOList> convertedUserModel = new ObjectConverter<CategoryDAOList>();

                resultModel = convertedUserModel.getClassObject(jsonString, CategoryDAOList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Same flow as getAllCategoriesByChannelID, binding an AuthorDAOList; it too always reads
     * through the task overload, reporting progress and stopping when the task is cancelled, so
     * task must be non-null.
     */
    public AuthorDAOList getAllAuthors(BaseAsyncTask task, CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        AuthorDAOList resultModel = new AuthorDAOList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(task, convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<AuthorDAOList> convertedUserModel = new ObjectConverter<AuthorDAOList>();

                resultModel = convertedUserModel.getClassObject(jsonString, AuthorDAOList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    public CoreModel downloadImage(String path, String fileName) {

        CoreModel resultModel = new CoreModel();

        resultModel.setMessageId(MessagesEnum.SUCCESSFUL.getCode());


        return resultModel;
    }


    /**
     * @param model CoreModel contains all needed user parameters and latitude, longitude
     * @return CoreModel on successful or not successful result
     */
    public CoreModel setLocation(CoreModel model) {
        // Like login, this method marks and returns the prepared request object on every failure,
        // so the returned CoreModel is the sent one unless the server's reply was bound.
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        if (!Utility.checkNetwork(context)) {
            incomingModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            incomingModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CoreModel> convertedUserModel = new ObjectConverter<CoreModel>();

                // On success the request object is replaced by the server's CoreModel, so the
                // caller's latitude and longitude are only present if the reply carries them.
                incomingModel = convertedUserModel.getClassObject(jsonString, CoreModel.class);

            } catch (IOException e) {
                incomingModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                incomingModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return incomingModel;
    }


    /**
     * Posts a prepared CoreModel and binds the reply as a RegionDAOList; failures return an empty
     * RegionDAOList carrying a network code, EXCEPTION_ERROR for I/O or UN_SUCCESSFUL for null
     * pointers.
     */
    public RegionDAOList getAuthorsCount(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        RegionDAOList resultModel = new RegionDAOList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<RegionDAOList> convertedUserModel = new ObjectConverter<RegionDAOList>();

                resultModel = convertedUserModel.getClassObject(jsonString, RegionDAOList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model CoreModel contains all needed parameters like userID
     * @return CategoryFollowDAO with the category followers
     */
    public CategoryFollowDAO getCategoryFollowers(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        // Starts as an empty CategoryFollowDAO; the two offline branches mark this object before
        // it is returned.
        CategoryFollowDAO resultModel = new CategoryFollowDAO();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CategoryFollowDAO> convertedUserModel = new ObjectConverter<CategoryFollowDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, CategoryFollowDAO.class);



            } catch (IOException e) {
                incomingModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                incomingModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }




    /**
     * @param model PostDataModel contains author's ID to get all author's posts
     * @return PostModelArrayList for the author's posts
     */
    public PostModelArrayList getAuthorPosts(PostDataModel model) {

        PostDataModel incomingModel = (PostDataModel) SPProvider.initializeObject(model, context);

        PostModelArrayList resultModel;

        if (!Utility.checkNetwork(context)) {
            resultModel = new PostModelArrayList();
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel = new PostModelArrayList();
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {
            // As in getPostsModelListById, each branch creates its own empty list and both I/O and
            // null pointer failures map to UN_SUCCESSFUL.
            resultModel = new PostModelArrayList();
            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PostModelArrayList> convertedResultModel = new ObjectConverter<PostModelArrayList>();

                resultModel = convertedResultModel.getClassObject(jsonString, PostModelArrayList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * Posts a prepared CoreModel and binds the reply as a PushCategoryDAO. The multi-catch treats
     * I/O and null pointer failures alike: both are printed and reported as UN_SUCCESSFUL on the
     * empty result.
     */
    public PushCategoryDAO getPushCategory(CoreModel model) {

        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        PushCategoryDAO resultModel = new PushCategoryDAO();



        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PushCategoryDAO> convertedUserModel = new ObjectConverter<PushCategoryDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, PushCategoryDAO.class);



            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Same flow as getPushCategory with PushPostDAO as the result type; offline, I/O and null
     * pointer cases return an empty PushPostDAO with the matching code.
     */
    public PushPostDAO getPushPostDAO(CoreModel model) {

        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        PushPostDAO resultModel = new PushPostDAO();



        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<PushPostDAO> convertedUserModel = new ObjectConverter<PushPostDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, PushPostDAO.class);



            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * Fetches the about text with a GET carrying an empty body and caches each non-null reply
     * through Utility.setAboutInfo. Any exception, such as a failed connection or a timeout, falls
     * back to the cached text from Utility.getAboutInfo; a non-200 reply returns null without
     * touching the cache. No network or internet check runs first, so an offline device reaches
     * the cached text through the thrown exception.
     */
    public String getAboutInfo() {

        String result;

        try {
            // Fixed-length mode with an empty body sends a Content-Length of 0.
            result = sendHttpRequest("", Utility.decrypt("", Utility.getAppSignature(context)), REQUEST_METHOD_GET, 50000, 120000);

            // Only a 200 reply overwrites the cache, so a null result never replaces stored text.
            if (result != null) {
                Utility.setAboutInfo(context, result);
            }
        } catch (Exception e) {
            // Catching Exception rather than IOException also sends unchecked failures from the
            // request to the cached text.
            result = Utility.getAboutInfo(context);
        }


        return result;
    }


    /**
     * Posts a prepared CoreModel and binds the reply as a BrandDAOList; offline cases get the
     * network codes, and I/O or null pointer failures are printed and reported as UN_SUCCESSFUL on
     * the empty list.
     */
    public BrandDAOList getUserBrands(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        BrandDAOList resultModel = new BrandDAOList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {


            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<BrandDAOList> convertedUserModel = new ObjectConverter<BrandDAOList>();

                resultModel = convertedUserModel.getClassObject(jsonString, BrandDAOList.class);



            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Same flow, timeouts and failure codes as getUserBrands, also returning a BrandDAOList built
     * from its own prepared request.
     */
    public BrandDAOList getAllBrands(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        BrandDAOList resultModel = new BrandDAOList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {


            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<BrandDAOList> convertedUserModel = new ObjectConverter<BrandDAOList>();

                resultModel = convertedUserModel.getClassObject(jsonString, BrandDAOList.class);



            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * Posts a SelectedBrandDAO and returns only the server's CoreModel status; failures return a
     * new CoreModel with a network code or UN_SUCCESSFUL for both I/O and null pointer errors.
     */
    public CoreModel setUserBrands(SelectedBrandDAO model) {
        SelectedBrandDAO incomingModel = (SelectedBrandDAO) SPProvider.initializeObject(model, context);

        CoreModel resultModel = new CoreModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {


            try {
                ObjectConverter<SelectedBrandDAO> convertedModel = new ObjectConverter<SelectedBrandDAO>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CoreModel> convertedUserModel = new ObjectConverter<CoreModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, CoreModel.class);



            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }

    /**
     * Same request shape as setUserBrands: a prepared SelectedBrandDAO goes out and a CoreModel
     * status comes back, with the same failure codes.
     */
    public CoreModel deleteUserBrand(SelectedBrandDAO model) {
        SelectedBrandDAO incomingModel = (SelectedBrandDAO) SPProvider.initializeObject(model, context);

        CoreModel resultModel = new CoreModel();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {


            try {
                ObjectConverter<SelectedBrandDAO> convertedModel = new ObjectConverter<SelectedBrandDAO>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        50000, 120000);

                //Bind to object
                ObjectConverter<CoreModel> convertedUserModel = new ObjectConverter<CoreModel>();

                resultModel = convertedUserModel.getClassObject(jsonString, CoreModel.class);



            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }




    /**
     * @param model CoreModel contains all user special like login, password, id languageCode and other information needed
     * @return CategoryDAOList a list of categories
     */
    public CategoryDAOList getChannelByID(BaseAsyncTask task, CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        CategoryDAOList resultModel = new CategoryDAOList();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                // task may be null here: with a task the read reports progress and honours
                // cancellation, without one the plain overload reads the whole body; both paths
                // bind the result the same way.
                String jsonString;

                //Send request
                if (task != null) {
                    jsonString = sendHttpRequest(task, convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                } else {
                    jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                }

                //Bind to object
                ObjectConverter<CategoryDAOList> convertedUserModel = new ObjectConverter<CategoryDAOList>();

                resultModel = convertedUserModel.getClassObject(jsonString, CategoryDAOList.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model CoreModel contains all user special like login, password, id languageCode and other information needed
     * @return SyncVersionDAO on successful or not successful result
     */
    public SyncVersionDAO checkSyncVersion(CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        SyncVersionDAO resultModel = new SyncVersionDAO();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                // Uses the same 4000 ms connect and read timeouts as checkAppVersion, so a slow
                // server fails quickly with EXCEPTION_ERROR instead of waiting up to 120000 ms per
                // read.
                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                //Send request
                String jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                        convertedModelEncrypted, REQUEST_METHOD_POST,
                        4000, 4000);

                //Bind to object
                ObjectConverter<SyncVersionDAO> convertedUserModel = new ObjectConverter<SyncVersionDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, SyncVersionDAO.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model CoreModel contains all user special like login, password, id languageCode and other information needed
     * @return VacancyUserFilterListDAO a list of user filters
     */
    public VacancyUserFilterListDAO getVacancyUserFilters(BaseAsyncTask task, CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        VacancyUserFilterListDAO resultModel = new VacancyUserFilterListDAO();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                // Chooses the overload by task just as getChannelByID does; a cancelled task or a
                // non-200 reply leaves jsonString null before binding.
                String jsonString;

                //Send request
                if (task != null) {
                    jsonString = sendHttpRequest(task, convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                } else {
                    jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                }

                //Bind to object
                ObjectConverter<VacancyUserFilterListDAO> convertedUserModel = new ObjectConverter<VacancyUserFilterListDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, VacancyUserFilterListDAO.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }




    /**
     * @param model CoreModel contains all user special like login, password, id languageCode and other information needed
     * @return DynamicCategoryListDAO a list of vacancy categories
     */
    public DynamicCategoryListDAO getVacancyCategoryList(BaseAsyncTask task, CoreModel model) {
        CoreModel incomingModel = (CoreModel) SPProvider.initializeObject(model, context);

        DynamicCategoryListDAO resultModel = new DynamicCategoryListDAO();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CoreModel> convertedModel = new ObjectConverter<CoreModel>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                // Same overload choice as getVacancyUserFilters: progress reporting only when a
                // task is given, the plain read otherwise.
                String jsonString;

                //Send request
                if (task != null) {
                    jsonString = sendHttpRequest(task, convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                } else {
                    jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                }

                //Bind to object
                ObjectConverter<DynamicCategoryListDAO> convertedUserModel = new ObjectConverter<DynamicCategoryListDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, DynamicCategoryListDAO.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }


        return resultModel;
    }


    /**
     * @param model CitySearchDAO contains filter criteria
     * @return LocationSearchListDAO a list of locations by sent criteria
     */
    public LocationSearchListDAO searchLocations(BaseAsyncTask task, CitySearchDAO model) {
        // The request is a CitySearchDAO prepared by SPProvider, and its serializer below is typed
        // to CitySearchDAO rather than CoreModel.
        CitySearchDAO incomingModel = (CitySearchDAO) SPProvider.initializeObject(model, context);

        LocationSearchListDAO resultModel = new LocationSearchListDAO();

        if (!Utility.checkNetwork(context)) {
            resultModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else if (!Utility.isInternetAvailable()) {
            resultModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
        } else {

            try {
                ObjectConverter<CitySearchDAO> convertedModel = new ObjectConverter<CitySearchDAO>();

                String convertedModelEncrypted = Utility.decrypt("", Utility.getAppSignature(context));

                // Picks the progress-reporting overload only when a task is present, so searches
                // can run with or without one.
                String jsonString;

                //Send request
                if (task != null) {
                    jsonString = sendHttpRequest(task, convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                } else {
                    jsonString = sendHttpRequest(convertedModel.getClassString(incomingModel),
                            convertedModelEncrypted, REQUEST_METHOD_POST,
                            50000, 120000);
                }

                //Bind to object
                ObjectConverter<LocationSearchListDAO> convertedUserModel = new ObjectConverter<LocationSearchListDAO>();

                resultModel = convertedUserModel.getClassObject(jsonString, LocationSearchListDAO.class);



            } catch (IOException e) {
                resultModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                resultModel.setMessageId(MessagesEnum.UN_SUCCESSFUL.getCode());
            }
        }

        return resultModel;
    }

}
