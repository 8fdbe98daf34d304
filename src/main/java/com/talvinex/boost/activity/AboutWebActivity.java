package com.talvinex.boost.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvinex.boost.R;
import com.talvinex.boost.base.BaseActivity;
import com.talvinex.boost.config.UserConfig;

/**
 * Shows a fixed web page inside a WebView, with the same page-type colours as AboutActivity.
 */
public class AboutWebActivity extends BaseActivity {

    private Context mContext;
    LinearLayout ll_data_view;
    ImageView iv_return;
    ImageView iv_title;
    RelativeLayout rl_return;
    WebView webview;
    private WebSettings settings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_we;
    }

    @Override
    public void initView() {
        mContext = AboutWebActivity.this;
        ll_data_view = findViewById(R.id.ll_data_view);
        iv_return = findViewById(R.id.iv_return);
        iv_title = findViewById(R.id.iv_title);
        rl_return = findViewById(R.id.rl_return);
        webview = findViewById(R.id.webview);

        // Any page type other than 1 gets the second set of colours and images.
        if(UserConfig.getPageType() == 1){
            ll_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg1));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title1));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_white));
        }else{
            ll_data_view.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg2));
            iv_title.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_title2));
            iv_return.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.button_back_black));
        }
        
        // The page starts loading here in initView, before getLeDevice attaches the back button
        // handler.
        intWabView("https://vendor.example/"); // Load the webpage
    }

    @Override
    public void getLeDevice() {
        // back button click event
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /* Configure the WebView and load the given page */
    private void intWabView(String url){
        // Get the web page settings
        settings = webview.getSettings();

        settings.setDomStorageEnabled(true); // Enable DOM storage API functions

        settings.setSupportMultipleWindows(true); // Is it allowed to open multiple windows

        settings.setJavaScriptEnabled(true); // Sets whether the WebView supports JavaScript

        settings.setUseWideViewPort(true); // Sets whether to use a wide viewport,
        // When the value of this setting is false, the viewport width used by the WebView is the same as the width of the control
        // When the value of this setting is true, if the wide viewport mode is supported in the HTML,
        // then the webview supports the viewport width of the HTML.

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // Lay the page out in a single column

        settings.setLoadWithOverviewMode(true); // Zoom out so the content fits the screen width
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true); // Allow the WebView to access the file system

        // Sets whether to allow the WebView to open a window automatically through a javascript function,
        // Whether or not the window has a user gesture (such as a touch event or keyboard element).
        // By default, this property is set to false.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Sets that the WebView can automatically load images, or that it can automatically load the network resource of the image after the application has finished loading
        settings.setLoadsImagesAutomatically(true); // Supports automatic loading of pictures

        //Set the encoding format
        settings.setDefaultTextEncodingName("UTF-8");

        // Open links inside this WebView rather than in the system browser
        webview.setWebViewClient(new WebViewClient(){
            // These overrides only call super and add no behaviour.
            public void onPageFinished(WebView view, String url) { // Finish the page call
                super.onPageFinished(view, url);
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon)    { // Invoking a page
                super.onPageStarted(view, url, favicon);
            }
            public void onReceivedError(WebView view, WebResourceRequest request,        WebResourceError error) { // Reporting an error
                super.onReceivedError(view, request, error);
            }
            // Every navigation is loaded into this same WebView, and returning true stops the
            // WebView's default handling of the URL.
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // The current page to load
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        // After this call the WebView must still have a ViewGroup parent, or the cast and
        // removeView below fail.
        super.onDestroy();
        webview.removeAllViews(); // Destroy WebView
        ((ViewGroup)webview.getParent()).removeView(webview);
        webview.setTag(null);
        webview.clearHistory();
        // destroy() comes last, after the WebView has left the view hierarchy and its history is
        // cleared; the view must not be used after this.
        webview.destroy();
        // Clearing the field drops this activity's last reference to the destroyed WebView.
        webview = null;
    }
}
