/*
 * Base class for native ad views. It holds the headline, button, ad-choices and sponsored views
 * that subclasses fill, plus the click-through link that some binds store. Subclasses provide the
 * click targets and one bind method per network. showAdChoices is the shared helper that shows the
 * badge and wires it to its URL.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.pelrorex.schedules.library.nativeads.InMobiNativeResponse;
import com.pelrorex.schedules.scores.results.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class NativeAdView extends FrameLayout {



    @BindView(R.id.native_headline)
    protected TextView headlineView;

    @BindView(R.id.native_button)
    protected TextView buttonView;

    @BindView(R.id.native_ad_choices)
    protected ImageView adChoicesView;

    @BindView(R.id.native_sponsored)
    protected TextView sponsoredTextView;

    // Click-through URL of the bound ad
    protected String link;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Only the MoPub and InMobi binds assign link. It is null until one of them runs, and the
     * other binds leave it unchanged.
     */
    public String getLink() {
        return link;
    }

    public abstract List<View> getClickableViews();

    public abstract void bindFacebookAd(NativeAd ad);

    public abstract void bindFlurryAd(FlurryAdNative ad);

    public abstract void bindInMobiAd(InMobiNativeResponse response);

    /**
     * The image loads into the badge, and the click URI is parsed once here. Each call replaces
     * the badge's previous listener, so a tap opens the URL from the latest call.
     */
    protected void showAdChoices(String imageUrl, String url) {
        adChoicesView.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(imageUrl).into(adChoicesView);
        final Uri uri = Uri.parse(url);
        adChoicesView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        });
    }
}
