/*
 * Fills a large ad view whose main area is either a still image or, for Flurry video ads, a video
 * container, along with a headline, a call-to-action, an ad-choices badge and, for Flurry, a
 * sponsor label. Each bind first switches which of the image and video areas is visible, then
 * writes the network's fields into the shared views. Any field the new ad leaves out keeps the
 * value from an earlier bind. Only the InMobi path leaves a root click listener that opens the
 * stored link; the other paths clear it.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.nativeads.InMobiNativeResponse;
import com.pelrorex.schedules.scores.results.R;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class NativeAdLargeView extends NativeAdView {

    /**
     * Shows the cover, main or screenshot image depending on the network, and is one of the click
     * targets.
     */
    @BindView(R.id.native_image)
    protected ImageView imageView;

    /**
     * Visible only after a Flurry bind whose ad reports itself as video; every other bind hides
     * it.
     */
    @BindView(R.id.native_flurry_video)
    protected ViewGroup flurryVideoView;

    public NativeAdLargeView(Context context) {
        super(context);
    }

    public NativeAdLargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public List<View> getClickableViews() {
        // The video container is not among the click targets.
        return Arrays.asList(buttonView, imageView);
    }

    @Override
    public void bindFacebookAd(NativeAd ad) {
        Log.e("NativeAdLargeView","facebook update " + ad.getAdCoverImage());
        // Visibility is set first, so a video container shown by an earlier Flurry bind is hidden.
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        // When the cover is null, imageView keeps the picture loaded by an earlier bind.
        NativeAd.Image coverImage = ad.getAdCoverImage();
        // An ad may come without a cover image.
        if (coverImage != null) {
            Picasso.with(getContext()).load(coverImage.getUrl()).into(imageView);
        }
        if (ad.getAdChoicesIcon() != null && ad.getAdChoicesIcon().getUrl() != null) {
            showAdChoices(ad.getAdChoicesIcon().getUrl(), ad.getAdChoicesLinkUrl());
        } else {
            adChoicesView.setVisibility(View.GONE);
        }

        headlineView.setText(ad.getAdTitle());
        buttonView.setText(ad.getAdCallToAction());
        setOnClickListener(null);
    }

    @Override
    public void bindFlurryAd(FlurryAdNative ad) {
        Log.e("NativeAdLargeView","FlurryAdNative update ");
        // For a video ad, the image is hidden and the videoUrl asset goes into flurryVideoView;
        // otherwise the secHqImage asset goes into the image view and the video area is hidden.
        if(ad.isVideoAd()){
            imageView.setVisibility(GONE);
            flurryVideoView.setVisibility(VISIBLE);
            if (ad.getAsset("videoUrl") != null) {
                ad.getAsset("videoUrl").loadAssetIntoView(flurryVideoView);
            }
        }else{
            imageView.setVisibility(VISIBLE);
            flurryVideoView.setVisibility(GONE);
            if (ad.getAsset("secHqImage") != null) {
                ad.getAsset("secHqImage").loadAssetIntoView(imageView);
            }
        }
        if (ad.getAsset("headline") != null) {
            ad.getAsset("headline").loadAssetIntoView(headlineView);
        }
        if (ad.getAsset("callToAction") != null) {
            buttonView.setText(ad.getAsset("callToAction").getValue());
        }
        if (ad.getAsset("secHqBrandingLogo") != null) {
            ad.getAsset("secHqBrandingLogo").loadAssetIntoView(adChoicesView);
        }
        // This is the only path that writes the sponsored label; the other binds leave it as it
        // is.
        if (ad.getAsset("source") != null) {
            ad.getAsset("source").loadAssetIntoView(sponsoredTextView);
        }
        // The badge is made visible whether or not a branding logo asset was loaded into it.
        adChoicesView.setVisibility(View.VISIBLE);
        setOnClickListener(null);
    }

    @Override
    public void bindInMobiAd(InMobiNativeResponse nativeResponse) {
        Log.e("NativeAdLargeView","InMobiNativeAdResponse update " + nativeResponse);
        // InMobi always uses the still image area, filled from the screenshot asset.
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        // If the screenshot or its URL is missing, the previous image stays.
        if (nativeResponse.getScreenshots() != null && nativeResponse.getScreenshots().url != null) {
            Picasso.with(getContext()).load(nativeResponse.getScreenshots().url).into(imageView);
        }
        headlineView.setText(nativeResponse.getTitle());

        buttonView.setText(nativeResponse.getCta());
        link = nativeResponse.getLandingUrl();

        // As in the list view, the target URL is read through getLink when the tap happens, not
        // captured here.
        setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((NativeAdLargeView) view).getLink()));
            getContext().startActivity(intent);
        });
    }

    /**
     * Same flow as the Facebook bind, but it uses the main image and stores the click destination
     * in link while clearing the root listener.
     */
    public void bindMopubAd(StaticNativeAd ad) {
        Log.e("NativeAdLargeView","Mopub update " + ad.getMainImageUrl());
        flurryVideoView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        if (ad.getMainImageUrl() != null) {
            Picasso.with(getContext()).load(ad.getMainImageUrl()).into(imageView);
        }
        headlineView.setText(ad.getTitle());
        buttonView.setText(ad.getCallToAction());
        link = ad.getClickDestinationUrl();
        setOnClickListener(null);

        // The badge needs both privacy URLs; if either one is null, the badge is hidden.
        if (ad.getPrivacyInformationIconClickThroughUrl() != null &&
                ad.getPrivacyInformationIconImageUrl() != null) {
            showAdChoices(ad.getPrivacyInformationIconImageUrl(),
                    ad.getPrivacyInformationIconClickThroughUrl());
        } else {
            adChoicesView.setVisibility(View.GONE);
        }
    }
}
