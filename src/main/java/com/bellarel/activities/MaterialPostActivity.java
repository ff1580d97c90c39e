/*
 * Shows one post in full: onCreate reads the serialized post and any description from the
 * launching intent, picks a layout with or without a cover photo, fills the header views, and
 * starts DescriptionAsyncTask, whose result updateDescriptionUI renders as styled HTML in a
 * WebView beside a bar chart of feeling counts. The fields postModel, postDescModel, menu,
 * oldFeeling and isChecked are shared by the lifecycle callbacks, the menu callbacks, the inner
 * listeners and the async tasks. The options menu can be built before or after the description
 * arrives, so menu icons and visibility are set both in the menu callbacks and in
 * updateDescriptionUI, each guarded by a null check on menu. Choosing a feeling in the dialog
 * changes the shared PostDescModel in place, and onDestroy compares it with oldFeeling to decide
 * whether to start FeelingSender. Toggling the bookmark updates the bookmarked id list in
 * ChannelFeedInstance, saves it through ChannelsOperations and starts BookmarksSyncService.
 */
package com.bellarel.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.fragments.LoginDialogFragment;
import com.bellarel.models.CategoryModel;
import com.bellarel.models.ChannelModel;
import com.bellarel.models.CoreModel;
import com.bellarel.models.FeelingStatistics;
import com.bellarel.models.PostDescModel;
import com.bellarel.models.PostModel;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.ChannelFeedInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.BookmarksSyncService;
import com.bellarel.services.FeelingSender;
import com.bellarel.views.ColoredTextsView;
import com.bellarel.widgets.views.FontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a post with its description
 * in a web view.
 */
public class MaterialPostActivity extends AppCompatActivity {

    private ImageView imageViewPlayButton;
    private ImageView imageViewCoverPhoto;
    private ImageView imageViewChanelLogo;

    private TextView textViewChanelLogoTitle;
    private TextView textViewChanelLogoTime;
    private TextView textViewImpressionCount;
    private TextView textViewFeelingCount;
    private TextView textViewTitle;

    private WebView webViewDescription;

    private ColoredTextsView coloredTextsViewCategories;
    private ProgressBar progressBar;
    /**
     * Always this activity; the inner listener and task classes and the web callbacks use it as
     * their Context.
     */
    private Activity activity;
    /**
     * Null until onCreateOptionsMenu or onPrepareOptionsMenu runs. bookmarkPost is reached only
     * through a menu item, so menu is set by the time it runs.
     */
    private Menu menu;
    /**
     * If this is still null after onCreate reads the extras, or it has no id, the activity
     * finishes.
     */
    private PostModel postModel;
    /**
     * Holds the loaded description and the user's selected feeling id. It starts from the extras,
     * is replaced by the post's own description (even a null one), and is replaced again by a
     * fetched description that succeeds.
     */
    private PostDescModel postDescModel;
    private ChannelFeedInstance channelFeedInstance;
    private ChannelsOperations channelOperations;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;


    private int bookmarkPosition;
    /**
     * Index of the post in the shared feed list, or -1 when the extra is absent. onDestroy writes
     * the updated post back at this index.
     */
    private int position;
    private LinearLayout chart;
    private Dialog dialog;

    /**
     * The last selected options item. A click on the chart passes it on to showLikeView.
     */
    private MenuItem item;
    private ListPopupWindow listPopupWindow;


    private Button imageButtonGotoUrl;
    private Button imageButtonChannelFeedItemShare;


    /**
     * True when the post id is in the shared bookmarked list. It picks the bookmark icon and
     * decides whether bookmarkPost adds the bookmark or removes it.
     */
    private boolean isChecked;
    /**
     * Feeling id as loaded, or 0 when the post had none. onDestroy sends a feeling only when the
     * current id differs from this one.
     */
    private int oldFeeling;
    /**
     * onCreate defaults this to true when the extra is missing. onSaveInstanceState always writes
     * it, so a restore gets the saved value.
     */
    private boolean showImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // With no extras, postModel stays null: the text layout is inflated and the activity then
        // finishes further down.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            postModel = (PostModel) b.getSerializable(getString(R.string._B_SELECTED_POST_ITEM));
            position = b.getInt(getString(R.string._B_SELECTED_POST_ITEM_ID), -1);
            bookmarkPosition = b.getInt(getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK));
            showImages = b.getBoolean(getString(R.string._B_SELECTED_POST_ITEM_SHOW_IMG), true);
            postDescModel = (PostDescModel) b.getSerializable("postDescModel");
        }

        // The cover-photo layout is used only when images are allowed and the post has a non-empty
        // image name. Example: showImages true with an empty image name gives the text layout.
        // initializeUI uses the buttons and the chart from either layout without null checks, so
        // both layouts must contain them.
        if (showImages && postModel != null && !Utility.isEmptyOrNull(postModel.getImgName())) {
            setContentView(R.layout.activity_channel_feed_item_material);
        } else {
            setContentView(R.layout.activity_channel_feed_item_txt_material);
        }

        if (postModel != null) {
            // This runs even when the post carries no description, so a description from the
            // extras is replaced by null in that case.
            postDescModel = postModel.getPostDescModel();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come after setContentView, because the toolbar view is looked up in the inflated
        // layout.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);


        // Every view field used below is assigned here, so this call must come before any of them
        // is touched.
        initializeUI();
        channelFeedInstance = ChannelFeedInstance.getInstance();

        // The shared bookmarked list is created on first use, so the contains check below and the
        // add and remove in bookmarkPost never see null.
        if (channelFeedInstance.getBookmarkeds() == null) {
            channelFeedInstance.setBookmarkeds(new ArrayList<>());
        }


        if (postModel != null && postModel.getId() != null) {
            // The fetch runs asynchronously, so the rest of onCreate finishes first.
            // updateDescriptionUI can therefore run twice: once below with the description the
            // post carries, and again when the network result arrives.
            getDescription(postModel);
            // bookmarkPost calls this without a null check. It is created only on this branch,
            // which is the only branch where the activity stays open.
            channelOperations = new ChannelsOperations(this);

            if (postModel.getChannelList() != null && postModel.getChannelList().size() > 0) {

                coloredTextsViewCategories.removeAllViews();
                // Only the first channel of the post supplies the toolbar title and the category
                // tags.
                ChannelModel channelModel = postModel.getChannelList().get(0);
                try {

                    if (channelOperations != null && channelModel.getId() != null) {
                        String channelName = channelOperations.loadChannelName(channelModel.getId());
                        if (channelName != null) {
                            collapsingToolbar.setTitle(channelName);
                        }

                        // A loaded category becomes a tag only when its id also appears in this
                        // channel model's category list. Tags come out in the order of the loaded
                        // list. Example: loaded ids [4, 7, 9] and channel ids [9, 4] give tags for
                        // 4 and then 9.
                        CategoryDAOList categoryDaoList = channelOperations.loadAllCategories(channelModel.getId());
                        if (categoryDaoList != null && categoryDaoList.getCatList() != null) {
                            for (CategoryDAO categoryDao : categoryDaoList.getCatList()) {
                                for (CategoryModel categoryModel : channelModel.getCatigoryList()) {
                                    if (categoryDao.getCatId().equals(categoryModel.getId())) {
                                        coloredTextsViewCategories.addTextView(categoryDao, new FontTextView(activity), "RobotoCondensedRegular.ttf");
                                    }
                                }

                            }
                        }

                    }
                } catch (IOException e) {
                    // If loading fails, the tags stay cleared and the title stays as it was when
                    // the failure happened.
                    e.printStackTrace();
                }
            }

            // A count that is zero or null hides its view rather than showing 0.
            if (!Utility.isZeroOrNull(postModel.getImpCount())) {
                textViewImpressionCount.setVisibility(View.VISIBLE);
                textViewImpressionCount.setText(postModel.getImpCount().toString());
            } else {
                textViewImpressionCount.setVisibility(View.GONE);
            }

            if (!Utility.isZeroOrNull(postModel.getFeelingCount())) {
                textViewFeelingCount.setVisibility(View.VISIBLE);
                textViewFeelingCount.setText(postModel.getFeelingCount().toString());
            } else {
                textViewFeelingCount.setVisibility(View.GONE);
            }

            if (postModel.getTitle() != null) {
                textViewTitle.setText(Html.fromHtml(postModel.getTitle()));
            }

            if (postModel.getAuthor() != null) {
                textViewChanelLogoTitle.setText(postModel.getAuthor());
            }

            if (postModel.getPostInsertDate() != null) {
                // Utility converts the stored insert date to local time and formats it as
                // day/month/year hours:minutes.
                textViewChanelLogoTime.setText(Utility.convertToLocalTime("dd/MM/yyyy HH:mm", postModel.getPostInsertDate()));
            }


            // With no video the play button keeps its layout visibility. When it is shown, its
            // click opens the video through MyOnClickListener.
            if (!Utility.isEmptyOrNull(postModel.getVideo())) {
                imageViewPlayButton.setVisibility(View.VISIBLE);
                imageViewPlayButton.setOnClickListener(new MyOnClickListener(activity));
            }

            if (postModel.getAuthorImgUrl() != null) {
                Picasso.with(getApplicationContext())
                        .load(postModel.getAuthorImgUrl()).
                        error(R.drawable.channel_logo_default).
                        placeholder(R.drawable.channel_logo_default).into(imageViewChanelLogo);
            }

            // Records the loaded feeling as the baseline for onDestroy. The menu usually does not
            // exist yet during onCreate, so the icon change here takes effect only if it does. The
            // icon name here is built without "_selected": id 3 gives
            // newsfeed_content_feeling_3_icon.
            if (postDescModel != null && postDescModel.getSelectedFeelingId() != null) {
                oldFeeling = postDescModel.getSelectedFeelingId();
                if (menu != null) {
                    menu.findItem(R.id.action_bookmark_activity_channelfeed_item).setVisible(true);
                    menu.findItem(R.id.action_like_activity_channelfeed_item_default).setIcon(getSupportDrawable(Utility.getDrawableIdentifier(activity, "newsfeed_content_feeling_" + postDescModel.getSelectedFeelingId() + "_icon")));
                }
            }

            if (postDescModel != null) {
                // Renders the carried description at once, without waiting for the network result.
                updateDescriptionUI(postDescModel);
            }

            // Must be set before onCreateOptionsMenu reads it to choose the bookmark icon.
            if (channelFeedInstance.getBookmarkeds() != null && channelFeedInstance.getBookmarkeds().contains(postModel.getId())) {
                isChecked = true;
            }

        } else {
            finish();
        }

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it replaces the fields onCreate set. The views stay as onCreate
        // built them from the intent extras.
        postModel = (PostModel) savedInstanceState.getSerializable(getString(R.string._B_SELECTED_POST_ITEM));
        position = savedInstanceState.getInt(getString(R.string._B_SELECTED_POST_ITEM_ID), -1);
        postDescModel = (PostDescModel) savedInstanceState.getSerializable("postDescModel");
        bookmarkPosition = savedInstanceState.getInt(getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK));
        showImages = savedInstanceState.getBoolean(getString(R.string._B_SELECTED_POST_ITEM_SHOW_IMG));
        channelFeedInstance = ChannelFeedInstance.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both models go into the bundle as Serializable, so everything they reference must
        // serialize too.
        outState.putSerializable(getString(R.string._B_SELECTED_POST_ITEM), postModel);
        outState.putInt(getString(R.string._B_SELECTED_POST_ITEM_ID), position);
        outState.putInt(getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK), bookmarkPosition);
        outState.putSerializable("postDescModel", postDescModel);
        outState.putBoolean(getString(R.string._B_SELECTED_POST_ITEM_SHOW_IMG), showImages);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, by which time the cover view has been laid out, so the
        // transformation below can read a real width.
        if (showImages && postModel.getImgName() != null) {
            imageViewCoverPhoto.setVisibility(View.VISIBLE);
            Transformation transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    // Scales the bitmap to the view's width and keeps the aspect ratio. Example: a
                    // 800x600 source in a 400-pixel-wide view gives ratio 0.75 and a 400x300
                    // result.
                    int targetWidth = imageViewCoverPhoto.getWidth();

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // Picasso expects a transformation to recycle its input when it returns a new
                    // bitmap. createScaledBitmap may return the source itself, and that bitmap
                    // must not be recycled.
                    if (result != source) {
                        source.recycle();
                    }

                    return result;
                }

                @Override
                public String key() {
                    // The key is constant, so the cached transformed bitmap for an image is reused
                    // whatever width the view had when it was made.
                    return "transformation" + " desiredWidth";
                }
            };

            Picasso.with(getApplicationContext())
                    .load(postModel.getImgName())
                    .error(android.R.drawable.stat_notify_error)
                    .transform(transformation)
                    .into(imageViewCoverPhoto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Palette reads colours from the loaded cover. Its vibrant colour, or
                            // the action bar colour when none is found, tints the status bar on
                            // Lollipop and later and the collapsed toolbar.
                            Bitmap bitmap = ((BitmapDrawable) imageViewCoverPhoto.getDrawable()).getBitmap();

                            Palette.Builder builder = new Palette.Builder(bitmap);
                            Palette palette = builder.generate();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(palette.getVibrantColor(activity.getResources().getColor(R.color.background_action_bar)));
                            }
                            collapsingToolbar.setContentScrim(new ColorDrawable(palette.getVibrantColor(activity.getResources().getColor(R.color.background_action_bar))));
                            imageViewCoverPhoto.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            // A cover that fails to load hides its view instead of showing the
                            // error drawable.
                            imageViewCoverPhoto.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Without a cover, the description WebView also stops loading images and anything else
            // from the network, so embedded pictures are not fetched.
            webViewDescription.getSettings().setLoadsImagesAutomatically(false);
            webViewDescription.getSettings().setBlockNetworkLoads(true);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {


        // Only a changed feeling is sent. Example: loaded with no feeling (0), the user picks 3,
        // so it is sent. If the user picks the feeling that was loaded, nothing is sent. The post
        // is first written back into the shared feed list at position so the feed shows the new
        // count.
        if (postDescModel != null && postDescModel.getSelectedFeelingId() != null && oldFeeling != postDescModel.getSelectedFeelingId()) {
            channelFeedInstance.setModels(channelFeedInstance.setPostModel(position, postModel));
            Bundle b = new Bundle();
            Intent intent = new Intent(activity, FeelingSender.class);
            b.putInt(getString(R.string._B_SELECTED_POST_FEELING_ID), postDescModel.getSelectedFeelingId());
            b.putInt(getString(R.string._B_SELECTED_POST_FEELING_POST_ID), postModel.getId());
            intent.putExtras(b);
            // FeelingSender gets the feeling id and the post id through the extras.
            activity.startService(intent);
        }
        super.onDestroy();
    }

    void initializeUI() {

        // The bold condensed font from the assets is applied to the go-to-URL button and the share
        // button.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensedBold.ttf");

        imageViewCoverPhoto = (ImageView) findViewById(R.id.imageViewChannelFeedItemActivityCoverPhoto);
        imageViewPlayButton = (ImageView) findViewById(R.id.imageViewChannelFeedItemActivityPlayButton);
        imageViewChanelLogo = (ImageView) findViewById(R.id.imageViewChannelFeedItemActivityChanelLogo);

        coloredTextsViewCategories = (ColoredTextsView) findViewById(R.id.coloredTextsViewChannelFeedActivityCategories);
        textViewImpressionCount = (TextView) findViewById(R.id.textViewChanelFeedActivityImpressionCount);
        textViewFeelingCount = (TextView) findViewById(R.id.textViewChannelFeedItemActivityFeelingCount);
        textViewTitle = (TextView) findViewById(R.id.textViewChannelFeedItemActivityTitle);
        textViewChanelLogoTitle = (TextView) findViewById(R.id.textViewChannelFeedItemActivityChanelLogoTitle);
        textViewChanelLogoTime = (TextView) findViewById(R.id.textViewChannelFeedItemActivityChanelLogoTime);
        webViewDescription = (WebView) findViewById(R.id.textViewChannelFeedItemActivityChanelDescription);
        progressBar = (ProgressBar) findViewById(R.id.progressBarChannelFeedItemActivityChanel);


        imageButtonGotoUrl = (Button) findViewById(R.id.imageButtonChannelFeedItemGotoUrl);
        // Each clickable view gets its own MyOnClickListener, which dispatches on the view id.
        imageButtonGotoUrl.setOnClickListener(new MyOnClickListener(activity));
        imageButtonGotoUrl.setTypeface(font);

        imageButtonChannelFeedItemShare = (Button) findViewById(R.id.imageButtonChannelFeedItemShare);
        imageButtonChannelFeedItemShare.setOnClickListener(new MyOnClickListener(activity));
        imageButtonChannelFeedItemShare.setTypeface(font);


        chart = (LinearLayout) findViewById(R.id.viewStatisticChart);
        // Clicking the chart opens the feeling dialog, with the same login check as the like menu
        // item.
        chart.setOnClickListener(new MyOnClickListener(activity));
    }

    void getDescription(PostModel postModel) {
        // The request carries the post id and a language: the post's own language when its list
        // contains it, otherwise the first entry. Example: langId 2 with list [1, 3] asks for 1.
        // With a null or empty list, no language is set.
        CoreModel coreModel = new CoreModel();
        coreModel.setCoreId(postModel.getId());
        if (postModel.getLangList() != null && postModel.getLangList().size() > 0) {
            int postLang = postModel.getLangId();
            if (postModel.getLangList().contains(postLang)) {
                coreModel.setLang(postModel.getLangId());
            } else {
                coreModel.setLang(postModel.getLangList().get(0));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, AsyncTask.execute runs tasks one at a time. The thread pool lets
            // this fetch start without waiting behind other tasks.
            new DescriptionAsyncTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, coreModel);
        } else {
            new DescriptionAsyncTask(activity).execute(coreModel);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu m) {
        // Runs before each display of the menu, so the like icon follows the current feeling id,
        // including one just chosen in the dialog.
        menu = m;
        if (postDescModel != null && postDescModel.getSelectedFeelingId() != null) {
            menu.findItem(R.id.action_like_activity_channelfeed_item_default).setIcon(getSupportDrawable(Utility.getDrawableIdentifier(activity, "newsfeed_content_feeling_" + postDescModel.getSelectedFeelingId() + "_selected_icon")));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {

        menu = m;
        getMenuInflater().inflate(R.menu.activity_channelfeed_item, menu);
        if (isChecked) {
            // isChecked was set in onCreate, so a post that is already bookmarked opens with the
            // selected icon.
            menu.findItem(R.id.action_bookmark_activity_channelfeed_item).setIcon(R.drawable.ic_menu_bookmarks_selected);
        }
        // The like item is shown right away. Share and bookmark are made visible later by
        // updateDescriptionUI, once a description with a post URL exists.
        menu.findItem(R.id.action_like_activity_channelfeed_item_default).setVisible(true);
        if (postDescModel != null && postDescModel.getSelectedFeelingId() != null) {
            menu.findItem(R.id.action_like_activity_channelfeed_item_default).setIcon(getSupportDrawable(Utility.getDrawableIdentifier(activity, "newsfeed_content_feeling_" + postDescModel.getSelectedFeelingId() + "_selected_icon")));
        }
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Stored so that a click on the chart can hand the same item to showLikeView.
        this.item = item;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_share_activity_channelfeed_item:
                shareData(postModel, postDescModel, R.string.title_intent_send_to);
                break;

            case R.id.action_bookmark_activity_channelfeed_item:
                bookmarkPost();
                break;

            case R.id.action_like_activity_channelfeed_item_default:
                // Choosing a feeling requires a logged-in user. Otherwise the login dialog is
                // shown instead.
                if (Utility.isUserLogedIn(activity)) {
                    showLikeView(item);
                } else {
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                    loginDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void bookmarkPost() {
        if (!isChecked) {
            menu.findItem(R.id.action_bookmark_activity_channelfeed_item).setIcon(R.drawable.ic_menu_bookmarks_selected);

            // Attaches the current description so the saved bookmark includes it.
            postModel.setPostDescModel(postDescModel);
            channelFeedInstance.getBookmarkeds().add(postModel.getId());
            channelOperations.saveBookmarked(channelFeedInstance.getBookmarkeds());
            channelOperations.saveBookmark(postModel);
            Toast.makeText(activity, getString(R.string.message_your_post_has_marked), Toast.LENGTH_SHORT).show();
        } else {
            menu.findItem(R.id.action_bookmark_activity_channelfeed_item).setIcon(R.drawable.ic_menu_bookmarks_unselected);

            // The id is the boxed Integer checked against null in onCreate, so remove(Object)
            // removes it by value, not by index.
            channelFeedInstance.getBookmarkeds().remove(postModel.getId());
            channelOperations.saveBookmarked(channelFeedInstance.getBookmarkeds());
            channelOperations.removeBookmark(postModel);

        }

        // Flipped after either branch, so the next tap does the opposite action.
        isChecked = !isChecked;

        // The sync service is started after every toggle, whether the bookmark was added or
        // removed.
        Intent intent = new Intent(activity, BookmarksSyncService.class);
        Bundle b = new Bundle();
        b.putBoolean(getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK), true);
        intent.putExtras(b);
        startService(intent);
    }

    private void shareData(PostModel postModel, PostDescModel postDescModel, int sendTo) {

        // Does nothing unless the post, its loaded description, a title and a post URL are all
        // present.
        if (postModel != null) {
            if (postDescModel != null) {
                if (postModel.getTitle() != null && postModel.getPostUrl() != null) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TITLE, postModel.getTitle() + getString(R.string.app_hash_tag));
                    share.putExtra(Intent.EXTRA_SUBJECT, postModel.getTitle() + getString(R.string.app_hash_tag));
                    // The stream extra carries the image name as a string, and the text extra
                    // carries the post URL.
                    share.putExtra(Intent.EXTRA_STREAM, postModel.getImgName());
                    share.putExtra(Intent.EXTRA_TEXT, postModel.getPostUrl());
                    share.setType("text/plain");
                    // The chooser title comes from the string resource passed in as sendTo.
                    startActivity(Intent.createChooser(share, getText(sendTo)));
                }
            }
        }
    }


    public void showLikeView(MenuItem item) {

        final int screenHeight;
        Point size = new Point();
        WindowManager w = getWindowManager();

        // The dialog is created again on each call. The close button handler and the feeling task
        // reach it through this field.
        dialog = new Dialog(this, R.style.NewDialog);

        // Display.getSize exists from HONEYCOMB_MR2 on. Older systems read the height directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = w.getDefaultDisplay().getHeight();
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_like);


        // The dialog fills the full width and the full screen height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
        dialog.setCancelable(true);
        ImageButton imageButtonClose = (ImageButton) dialog.findViewById(R.id.imageButtonDialogLikeCloseAction);
        RadioGroup radioGroupFeeling = (RadioGroup) dialog.findViewById(R.id.radioGroupDialogLike);

        imageButtonClose.setOnClickListener(new MyOnClickListener(activity));


        if (postDescModel != null && postDescModel.getSelectedFeelingId() != null) {
            if (postDescModel.getSelectedFeelingId() != 0) {
                // Radio button n-1 stands for feeling id n. Example: id 3 checks the third child.
                // An id of 0 checks nothing.
                RadioButton feelingRadioButton = (RadioButton) radioGroupFeeling.getChildAt(postDescModel.getSelectedFeelingId() - 1);
                feelingRadioButton.toggle();
            }
        }

        // The listener is attached after the pre-check, so restoring the current feeling does not
        // start FeelingOnCheckedAsyncTask.
        radioGroupFeeling.setOnCheckedChangeListener(new FeelingOnCheckedChangeListener(activity));
        dialog.show();
    }


    private void prepareStatistics(ArrayList<FeelingStatistics> feelingStatistics) {

        // Sorts the caller's list in place, using FeelingStatistics' own ordering.
        Collections.sort(feelingStatistics);

        // An empty list leaves the chart unchanged. Otherwise its bars are replaced.
        if (feelingStatistics.size() > 0) {
            chart.setVisibility(View.VISIBLE);
            chart.removeAllViews();
            int maxCount = getMaxFeelingCount(feelingStatistics);
            for (FeelingStatistics model : feelingStatistics) {
                int barHeight = 0;
                if (model.getFeelingCount() != null && model.getFeelingCount() > 0) {
                    // The tallest bar is 120 pixels and the others are scaled to it. Example:
                    // counts 10 and 4 give 120 and 48. This branch runs only for a positive count,
                    // so maxCount is at least that count and never zero here.
                    barHeight = (int) (120 * (((double) model.getFeelingCount() / (double) maxCount)));

                }

                View mainView = getLayoutInflater().inflate(R.layout.view_chart_item, null);
                View view = mainView.findViewById(R.id.viewChartItemStatistics);
                // The 2 extra pixels keep a zero-count bar visible as a thin line.
                view.getLayoutParams().height = barHeight + 2;

                TextView viewTitle = (TextView) mainView.findViewById(R.id.textViewChartItemTitle);
                viewTitle.setText(model.getFeelingCount().toString());

                TextView textViewChartItemIcon = (TextView) mainView.findViewById(R.id.textViewChartItemIcon);
                // The label is the string resource named after the feeling id. Example: id 3 uses
                // feeling_title_3.
                textViewChartItemIcon.setText(Utility.getStringIdentifier(activity, "feeling_title_" + model.getFeelingId()));

                chart.addView(mainView);

            }
        }

    }

    /**
     * Returns the largest count, or 0 when every count is 0. Counts are unboxed for the
     * comparison.
     */
    private int getMaxFeelingCount(ArrayList<FeelingStatistics> feelingStatistics) {
        int value = 0;
        for (FeelingStatistics model : feelingStatistics) {
            if (value < model.getFeelingCount()) {
                value = model.getFeelingCount();
            }
        }
        return value;

    }

    /**
     * True when at least one installed activity can handle the intent. The play button uses this
     * to choose between starting the player and showing the service-missing dialog.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }


    /**
     * ContextCompat loads the drawable the same way on all API levels. Every like icon change goes
     * through here.
     */
    public Drawable getSupportDrawable(int id) {
        return ContextCompat.getDrawable(activity, id);
    }


    private class DescriptionAsyncTask extends AsyncTask<CoreModel, Integer, PostDescModel> {

        /**
         * Supplies the Context that NetworkOperations needs on the worker thread.
         */
        Activity activity;

        public DescriptionAsyncTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the fetch and hidden in onPostExecute, whatever the result.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected PostDescModel doInBackground(CoreModel... params) {

            NetworkOperations networkOperations = new NetworkOperations(activity);
            // Runs off the main thread. The result may be null or an unsuccessful message, and
            // onPostExecute checks for both.
            return networkOperations.getPostDesc(params[0]);
        }


        @Override
        protected void onPostExecute(PostDescModel result) {
            super.onPostExecute(result);
            // The result is stored even when the task was cancelled. Only the UI update is skipped
            // then. A result that is not a successful one keeps the description the post carries.
            if (postDescModel == null || (result != null && result.getMessageId() != null && result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()))) {
                postDescModel = result;
            }
            progressBar.setVisibility(View.GONE);
            if (!isCancelled()) {
                // The raw result is passed on even when it was not stored. updateDescriptionUI
                // does its own null and message checks.
                updateDescriptionUI(result);
            }
        }
    }

    private void updateDescriptionUI(PostDescModel result) {
        // Nothing happens without a result that has a message id. A result without a description
        // still updates the feeling icon, the chart and the buttons below.
        if (result != null && result.getMessageId() != null) {
            if (result.getDesc() != null) {
                if (postModel != null && postModel.getPostUrl() != null) {
                    // Share and bookmark become visible only once the menu exists and the post has
                    // a URL. Only in that case does the loaded feeling id, if the user gave one,
                    // reset the baseline for onDestroy.
                    if (menu != null) {

                        menu.findItem(R.id.action_share_activity_channelfeed_item).setVisible(true);
                        menu.findItem(R.id.action_bookmark_activity_channelfeed_item).setVisible(true);
                        postDescModel = result;
                        postModel.setPostDescModel(result);
                        if (result.getSelectedFeelingId() != null) {
                            oldFeeling = result.getSelectedFeelingId();
                        }
                    }
                }

                final WebSettings settings = webViewDescription.getSettings();
                // The description is decoded as UTF-8, matching the charset given to loadData
                // below.
                settings.setDefaultTextEncodingName("utf-8");
                settings.setJavaScriptEnabled(true);

                webViewDescription.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        // WebView reports progress from 0 to 100, and the activity scale runs to
                        // 10000. Example: 50 becomes 5000.
                        activity.setProgress(progress * 1000);

                    }
                });

                webViewDescription.setWebViewClient(new WebViewClient() {
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        Toast.makeText(activity, errorCode + " Oh no! " + description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links with the vnd.youtube scheme are handed to another app through
                        // ACTION_VIEW. Every other URL gets WebViewClient's default handling.
                        if (url.startsWith("vnd.youtube")) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                });

                webViewDescription.getSettings().setJavaScriptEnabled(true);
                webViewDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webViewDescription.getSettings().setSupportMultipleWindows(false);
                webViewDescription.getSettings().setSupportZoom(false);
                webViewDescription.setVerticalScrollBarEnabled(false);
                webViewDescription.setHorizontalScrollBarEnabled(false);

                try {
                    // A description of 0 or 1 characters hides the WebView instead of loading it.
                    if (result.getDesc().length() > 1) {
                        // A style block is prepended to the description, and the whole page is
                        // percent-encoded by encodeForLoadData before loadData gets it.
                        webViewDescription.loadData(
                                encodeForLoadData(
                                        "<html><head>" +
                                        "<meta http-equiv='Content-Type' content='text/html' charset='UTF-8' /></head>" +
                                        "<body>" +
                                        "<style> " +
                                        "@font-face " +
                                        "{ font-family: 'RobotoBold'; src: url('fonts/RobotoBold.ttf') format('truetype'); } " +
                                        "body { font-size: 16px !important; line-height: 28px !important; color: #212121 !important; padding: 5px !important; font-family: 'RobotoBold', Verdana, sans-serif; " +
                                        "/*font: 100%/1.625 Arial, sans-serif !important;*/ } " +
                                        "h1 { font-size: 24px !important; } " +
                                        "h2 { font-size: 22px !important; } " +
                                        "h3 { font-size: 20px !important; } " +
                                        "h4 { font-size: 18px !important; } " +
                                        "h5 { font-size: 16px !important; } " +
                                        "h6 { font-size: 16px !important; } " +
                                        "a { text-decoration: none !important; color: #ed2524 !important; } " +
                                        "p { margin-bottom: 0.5em !important; margin-top: 0.5em !important; } " +
                                        "strong { font-weight: bold !important; } " +
                                        "iframe { width: 100% !important; margin-top: 1em !important; margin-bottom: 1em !important; } " +
                                        "img { max-width: 100% !important; height: auto !important; margin-top: 1em !important; margin-bottom: 1em !important; clear: both !important; display: block !important; margin-left: auto !important; margin-right: auto !important; } " +
                                        "</style>\n\n" + result.getDesc()) ,

                                "text/html; charset=UTF-8", "utf-8");
                    } else {
                        webViewDescription.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while encoding or loading is only logged. The WebView keeps
                    // whatever it showed before.
                    e.printStackTrace();
                }

            }


            if (menu != null) {
                if (result.getSelectedFeelingId() != null) {
                    try {
                        // Example: feeling id 2 selects newsfeed_content_feeling_2_selected_icon.
                        // A missing resource is caught and the old icon stays.
                        menu.findItem(R.id.action_like_activity_channelfeed_item_default).setIcon(getSupportDrawable(Utility.getDrawableIdentifier(activity, "newsfeed_content_feeling_" + result.getSelectedFeelingId() + "_selected_icon")));
                    } catch (Resources.NotFoundException nfe) {
                        nfe.printStackTrace();
                    }

                }
            }

            if (result.getFeelingStatistics() != null) {
                // Each valid result rebuilds the chart, provided the statistics are not null and
                // not empty.
                prepareStatistics(result.getFeelingStatistics());
            }

            if (postModel != null && postModel.getPostUrl() != null) {
                // The go-to-URL button needs a post URL. The share button is shown after any
                // result with a message id, and shareData does its own checks when it is tapped.
                imageButtonGotoUrl.setVisibility(View.VISIBLE);
            }
            imageButtonChannelFeedItemShare.setVisibility(View.VISIBLE);
        }
    }

    private String encodeForLoadData(String data) throws UnsupportedEncodingException {
        // URLEncoder turns spaces into '+', which WebView would show literally, so they are turned
        // back into spaces. Example: "a b" becomes "a+b" and then "a b". A real plus in the text
        // is encoded as %2B and is not affected.
        return URLEncoder.encode(data, "UTF-8").replaceAll("\\+", " ");
    }


    private class MyOnClickListener implements View.OnClickListener {

        private Activity activity;

        public MyOnClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // One listener class serves the play button, the chart, the share and go-to-URL
            // buttons and the close button of the feeling dialog, told apart by view id.
            switch (v.getId()) {
                case R.id.imageViewChannelFeedItemActivityPlayButton:
                    // Builds a standalone player intent for the post's video that starts at 0 ms,
                    // plays automatically and is not shown in lightbox mode.
                    intent = YouTubeStandalonePlayer.createVideoIntent(
                            activity, "YOUR_YOUTUBE_API_KEY", postModel
                                    .getVideo(), 0, true, false);
                    if (intent != null) {
                        if (canResolveIntent(intent)) {
                            startActivityForResult(intent, 1);
                        } else {
                            // When no activity can handle the player intent, the library's
                            // service-missing error dialog is shown.
                            YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(activity, 2)
                                    .show();
                        }
                    }
                    break;
                case R.id.viewStatisticChart:
                    if (Utility.isUserLogedIn(activity)) {
                        showLikeView(item);
                    } else {
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                        loginDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    }
                    break;

                case R.id.imageButtonChannelFeedItemShare:
                    shareData(postModel, postDescModel, R.string.title_intent_send_to);
                    break;

                case R.id.imageButtonChannelFeedItemGotoUrl:
                    Intent browser = new Intent(activity, BrowserActivity.class);
                    Bundle b = new Bundle();
                    // BrowserActivity receives the post URL and title under the keys "url" and
                    // "title".
                    b.putString("url", postModel.getPostUrl());
                    b.putString("title", postModel.getTitle());
                    browser.putExtras(b);
                    startActivity(browser);
                    break;

                case R.id.imageButtonDialogLikeCloseAction:
                    // The close button exists only inside the dialog, so dialog has already been
                    // set by showLikeView when this runs.
                    dialog.cancel();
                    break;

            }
        }

    }

    private class FeelingOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        private Activity activity;
        private int feelingItemId;

        public FeelingOnCheckedChangeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the radio button ids to feeling ids 1 to 5, in the same order showLikeView uses
            // for child indexes. Any other id gives 0.
            switch (checkedId) {
                case R.id.textViewDialogLikeFeelingHappy:
                    feelingItemId = 1;
                    break;

                case R.id.textViewDialogLikeFeelingCool:
                    feelingItemId = 2;
                    break;

                case R.id.textViewDialogLikeFeelingGreat:
                    feelingItemId = 3;
                    break;

                case R.id.textViewDialogLikeFeelingSad:
                    feelingItemId = 4;
                    break;

                case R.id.textViewDialogLikeFeelingArngry:
                    feelingItemId = 5;
                    break;

                default:
                    feelingItemId = 0;
                    break;
            }
            // A post whose description has not loaded, or loaded as nothing, gets an empty one to
            // hold the feeling.
            if (postDescModel == null) {
                postDescModel = new PostDescModel();
            }
            // The task receives the activity's own PostDescModel object, not a copy.
            new FeelingOnCheckedAsyncTask(activity, feelingItemId).execute(postDescModel);
        }
    }

    private class FeelingOnCheckedAsyncTask extends AsyncTask<PostDescModel, Void, PostDescModel> {

        private Activity activity;
        private int feelingItemId;
        private Integer previousFeelingId;

        public FeelingOnCheckedAsyncTask(Activity activity, int feelingItemId) {
            this.feelingItemId = feelingItemId;
            this.activity = activity;
        }

        @Override
        protected PostDescModel doInBackground(PostDescModel... params) {

            // This changes the same PostDescModel the activity holds, so onDestroy sees the new
            // id. The id it replaces tells onPostExecute whether this is the user's first feeling.
            previousFeelingId = params[0].getSelectedFeelingId();
            // Writing the new id here makes onPrepareOptionsMenu and onDestroy see it.
            params[0].setSelectedFeelingId(feelingItemId);
            try {
                // Waits 100 ms on the worker thread before returning. An interrupt is logged and
                // the model is returned anyway.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(PostDescModel result) {

            super.onPostExecute(result);

            if (result != null) {
                // Swaps the like icon for the selected icon of the new feeling, with the name
                // built the same way as in updateDescriptionUI.
                menu.findItem(R.id.action_like_activity_channelfeed_item_default).setIcon(getSupportDrawable(Utility.getDrawableIdentifier(activity, "newsfeed_content_feeling_" + result.getSelectedFeelingId() + "_selected_icon")));
                // The count goes up only when the previous feeling was null or 0. Example: count 7
                // with no previous feeling and the user picks 1 gives 8. Switching from 1 to 4
                // then keeps 8.
                if (Utility.isZeroOrNull(previousFeelingId)) {
                    postModel.setFeelingCount(postModel.getFeelingCount() + 1);
                }

                // The count already holds the user's feeling. A post that had none shows it now.
                int feelingCount = postModel.getFeelingCount();
                textViewFeelingCount.setText("" + feelingCount);
                textViewFeelingCount.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, "supportInvalidateOptionsMenu", Toast.LENGTH_LONG).show();
            }
            // The dialog closes after each choice, so choosing again means reopening it.
            dialog.dismiss();
        }
    }
}
